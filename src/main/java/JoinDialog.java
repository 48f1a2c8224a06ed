/*
 * Collects the options for joining a game in a modal dialog owned by Global.main: a host name and
 * which of two local player slots to use. Start, or Enter in the host field, writes them into the
 * shared Properties and hides the dialog. Cancel hides it without writing anything. Quit stops
 * Global.gen when present and ends the process.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JoinDialog extends JDialog implements ActionListener {

   JTextField hostF = new JTextField("",20);
   JCheckBox p1CB = new JCheckBox("Local 1:", true);
   JCheckBox p2CB = new JCheckBox("Local 2:", false);
   JButton startB = new JButton("Start");
   JButton canB = new JButton("Cancel");
   JButton quitB = new JButton("Quit");

   Properties props; // Where to save all the game options.

   public JoinDialog(Properties p) {
      super(Global.main, true);
      props = p;

      // Set up layout for the dialog
      Container content = getContentPane();
      content.setLayout(new BorderLayout());

      // Attach a panel with 3 options that can be set
      JPanel center = new JPanel(new GridLayout(3,1));
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel.add(new JLabel("Host:"));
      panel.add(hostF);
      center.add(panel);
      center.add(p1CB);
      center.add(p2CB);
      content.add("Center", center);

      // Bottom panel has quit, cancel and start buttons
      JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      bottom.add(quitB);
      bottom.add(Box.createHorizontalGlue());
      bottom.add(canB);
      bottom.add(startB);
      content.add("South", bottom);

      quitB.addActionListener(this);
      canB.addActionListener(this);
      startB.addActionListener(this);
      // Pressing Enter in the host field runs the same path as Start.
      hostF.addActionListener(this);

      pack();
   }

   public void actionPerformed(ActionEvent e) {
      if(e.getSource() == quitB){
         if(Global.gen != null) {
            Global.gen.stop();
      }
         setVisible(false);
         dispose();
         System.exit(0);
      } else if (e.getSource() == canB) {
         setVisible(false);
         return;
      }

      // Save the current settings from the dialog to the Properties.
      props.put("host", hostF.getText());
      // These flags are only ever set to the string "true" and never removed, so an unchecked box
      // leaves any earlier value in place.
      if(p1CB.isSelected())
        props.put("local1", "true");
      if(p2CB.isSelected())
        props.put("local2", "true");
      else if(!p1CB.isSelected()){
        JOptionPane.showMessageDialog(null, "You must have at least 1 local player.",
                "Input Error", JOptionPane.ERROR_MESSAGE);
        return;
      }

      setVisible(false);
   }
}
