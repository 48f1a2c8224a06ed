import java.awt.Rectangle;

/**Represents a bullet shot from a player.  All the variables of the sprite are ascribed to the Shot, including
* location, size and whether the object is a thing that can be collided with.  The constructor picks things like
* direction, speed and size so that the bullet flies off correctly.  All the update functionality is done here.
* The player number is important so that the player's own shots don't hit them.*/
public class Shot extends Sprite {
  double vx, vy;  //x,y velocities in pixels per iteration
  double lx, ly;  //x,y locations in pixels
  int player;  //player number associated with shot
  int power = 10;  //power of shot
  
  /**The Shot is at (x, y) with size s, travels in direction a at speed r and is associated with the specified player.
  * Upon construction, the shot is made visible, active and collideable (tangible).*/
  public Shot(int x, int y, int s, double r, double a, int p) {
    super(new Rectangle(x, y, s, s));
    vx = r * Math.cos(a);
    vy = r * Math.sin(a);
    lx = bounds.x;
    ly = bounds.y;
    setVisible(true);
    setActive(true);
    setTangible(true);
    player = p;
  }
  
  /**The update function moves the shot by the vx and vy velocities of the shot and removes it once it
  * leaves the playfield.*/
  public void update() {
    lx += vx;
    ly -= vy;
    bounds.x = (int)lx;
    bounds.y = (int)ly;
    if (bounds.x < 0 || bounds.y < 0 || bounds.x > 500 || bounds.y > 500) Global.gen.removeSprite(this);
  }

  /**Collide tells the shot what it hit.  When it hits a player, it gets removed.
  * When it hits its own player or another of its player's shots, it doesn't get removed.*/
  public void collide(GTangible obj) {
    if (obj instanceof PlayerBrain) return;
    if (obj instanceof Player && ((Player)obj).number == player) return;
    if (obj instanceof Shot && ((Shot)obj).player == player) return;
    Global.gen.removeSprite(this);
  }
}
