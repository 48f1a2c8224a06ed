/**
 * Lays Mine sprites 10 pixels behind the owner's centre, opposite its angle, one every six updates
 * while active, from a stock of 10 or the given ammo; it refreshes the owner's status after each
 * drop and removes itself once empty.
 */
public class MineDevice extends Device {

   final int reload = 5;
   private int firec = 0;
   private int ammo = 10;

   public MineDevice() {
         name = "Mine";
   }

   public MineDevice(int am){
         name = "Mine";
         ammo = am;
   }

   public void update() {
      if(firec > 0)
         firec--;
      else if (active && ammo > 0){
         firec = reload;
         ammo--;
         int x = owner.bounds.x + owner.bounds.width / 2 - (int)(10 * Math.cos(owner.angle));
         int y = owner.bounds.y + owner.bounds.height / 2 + (int)(10 * Math.sin(owner.angle));
         Global.gen.addSprite(new Mine(x, y, owner.number));
         GMedia.playSound("mine");
         owner.status();

         if(ammo == 0)
            owner.removeDevice(this);
      }
   }

   public void activate(boolean on){
      active = on;
   }

   public boolean collide(Sprite s){
      firec = 0;
      return true;
   }

   public void merge(Device d){
      // Picking up another MineDevice adds that device's stock to this one.
      if(d instanceof MineDevice)
         ammo += ((MineDevice)d).ammo;
   }

   public String getDisplay() {
      return name + ": " + ammo;
   }
}
