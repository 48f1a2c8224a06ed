/**
 * While active, fires a LaserShot of speed 24 from 10 pixels ahead of the owner's centre along its
 * angle, once every six updates; a collision clears the cooldown.
 */
public class LaserGun extends Device {

   final int reload = 5;
   private int firec = 0;

   public LaserGun() {
      name = "Laser";
   }

   public void update() {
      if(firec > 0)
         firec--;
      else if (active){
         firec = reload;
         int x = owner.bounds.x + owner.bounds.width / 2 + (int)(10 * Math.cos(owner.angle));
         int y = owner.bounds.y + owner.bounds.height / 2 - (int)(10 * Math.sin(owner.angle));
         Global.gen.addSprite(new LaserShot(x, y, 24,
            owner.angle, owner.number));
         GMedia.playSound("fire");
      }
   }

   public void activate(boolean on){
      active = on;
   }

   public boolean collide(Sprite s){
      firec = 0;
      return true;
   }
}
