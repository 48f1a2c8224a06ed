/**
 * Repair item for its owner: while active, each update either counts down the reload delay or
 * spends one charge to restore the owner's health to 100.
 */
public class RepairDevice extends Device
{
   final int reload = 5;
   private int firec = 0;
   private int ammo = 1;
   
   public RepairDevice()
   {
      super();
      name = "Repair";
   }
   public RepairDevice(int _ammo)
   {
      super();
      name = "Repair";
      ammo = _ammo;
   }
   public void update()
   {
      if(firec > 0)
         firec--;
      else if(active && ammo > 0)
      {
         firec = reload;
         ammo--;
         //repair
         owner.health = 100;
         owner.status();
         // The device removes itself from its owner once its last charge is spent.
         if(ammo == 0)
            owner.removeDevice(this);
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
   public void merge(Device d)
   {
      if(d instanceof RepairDevice)
      {
         ammo += ((RepairDevice)d).ammo;
      }
   }
   public String getDisplay()
   {
      return name+": "+ammo;
   }
}
