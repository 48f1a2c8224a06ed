/*
 * Modal dialog asking for a name and a quote after a high score. Pressing OK, or Enter in either
 * field, copies the text into the public name and quote fields and hides the dialog, so callers
 * read those fields once it closes. The shared key and focus listeners make Tab move between the
 * fields and select a field's text when it gains focus.
 */
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HSDialog extends JDialog {
    public String name = "Anonymous";
    public String quote = "";
    /**
     * Seeded with the default values, so leaving them untouched keeps "Anonymous" and an empty
     * quote.
     */
    private JTextField nameF = new JTextField(name, 20),
	quoteF = new JTextField(quote, 20);

    public HSDialog(Main f) {
		super(f, "You got a High Score!", true);
	Container contentPane = getContentPane();

	contentPane.setLayout(new GridLayout(3, 1));
	JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	p1.add(new JLabel("Name:"));
	p1.add(nameF);
	contentPane.add(p1);

	JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	p2.add(new JLabel("Quote:"));
	p2.add(quoteF);
	contentPane.add(p2);

	JPanel p3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton button = new JButton("OK");
	p3.add(button);
	contentPane.add(p3);

	ActionListener okL = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		name = nameF.getText();
		quote = quoteF.getText();
		setVisible(false);
	    }
	};
	
	
	HSDialogKeyListener l = new HSDialogKeyListener(this);
	HSDialogFocusListener fl = new HSDialogFocusListener(this);
	button.addActionListener(okL);
	nameF.addActionListener(okL);
	quoteF.addActionListener(okL);

	nameF.addKeyListener(l);
	quoteF.addKeyListener(l);
	nameF.addFocusListener(fl);
	quoteF.addFocusListener(fl);

	pack();

    }

    public void show() {
	super.show();
	nameF.requestFocus();
	nameF.selectAll();
    }

}
