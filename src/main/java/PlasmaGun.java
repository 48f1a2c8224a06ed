/**
 * While active, fires a PlasmaShot of speed 12 from 10 pixels ahead of the owner's centre along
 * its angle; the reload of 15 gives one shot per 16 updates.
 */
public class PlasmaGun extends Device {

   final int reload = 15;
   private int firec = 0;

   public PlasmaGun() {
         name = "Plasma";
   }

   public void update() {
      if(firec > 0)
         firec--;
      else if (active){
         firec = reload;
         int x = owner.bounds.x + owner.bounds.width / 2 + (int)(10 * Math.cos(owner.angle));
         int y = owner.bounds.y + owner.bounds.height / 2 - (int)(10 * Math.sin(owner.angle));
         Global.gen.addSprite(new PlasmaShot(x, y, 12, owner.angle, owner.number));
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
