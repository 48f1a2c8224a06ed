/*
 * A mine sprite that pulses in brightness each update and turns into an explosion when something
 * other than its owner or another mine strikes it.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Mine extends Shot {

	final int maxLuminance = 80;
	final int rate = 4;
	int hits = 2;
	int luminance = 10;
	boolean darker = true;

	public Mine(int x, int y, int player) {
		super(x - 2, y - 2, 4, 0, 0, player);
		bounds.width = 7;
		bounds.height = 7;
		power = 100;
	}

	public void paint(Graphics g) {
		if(luminance > 0) {
			g.setColor(new Color(luminance, luminance, luminance));
			g.fillOval(bounds.x, bounds.y, bounds.width, bounds.height);
		}
	}

	/**
	 * Luminance swings by 4 per update between just under -80 and just over 80, so the mine is
	 * painted only during the positive half of each cycle.
	 */
	public void update() {
		if(darker) {
			luminance -= rate;
			if(luminance < -maxLuminance) {
				darker = false;
			}
		} else {
			luminance += rate;
			if(luminance > maxLuminance) {
				darker = true;
			}
		}
	}

	/**
	 * Any player other than the owner detonates it at once, while other objects each use up one of
	 * its two hits.
	 */
	public void collide(GTangible coll) {
		if(!(coll instanceof Player && ((Player)coll).number == player) &&
				!(coll instanceof Mine)
				&& (coll instanceof Player || --hits <= 0))
			Global.gen.replaceSprite_With(this, new Explosion(bounds));
	}
}
