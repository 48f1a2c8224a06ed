/*
 * Plasma projectile: a 6-pixel shot centred on the given point, with power 100, drawn as a magenta
 * disc with a darker purple rim.
 */
import java.awt.Color;
import java.awt.Graphics;

public class PlasmaShot extends Shot {

   public PlasmaShot(int x, int y, double speed, double travel, int player) {
      super(x - 3, y - 3, 6, speed, travel, player);
      power = 100;
   }

   public void paint(Graphics g) {
      g.setColor(new Color(255,0,255));
      g.fillOval(bounds.x, bounds.y, 6, 6);
      g.setColor(new Color(128,0,128));
      g.drawOval(bounds.x, bounds.y, 6, 6);
   }

}
