/*
 * Short-lived sprite: the first update doubles its bounds around the same centre, and the second
 * update removes it.
 */
import java.awt.Rectangle;

public class Explosion extends Sprite {
  public Explosion(Rectangle bnds) {
    super(GMedia.getImage("explode"), bnds);
    active = true;
  }
  public void update() {
    if (count == 0) Global.gen.removeSprite(this);
    else if (count == 1) {
      setBounds(bounds.x - bounds.width / 2, bounds.y - bounds.height / 2, 
		bounds.width * 2, bounds.height * 2);
    }
    count--;
  }

  int count = 1;
}
