/*
 * Base class for Player equipment. Every hook is a no-op by default, and subclasses override the
 * ones they need while acting on the Player set through owner(Player).
 */
import java.awt.Graphics;

public class Device {
  public Device() {}
  public void update() {}
  public void paint(Graphics g) {}
  public void activate(boolean onoff) {}
  public boolean collide(Sprite sp) { return true; }
  public void merge(Device dv) {}

  public void owner(Player ply) { owner = ply; }
  public Player owner() { return owner; }
  public String getDisplay() { return name; }

  protected Player owner = null;
  protected String name = "None";
  protected int id = -1;
  protected boolean active = false;
}
