import java.awt.Graphics;
import java.awt.Rectangle;

/*
Visible objects have an on screen representation that they draw for
themselves.  They need to be called before something visible will
happen.  This is the basic interface for those objects.
*/
public interface GVisible {
    public boolean isVisible();
    public void setVisible(boolean b);
    
    public void paint(Graphics g);
    public Rectangle getBounds();
}
