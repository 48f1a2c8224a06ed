/*
 * Kick: when off cooldown, it jumps the owner ahead by twice its velocity, plays a sound and draws
 * a green arc behind it, with 15 updates between kicks.
 */
import java.awt.Color;
import java.awt.Graphics;

public class KickDevice extends Device {

   public final static double RtD = 180 / Math.PI;
   final int reload = 15;
   private int firec = 0;

   public KickDevice() {
         name = "Kick";
   }

   public void update() {
      // A kick sets firec to 15 and the next update lowers it to 14, so the second update clears
      // active and the arc shows for two updates.
      if(firec == reload - 1)
         active = false;
      if(firec > 0)
         firec--;
   }

   public void paint(Graphics g) {
		if(active){
			g.setColor(Color.green);
			// For travelAng 0 the start is 150 degrees, so the 60-degree arc spans 150 to 210,
			// centred behind the owner.
			int ang = (int)((owner.travelAng + Math.PI) * RtD) - 30;
			g.drawArc(owner.bounds.x, owner.bounds.y,
					  owner.bounds.width, owner.bounds.height, ang, 60);
			g.drawArc(owner.bounds.x - 1, owner.bounds.y - 1,
					  owner.bounds.width + 2, owner.bounds.height + 2, ang, 60);
			g.drawArc(owner.bounds.x - 2, owner.bounds.y - 2,
					  owner.bounds.width + 4, owner.bounds.height + 4, ang, 60);
		 }
   }

   public void activate(boolean on) {
      if(on && firec == 0){
         active = true;
         owner.locX += owner.velX * 2;
         owner.locY -= owner.velY * 2;
         owner.bounds.x = (int)owner.locX;
         owner.bounds.y = (int)owner.locY;
         GMedia.playSound("thrust");
         firec = reload;
      }
   }
}
