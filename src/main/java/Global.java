/*
 * Static shared state read and written across the game: main window, engine, reporter, player
 * slots, option flags and game type.
 */
import java.awt.image.ImageObserver;

/*
Global is a global area of information that various classes need to access
*/
public class Global {
    public static boolean Debug = false;
    public static void dp(String s){if (Debug) System.out.println(s);}
    public static HighScoreList hlist = null;
    public static Main main = null;
    public static ImageObserver observer = null;
    public static GEngine gen = null;
    public static GenPanel display = null;
    public static GReporter reporter = null;
    public static StatPanel stat1 = null, stat2 = null;
    public static Player[] players = new Player[4];//the actual players in the game
    public static int player1 = -1, player2 = -1;
    public static final byte 	LIMITED = 1,
    				ALL = 2;
    public static byte POWERUPS = ALL;
    public static boolean ASTEROIDS = false;
    public static int startLives = 10;
    
    public static final byte 	NONE = 0,
     			LOCAL = 1,
     			HOST = 2,
     			JOIN = 4,
     			SOLO = 5;
    
    /**
     * The reporters compare this with NONE before ending a game after a network error.
     */
    public static byte gameType = NONE;

	/**
	 * Slots 0 and 2 repaint stat1, slots 1 and 3 repaint stat2, and any other index does nothing.
	 */
	public static void repaintStat(int i) {
		switch (i) {
		case 0: case 2: stat1.repaint();
			break;
		case 1: case 3: stat2.repaint();
			break;
		}
	}

}
