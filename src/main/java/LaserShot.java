/*
 * Laser projectile: a 6-pixel shot centred on the given point, with power 25, drawn as a short
 * line pointing along its travel angle.
 */
import java.awt.Color;
import java.awt.Graphics;

public class LaserShot extends Shot {

   int drawOffX, drawOffY;

   public LaserShot(int x, int y, double speed, double travel, int player) {
      super(x - 3, y - 3, 6, speed, travel, player);
      power = 25;
      // These are half the line, which spans 20 pixels through the centre; paint negates y because
      // screen y grows downward.
      drawOffX = (int)(10 * Math.cos(travel));
      drawOffY = (int)(10 * Math.sin(travel));
   }

   public void paint(Graphics g) {
      int x = bounds.x + 3;
      int y = bounds.y + 3;
      // Draw a light green line with two darker green lines beside it
      g.setColor(new Color(128, 255, 128));
      g.drawLine(x + drawOffX, y - drawOffY, x - drawOffX, y + drawOffY);
      g.setColor(new Color(0, 128, 0));
      g.drawLine(x + 1 + drawOffX, y - drawOffY, x + 1 - drawOffX, y + drawOffY);
      g.drawLine(x - 1 + drawOffX, y - drawOffY, x - 1 - drawOffX, y + drawOffY);
   }

}
