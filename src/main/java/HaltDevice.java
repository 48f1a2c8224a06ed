/*
 * Device that stops its owner when activated and switches itself off once the owner moves again.
 */
import java.awt.Color;
import java.awt.Graphics;

public class HaltDevice extends Device {
    
    static final Color color = new Color(230,100,255);
	
    public HaltDevice() {
    	name = "Halt";
	}
    
    public void update() {
    
    	if (active && (owner.velX != 0 || owner.velY != 0))
    		active = false;
    	
    }
    
    public void paint(Graphics g) {
        if (active) {
            g.setColor(color);

            // Converts the travel angle from radians to degrees and backs off 30, so the 60-degree
            // arc is centred on the heading; at π/2 it spans 60 to 120.
            int angle = (int)(owner.travelAng*180/Math.PI) - 30;

            g.drawArc(owner.bounds.x, owner.bounds.y,owner.bounds.width,
            owner.bounds.height, angle, 60);
            g.drawArc(owner.bounds.x-1, owner.bounds.y-1,owner.bounds.width+2,
            owner.bounds.height+2, angle, 60);
        }
    }

	/* Activates or deactivates the Halt device; activating stops the owner */
	public void activate(boolean b) {
		active = b;

		if (active){
			owner.velX = 0;
			owner.velY = 0;
		}
	}

}
