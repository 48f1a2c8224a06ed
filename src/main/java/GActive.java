/**
 * Contract for objects with an update step and an active flag that can be read and set.
 */
public interface GActive {
  public void update();
  public boolean isActive();
  public void setActive(boolean active);
}
