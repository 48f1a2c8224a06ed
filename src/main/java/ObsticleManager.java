/*
 * A non-tangible sprite that spawns enemies, paces them and draws the score. init seeds 15 mines,
 * two bombs, one gunner and one target. update counts down the timers for gunners, power-ups and
 * targets. The spawned sprites get this manager and report deaths through the die callbacks, which
 * add score and respawn. Every eighth bomb destroyed raises the level, which shifts the score
 * colour from blue toward red and adds mines.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ObsticleManager extends Sprite {

	/**
	 * Static, and reset by the constructor, so a new manager starts a fresh score.
	 */
	public static int score = 0;
	private int level = 1;
	private Color color = new Color(1, 0, 254);
	private boolean flash = false;
	private int gunner_time = 1500;
	private int powerup_count = 900;
	private int target_count = 600;
	private int bomb_accum = 0;

	public ObsticleManager() {
		bounds.x = 200;
		bounds.y = 5;
		bounds.width = 100;
		bounds.height = 40;
		visible = true;
		active = true;
		tangible = false;
		score = 0;
	}

	public void init() {
		addMines(15);
		for(int x = 0; x < 2; x++) {
			addBomb();
		}
		addGunner();
		addTarget();
	}

	public void update() {

		// addGunner resets the timer to 1500 - level, so at level 31 the next gunner comes after
		// about 1469 updates.
		if(gunner_time-- <= 0) {
			// Put a new gunner out there
			addGunner();
		}
		// Each update subtracts 1 to 4, so a power-up comes every 225 to 900 updates. Targets, at
		// 1 to 5 per update, come every 120 to 600.
		if((powerup_count -= (int)((Math.random() * 4) + 1)) <= 0) {
			Global.main.addPowerUp();
			powerup_count = 900;
		}
		if((target_count -= (int)((Math.random() * 5) + 1)) <= 0) {
			// Put a new target out there
			addTarget();
			target_count = 600;
		}

	}

	public void paint(Graphics g) {
		// draw the score
		if(flash) {
			flash = false;
			g.setColor(Color.green);
		} else
			g.setColor(color);
		g.setFont(new Font("Serif", Font.PLAIN, 18));
		g.drawString("Score: " + score, bounds.x, bounds.y + bounds.height);
	}

	private void addGunner() {
		int x = (int)(Math.random() * 260) + 120;
		int y = (int)(Math.random() * 260) + 120;
		double dx = (Math.random() * 8) + 2;
		double dy = (Math.random() * 8) + 2;
		double rand = Math.random();
		int aim = Gunner.ROTATE;
		// Aim mode is LOCK 40%, AIM 25% and ROTATE 35%.
		if(rand > .6)
			aim = Gunner.LOCK;
		else if(rand > .35)
			aim = Gunner.AIM;
		int mode = Gunner.WRAP;
		rand = Math.random();
		if(rand > .6)
			mode = Gunner.BOUNCE;
		else if(rand > .3) {
			dx = dy = 0;
		}
		// Gunners are always placed without any velocity
		Global.gen.addSprite(new Gunner(GMedia.getImage("gunner"), x, y, 0, 0, aim, mode, this));
		gunner_time = 1500 - level;
	}

	private void addTarget() {
		int x = (int)(Math.random() * 260) + 120;
		int y = (int)(Math.random() * 260) + 120;
		double dx = (Math.random() * 10) + 2;
		double dy = (Math.random() * 10) + 2;
		double rand = Math.random();
		int mode = Target.WRAP;
		// Targets are 40% bouncing, 30% stationary and 30% wrapping, with speeds of 2 to 12.
		if(rand > .6) {
			mode = Target.BOUNCE;
		} else if(rand > .3)
			dx = dy = 0;
		Global.gen.addSprite(new Target(GMedia.getImage("target"), x, y, dx, dy, mode, this));

	}

	private void addMines(int num) {
		int x, y;
		for(int i = 0; i < num; i++) {
			x = (int)(Math.random() * 390) + 55;
			y = (int)(Math.random() * 390) + 55;
			Global.gen.addSprite(new Mine(x, y, -2));
		}
	}

	protected void addBomb() {
		double dx = (Math.random() * 10) + 2;
		double dy = (Math.random() * 10) + 2;
		double rand = Math.random();
		// The bomb starts at the middle of the left, right, top or bottom edge, each with 25%
		// chance.
		Rectangle bound = new Rectangle(20, 240, 15, 15);
		if(rand > .75)
			bound.x = 460;
		else if(rand > .5) {
			bound.x = 240;
			bound.y = 20;
		} else if(rand > .25) {
			bound.x = 240;
			bound.y = 460;
		}
		int mode = Bomb.WRAP;
		if(Math.random() > .5) {
			mode = Bomb.BOUNCE;
		}
		Global.gen.addSprite(new Bomb(GMedia.getImage("bomb"), bound, dx, dy, mode, this));
	}

	public void gunnerDie() {
		gunner_time = 50;
		// At level 11 a gunner kill is worth 122, and another gunner follows within about 50
		// updates.
		score += 2 * level + 100;
	}

	public void targetDie(double value) {
		// Integer division makes the multiplier 1 at level 1, 2 at level 11 and 3 at level 21.
		score = (int)(score + value * ((level / 10) + 1));
		double rand = Math.random();
		if(rand > .9)
			addTarget();
	}

	public void bombDie() {
		score += level + 5;
		// Every death adds a replacement bomb, and every eighth adds one extra, so the bomb count
		// grows by one per level. Once level is capped at 255, each level-up adds 25 mines.
		if(++bomb_accum > 7) {
			addBomb();
			level += 10;
			if(level > 255)
				level = 255;
			color = new Color(level, 0, 255 - level);
			addMines(level / 10);
			bomb_accum = 0;
			flash = true;
		}
		addBomb();
	}

}
