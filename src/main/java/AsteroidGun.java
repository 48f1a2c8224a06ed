/*
 * Fires asteroids from the owner while active. Each update counts down a reload timer of 7
 * updates. When the timer reaches zero, it spawns an Asteroid 15 pixels ahead of the owner's
 * centre, moving at speed 10 along the facing angle.
 */
import java.awt.Rectangle;

public class AsteroidGun extends Device {
  public AsteroidGun() { name = "Aster"; }

  public void update() {
    if(firec > 0) {
      firec--;
    }else if(active) {
      firec = reload;
      int mx = owner.bounds.x + owner.bounds.width/2 +   
	(int) (15 * Math.cos(owner.angle));
      // The sine term is subtracted because screen y grows downward.
      int my = owner.bounds.y + owner.bounds.height/2 -   
	(int) (15 * Math.sin(owner.angle));
      double vx = 10.0 * Math.cos(owner.angle);
      double vy = 10.0 * Math.sin(owner.angle);
      Global.gen.addSprite(new Asteroid
	(GMedia.getImage("asteroid"), new Rectangle(mx, my, 10, 10),
	 vx, vy, .4));
      GMedia.playSound("fire_ast");
    }
  }

  public void activate(boolean onoff) { active = onoff; }
  /**
   * Any collision resets the reload counter, so the next active update fires immediately.
   */
  public boolean collide(Sprite sp) { firec = 0; return true;}

  final int reload = 7;
  private int firec = 0;
}
