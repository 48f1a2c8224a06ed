/*
 * Moves and arms one ship. The move and fire methods only set held-key flags, and update reads
 * them to turn thrust and steering into velocity. update then shifts the floating position
 * locX/locY inside a 500-by-500 field and copies it into bounds. Devices sit in two groups, devs
 * and devs2, each with a count and a selected index that is -1 when empty. Only the selected
 * device of each group is painted, updated, fired and consulted on hits. collide applies power-ups
 * and damage, die and resurect handle lives, and status pushes weapon labels to the stat display.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public class Player extends Sprite 
{
   public String name = null;
   public int lives = 0;
   public int health = 100;
   public double strength = 1.0;
   public Color color;
   public String weapon1 = "Laser", weapon2 = "none";
      
   protected boolean up = false, down = false, left = false, right = false, 
                     fire = false, fire2 = false;
   
   protected Rectangle startBounds;
   
   public int number = -1;//number of player
   
   Image thrustImg, nothrustImg;
   
   //movement settings
   final double accel = 1.3, 
                decel = 2.8;
   /**
    * Speed cap: thrust past it rescales velocity to this length along travelAng, so velX 9, velY 2
    * becomes a vector of length 9.
    */
   double max = 9;
   /**
    * 15 degrees per update while moving, 5 while stationary.
    */
   final double turn = Math.PI*1.5/18, turnSmall = 0.5*Math.PI/18;//in rads
   //angles are measured in rads with 0 to the right,
   //90 straight up, 180 straight left, and 270 straight down.
   protected double angle = Math.PI/2;
   //acceleration angle (independent of facing direction)
   double travelAng = 0;
   /**
    * Per-update velocity with y positive upward, so update subtracts velY from locY on the
    * downward screen axis.
    */
   double velX = 0, velY = 0;
   /**
    * The real position; bounds holds only its truncation, so each bounds setter below resyncs
    * these.
    */
   double locX = 0, locY = 0;//floating point coordinates.
   protected boolean boostFlag = false;//true when using boost
   
   //devices
   private Device[] devs = new Device[12];
   /**
    * Each Device's id is its index in the array holding it; removal and group switches rely on
    * that to find it.
    */
   private int numdevs = 0, curdev = -1;
   private Device[] devs2 = new Device[12];
   private int numdevs2 = 0, curdev2 = -1;
   
   public Player(Image _nothrust, Image _thrust, Rectangle r, int n)
   {
      super(_nothrust, r);
      nothrustImg = _nothrust;
      thrustImg = _thrust;
      setActive(true);
      setTangible(true);
      setVisible(true);
      number = n;
      startBounds = new Rectangle(bounds);
      locX = bounds.x; locY = bounds.y;
      
      addDevice(new LaserGun());
      curdev = 0;
      
      switch(number)
      {
         case 0: this.color = Color.blue; break;
         case 1: this.color = Color.green; break;
         case 2: this.color = Color.yellow; break;
         case 3: this.color = Color.red; break;
      }
   }
   
   //can't use sprite paint() because of rotation.
   public void paint(Graphics g)
   {
      int x = bounds.x + bounds.width/2;
      int y = bounds.y + bounds.height/2;
      
      Graphics2D gr = (Graphics2D)g.create();
      gr.translate(x, y);
      // Positive Java2D rotation turns clockwise on screen. Facing up (pi/2) gives a full turn, so
      // the image is drawn as stored; facing right (0) adds a quarter turn clockwise.
      gr.rotate(2*Math.PI - (angle-Math.PI/2));
      gr.drawImage(image, -bounds.width/2, -bounds.height/2, //update image.
                   bounds.width, bounds.height, Global.observer);
      gr.dispose();
      
      if(curdev != -1)
         devs[curdev].paint(g);
      if(curdev2 != -1)
         devs2[curdev2].paint(g);
   }
   
   public void update()
   {
      // Speed before this update's input; the turn rate below uses it, so braking to zero this
      // update still turns at the moving rate.
      double dv = Math.sqrt(velY*velY + velX*velX);
      if(up)//current acceleration vs desired acceleration
      {
         velX += accel * Math.cos(angle);
         velY += accel * Math.sin(angle);
         dv = Math.sqrt(velY*velY + velX*velX);
         calcAng();
         
         //Max Speed Limit Correction:
         if(dv>=max)//if player over max speed, limit to max
         {
            velX = max*Math.cos(travelAng);
            velY = max*Math.sin(travelAng);
         }
      }
      else if(down)
      {
         //decelerates if driving forward at all,
         //does nothing if not moving
         //does bunches of Math when it decelerates
         //note: it will decelerate along the travelling ang, so it will
         //reverse thrust (only applies if angle deviates by more than 90 deg)
         if(dv > accel)//if it's moving at all.
         {
            //x direction
            double tx = accel*Math.cos(travelAng+Math.PI);
            // Braking pushes accel against travelAng on each axis, and an axis no faster than the
            // push is zeroed instead of reversed. Heading right at velX 3, velX becomes 1.7; at
            // velX 1, it becomes 0.
            if(Math.abs(velX) > Math.abs(tx))//in case ax is more than velX
               velX += tx;
            else velX = 0;
            //y direction
            double ty = accel*Math.sin(travelAng+Math.PI);
            if(Math.abs(velY) > Math.abs(ty))//in case ay is more
               velY += ty;
            else velY = 0;
           
            calcAng();
         }
         else
            velX = velY = 0;
      }
      //new angle:
      if(left)//current angle vs desired angle
      {
         if(dv == 0)
            angle += turnSmall;
         else
            angle += turn;
      }
      else if(right)
      {
         if(dv == 0)
            angle -= turnSmall;
         else
            angle -= turn;
      }
      
      //correction in case angle goes over
      while(angle < 0)
         angle += 2*Math.PI;
      while(angle >= 2*Math.PI)
         angle -= 2*Math.PI;
      
      if(velX !=0 || velY !=0)//only updates pos. if moving
      {
         locX += velX;
         locY -= velY;
         if(locX < 0)
            locX = 0;
         else if(locX > 500-bounds.width)
            locX = 500-bounds.width;
         
         if(locY < 0)
            locY = 0;
         else if(locY > 500-bounds.height)
            locY = 500-bounds.height;
      
         // Truncates, while locX/locY keep the fraction so slow motion still adds up across
         // updates.
         bounds.x = (int)locX;
         bounds.y = (int)locY;
         repaint();
      }
      
      if(curdev != -1)
         devs[curdev].update();
      if(curdev2 != -1)
         devs2[curdev2].update();
   }
   
   //travelling angle from the current velocity
   public final void calcAng()
   {
      // Reference angle from the magnitudes, placed in a quadrant by the signs: velX -1, velY 1
      // gives pi - pi/4 = 3pi/4, and velX 1, velY -1 gives 2pi - pi/4 = 7pi/4.
      travelAng = Math.atan(Math.abs(velY/velX));
      if(velY > 0)
      {
         if(velX < 0)
            travelAng = Math.PI - travelAng;
      }
      else if(velX > 0)
         travelAng = 2*Math.PI - travelAng;
      else
         travelAng = Math.PI + travelAng;
   }
   
   public void moveUp(boolean m)
   {
      up=m;
      if(up)
      {
         GMedia.playSound("thrust");
         setImage(thrustImg);
      }
      else
      {
         setImage(nothrustImg);
      }
   }
   public void moveDown(boolean m)
   {
      down=m;
   }
   public void moveLeft(boolean m)
   {
      left=m;
   }
   public void moveRight(boolean m)
   {
      right=m;
   }
   /**
    * A press is dropped while fire2 is held on a selected secondary Shield. Any call with a Shield
    * selected here releases fire2, switching the other group's device off.
    */
   public void fire(boolean f)
   {
      if(f && curdev2 != -1 && devs2[curdev2] instanceof Shield)
			if(fire2) 
				return;
      fire = f;
      if(curdev != -1)
      {
         devs[curdev].activate(f);
         if(devs[curdev] instanceof Shield)
            fire2(false);
      }
   }
   public void fire2(boolean f)
   {
      if(f && curdev != -1 && devs[curdev] instanceof Shield)
			if(fire) 
				return;
      fire2 = f;
      if(curdev2 != -1)
      {
         devs2[curdev2].activate(f);
         if(devs2[curdev2] instanceof Shield)
            fire(false);
      }
   }
	/**
	 * Selects the next primary device, wrapping (index 2 of 3 goes to 0), and copies its active
	 * flag into fire.
	 */
	public void rotateDev()
	{
		if(numdevs > 0)
		{
			curdev = (++curdev)%numdevs;
         fire = devs[curdev].active;
         status();
		}
		else
      {
         curdev = -1;
         status();
      }
	}
	public void rotateDev2()
	{
		if(numdevs2 > 0)
		{
			curdev2 = (++curdev2)%numdevs2;
         fire2 = devs2[curdev2].active;
         status();
		}
		else
      {
         curdev2 = -1;
         status();
      }
	}
   /**
    * Moves the selected primary device to the end of devs2 and fills its slot with the last
    * primary device. devs [A,B,C] at curdev 0 leaves [C,B] with C selected. Skipped with no
    * selection or a full devs2.
    */
   public void switchDev()//switch to other group
   {
      if(curdev == -1 || numdevs2 >= devs2.length) return;
      devs2[numdevs2] = devs[curdev];
      devs2[numdevs2].id = numdevs2++;
      devs[curdev] = devs[--numdevs];
      // If the moved device was last, the slot now repeats it and is cleared next, so its id must
      // not be rewritten.
      if(curdev < numdevs) devs[curdev].id = curdev;
      devs[numdevs] = null;
      if(numdevs > 0)
         curdev = curdev%numdevs;
      else
         curdev = -1;
      if(curdev2 == -1) curdev2 = 0;
      fire = curdev!=-1? devs[curdev].active : false;
      fire2 = devs2[curdev2].active;
      status();
   }
   public void switchDev2()
   {
      if(curdev2 == -1 || numdevs >= devs.length) return;
      devs[numdevs] = devs2[curdev2];
      devs[numdevs].id = numdevs++;
      devs2[curdev2] = devs2[--numdevs2];
      if(curdev2 < numdevs2) devs2[curdev2].id = curdev2;
      devs2[numdevs2] = null;
      if(numdevs2 > 0)
         curdev2 = curdev2%numdevs2;
      else
         curdev2 = -1;
      if(curdev == -1) curdev = 0;
      fire = curdev!=-1? devs[curdev].active : false;
      fire2 = curdev2!=-1? devs2[curdev2].active : false;
      status();
   }
   /**
    * Matches d by id plus identity, primary group first. The last device fills the freed slot and
    * the selection follows it: removing id 0 of three while curdev is 2 leaves curdev 0. Devices
    * not held here are ignored.
    */
   public void removeDevice(Device d)
   {
      if(d.id >= 0 && d.id < numdevs && devs[d.id] == d)
      {
         numdevs--;
         devs[d.id] = devs[numdevs];
         devs[d.id].id = d.id;
         devs[numdevs] = null;
         if(curdev == numdevs)
            curdev = d.id;
         d.id = -1;
         d.owner(null);
         
         // If the removed device was last and selected, curdev equals numdevs here and wraps to 0.
         if(numdevs > 0)
            curdev = curdev % numdevs;
         else
            curdev = -1;
         status();
      }
      else if(d.id >= 0 && d.id < numdevs2 && devs2[d.id] == d)
      {
         numdevs2--;
         devs2[d.id] = devs2[numdevs2];
         devs2[d.id].id = d.id;
         devs2[numdevs2] = null;
         if(curdev2 == numdevs2)
            curdev2 = d.id;
         d.id = -1;
         d.owner(null);
         
         if(numdevs2 > 0)
            curdev2 = curdev2 % numdevs2;
         else
            curdev2 = -1;
         status();
      }
   }
   /**
    * A device whose class is already held in either group merges into the held one. Otherwise it
    * is appended to devs and owned by this player. Nothing happens while devs holds 12.
    */
   public void addDevice(Device d)
   {
      if(numdevs < devs.length)
      {
         for(int i = 0; i < numdevs; i++)
			{
				if(devs[i].getClass().equals(d.getClass()))
				{
					devs[i].merge(d);
               status();
					return;
				}
			}
         for(int i = 0; i < numdevs2; i++)
			{
				if(devs2[i].getClass().equals(d.getClass()))
				{
					devs2[i].merge(d);
               status();
					return;
				}
			}
         devs[numdevs] = d;devs[numdevs].id = numdevs++;
         d.owner(this);
      }
   }
   
   /**
    * A PowerUp hands over its item. Shots from other players hurt only while tangible, Bombs
    * regardless. The selected devices' collide methods are asked in turn. Damage applies only if
    * each present one returns true, so a false return absorbs the hit.
    */
   public void collide(GTangible other)
   {
      if(other instanceof PowerUp)
      {
         addDevice(((PowerUp)other).item);
      }      
      else
      {
         if((tangible && other instanceof Shot && ((Shot)other).player != number)//doesn't take damage if fired by same player
            || other instanceof Bomb)
         {
            if(curdev == -1 || devs[curdev].collide((Sprite)other))//check for absorption
					if(curdev2 == -1 || devs2[curdev2].collide((Sprite)other))
					{
                  if(other instanceof Shot)
                  {
                     // health is an int, so scaled damage truncates: power 7 at strength 0.5 turns
                     // 100 into 96.
                     health -= ((Shot)other).power * strength;
                     if(health < 0) health = 0;
                     status();
                  }
                  else if(other instanceof Bomb)
                  {
                     health -= 100 * strength;
                     if(health < 0) health = 0;
                     status();
                  }
                  if(health <= 0) die();
					}
         }
      }
   }
   //bounds:
   public void setBounds(Rectangle r)
   {
      // Without this resync, the next moving update would start from the old locX/locY and undo
      // the placement.
      super.setBounds(r);
      locX = bounds.x; locY = bounds.y;
   }
   public void setBounds(int x, int y, int w, int h)
   {
      super.setBounds(x, y, w, h);
      locX = bounds.x; locY = bounds.y;
   }
   public void setLocation(int x, int y)
   {
      super.setLocation(x, y);
      locX = bounds.x; locY = bounds.y;
   }
   
   /**
    * Spends a life and reports to Global.main once lives is zero or less; the sprite stays hidden
    * and intangible until resurect.
    */
   public void die()
   {
      setActive(false);
      setTangible(false);
      setVisible(false);
      Global.gen.addSprite(new Explosion(new Rectangle(bounds)));
      GMedia.playSound("die");
      lives--;
      status();
      if(lives <= 0)
         Global.main.playerDeath(number);
   }
   public void resurect()
   {
      setBounds(startBounds);
      velX=velY=0;
      fire=right=left=down=up=false;
      if(curdev != -1) devs[curdev].activate(false);
      setVisible(true);
      setTangible(true);
      setActive(true);
      health = 100;
      status();
      GMedia.playSound("resurect");
   }
   public void status()
   {
      if(curdev != -1)
         weapon1 = devs[curdev].getDisplay();
      else 
         weapon1 = "none";
      if(curdev2 != -1)
         weapon2 = devs2[curdev2].getDisplay();
      else
         weapon2 = "none";
      Global.repaintStat(number);
   }
}
