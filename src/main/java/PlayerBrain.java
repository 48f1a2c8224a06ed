/**
 * Steers a computer-controlled player from an invisible, tangible box that follows it, reporting
 * GReporter events where P_* events start an action and R_* events end it. Each update runs the
 * respawn timer first. Then, when no motion is in progress, it carries out the pending behaviour
 * in bstate or, near a field edge, picks a turn away from it followed by acceleration. It then
 * checks whether the current turn, acceleration or braking has reached uarg. collide aims at any
 * other player entering the box and queues a shot.
 */
public class PlayerBrain extends Sprite
{
   Player player = null;
   
   //uarg and ustate work together
   final int NONE = 0;
   final int TURN = 1;
   final int ACCEL = 2;
   final int DECEL = 3;
   /**
    * Motion in progress, with uarg as its target: an angle for TURN, a speed for ACCEL and DECEL.
    */
   int ustate = NONE;
   double uarg = 0;
   
   //bstate: GO, FIRE, FIRING; edges: LE, TE, RE, BE
   final int GO = 1;
   final int FIRE = 2;
   final int FIRING = 3;
   final int LE = 4;
   final int TE = 5;
   final int RE = 6;
   final int BE = 7;
   /**
    * Pending behaviour, acted on only once ustate is NONE, so a queued shot or GO waits for a turn
    * to finish.
    */
   int bstate = NONE;
   
   int edge = NONE;//last edge turned away from, NONE if none
      
   /**
    * Last requested turn target; turn ignores a repeat, so an edge seen on many updates reports
    * one turn.
    */
   double barg = 0;
   int barg2 = 0;
   
   //frames until resurrection check
   int count = -1;
   
   public PlayerBrain(Player _p)
   {
      player=_p;
      bounds.width=180; bounds.height=180;
      bounds.x=player.bounds.x-80;
      bounds.y=player.bounds.y-80;
      visible = false;
      active = true;
      tangible = true;
   }
   
   public void update()
   {
      //follow the player
      bounds.x=player.bounds.x-80;
      bounds.y=player.bounds.y-80;
      // Respawn timer: set to 10 on the first inactive update and counted down. At 0 it requests a
      // respawn, or shuts the brain off with no lives left. -5 then waits for the player to become
      // active again.
      if(count==0)//resurect
      {
         count=-5;
         if(player.lives > 0)
            Global.reporter.report(player.number, GReporter.RESURECT);
         else
         {
            active = false;
            tangible = false;
         }
         return;
      }
      else if(count >0)
         count--;
      
      if(count==-5 && !player.isActive()){return;}//until resurected
      if(!player.isActive())
      {
         bstate=NONE;
         ustate=NONE;
         if(count<0) count=10;
         return;
      }
      else
      {
         count=-1;
      }
      
      if(ustate==NONE)
      {
         if(bstate==GO)
         {
            Global.dp("go");
            // Two thirds of the cap: 6 with the cap of 9.
            uarg=2.0/3*player.max;
            ustate=ACCEL;
            bstate=NONE;
            Global.reporter.report(player.number, GReporter.P_UP);
         }
         else if(bstate==FIRE)
         {
            Global.dp("fire");
            Global.reporter.report(player.number, GReporter.P_FIRE);
            barg2=6;//firing 6 frames
            ustate=NONE;
            bstate=FIRING;
         }
         else if(bstate==FIRING)
         {
            // Post-decrement: starting from 6 the check fails six times, so firing is released on
            // the seventh update.
            if(barg2--==0)//end firing
            {
               Global.dp("end firing");
               Global.reporter.report(player.number, GReporter.R_FIRE);
               bstate=NONE;
               ustate=NONE;
            }
         }
         else
         {
            // The box starts 80 pixels left of and above the player, so these edges trigger early.
            // The player's half of the field picks a turn back toward the middle.
            if(bounds.x<0)
            {
               if(edge!=LE)
               {
                  if(bounds.y>250)
                  {
                     turn(Math.PI/6.0);//turn up and right(30deg)
                  }
                  else
                  {
                     turn(Math.PI*11/6);//turn down and right(-30deg)
                  }
                  bstate=GO;
                  edge=LE;
               }
            }
            else if(bounds.y<0)
            {
               if(bounds.x>250)
               {
                  turn(Math.PI*5/3);//turn down and right
               }
               else
               {
                  turn(Math.PI*4/3);//turn down and left
               }
               bstate=GO;
            }
            else if(bounds.x+bounds.width>500)
            {
               if(bounds.y>250)
               {
                  turn(Math.PI*5/6);//turn up and left
               }
               else
               {
                  turn(Math.PI*7/6);//turn down and left
               }
               bstate=GO;
            }
            else if(bounds.y+bounds.height>500)
            {
               if(bounds.x>250)
               {
                  turn(Math.PI*2/3);//turn up and left
               }
               else
               {
                  turn(Math.PI/3);//turn up and right
               }
               bstate=GO;
            }
            if(bstate==GO)//if circle edge command issued
			{
				Global.dp("_go_");
			}
         }
      }
      if(ustate==TURN)
      {
         // Done within one moving turn step (15 degrees); both turn keys are released because the
         // direction isn't stored.
         if(Math.abs(player.angle-uarg)<player.turn)
         {
            Global.dp("end turning");
            Global.reporter.report(player.number, GReporter.R_LEFT);
            Global.reporter.report(player.number, GReporter.R_RIGHT);
            ustate=NONE;
         }
      }
      else if(ustate==ACCEL)
      {
         Global.dp("accel to "+uarg);
         if(Math.sqrt(player.velX*player.velX+player.velY*player.velY)>=uarg)
         {
            Global.dp("end accel");
            Global.reporter.report(player.number, GReporter.R_UP);
            ustate=NONE;
            edge=NONE;
         }
      }
      else if(ustate==DECEL)
      {
         if(Math.sqrt(player.velX*player.velX+player.velY*player.velY)<=uarg)
         {
            Global.dp("end decel");
            Global.reporter.report(player.number, GReporter.R_DOWN);
            ustate=NONE;
         }
      }
   }
   public void collide(GTangible other)
   {
      if((other instanceof Player) && other!=player)
		{
         Player p = (Player)other;
			int dx = p.bounds.x-bounds.x;
			// Avoids dividing by zero when the boxes line up vertically.
			if(dx == 0)
				dx = 1;
			double arg = Math.atan((double)Math.abs(p.bounds.y
					-bounds.y)/Math.abs(dx));
			if(p.bounds.y-bounds.y < 0)
			{
				if(dx > 0)//gets angle based on where object is at
					arg = Math.PI - arg;
			}
			else
			{
				if(dx > 0)
					arg = Math.PI*2 - arg;
				else
					arg =  Math.PI + arg;
			}
			turn(arg);//turns towards other player
			bstate=FIRE;
			if(Global.Debug) System.out.print("+");
         Global.reporter.report(player.number, GReporter.P_FIRE);
		}
   }
   
   /**
    * Left raises angle, so a target within the half-circle counter-clockwise of the heading
    * reports P_LEFT, otherwise P_RIGHT: heading pi/2 with target pi/6 reports P_RIGHT. A repeat
    * target returns false and does nothing.
    */
   protected boolean turn(double _uarg)
   {
      //angle must be in rads
      if(_uarg!=barg)
      {
         uarg=_uarg;
         barg=uarg;
         ustate=TURN;
         if(player.angle<Math.PI)
         {
            if(uarg>player.angle && uarg<player.angle+Math.PI)
            {
               Global.reporter.report(player.number, GReporter.P_LEFT);
            }
            else
            {
               Global.reporter.report(player.number, GReporter.P_RIGHT);
            }
         }
         else
         {
            if(uarg<player.angle && uarg>player.angle-Math.PI)
            {
               Global.reporter.report(player.number, GReporter.P_RIGHT);
            }
            else
            {
               Global.reporter.report(player.number, GReporter.P_LEFT);
            }
         }
         
         return true;
      }
      else
      {
         return false;
      }
   }
   
}
