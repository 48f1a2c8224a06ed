/*
 * Scatter projectile with power 50, drawn as a dark red dot under a red cross.
 */
import java.awt.Color;
import java.awt.Graphics;

public class ScatterShot extends Shot
{
	public ScatterShot(int x, int y, double speed, double ang, int player)
	{
		// Offsets by 3 so the 6-pixel bounds centre on (x, y).
		super(x-3, y-3, 6, speed, ang, player);
		power = 50;
	}
	public void paint(Graphics g)
	{
		g.setColor(new Color(128,0,0));
		g.fillOval(bounds.x+1, bounds.y+1, 4, 4);
		g.setColor(new Color(250,0,0));
		g.drawLine(bounds.x-1, bounds.y+3, bounds.x+7, bounds.y+3);
		g.drawLine(bounds.x+3, bounds.y-1, bounds.x+3, bounds.y+7);
	}
}
