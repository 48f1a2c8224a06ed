/*
 * Drifts a randomly chosen Device across the field, bouncing off the edges until its bounce budget
 * runs out; touching a Player removes it, and Player.collide takes the item.
 */
import java.awt.Image;
import java.awt.Rectangle;

public class PowerUp extends Sprite
{
	protected Device item;
	double lx, ly;//double-precision locations
	double velx, vely;
	int bounces = 5;//times to bounce before destruction
	
	public PowerUp(Image i, Rectangle r, double velx, double vely, double rand)
	{
		super(i, r);
		setActive(true);
		setTangible(true);
		this.velx = velx;
		this.vely = vely;
		lx = bounds.x;
		ly = bounds.y;
		// rand picks the item by cumulative thresholds. With all power-ups, rand 0.55 gives
		// Shield(3), and 0.15 to 0.3 gives AsteroidGun in SOLO but MineDevice(2) otherwise.
		if(Global.POWERUPS == Global.ALL)
		{
			if(rand < 0.15)
			{
				item = new BoostDevice();
			}
			else if(Global.gameType == Global.SOLO && rand < 0.3)//only in asteroids mode
				item = new AsteroidGun();
			else 
			{
				if(rand < 0.40)
				{
					item = new MineDevice(2);
  				}
				else if(rand < 0.50)
				{
					item = new MineDevice(5);
				}
				else if(rand < 0.60)
				{
					item = new Shield(3);
				}
				else if(rand < 0.67)
					item = new Armor();
				else if(rand < 0.75)
					item = new RepairDevice();
				else if(rand < 0.81)
					item = new ScatterGun();
				else if(rand < 0.87)
					item = new PlasmaGun();
				else if(rand < 0.93)
					item = new AfterBurner();
				else 
				{
					item = new Shield();
				}
			}
		}
		else
			if(rand < 0.15)
				item = new MineDevice(2);
			else if(rand < 0.20)
				item = new MineDevice(5);
			else if(rand < 0.35)
				item = new PlasmaGun();
			else if(rand < 0.80)
				item = new Shield(1);
			else if(rand < 0.93)
				item = new Shield(3);
			else
				item = new Shield();
	}
	public void update()//bounces off edges
	{
		// Each wall hit costs a bounce, so removal is requested on the update after the sixth
		// bounce.
		if(bounces < 0)
			Global.gen.removeSprite(this);
		lx += velx;
		ly += vely;
		if(lx < 0)
		{
			lx = 0;
			velx = -velx;
			bounces--;
		}
		else if(lx > 480)
		{
			lx = 480;
			velx = -velx;
			bounces--;
		}
		if(ly < 0)
		{
			ly = 0;
			vely = -vely;
			bounces--;
		}
		else if(ly > 480)
		{
			ly = 480;
			vely = -vely;
			bounces--;
		}
		//set location
		bounds.x = (int)lx; bounds.y = (int)ly;
	}
	public void collide(GTangible other)
	{
		// Other PowerUps and AI brains pass through; anything else except a Player turns it into
		// an explosion outside SOLO.
		if(!(other instanceof PowerUp || other instanceof PlayerBrain))
		{
			if(other instanceof Player)
				Global.gen.removeSprite(this);
			else if(Global.gameType != Global.SOLO)//no explosions over asteroid surfaces
			{
				Global.gen.replaceSprite_With(this, new Explosion(bounds));
			}
		}
	}
}
