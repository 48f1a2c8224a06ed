/*
 * Obstacle sprite that moves at a fixed velocity and either bounces off or wraps around a
 * 480-pixel field, depending on its mode. A counted shot destroys it into an Explosion and calls
 * bombDie. Touching a Player removes it and calls addBomb.
 */
import java.awt.Image;
import java.awt.Rectangle;

public class Bomb extends Sprite {
  public static final int WRAP = 1, BOUNCE = 2;

  public Bomb(Image img, Rectangle bnds, 
	      double vx, double vy, int mode, ObsticleManager man) {
    super(img, bnds);
    setActive(true);
    setTangible(true);
    oman = man;
    this.mode = mode;
    velx = vx; vely = vy;
    // Position is kept in doubles so fractional velocities accumulate; bounds take the truncated
    // values on each update.
    lx = bounds.x; ly = bounds.y;
  }

  public void update() {
    lx += velx;
    // A positive vely moves the bomb up the screen, so it is subtracted from y.
    ly -= vely;
    if(mode == BOUNCE) {
      if (lx < 0) { lx = 0; velx = -velx; }
      else if (lx > 480) { lx = 480; velx = -velx; }
      if (ly < 0) { ly = 0; vely = -vely; }
      else if (ly > 480) { ly = 480; vely = -vely; }
    }else {
      // Wrap mode lets the bomb go 10 pixels past an edge before it jumps across; for example, lx
      // of -11 becomes 490.
      if (lx < -10) { lx = 490; }
      else if (lx > 490) { lx = -10; }
      if (ly < -10) { ly = 490; }
      else if (ly > 490) { ly = -10; }
    }

    bounds.x = (int) lx;
    bounds.y = (int) ly;
  }

  public void collide(GTangible that) {
    // Shots with player -2 are ignored. Since hits starts at 1, a single counted shot destroys the
    // bomb.
    if(that instanceof Shot && ((Shot)that).player != -2){
      if(--hits <= 0) {
	Global.gen.replaceSprite_With(this, new Explosion(bounds));
	oman.bombDie();
      }
    }else if(that instanceof Player){
      Global.gen.removeSprite(this);
      oman.addBomb();
    }
  }

  ObsticleManager oman;
  int mode, hits = 1;
  double lx, ly, velx, vely;
}
