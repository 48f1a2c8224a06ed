/*
 * A moving enemy gun that, each frame, moves its floating position, bounces or wraps it at the
 * play-area edges, and turns by spinning or by steering toward a player. It fires plasma shots on
 * a countdown. Its integer bounds follow the position and set where paint draws the rotated image.
 * Shots whose player is not -2 use up its hits, and it then becomes an explosion and reports to
 * its obstacle manager.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
    A class to handle the Gunner object
*/
public class Gunner extends Sprite {
    public static final int WRAP = 0x01, BOUNCE = 0x02, ROTATE = 0x03, LOCK = 0x04, AIM = 0x05;
    private final double turn = Math.PI/12;//15 degrees in radians
    private ObsticleManager oman;
    double lx, ly;
    double velx, vely;
    /**
     * Radians counterclockwise from the +x axis; y is subtracted when moving and aiming, so pi/2
     * points up the screen.
     */
    protected double angle = Math.PI/2;//facing up
    private int aim, mode;
    
    private int hits=2;//the number of missles needed to kill it
    private final int reload=10;//the amount of time between bullets
    private int firec=reload;//current count to next shot
    private Player target = null;

    public Gunner(Image img, double x, double y, double vx, double vy, int aim, int mode, ObsticleManager oman) {
        super(img);
        setActive(true);
        setTangible(true);
        this.oman = oman;
        this.aim = aim;
        this.mode = mode;
        velx = vx;
        vely = vy;
        lx=bounds.x=(int)x;
    	ly=bounds.y=(int)y;
    	bounds.width = 20;
    	bounds.height = 20;
    	// In AIM mode the first non-null player is locked in here; with none, target stays null
    	// and the gun never turns.
    	if (this.aim == AIM) {
    		for (int i = 0; i < Global.players.length; i++)
    			if (Global.players[i] != null) {
    				target = Global.players[i];
    				break;
    				}
    		}

    }
	
	public void paint(Graphics g) {
    	int dx = bounds.x+bounds.width/2, dy = bounds.y+bounds.height/2;
    	Graphics2D g2 = (Graphics2D)g.create();
    	g2.translate(dx, dy);
    	// Converts the counterclockwise angle for an image drawn facing up; angle pi/2 gives 2*pi,
    	// so no visible turn.
    	g2.rotate(2*Math.PI - (angle- Math.PI/2));
        g2.drawImage(image,-bounds.width/2,-bounds.height/2,bounds.width,bounds.height,Global.observer);
    	g2.dispose();
    }

    public void update() {
    	lx+=velx;
    	ly-=vely;
    	if(mode==BOUNCE){
	    	if (lx < 0.0) {
	    		lx=0.0;
	    		velx=-velx;
	    		}
	   		else if (lx > 480) {
	   			lx=480;
				velx=-velx;
				}
	    	if (ly < 0.0) {
	    		ly=0.0;
	    		vely=-vely;
	    		}
	   		else if (ly > 480) {
	   			ly=480;
				vely=-vely;
				}
   		}
   		else{
   			// Wrapping uses -10..490, so the 20-pixel body is fully off one edge before it
   			// reappears at the other.
   			if (lx<-10) {
	    		lx=490;
				}
	   		else if (lx>490) {
	   			lx=-10;
				}
	    	if (ly < -10) {
	    		ly=490;
	    		}
	   		else if (ly > 490) {
	   			ly=-10;
				}
   			}
   		double ang = 100.0;
   		if (aim == ROTATE)
    		angle += turn/2;
    	else if (aim == AIM && target != null) {
    		double relx = target.locX - lx;
    		double rely = ly - target.locY;	
    		
    		// Reference angle from 0 to pi/2, which the branches move into its quadrant: relx=-3,
    		// rely=3 gives pi/4, then 3*pi/4.
    		ang = Math.atan(Math.abs(rely/relx));
			
			if (rely > 0) {
				if (relx < 0)
					ang = Math.PI - ang;
				}
			else 
				if (relx > 0)
					ang = 2*Math.PI - ang;
				else
					ang = Math.PI + ang;
    		
    		if (ang > angle)
    			angle += turn;
    		else if (ang < angle)
    			angle -= turn;	
    		}

    	if (firec > 0)
    		firec--;
    	else if (aim != AIM || Math.abs(ang-angle) < 1) {//try to hit....only decent hits
    		firec = reload;
    		// Muzzle point 10 pixels from the center along angle; sin is subtracted because screen
    		// y grows downward.
    		int sx=bounds.x+bounds.width/2+(int)(10*Math.cos(angle));
			int sy=bounds.y+bounds.height/2-(int)(10*Math.sin(angle));
			Global.gen.addSprite(new PlasmaShot(sx,sy,12,angle,-2));
			GMedia.playSound("fire_gun");
    		}
    	
    	bounds.x=(int)lx;
        bounds.y=(int)ly;
    }
    
    public void collide(GTangible obj) {
    	if (obj instanceof Shot && ((Shot)obj).player != -2) {
    		--hits;
    		if (hits <=0){
    			Global.gen.replaceSprite_With(this,new Explosion(bounds));
				oman.gunnerDie();
    			}
    		}
    	}

}
