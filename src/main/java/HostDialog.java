/*
 * Builds a modal options dialog for hosting a game, owned by Global.main. Start copies the two
 * combo box choices into the shared Properties as Integer values under "players" and "local", then
 * hides the dialog so a caller waiting in setVisible(true) can read them. Quit stops Global.gen
 * when one exists and ends the process.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HostDialog extends JDialog implements ActionListener {

   JComboBox playersB = new JComboBox(new String[] {"2", "3", "4"});
   /**
    * The choice "1" or "2" is stored as the zero-based index 0 or 1.
    */
   JComboBox playerB = new JComboBox(new String[] {"1", "2"});
   JButton startB = new JButton("Start");
   JButton quitB = new JButton("Quit");
   Properties props;

   public HostDialog(Properties p) {
      super(Global.main, true);
      props = p;

      // Set up layout for the dialog
      Container content = getContentPane();
      content.setLayout(new BorderLayout());

      // Attach a panel with 2 options that can be set
      JPanel center = new JPanel(new GridLayout(2,1));
      JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel1.add(new JLabel("Number of Players:"));
      panel1.add(playersB);
      center.add(panel1);
      JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel2.add(new JLabel("Local Player (if single):"));
      panel2.add(playerB);
      center.add(panel2);
      content.add("Center", center);

      // Bottom panel has quit and start buttons
      JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      bottom.add(quitB);
      bottom.add(Box.createHorizontalGlue());
      bottom.add(startB);
      content.add("South", bottom);

      quitB.addActionListener(this);
      startB.addActionListener(this);

      pack();
   }

   public void actionPerformed(ActionEvent e) {
      // System.exit never returns, so the settings code below runs only for Start, the one other
      // registered source.
      if(e.getSource() == quitB){
         if(Global.gen != null) {
            Global.gen.stop();
      }
         setVisible(false);
         dispose();
         System.exit(0);
      }

      // Any selection other than "2" or "3" falls through to 4, the last combo box entry.
      if("2".equals(playersB.getSelectedItem())){
         props.put("players", new Integer(2));
	 } else if("3".equals(playersB.getSelectedItem())){
	         props.put("players", new Integer(3));
	 } else
	         props.put("players", new Integer(4));
      if("1".equals(playerB.getSelectedItem())){
        props.put("local", new Integer(0));
      } else
        props.put("local", new Integer(1));

      setVisible(false);
   }
}
