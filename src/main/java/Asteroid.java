/*
 * Moves an asteroid sprite by its velocity across a playfield that wraps between -10 and 490 on
 * each axis, and swaps mass-scaled velocities with tangible sprites it hits. Each wrap spends one
 * of a limited count, and once the count goes negative the asteroid removes itself through
 * Global.gen.
 */
import java.awt.Image;
import java.awt.Rectangle;

public class Asteroid extends Sprite {
  public Asteroid(Image img, Rectangle bnds, double vx, double vy) {
    super(img, bnds);
    setActive(true);
    setTangible(true);
    velx = vx; vely = vy;
    lx = bounds.x; ly = bounds.y;
   }
  public Asteroid(Image img,Rectangle bnds,double vx,double vy,double mss){
    super(img,bnds);
    setActive(true);
    setTangible(true);
    velx = vx; vely = vy;
    lx = bounds.x; ly = bounds.y;
    mass = mss;
    // Light asteroids get 2 wraps instead of 10, so they are removed after their third wrap.
    if(mss < 1.0) wraps = 2;
  }
  public void update() {
    if(wraps < 0) Global.gen.removeSprite(this);
    lx += velx;
    // Y is subtracted, so a positive vely moves the asteroid up the screen.
    ly -= vely;

    if (lx < -10) {
      lx = 490;
      wraps--;
    } else if (lx > 490) {
      lx = -10;
      wraps--;
    }
    if (ly < -10) {
      ly = 490;
      wraps--;
    } else if (ly > 490) {
      ly = -10;
      wraps--;
    }
    bounds.x = (int) lx;
    bounds.y = (int) ly;
  }

  public void collide(GTangible that) {
    double svx = velx, svy = vely;
    if(that instanceof Player) {
      Player pl = (Player) that;
      velx = pl.velX / mass;
      vely = pl.velY / mass;
      pl.velX = svx * mass;
      pl.velY = svy * mass;
      pl.calcAng();
    }else if(that instanceof Gunner) {
      Gunner gun = (Gunner) that;
      velx = gun.velx / mass;
      vely = gun.vely / mass;
      gun.velx = svx * mass;
      gun.vely = svy * mass;
    }else if(that instanceof Bomb) {
      Bomb bom = (Bomb) that;
      velx = bom.velx / mass;
      vely = bom.vely / mass;
      bom.velx = svx * mass;
      bom.vely = svy * mass;
    }else if(that instanceof Asteroid) {
      Asteroid ast = (Asteroid) that;
      // The engine calls collide on both sprites of a pair, so the first call swaps and sets moved
      // and the second call only clears it. Masses 1 and 2 with velx 3 and 1 end at 2 and 1.5, and
      // the total momentum stays at 5.
      if(!ast.moved) {
	velx = ast.velx * ast.mass / mass;
	vely = ast.vely * ast.mass / mass;
	ast.velx = svx * mass / ast.mass;
	ast.vely = svy * mass / ast.mass;
	moved = true;
      }else ast.moved = false;
    }
  }

  boolean moved = false;
  double lx, ly, velx, vely;
  int wraps = 10;
  double mass = 1;
}
