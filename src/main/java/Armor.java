/**
 * Armor device that, while active, sets the owner's strength factor to the reciprocal of its
 * level; merging more armor raises the level.
 */
public class Armor extends Device {
  int strength = 2;
  public Armor() { name = "Armor"; }

  public void activate(boolean onoff) { 
    active = onoff;
    if(active) {
      owner.strength = 1.0 / strength;
    }else{
      owner.strength = 1.0;
    }
    owner.status();
  }

  public void merge(Device dv) {
    if(dv instanceof Armor) {
      // Each extra Armor adds its level minus one, capped at 10; for example, level 2 merged with
      // level 2 gives 3.
      strength += ((Armor) dv).strength - 1;
      if(strength > 10) strength = 10;
    }
  }

  public String getDisplay() { 
    return name+"("+strength+") " +(active? "on" : "off");
  }
}
