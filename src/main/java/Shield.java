import java.awt.Color;
import java.awt.Graphics;

/**The shield Device adds a shield to the player which will protect from enemy shots for a limited number of hits.
* For every collision the shield takes, its power goes down by one.  When zero is reached, the shield is removed
* from the player, and a new shield will have to be found.  The power levels go from 0 to 10, where 0 is essentially
* no shield.*/
public class Shield extends Device {
  private int power = 10;

  /**Create the Shield.*/
  public Shield() {
    name = "Shield";
  }

  /**Create the shield with a specified power level.*/
  public Shield(int power) {
    name = "Shield";
    this.power = power;
    // Only the upper end is capped, so a power above 10 becomes 10 and any lower value is kept as
    // given.
    if (this.power > 10) this.power = 10;
  }
  
  /**The shield has no need for an update, so we just do nothing.*/
  public void update() {}
  
  /**If the Shield is active and has a power over 0, draw the Shield.*/
  public void paint(Graphics g) {
    if (active && power > 0) {
      // The blue channel scales with power, from 25 at power 1 to 250 at power 10, so it stays
      // inside Color's 0-255 range.
      g.setColor(new Color(255, 0, 25*power));
      // The two ovals sit 5 and 4 pixels outside the owner's bounds, which draws a ring two pixels
      // thick.
      g.drawOval(owner.bounds.x - 5, owner.bounds.y - 5, owner.bounds.width + 10, owner.bounds.height + 10);
      g.drawOval(owner.bounds.x - 4, owner.bounds.y - 4, owner.bounds.width + 8, owner.bounds.height + 8);
    }
  }
  
  /**Sets the Shield's active state.  If it is activated without any power left, a sound is played.*/
  public void activate(boolean b) {
    active = b;
    if (active && power <= 0) GMedia.playSound("noshield");
  }
  
  /**A collision with an active, powered Shield decrements its power and returns false, meaning the hit was
  * absorbed.  Otherwise true is returned.*/
  public boolean collide(Sprite obj) {
    if (active && power > 0) {
      --power;
      // The owner's status is refreshed before a drained shield is removed, so it is refreshed on
      // every absorbed hit.
      owner.status();
      if (power <= 0) owner.removeDevice(this);
      return false;
    }
    return true;
  }
  
  /**Merging of Shields is done by adding the new Shield's power to the already existing Shield.  If the power would
  * be greater than 10, set it to 10.*/
  public void merge(Device d) {
    if (d instanceof Shield) {
      // Only another Shield adds power. Any other Device passed in leaves this one unchanged.
      power += ((Shield)d).power;
      if (power > 10) power = 10;
    }
  }
  
  /**Used in the Device status display, we return the String (name: power).*/
  public String getDisplay() {
    return name+": "+power;
  }
}
