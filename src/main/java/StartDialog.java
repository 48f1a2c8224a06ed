import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**The dialog which started us.  This allows a person to set up what type of game will be starting and will 
* map these options to calls to Global.main to indicate what type should be started.*/
public class StartDialog extends JDialog implements ActionListener {
  /**The player type combo boxes*/
  JComboBox p1B, p2B, p3B, p4B;
  JComboBox powerB;
  /**Asteroid option check box.*/
  JCheckBox asteroidCB;
  /**Allows access to the number of lives.*/
  NumberField livesF;
  /**The operation buttons.*/
  JButton quitB, joinB, startB;

  /**Construct the start dialog.  We create all the sub-components and set the layout and place them into the dialog.*/
  public StartDialog() {
    super(Global.main, true);
    p1B = new JComboBox(new String[] {"None", "Local 1", "Local 2", "Network", "Computer"});
    p2B = new JComboBox(new String[] {"None", "Local 1", "Local 2", "Network", "Computer"});
    p3B = new JComboBox(new String[] {"None", "Local 1", "Local 2", "Network", "Computer"});
    p4B = new JComboBox(new String[] {"None", "Local 1", "Local 2", "Network", "Computer"});
    powerB = new JComboBox(new String[] {"None", "Limited", "All"});
    asteroidCB = new JCheckBox("Asteroids", Global.ASTEROIDS);
    startB = new JButton("Start");
    joinB = new JButton("Join");
    quitB = new JButton("Quit");

    livesF = new NumberField(Global.startLives);
    Container cont = getContentPane();
    cont.setLayout(new BorderLayout());
    cont.add("North", new JLabel(new ImageIcon(GMedia.getImage("splash"))));

    Container panel = new JPanel(new GridLayout(1, 2));
    Container panel2 = new JPanel(new GridLayout(4, 1));
      Container panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Player 1: "));
      p1B.setSelectedIndex(1);
      panel3.add(p1B);
      panel2.add(panel3);
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Player 2: "));
      p2B.setSelectedIndex(2);
      panel3.add(p2B);
      panel2.add(panel3);
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Player 3: "));
      panel3.add(p3B);
      panel2.add(panel3);
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Player 4: "));
      panel3.add(p4B);
      panel2.add(panel3);
    panel.add(panel2);
    panel2 = new JPanel(new GridLayout(3,1));
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      livesF.setMinValue(1);
      livesF.setCharLimit(2);
      livesF.setLimitRange(true);
      panel3.add(new JLabel("Starting Lives: "));
      panel3.add(livesF);
      panel2.add(panel3);
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Powerups: "));
      panel3.add(powerB);
      panel2.add(panel3);
      panel2.add(asteroidCB);
    panel.add(panel2);
    cont.add("Center", panel);

    panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel.add(quitB);
    panel.add(Box.createHorizontalGlue());
    panel.add(joinB);
    panel.add(startB);
    cont.add("South", panel);

    quitB.addActionListener(this);
    joinB.addActionListener(this);
    startB.addActionListener(this);
    pack();
  }

  /**Show the dialog.  We use the extended version here to set values before showing.*/
  public void show() {
    if (Global.POWERUPS == 0) powerB.setSelectedIndex(0);
    else if (Global.POWERUPS == 1) powerB.setSelectedIndex(1);
    else powerB.setSelectedIndex(2);
    asteroidCB.setSelected(Global.ASTEROIDS);
    livesF.setIntValue(Global.startLives);
    super.show();
  }

  /**These are the responses from the buttons.  The quit button will end the program and the others will appropriately
  * call Global.main to switch modes.  After the mode determination, the options from the dialog are applied and
  * the players are loaded and set up for the newGame that is started.*/
  public void actionPerformed(ActionEvent e) {
    Object ob = e.getSource(); 
    if (ob == quitB) {
      if (Global.gen != null) Global.gen.stop();
      setVisible(false);
      dispose();
      Global.main.dispose();
      AppletWrapper.exit(0);
    } else if (ob == joinB) {
      setVisible(false);
      Global.main.newJoinGame();
      return;
    }
    if ("None".equals(powerB.getSelectedItem())) Global.POWERUPS = 0;
    else if ("Limited".equals(powerB.getSelectedItem())) Global.POWERUPS = 1;
    else Global.POWERUPS = 2;
    Global.ASTEROIDS = asteroidCB.isSelected();
    Global.startLives = livesF.getIntValue();
    //if start -- get options and create players as appropriate
    boolean net = false; boolean comp = false;
    Global.gen.removeAll();
    Global.players[0] = null; Global.players[1] = null; Global.players[2] = null; Global.players[3] = null;
    Global.player1 = -1; Global.player2 = -1;
    Global.display.msg = null;
    System.gc();
    int[] p = new int[4];
    p[0] = p1B.getSelectedIndex(); p[1] = p2B.getSelectedIndex();
    p[2] = p3B.getSelectedIndex(); p[3] = p4B.getSelectedIndex();
    for (int i = 0 ; i < 4; ++i) {
      switch (p[i]) {
        case 0:
          // None
          break;
        case 1:
          // Local player 1
          if (Global.player1 != -1) {
            JOptionPane.showMessageDialog(null, "You can only have the local player 1 be a single player.", "Input Error",
                JOptionPane.ERROR_MESSAGE);
            return;
          }
          Global.player1 = i;
          Global.players[i] = mkplayer(i);
          Global.players[i].name = "Local 1";
          Global.players[i].lives = Global.startLives;
          Global.gen.addSprite(Global.players[i]);
          break;
        case 2:
          // Local player 2
          if (Global.player2 != -1) {
            JOptionPane.showMessageDialog(null, "You can only have the local player 2 be a single player.", "Input Error",
                JOptionPane.ERROR_MESSAGE);
            return;
          }
          Global.player2 = i;
          Global.players[i] = mkplayer(i);
          Global.players[i].name = "Local 2";
          Global.players[i].lives = Global.startLives;
          Global.gen.addSprite(Global.players[i]);
          break;
        case 3:
          // Network player
          Global.players[i] = mkplayer(i);
          Global.gen.addSprite(Global.players[i]);
          net = true;
          Global.players[i].name = "--net--";
          Global.players[i].lives = Global.startLives;
          break;
        case 4:
          // Computer player
          Global.players[i] = mkplayer(i);
          Global.gen.addSprite(Global.players[i]);
          comp = true;
          Global.players[i].name = "Computer "+(i+1);
          Global.players[i].lives = Global.startLives;
          Global.gen.addSprite(new PlayerBrain(Global.players[i]));
          break;
      }
    }
    if (Global.player1 == -1 && Global.player2 == -1) {
      JOptionPane.showMessageDialog(null, "You must have at least one local human player.", "Input Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (net) {
      setVisible(false);
      Global.main.newHostGame();
    } else if (((Global.player1 != -1 && Global.player2 == -1) || (Global.player2 != -1 && Global.player1 == -1)) && comp == false) {
      setVisible(false);
      Global.main.newSoloGame();
    } else {
      setVisible(false);
      Global.main.newLocalGame();
    }
  }
  
  /**Create a player with a certain number.  We return a player that has the correct locations and images based
  * on player number.  These locations are hardcoded.*/
  public static Player mkplayer(int n) {
    if (n == 0) return new Player(GMedia.getImage("player1"), GMedia.getImage("player1_thrust"), new Rectangle(20, 20, 20, 20), n);
    else if (n == 1) return new Player(GMedia.getImage("player2"), GMedia.getImage("player2_thrust"), new Rectangle(460, 460, 20, 20), n);
    else if (n == 2) return new Player(GMedia.getImage("player3"), GMedia.getImage("player3_thrust"), new Rectangle(460, 20, 20, 20), n);
    else return new Player(GMedia.getImage("player4"), GMedia.getImage("player4_thrust"), new Rectangle(20, 460, 20, 20), n);
  }
}
