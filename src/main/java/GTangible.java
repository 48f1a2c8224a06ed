import java.awt.Rectangle;

/*
Tangible objects will interact with other tangible objects.  This is the basic interface for those objects.
*/

public interface GTangible {
    public boolean isTangible();
    public void setTangible(boolean b);
    
    /*many objects will have no restrictions*/
    public boolean canEnter(GTangible obj);    
    
    /*collisions will only produce a response when both objects agree*/
    public void collide(GTangible obj);
    
    public Rectangle getBounds();
}
