/**
 * Weapon that, while active, fires three ScatterShots in a fan from a point 10 pixels ahead of the
 * owner's centre, then waits 12 countdown updates, so one burst every 13 updates.
 */
public class ScatterGun extends Device
{
   final int reload = 12;
   private int firec = 0;
   
   public ScatterGun()
   {
      super();
      name = "Scatter";
   }
      
   public void update()
   {
      if(firec > 0)
         firec--;
      else if(active)
      {
         int x, y;
         firec = reload;
         x = owner.bounds.x + owner.bounds.width/2 + (int)(10*Math.cos(owner.angle));
         // Screen y grows downward, so the sine term is subtracted to move the muzzle up for
         // positive angles.
         y = owner.bounds.y + owner.bounds.height/2 - (int)(10*Math.sin(owner.angle));
         Global.gen.addSprite(new ScatterShot(x, y, 12, owner.angle, owner.number));
         // Side shots go 3π/18, that is 30 degrees, either side of the heading.
         Global.gen.addSprite(new ScatterShot(x, y, 12, owner.angle+Math.PI*3/18, owner.number));
         Global.gen.addSprite(new ScatterShot(x, y, 12, owner.angle-Math.PI*3/18, owner.number));
         GMedia.playSound("fire");
      }   
   }
   public void activate(boolean b)
   {
      active = b;
   }
   public boolean collide(Sprite s)
   {
      firec = 0;
      return true;//absorbs
   }
}
