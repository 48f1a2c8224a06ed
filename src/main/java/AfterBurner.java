/**
 * Speed boost for the owning Player: switching on raises the top speed from 9 to 16, and switching
 * off restores 9.
 */
public class AfterBurner extends Device {
  public AfterBurner() { name = "AfterBurner"; }

  public void activate(boolean onoff) { 
    active = onoff;
    if(active) {// turn on
      owner.max = 16.0;
      // Velocity is set to full top speed along the facing angle at once, not just allowed to
      // build up.
      owner.velX = owner.max * Math.cos(owner.angle);
      owner.velY = owner.max * Math.sin(owner.angle);
      GMedia.playSound("thrust");
    }else{ //turn off
      owner.max = 9.0;
    }
    owner.status();
  }

  public String getDisplay() { return name +(active? " on" : " off");
  }

}
