import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * A Sprite: the base of every object in the game Engine.
 * It is visible by default; subclasses turn on active and tangible.
 */
public class Sprite implements GVisible, GActive, GTangible {

  public Sprite() { this(null, new Rectangle()); }
  public Sprite(Image img) { this(img, new Rectangle()); }
  public Sprite(Rectangle bnds) { this(null, bnds); }
  public Sprite(Image img, Rectangle bnds) { image = img; bounds = bnds; }

  public boolean isVisible() { return visible; }
  public void setVisible(boolean b) { visible = b; }
  public boolean isActive() { return active; }
  public void setActive(boolean b) { active = b; }
  public boolean isTangible() { return tangible; }
  public void setTangible(boolean b) { tangible = b; }

  public boolean canEnter(GTangible obj) { return true; }
  public void collide(GTangible obj) {}
  public void update() {}

  // draw the image at the bounds
  public void paint(Graphics g) {
    if(image != null)
      g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, Global.observer);
  }
  // the engine repaints the whole field every frame
  public void repaint() {}

  public Rectangle getBounds() { return bounds; }
  // copy, so that the caller's Rectangle is never shared
  public void setBounds(Rectangle r) { bounds.setBounds(r); }
  public void setBounds(int x, int y, int w, int h) { bounds.setBounds(x, y, w, h); }
  public void setLocation(int x, int y) { bounds.setLocation(x, y); }
  public void setImage(Image img) { image = img; }

  protected Image image;
  protected Rectangle bounds;
  protected boolean visible = true, active = false, tangible = false;
  int id = -1;  // index in the engine, -1 if not in it
}
