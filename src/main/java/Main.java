import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/////////////////////////////////////////////////////////////////
/**
* Main
* -- The Main frame. All menu callbacks are here.
*/
public class Main extends JFrame implements KeyListener{
	private GenPanel gp;			// display panel
	private JPanel gameP;
	private StartPanel startP;
	private JPanel helpP = null;
	private JPanel scoreP = null;
	private CardLayout card;		// layout manager
	private boolean scoresNext = false; //show scores after END
	HSDialog hsD = new HSDialog(this);
	
	/**
	* main -- Entry point
	*/
	public static void main(String[] argv){
		new Main();
	}
	
	/**
	* Main -- The constructor
	*/
	public Main(){
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) { }
		
		Container cp = this.getContentPane();
		// Cards are shown by name ("start", "game", "help", "scores"), so add and show must use
		// the same strings.
		cp.setLayout(card = new CardLayout());

		// Set before the engine and panels are built, since other classes reach this frame through
		// Global.
		Global.main = this;
		Global.observer = this;
		//must do this before creating any sprites
		// Set up the logical part; the graphics part
		// is gp
		Global.gen = new GEngine(500,500);
		this.addWindowListener(new MainClosure(this));
		// Start the loading of images
		GMedia.beginLoadImages(this);
		
		//Graphics for the sprites
		GMedia.addImage("player1", "images/player1.gif");
		GMedia.addImage("player1_thrust", "images/player1_thrust.gif");
		GMedia.addImage("player2", "images/player2.gif");
		GMedia.addImage("player2_thrust", "images/player2_thrust.gif");
		GMedia.addImage("player3", "images/player3.gif");
		GMedia.addImage("player3_thrust", "images/player3_thrust.gif");
		GMedia.addImage("player4", "images/player4.gif");
		GMedia.addImage("player4_thrust", "images/player4_thrust.gif");
		GMedia.addImage("powerup", "images/PowerUp.gif");
		GMedia.addImage("asteroid", "images/asteroid.gif");
		GMedia.addImage("explode", "images/explode.gif");
		GMedia.addImage("splash", "images/splash.gif");
		GMedia.addImage("gunner", "images/gunner.gif");
		GMedia.addImage("bomb", "images/bomb.gif");
		GMedia.addImage("target", "images/target.gif");
		//Graphics for the stat panels to the right and left.
		GMedia.addImage("side1", "images/statbar1.gif");
		GMedia.addImage("side2", "images/statbar2.gif");
	
		// Tell GMedia that we are finished adding Images
		GMedia.finishLoadImages();
		
		//Sounds
		GMedia.addSound("die", "sounds/die.au");
		GMedia.addSound("resurect", "sounds/resurect.au");
		GMedia.addSound("fire", "sounds/fire.au");
		GMedia.addSound("fire_ast", "sounds/fire_ast.au");
		GMedia.addSound("fire_gun", "sounds/fire_gun.au");
		GMedia.addSound("thrust", "sounds/thrust.au");
		GMedia.addSound("mine", "sounds/mine.au");

		// Set up the game panel
		JPanel start = new JPanel(new BorderLayout());

		// First the graphics for the graphics engine
		gp = new GenPanel();
		gp.setPreferredSize(500,500);
		Global.display = gp;
		start.add("Center", gp);

		// Then add the two stat panels on either side
		Global.stat1 = new StatPanel(GMedia.getImage("side1"));
		Global.stat2 = new StatPanel(GMedia.getImage("side2"));
		start.add("West", Global.stat1);
		start.add("East", Global.stat2);

		gameP = new JPanel(new FlowLayout(FlowLayout.CENTER));
		gameP.add(start);
		gameP.setBackground(new Color(10,10,10));

		// Set up the start panel
		startP = new StartPanel();

		//add the two "cards"
		cp.add("start", startP);
		cp.add("game", gameP);
		
		// The listener is attached to the frame and to every panel, so keys are caught whichever
		// one holds focus.
		this.addKeyListener(this);
		gp.addKeyListener(this);
		gameP.addKeyListener(this);
		startP.addKeyListener(this);
		
		loadHS();
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// Leaves 50 pixels of screen height free. For example, a 1920x1080 screen gives a
		// 1920x1030 frame.
		this.setBounds(0, 0, size.width, size.height-50);
		this.setVisible(true);
		//set up the game
		showStart();
	}

////////////////////////////////////////////////////
//Start menu
///////////////

	/**
	* showStart -- Called when "Start Game" or "OK" is pressed
	*/
	public void showStart(){
		// Menu cards never replace the game card while the engine is running.
		if(!Global.gen.running){
			startP.prep();
			card.show(this.getContentPane(), "start");
		}
	}

	/**
	* showGame -- Called to show or re-show game window/panel
	*/
	public void showGame(){
		card.show(this.getContentPane(), "game");
	}

	/**
	* showHelp -- Called when "Help" is pressed
	*/
	public void showHelp(){
		if(!Global.gen.running){
			// The panel is built once and added to the card layout as "help". Later calls only
			// show it.
			if(helpP == null){
				//Cache this
				helpP = new JPanel(new BorderLayout());
				try{
					File file = new File("Readme.html");
					JEditorPane hp = new JEditorPane("file://" +
						file.getAbsolutePath());
					hp.setEditable(false);
					JScrollPane scrollPane = new JScrollPane(hp,
						ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
					helpP.add("Center", scrollPane);
				}catch(Exception ex){
					// Any failure to load the page leaves a label in its place, and the OK button
					// is still added.
					helpP.add("Center", new Label("Couldn't load \"Readme.html\""));
				}
				JPanel help2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
				JButton ok = new JButton("OK");
				ok.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							Global.main.showStart();
						}
					});
				help2.setBackground(Color.black);
				ok.setOpaque(false);
				help2.add(ok);
				helpP.add("South", help2);
				helpP.addKeyListener(this);
				this.getContentPane().add("help", helpP);
			}
			card.show(this.getContentPane(), "help");
		}
	}

	/**
	* showScores -- Called when "High Scores" is pressed
	*/
	public void showScores(){
		if(!Global.gen.running){
			if(scoreP == null){
				//Cache this
				scoreP = new JPanel(new BorderLayout());
				scoreP.add("Center", new ScorePanel());
				JPanel help2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
				JButton ok = new JButton("OK");
				ok.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							Global.main.showStart();
						}
					});
				help2.setBackground(Color.black);
				ok.setOpaque(false);
				help2.add(ok);
				scoreP.add("South", help2);
				scoreP.addKeyListener(this);
				this.getContentPane().add("scores", scoreP);
			}
			card.show(this.getContentPane(), "scores");
		}
	}

	protected void saveHS(){
		// Does nothing when no list was loaded. Write errors are only logged.
		if(Global.hlist == null)return;
		try{
			ObjectOutputStream hst = new ObjectOutputStream(new FileOutputStream("SBscores.dat"));
			hst.writeObject(Global.hlist);
			hst.close();
		}catch(Exception e){
			System.err.println("Error when saving high scores.");
		}
	}
	private void loadHS(){
		try{
			// A missing or unreadable file, or one of the wrong type, is ignored.
			FileInputStream hsf = new FileInputStream("SBscores.dat");
			ObjectInputStream hsi = new ObjectInputStream(hsf);
			HighScoreList hsl = (HighScoreList)hsi.readObject();
			hsi.close();
			if(hsl != null)Global.hlist = hsl;
		}catch(Exception e){
		}
		// A fresh HighScoreList(10) is used whenever nothing was loaded.
		if(Global.hlist == null)Global.hlist = new HighScoreList(10);
	}

/////////////////////////////////////////////////////////////
// KEY LISTENER FUNCTIONS

	/**
	* keyPressed -- Called when a key goes down.
	*/
	public void keyPressed(KeyEvent e){
		int k = e.getKeyCode();
		//check to see if it is either one or two player controls
		boolean done1 = false;
		// A negative player1 (-1 none, -2 local2-only join) skips the first control set. Player 2
		// keys are tested only when the key was not a player 1 key.
		if(Global.player1 < 0)done1 = true;
		else{
			// The state flag check stops key auto-repeat from reporting the same press again while
			// the key is held.
			if(k == KeyEvent.VK_I && 
				!Global.players[Global.player1].up)
			Global.reporter.report(Global.player1, GReporter.P_UP);
			else if(k == KeyEvent.VK_K &&
				!Global.players[Global.player1].down)
			Global.reporter.report(Global.player1, GReporter.P_DOWN);
			//left and right here are for the player(s)
			//not screen except in one player mode
			else if(k == KeyEvent.VK_J &&
				!Global.players[Global.player1].left)
			Global.reporter.report(Global.player1, GReporter.P_LEFT);
			else if(k == KeyEvent.VK_L &&
				!Global.players[Global.player1].right)
			Global.reporter.report(Global.player1, GReporter.P_RIGHT);
			else if(k == KeyEvent.VK_SPACE &&
				!Global.players[Global.player1].fire)
			Global.reporter.report(Global.player1, GReporter.P_FIRE);
			else if(k == KeyEvent.VK_U) 
			Global.reporter.report(Global.player1, GReporter.ROTATE_DEV);
			else if(k == KeyEvent.VK_N &&
				!Global.players[Global.player1].fire2)
			Global.reporter.report(Global.player1, GReporter.P_FIRE2);
			else if(k == KeyEvent.VK_O) 
			Global.reporter.report(Global.player1, GReporter.ROTATE_DEV2);
			else if(k == KeyEvent.VK_COMMA) 
			Global.reporter.report(Global.player1, GReporter.SWITCH);
			else if(k == KeyEvent.VK_M) 
			Global.reporter.report(Global.player1, GReporter.SWITCH2);
			else done1 = true;
		}
		//and now for the 2nd player
		if(Global.player2 >= 0 && done1){
			if(k == KeyEvent.VK_NUMPAD8 &&
				!Global.players[Global.player2].up)
			Global.reporter.report(Global.player2, GReporter.P_UP);
			else if(k == KeyEvent.VK_NUMPAD5 &&
				!Global.players[Global.player2].down)
			Global.reporter.report(Global.player2, GReporter.P_DOWN);
			//left and right here are for the player(s)
			//not screen except in one player mode
			else if(k == KeyEvent.VK_NUMPAD4 &&
				!Global.players[Global.player2].left)
			Global.reporter.report(Global.player2, GReporter.P_LEFT);
			else if(k == KeyEvent.VK_NUMPAD6 &&
				!Global.players[Global.player2].right)
			Global.reporter.report(Global.player2, GReporter.P_RIGHT);
			else if(k == KeyEvent.VK_NUMPAD0 &&
				!Global.players[Global.player2].fire)
			Global.reporter.report(Global.player2, GReporter.P_FIRE);
			else if(k == KeyEvent.VK_NUMPAD7)
			Global.reporter.report(Global.player2, GReporter.ROTATE_DEV);
			else if(k == KeyEvent.VK_NUMPAD1 &&
				!Global.players[Global.player2].fire2)
			Global.reporter.report(Global.player2, GReporter.P_FIRE2);
			else if(k == KeyEvent.VK_NUMPAD9) 
			Global.reporter.report(Global.player2, GReporter.ROTATE_DEV2);
			else if(k == KeyEvent.VK_NUMPAD3) 
			Global.reporter.report(Global.player2, GReporter.SWITCH);
			else if(k == KeyEvent.VK_NUMPAD2) 
			Global.reporter.report(Global.player2, GReporter.SWITCH2);
		}
	}
	/**
	* keyReleased -- Called when a key goes up.
	*/
	public void keyReleased(KeyEvent e){
		int k = e.getKeyCode();
		//check to see if it is either one or two player controls
		boolean done1 = false;
		if(Global.player1 < 0)done1 = true;
		else{
			if(k == KeyEvent.VK_I) 
			Global.reporter.report(Global.player1, GReporter.R_UP);
			else if(k == KeyEvent.VK_K) 
			Global.reporter.report(Global.player1, GReporter.R_DOWN);
			else if(k == KeyEvent.VK_L) 
			Global.reporter.report(Global.player1, GReporter.R_RIGHT);
			else if(k == KeyEvent.VK_J) 
			Global.reporter.report(Global.player1, GReporter.R_LEFT);
			else if(k == KeyEvent.VK_SPACE){
				//stop firing unless shift is held
				if(!e.isShiftDown())Global.reporter.report(Global.player1, GReporter.R_FIRE);
			} else if(k == KeyEvent.VK_N){
				//stop firing unless shift is held
				if(!e.isShiftDown())Global.reporter.report(Global.player1, GReporter.R_FIRE2);
			} else done1 = true;
		}
		//and now for the 2nd player
		if(Global.player2 >= 0 && done1){
		   if(k == KeyEvent.VK_NUMPAD8) 
			Global.reporter.report(Global.player2, GReporter.R_UP);
		   else if(k == KeyEvent.VK_NUMPAD5) 
			Global.reporter.report(Global.player2, GReporter.R_DOWN);
		   else if(k == KeyEvent.VK_NUMPAD6) 
			Global.reporter.report(Global.player2, GReporter.R_RIGHT);
		   else if(k == KeyEvent.VK_NUMPAD4) 
			Global.reporter.report(Global.player2, GReporter.R_LEFT);
		   else if(k == KeyEvent.VK_NUMPAD0){
			//stop firing unless shift is held
			if(!e.isShiftDown())Global.reporter.report(Global.player2, GReporter.R_FIRE);
		  } else if(k == KeyEvent.VK_NUMPAD1){
			//stop firing unless shift is held
			if(!e.isShiftDown())Global.reporter.report(Global.player2, GReporter.R_FIRE2);
		 }
		}
	}
	/**
	* keyTyped -- Called when a key is pressed.
	* Keypresses other than turning (eg S for sound)
	*/
	public void keyTyped(KeyEvent e){
		char k = e.getKeyChar();
	//go thru these if _any_ game is running
	if(k == 'S'){
		GMedia.soundsEnabled = !GMedia.soundsEnabled;
		GMedia.playSound("fire");
	}
	if(k == 'D'){
		Global.Debug = !Global.Debug;
		GMedia.playSound("fire_ast");
	}else if(k == 'Q'){
		if(Global.gen != null)Global.gen.stop();
		dispose();
		AppletWrapper.exit(0);
	}else if(k == 'R'){
		resurectLiving = !resurectLiving;
		if(resurectLiving)GMedia.playSound("resurect");
	} else if(Global.gen.running){
		//Game is running
		if(k == 'h'){
			//resurect player 1
			if(Global.player1 >= 0 && Global.players[Global.player1] != null &&
				(!Global.players[Global.player1].isVisible() || resurectLiving) && //if they are dead
				Global.players[Global.player1].lives > 0){
					Global.reporter.report(Global.player1, GReporter.RESURECT);
					addPowerUp();
				}
		}else if(k == '*'){
			//resurect player 2
			if(Global.player2 >= 0 && Global.players[Global.player2] != null &&
				(!Global.players[Global.player2].isVisible() || resurectLiving) && //if they are dead
				Global.players[Global.player2].lives > 0){
					Global.reporter.report(Global.player2, GReporter.RESURECT);
					addPowerUp();
				}
		}else if(k == '='){
			//resurect all (except ghosts)
			if(Global.gameType == Global.JOIN) return; 
				//can't do this over a network
			for(int i = 0; i < 4; i++){
				if(Global.players[i] != null &&
					(!Global.players[i].isVisible() || resurectLiving) &&
					Global.players[i].lives > 0){ //if they are dead
						// Each resurrection also asks for one powerup, so reviving three players
						// requests three.
						Global.reporter.report(i, GReporter.RESURECT);	
						addPowerUp();
					}
			}
		}else if(k == 'P'){
			//stop the clock
			Global.gen.pause();
			gp.msg = "Paused";
			gp.mcolor = Color.yellow;
			gp.repaint();
		}else if(k == 'A'){
			//abort the game
			endGame(0);	
		}else if(cheat == 0 && k == 'a'){
			cheat = 1;
		}else if(cheat == 1 && k == 'l'){
			cheat = 2;
		}else if(cheat == 2 && k == 'L'){
			cheat = 3;
		}else if(cheat == 3 && (k == '0' || k == '1' || k == '2' || k == '3')){
			//give all items
			cheat = 0;
			// k - '0' maps '0' to '3' onto slot indices 0 to 3.
			Player pp = Global.players[k - '0'];
			if(pp == null)return; //no player in that slot
			pp.addDevice(new AfterBurner());
			pp.addDevice(new Armor());
			pp.addDevice(new AsteroidGun());
			pp.addDevice(new BoostDevice());
			pp.addDevice(new HaltDevice());
			pp.addDevice(new KickDevice());
			pp.addDevice(new LaserGun());
			pp.addDevice(new MineDevice(3));
			pp.addDevice(new PlasmaGun());
			pp.addDevice(new RepairDevice(3));
			pp.addDevice(new ScatterGun());
			pp.addDevice(new Shield());
			GMedia.playSound("resurect");
		}else cheat = 0;
	} else { //Game NOT running
		// After endGame sets gameType to NONE, 'P' can no longer resume the engine.
		if(k == 'P' && Global.gameType != Global.NONE ){
			//restart the clock
			gp.msg = null;
			Global.gen.resume();
		}
	}
	}
	/**
	 * Set by 'R'. When true, players who are still alive can also be resurrected, as long as they
	 * have lives left.
	 */
	boolean resurectLiving = false;
	int cheat = 0;

//////////////////////////////////////////////
// NEW GAME FUNCTIONS


	/**
	* NewHostGame -- start a network (host) game
	* Main thread...
	*/
	public void newHostGame(){
		Global.gameType = Global.HOST;
		//check who is wanting connections; players[#] = null or "--net--"
		int numNets = 0;
		int numPlayers = 0;
		int which = 0;
		// Packs one decimal digit per slot, slot 0 first: 0 is empty, 1 is a human or network
		// player, 2 is a name starting with "Computer". For example net, empty, Computer, local
		// gives 1021. newJoinGame unpacks it with /1000, /100%10, /10%10 and %10, so this loop
		// must stay at four slots.
		for(int i = 0; i < 4; i++){
			which *= 10;
			if(Global.players[i] != null){
				numPlayers++;
				which++;
				if(Global.players[i].name.equals("--net--")){
					numNets++;
				}else if(Global.players[i].name.startsWith("Computer"))which++;
			}
		}
		Global.dp("Nets: "+numNets+" players: "+numPlayers+" which: "+which);
		GReporterHost ghr = new GReporterHost(numNets);
		Global.reporter = ghr;
		Global.gen.setPreActive(ghr);

		ServerSocket ss = null;
		Socket s = null;
		GReporterHost.GConnection gc = null;

		try{
			// Both sides use port 9205, so it must match the port in newJoinGame.
			ss = new ServerSocket(9205);
			int i = 0;
			// i moves past a "--net--" slot only after a client has taken it. A bad handshake
			// makes the loop accept a new connection for the same slot.
			while(i < 4){
				if(Global.players[i] != null && Global.players[i].name.equals("--net--")){
					if(s == null){
						Global.dp("Waiting...");
						s = ss.accept();
						Global.dp("...got connection");
						gc = new GReporterHost.GConnection(s);
						//check for Mnumber
						if(gc.in.readInt() == 956483){
							Global.dp("Read Magic Number");
							ghr.addConnection(gc);
						}
						else{ 
							Global.dp("Bad Connection");
							s.close();
							s = null;
							gc = null;
						}
					}
					// The setup order here (which, slot, lives, POWERUPS byte, then read the name
					// and a continue flag) must match the reads and writes in newJoinGame exactly.
					if(gc != null){
						gc.out.writeInt(which);
						Global.dp("sent which");
						gc.out.writeInt(i);
						Global.dp("sent num");
						gc.out.writeInt(Global.startLives);
						Global.dp("sent lives");
						gc.out.writeByte(Global.POWERUPS);
						Global.dp("sent powerup");
						//now read name
						Global.players[i].name = gc.in.readUTF();
						i++; //do proper client
						//check for done
						if(gc.in.readInt() == 0){
							Global.dp("no more");
							s = null;	//force a new connection
							gc = null;
						}
					Global.dp("done");
					}
				}else i++;
			}
			// A non-null socket here means the client asked for another slot but none was left.
			// The joining side reads -333 as "second player denied".
			if(s != null){
				//the last client still wants another player; refuse it
				gc.out.writeInt(-333); //abort
				s = null;
			}
			//We must start the stat panels first
			//we check for null's
			if(Global.players[0] == null)Global.stat1.player1 = null;
			else Global.stat1.player1 = Global.players[0];
			if(Global.players[1] == null)Global.stat2.player1 = null;
			else Global.stat2.player1 = Global.players[1];
			if(Global.players[2] == null)Global.stat1.player2 = null;
			else Global.stat1.player2 = Global.players[2];
			if(Global.players[3] == null)Global.stat2.player2 = null;
			else Global.stat2.player2 = Global.players[3];

			ghr.sendStart();
			Global.dp("ready to start");
			Global.gen.start();
			Global.display.requestFocus();
			Global.dp("Start (host)");
		}catch(Exception e){
			System.err.println("IOEXCEPTION. CAN'T START (host)");
			e.printStackTrace();
			if(s != null){
				try{
					s.close();
				}catch(Exception e2){}
				s = null;
			}
			ghr.closeConnections();
		}finally{
			// Only the listening socket is closed here. Accepted connections stay open inside ghr
			// for the game.
			try{ if(ss != null)ss.close(); }catch(Exception e2){}
		}
	}

	/**
	* NewJoinGame -- start a network game as the guest
	* Main thread...
	*/
	public void newJoinGame(){
		Global.gameType = Global.JOIN;

		//stop old game
		Global.gen.removeAll();

		// Reset the players
		Global.players[0] = null;
		Global.players[1] = null;
		Global.players[2] = null;
		Global.players[3] = null;
		Global.player1 = -1;
		Global.player2 = -1;

		//Reset the display
		Global.display.msg = null;

		//hope that the old
		//threads will go away soon...
		System.gc();

		//get host and numplayers
		Properties ps = new Properties();
		JoinDialog jd = new JoinDialog(ps);
		jd.show();
		// now again, the jd is modal so we know it survived and we can
		// use the ps now

		//check the numPlayers
		boolean l1 = false;
		boolean l2 = false;
		if(ps.get("local1") != null)l1 = true;
		if(ps.get("local2") != null)l2 = true;
		// The dialog set neither local player, so nothing is sent to the host and the start card
		// is shown again.
		if(!l1 && !l2){
			showStart();
			return;
		}

		Socket s = null;
		String remoteHost = (String)ps.get("host");
		try{
			Global.dp("Connecting...");
			s = new Socket(remoteHost, 9205);
			Global.dp("connection");
			GReporterHost.GConnection gc = new GReporterHost.GConnection(s);
			//send magic number
			Global.dp("Sending Magic Number");
			gc.out.writeInt(956483);
			//now replace the reporter with a client
			GReporterClient ghc = new GReporterClient(gc);
			Global.reporter = ghc;
			Global.gen.setPreActive(ghc);
			Global.dp("Reading which");
			int which = gc.in.readInt();
			Global.dp("Reading num");
			int myNum = gc.in.readInt();
			Global.dp("Which players:"+which);
			Global.dp("My number:"+myNum);
			Global.startLives = gc.in.readInt();
			Global.POWERUPS = gc.in.readByte();
			int count = 0;

			//start all the players
			if((count = which/1000) != 0){
				Global.players[0] = StartPanel.mkplayer(0);
				if(count == 1)Global.players[0].name = "Network 1";
				else Global.players[0].name = "Computer 1";
				Global.players[0].lives = Global.startLives;
				Global.gen.addSprite(Global.players[0]);
			}
			if((count = which/100%10) != 0){
				Global.players[1] = StartPanel.mkplayer(1);
				if(count == 1)Global.players[1].name = "Network 2";
				else Global.players[1].name = "Computer 2";
				Global.players[1].lives = Global.startLives;
				Global.gen.addSprite(Global.players[1]);
			}
			if((count = which/10%10) != 0){
				Global.players[2] = StartPanel.mkplayer(2);
				if(count == 1)Global.players[2].name = "Network 3";
				else Global.players[2].name = "Computer 3";
				Global.players[2].lives = Global.startLives;
				Global.gen.addSprite(Global.players[2]);
			}
			if((count = which%10) != 0){
				Global.players[3] = StartPanel.mkplayer(3);
				if(count == 1)Global.players[3].name = "Network 4";
				else Global.players[3].name = "Computer 4";
				Global.players[3].lives = Global.startLives;
				Global.gen.addSprite(Global.players[3]);
			}

			//do local players here
			myNum = checkSlot(myNum);
			if(l1){
				//then two players setting up
				if(l2){
					//set myNum value
					Global.player1 = myNum;
					Global.players[myNum].name = "Net 1";
					//send name
					gc.out.writeUTF(Global.players[myNum].name);
					Global.dp("Sending 2P");
					// 1 asks the host for a second slot on this same connection. The host answers
					// with -333 or with a new slot and the settings.
					gc.out.writeInt(1);
					//Try to get next player
					Global.dp("Reading which");
					int x = gc.in.readInt();
					if(x == -333){
						Global.dp("2P denied");
						// -3 (like -2 for player1 below) is negative, so the key handlers ignore
						// that local control set.
						Global.player2 = -3;
						//now need to start game....
					}else{
						Global.dp("Reading num");
						myNum = checkSlot(gc.in.readInt());
						Global.startLives = gc.in.readInt();
						Global.POWERUPS = gc.in.readByte();
						//all set up as another player
						Global.player2 = myNum;
						Global.players[myNum].name = "Net 2";
						gc.out.writeUTF(Global.players[myNum].name);
						Global.dp("sending no more");
						gc.out.writeInt(0);
					}
				}else{ //1 player setting up here
					//set myNum value
					Global.player1 = myNum;
					Global.players[myNum].name = "Net 1";
					//send name
					gc.out.writeUTF(Global.players[myNum].name);
					//don't try for 2
					Global.player2 = -3;
					//tell the host there are no more players
					gc.out.writeInt(0);
				}
			}else{ //local2 only
				//register the single with Global
				Global.player2 = myNum;
				Global.players[myNum].name = "Net 2";
				gc.out.writeUTF(Global.players[myNum].name);
				Global.player1 = -2;
				//tell the host there are no more players
				gc.out.writeInt(0);
			}
			if(Global.players[0] == null)Global.stat1.player1 = null;
			else Global.stat1.player1 = Global.players[0];
			if(Global.players[1] == null)Global.stat2.player1 = null;
			else Global.stat2.player1 = Global.players[1];
			if(Global.players[2] == null)Global.stat1.player2 = null;
			else Global.stat1.player2 = Global.players[2];
			if(Global.players[3] == null)Global.stat2.player2 = null;
			else Global.stat2.player2 = Global.players[3];
			//the panels painted while the dialog was up
			Global.stat1.repaint();
			Global.stat2.repaint();

			Global.dp("Checking start sig");
			// 5555 is the start signal. Any other value closes the socket and returns without
			// starting the engine.
			if(gc.in.readInt() != 5555){ s.close(); return; }
			Global.dp("starting");
			Global.gen.start();
			Global.display.requestFocus();
			Global.dp("Start (join)");
		}catch(Exception e){
			System.err.println("IOEXCEPTION CAN'T START (join)");
			e.printStackTrace();
			try{ if(s != null)s.close(); }catch(Exception e2){}
		}
	}

	/**
	 * Accepts only 0 to length-1 for a slot that newJoinGame has already filled. Throwing
	 * IOException sends bad input down the same cleanup path as a network error.
	 */
	private static int checkSlot(int num) throws IOException{
		if(num < 0 || num >= Global.players.length || Global.players[num] == null)
			throw new IOException("Invalid player number: "+num);
		return num;
	}

	/**
	* newLocalGame -- Set up options for a local game
	*/
	public void newLocalGame(){
		
		Global.gameType = Global.LOCAL;
		// Create and install the local reporter
		Global.reporter = new GReporter();
		Global.gen.setPreActive(Global.reporter);

		if(Global.players[0] == null)Global.stat1.player1 = null;
		else Global.stat1.player1 = Global.players[0];
		if(Global.players[1] == null)Global.stat2.player1 = null;
		else Global.stat2.player1 = Global.players[1];
		if(Global.players[2] == null)Global.stat1.player2 = null;
		else Global.stat1.player2 = Global.players[2];
		if(Global.players[3] == null)Global.stat2.player2 = null;
		else Global.stat2.player2 = Global.players[3];

		Global.gen.start();
		Global.display.requestFocus();
	}

	public void newSoloGame(){
		Global.gameType = Global.SOLO;
		Global.reporter = new GReporter();
		Global.gen.setPreActive(Global.reporter);

		if(Global.players[0] == null)Global.stat1.player1 = null;
		else Global.stat1.player1 = Global.players[0];
		if(Global.players[1] == null)Global.stat2.player1 = null;
		else Global.stat2.player1 = Global.players[1];
		if(Global.players[2] == null)Global.stat1.player2 = null;
		else Global.stat1.player2 = Global.players[2];
		if(Global.players[3] == null)Global.stat2.player2 = null;
		else Global.stat2.player2 = Global.players[3];
		ObsticleManager om = new ObsticleManager();
		// The ObsticleManager is added to the engine before init() and before the engine starts.
		Global.gen.addSprite(om);
		om.init();
		Global.gen.start();
		Global.display.requestFocus();
	}
////////////////////////////////////////////
//Other GAME Functions

	/**
	* playerDeath -- Called when a player dies (lives == 0)
	* Check for end game condition and respond accordingly.
	*/
	public void playerDeath(int gone){
		// if more than one is alive, just return.
		// otherwise (1 or 0 remain alive) end game.
		int act = -1;
		// Returns as soon as a second living player is found. One survivor wins and none gives -1.
		for(int i = 0; i < 4; i++){
			if(Global.players[i] != null &&
				(Global.players[i].lives > 0)){
					if(act != -1)return;
					act = i;
				}
		}
		// The slot is passed 1-based (slot 0 becomes 1) because endGame reserves 0 for an aborted
		// game.
		if(act != -1)endGame(act+1);
	 	else endGame(-1);
	}
	/**
	* endGame -- End the game
	*/
	protected void endGame(int icon){
		//pass a value of the last alive icon
		// (if any) to track down the winner...
		//stop the game
		Global.gen.stop();
		if(Global.gameType == Global.HOST){
			//close connections...
			GReporterHost ghr = (GReporterHost)Global.reporter;
			ghr.closeConnections();
		}else if(Global.gameType == Global.JOIN){
			//kind of redundant here
		}
		gp.mcolor = Color.blue;
		if(icon == 0)gp.msg = "Game Over (Aborted)";
		else if(icon == -1 || Global.players[icon-1] == null){
			if(Global.gameType == Global.SOLO){
				gp.msg = "Game Over";
				// Only SOLO games with a qualifying ObsticleManager.score go to the high score
				// entry.
				if(Global.hlist.testScore(ObsticleManager.score))scoresNext = true;
			}else gp.msg = "Game Over (All dead!)";
		}
		else gp.msg = "Game Over: "+ Global.players[icon-1].name+" Wins!!";
		gp.repaint();
		// Reset after the message is set, so a later 'P' keypress cannot resume the finished game.
		Global.gameType = Global.NONE;
		//pause a few secs then draw the start screen
		(new Thread(new Runnable(){
			public void run(){
				try{
					// The end message stays up for 8 seconds before the next card is shown.
					Thread.sleep(8000);
				}catch(InterruptedException ie){}
				if(scoresNext){
					hsD.show();
					Global.hlist.addScore(new HighScoreList.HSob(hsD.name, ObsticleManager.score, hsD.quote));
					scoresNext = false;
					showScores();
				}else showStart();
			}
		})).start();
	}

	/**
	* addPowerUP -- Distribute a new powerup
	* Tell every instance (in a network, as well) to make a new one.
	*/
	public void addPowerUp(){
		// A joining instance never creates powerups or asteroids itself. The host or local side
		// picks the values and report2 sends them to every instance.
		if(Global.POWERUPS == 0)return;
		// Powerup message here...
		if(Global.gameType == Global.JOIN)return; 
										// not over network. can't tell where to put it...
		//build array
		double num[] = new double[4];
		//pick a direction...
		num[0] = Math.random();
		// then two values between 2 and 12
		num[1] = Math.random()*10 + 2;
		num[2] = Math.random()*10 + 2;
		// then a random direction
		num[3] = Math.random();
		Global.reporter.report2(GReporter.POWERUP, num);
	}
	
		/**
	* addAsteroid -- Distribute a new Asteroid
	* Tell every instance (in a network, as well) to make a new one.
	*/
	public void addAsteroid(){
		if(!Global.ASTEROIDS)return;
		// Asteroid message here...
		if(Global.gameType == Global.JOIN)return; 
										// not over network. can't tell where to put it...
		//build array
		double num[] = new double[4];
		//pick a position
		double dir = Math.random();
		// dir below 0.25 puts the asteroid on the top edge (y 0), below 0.5 on y 480, below 0.75
		// on x 0, and otherwise on x 480. The other coordinate lies in [20, 480).
		if(dir < 0.5){
			num[0] = Math.random()*460 + 20;
			if(dir < 0.25) num[1] = 0;
			else num[1] = 480;
		} else{
			if(dir < 0.75) num[0] = 0;
			else num[0] = 480;
			num[1] = Math.random()*460 + 20;
		}
		// then a random velocity
		num[2] = Math.random()*10 + 2;
		num[3] = Math.random()*10 + 2;
		//now send it off.
		Global.reporter.report2(GReporter.ASTEROID, num);
	}



	/**
	* createPowerUp -- Finish making a powerup. (locally)
	*/
	public void createPowerUp(double pick, double p1, double p2, double dir){
		//set default start position
		// and pick one wall
		Rectangle r = new Rectangle(20,240,20,20);
		// pick above 0.75 gives (460,240), above 0.5 gives (240,20), above 0.25 gives (240,460),
		// and otherwise (20,240). All are 20x20.
		if(pick > .75)r.x = 460;
		else if(pick > .50)r = new Rectangle(240, 20,20,20);
		else if(pick > .25)r = new Rectangle(240, 460,20,20);
		Global.gen.addSprite(new PowerUp(GMedia.getImage("powerup"),
			r, p1, p2, dir));
	}

		/**
	* createAsteroid -- Finish making an Asteroid. (locally)
	*/
	public void createAsteroid(double x, double y, double xVel, double yVel){
		// Coordinates are truncated to int. For example, x 479.9 becomes 479.
		Global.gen.addSprite(new Asteroid(GMedia.getImage("asteroid"),
			new Rectangle((int)x, (int)y, 20,20), xVel, yVel));
	}

}
