/*
 * Moves a target sprite inside a 480-unit field, either wrapping past the edges or bouncing off
 * them, and counts edge events down until it removes itself. Each update call advances the
 * position and copies it into bounds. A player shot explodes it, and a light asteroid nudges it
 * and scores it, both via oman.targetDie.
 */
import java.awt.Image;

public class Target extends Sprite {

	public static final int WRAP = 1;
	public static final int BOUNCE = 2;

	/**
	 * Fractional position; bounds only holds the truncated ints.
	 */
	double lx, ly;
	double velx, vely;
	int mode;
	ObsticleManager oman;
	double size;



	public Target(Image image, double x, double y, double vx, double vy, int mode, ObsticleManager oman) {
		super(image);
		setActive(true);
		setTangible(true);

		this.mode = mode;

		this.oman= oman;
		velx = vx;
		vely = vy;
		lx = bounds.x = (int)x;
		ly = bounds.y = (int)y;
		size = Math.random()*40+5;
		bounds.width = bounds.height= (int)size;
		// smaller targets are worth more
		size=46-size;
	}

	// edge hits left before the target is removed
	int count = 10;
	public void update() {
		if (count < 0) {
			Global.gen.removeSprite(this);
		}

		lx += velx;
		// Subtracting vely makes positive vely move upward on screen.
		ly -= vely;

		if (mode == BOUNCE) {
    		if (lx < 0) {
    			lx = 0;
    			velx = -velx;
    			count--;
    		} else if (lx > 480) {
    			lx = 480;
    			velx = -velx;
    			count--;
    		}

    		if (ly < 0) {
    			ly = 0;
    			vely = -vely;
    			count--;
    		} else if (ly > 480) {
    			ly = 480;
    			vely = -vely;
    			count--;
    		}
        } else {
			// The 10-unit margin lets the target leave the view before reappearing opposite.
			if (lx < -10) {
				lx = 490;
				count--;
			} else if (lx > 490) {
				lx = -10;
				count--;
			}
			if (ly < -10) {
				ly = 490;
				count--;
			} else if (ly > 490) {
				ly = -10;
				count--;
			}
        }
		bounds.x = (int)lx;
		bounds.y = (int)ly;

	}

	public void collide(GTangible sp1) {
		if (sp1 instanceof Shot && ((Shot)sp1).player!= -2) {
			Global.gen.replaceSprite_With(this, new Explosion(bounds));
			oman.targetDie(size);
		} else if(sp1 instanceof Asteroid) {
			Asteroid a = (Asteroid)sp1;
			velx += a.velx / 2;
			vely += a.vely / 2;
			// cap speed at 10 while keeping the direction
			if (Math.sqrt(vely*vely + velx*velx) >= 10) {
				// Quadrant fix-up: velx=-8, vely=8 gives theta=π/4, then 3π/4, so velx≈-7.07 and
				// vely≈7.07.
				double theta = Math.atan( Math.abs(vely / velx) );

				if (vely > 0) {
					if (velx < 0) theta = Math.PI - theta;
				}else {
					if (velx > 0) theta = Math.PI*2 - theta;
					else theta = Math.PI + theta;
				}

				velx = 10*Math.cos(theta);
				vely = 10*Math.sin(theta);

			}


			// lasthit stops one asteroid from scoring again on consecutive contacts.
			if(a.mass < 1 && a != lasthit) {
				oman.targetDie(size);
				lasthit = a;
			}
		}


	}

	private GTangible lasthit =null;
}
