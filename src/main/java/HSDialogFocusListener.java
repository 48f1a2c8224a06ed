/*
 * Selects all text of a field as it gains focus, so typing replaces the old value.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class HSDialogFocusListener extends FocusAdapter{
	private final HSDialog dialog;
	
	HSDialogFocusListener(HSDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	public void focusGained(FocusEvent e) {
		((JTextField)e.getSource()).selectAll();
	}
  
	
}
