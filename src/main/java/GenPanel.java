/*
 * Panel that lets the engine in Global.gen paint onto it first and then overlays an optional
 * message centred horizontally.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/*
This class allows you to specify a message to be displayed on the overlapping panel.
*/
class GenPanel extends JPanel{
    int ww = 20;
    int hh = 20;
    String msg = null;
    Color mcolor = Color.red;
    Font font = new Font("Serif", Font.PLAIN, 24);
	
	public GenPanel(){}

	public void paint(Graphics g) {
		Global.gen.repaint(g);
	    if (msg != null) {
	        g.setColor(mcolor);
	        g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
	        // The message baseline sits at half the stored height; with ww 400 and a message 100
	        // pixels wide, x is 150.
	        int y = hh/2;
	        int x = (ww - fm.stringWidth(msg))/2;
	        g.drawString(msg, x, y);
	    }
	}
    
	/**
	 * These stored sizes also drive the centering in paint.
	 */
	public void setPreferredSize(int width, int height){ 
		ww = width; 
		hh = height; 
	}
    
	public Dimension getPreferredSize () {
		return new Dimension (ww, hh);
	}
}
