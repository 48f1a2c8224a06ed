/*
 * Moves focus on from a text field when Tab is pressed; the source is cast to JTextField, so
 * attach it only to those.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class HSDialogKeyListener extends KeyAdapter{
	private final HSDialog dialog;
	
	HSDialogKeyListener(HSDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		
		if (key == KeyEvent.VK_TAB) {
			JTextField txt = (JTextField)e.getSource();
			txt.transferFocus();
		}
	}
}
