/*
 * Gives its owner a burst of speed in its facing direction and draws arcs around the owner while
 * the burst shows, with a reload countdown between uses.
 */
import java.awt.Graphics;

public class BoostDevice extends Device {
  public BoostDevice() { name = "Boost"; }

  public void update() {
    // After activate sets firec to 10, the second update sees 9 and turns the effect off, and
    // firec then keeps falling to 0, when activate works again.
    if(firec == 9) active = false; // drop out;
    if(firec > 0) firec--;
  }

  public void paint(Graphics g) { 
    if(active) {
      g.setColor(HaltDevice.color);
      int fr = (int) (oldAng * KickDevice.RtD) - 30;
      // The arcs span 60 centered on the previous travel direction and on the side opposite the
      // owner's facing, and the opposite arc is drawn at three sizes.
      int to = (int) ((owner.angle + Math.PI) * KickDevice.RtD) - 30;
      g.drawArc(owner.bounds.x, owner.bounds.y, owner.bounds.width,
	owner.bounds.height, fr,60);
      g.drawArc(owner.bounds.x - 1, owner.bounds.y -1, owner.bounds.width + 2,
	owner.bounds.height + 2, fr,60);

      g.drawArc(owner.bounds.x, owner.bounds.y, owner.bounds.width,
	owner.bounds.height, to,60);
      g.drawArc(owner.bounds.x - 1, owner.bounds.y -1, owner.bounds.width + 2,
	owner.bounds.height + 2, to,60);
      g.drawArc(owner.bounds.x - 2, owner.bounds.y -2, owner.bounds.width + 4,
	owner.bounds.height + 4, to,60);
    }
  }

  public void activate(boolean onoff) { 
    if (onoff && firec == 0) {
      active = onoff;
      owner.velX = owner.max * Math.cos(owner.angle);
      owner.velY = owner.max * Math.sin(owner.angle);
      GMedia.playSound("thrust");
      oldAng = owner.travelAng;
      owner.travelAng = owner.angle;
      firec = reload;
    }
  }

  final int reload = 10;
  private int firec = 0;
  double oldAng = 0;
}
