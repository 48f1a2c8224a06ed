import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**The (initial) panel which started us.  This allows a person to set up what type of game will be starting
* and makes the appropriate calls to Global.main to set us up.*/
public class StartPanel extends JPanel implements ActionListener {
  /**The player type combo boxes*/
  JComboBox p1B, p2B, p3B, p4B;
  /**The player name fields*/
  JTextField p1N, p2N, p3N, p4N;
  /**The powerup combo box*/
  JComboBox powerB;
  /**Asteroid option check box.*/
  JCheckBox asteroidCB;
  /**Allows access to the number of lives.*/
  NumberField livesF;
  /**The operation buttons.*/
  JButton startB, helpB, scoreB, quitB, joinB;

  /**Construct the start panel.  We create all the sub-components and set the layout and place them into the panel.*/
  public StartPanel() {
    // The order of these entries matters because actionPerformed switches on the selected index: 0
    // None, 1 Local 1, 2 Local 2, 3 Network, 4 Computer.
    p1B = new JComboBox(new String[] {"None", "Local 1", "Local 2", "Network", "Computer"});
    p2B = new JComboBox(new String[] {"None", "Local 1", "Local 2", "Network", "Computer"});
    p3B = new JComboBox(new String[] {"None", "Local 1", "Local 2", "Network", "Computer"});
    p4B = new JComboBox(new String[] {"None", "Local 1", "Local 2", "Network", "Computer"});
    p1N = new JTextField("Player1", 15);
    p2N = new JTextField("Player2", 15);
    p3N = new JTextField("Player3", 15);
    p4N = new JTextField("Player4", 15);
    powerB = new JComboBox(new String[] {"None", "Limited", "All"});
    asteroidCB = new JCheckBox("Asteroids", Global.ASTEROIDS);
    startB = new JButton("Start");
    scoreB = new JButton("HighScores");
    helpB = new JButton("Help");
    joinB = new JButton("Join");
    quitB = new JButton("Quit");

    livesF = new NumberField(Global.startLives);
    setLayout(new FlowLayout(FlowLayout.CENTER));
    setBackground(Color.black);
    JPanel panel = new JPanel(new BorderLayout());
    add(panel);
    panel.add("North", new JLabel(new ImageIcon(GMedia.getImage("splash"))));

    JPanel panel1 = new JPanel(new GridLayout(1, 2));
    JPanel panel2 = new JPanel(new GridLayout(4, 1));
      JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Player 1: "));
      // By default slot 1 is Local 1 and slot 2 is Local 2, so the default setup passes the check
      // for at least one local human.
      p1B.setSelectedIndex(1);
      panel3.add(p1B);
      panel3.add(p1N);
      panel2.add(panel3);
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Player 2: "));
      p2B.setSelectedIndex(2);
      panel3.add(p2B);
      panel3.add(p2N);
      panel2.add(panel3);
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Player 3: "));
      panel3.add(p3B);
      panel3.add(p3N);
      panel2.add(panel3);
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel3.add(new JLabel("Player 4: "));
      panel3.add(p4B);
      panel3.add(p4N);
      panel2.add(panel3);
    panel1.add(panel2);
    panel2 = new JPanel(new GridLayout(3,1));
      panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      // The lives field allows at least 1 and at most two digits, so the value read back into
      // Global.startLives stays in range.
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
    panel1.add(panel2);
    panel.add("Center", panel1);
    Box box = new Box(BoxLayout.X_AXIS);
    box.add(quitB);
    box.add(scoreB);
    box.add(helpB);
    box.add(Box.createHorizontalGlue());
    box.add(joinB);
    box.add(startB);
    panel.add("South", box);

    quitB.addActionListener(this);
    scoreB.addActionListener(this);
    helpB.addActionListener(this);
    joinB.addActionListener(this);
    startB.addActionListener(this);
  }

  /**Prepare prepares the panel options based on the current Global variables.*/
  public void prep() {
    if (Global.POWERUPS == 0) powerB.setSelectedIndex(0);
    else if (Global.POWERUPS == Global.LIMITED) powerB.setSelectedIndex(1);
    else powerB.setSelectedIndex(2);
    asteroidCB.setSelected(Global.ASTEROIDS);
    livesF.setIntValue(Global.startLives);
  }

  /**These are the responses from the buttons.  The quit button will end the program and the others will appropriately
  * call Global.main to switch modes.  After the mode determination, the options from the panel are applied and
  * the players are loaded and set up for the newGame that is started.*/
  public void actionPerformed(ActionEvent e) {
    Object ob = e.getSource(); 
    if (ob == quitB) {
      if (Global.gen != null) Global.gen.stop();
      Global.main.dispose();
      AppletWrapper.exit(0);
    } else if (ob == joinB) {
      Global.main.showGame();
      Global.main.newJoinGame();
      return;
    } else if (ob == scoreB) {
      Global.main.showScores();
      return;
    } else if (ob == helpB) {
      Global.main.showHelp();
      return;
    }
    // These strings must match the powerB labels exactly. Any other selection falls through to
    // ALL.
    if ("None".equals(powerB.getSelectedItem())) Global.POWERUPS = 0;
    else if ("Limited".equals(powerB.getSelectedItem())) Global.POWERUPS = Global.LIMITED;
    else Global.POWERUPS = Global.ALL;
    Global.ASTEROIDS = asteroidCB.isSelected();
    // The options are written to Global before any player is built, because each new player reads
    // Global.startLives.
    Global.startLives = livesF.getIntValue();
    //if start -- get options and create players as appropriate
    boolean net = false; boolean comp = false;
    // The previous game's sprites, player slots and local-player indices are cleared so that this
    // start builds from scratch. A value of -1 means the slot has no local player.
    Global.gen.removeAll();
    Global.players[0] = null; Global.players[1] = null; Global.players[2] = null; Global.players[3] = null;
    Global.player1 = -1; Global.player2 = -1;
    Global.display.msg = null;
    System.gc();
    int[] p = new int[4];
    p[0] = p1B.getSelectedIndex(); p[1] = p2B.getSelectedIndex();
    p[2] = p3B.getSelectedIndex(); p[3] = p4B.getSelectedIndex();
    String[] n = new String[4];
    n[0] = p1N.getText(); n[1] = p2N.getText();
    n[2] = p3N.getText(); n[3] = p4N.getText();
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
            // The dialog returns without starting a game. Players already added in earlier slots
            // of this loop stay in Global.gen.
            return;
          }
          Global.player1 = i;
          Global.players[i] = mkplayer(i);
          Global.players[i].name = n[i];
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
          Global.players[i].name = n[i];
          Global.players[i].lives = Global.startLives;
          Global.gen.addSprite(Global.players[i]);
          break;
        case 3:
          // Network player
          Global.players[i] = mkplayer(i);
          Global.gen.addSprite(Global.players[i]);
          net = true;
          // Network slots get a fixed name instead of the text field's value.
          Global.players[i].name = "--net--";
          Global.players[i].lives = Global.startLives;
          break;
        case 4:
          // Computer player
          Global.players[i] = mkplayer(i);
          Global.gen.addSprite(Global.players[i]);
          comp = true;
          Global.players[i].name = n[i];
          Global.players[i].lives = Global.startLives;
          // A computer player is the same Player sprite plus a separate PlayerBrain sprite that
          // controls it.
          Global.gen.addSprite(new PlayerBrain(Global.players[i]));
          break;
      }
    }
    // At least one Local 1 or Local 2 slot is required, even when network or computer players are
    // chosen.
    if (Global.player1 == -1 && Global.player2 == -1) {
      JOptionPane.showMessageDialog(null, "You must have at least one local human player.", "Input Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Any network slot makes this a hosted game. Exactly one local human and no computer player
    // makes a solo game. Everything else is a local game, so Local 1 plus a Computer player starts
    // newLocalGame.
    if (net) {
      Global.main.showGame();
      Global.main.newHostGame();
    } else if (((Global.player1 != -1 && Global.player2 == -1) || (Global.player2 != -1 && Global.player1 == -1)) && comp == false) {
      Global.main.showGame();
      Global.main.newSoloGame();
    } else {
      Global.main.showGame();
      Global.main.newLocalGame();
    }
  }

  /**Create a player with a certain number.  We return a player that has the correct locations and images based
  * on player number.  These locations are hardcoded.*/
  public static Player mkplayer(int n) {
    // Each number gets its own image and a start in one corner of the playfield: 0 top-left, 1
    // bottom-right, 2 top-right. Any other n, including 3, starts bottom-left.
    if (n == 0) return new Player(GMedia.getImage("player1"), GMedia.getImage("player1_thrust"), new Rectangle(20, 20, 20, 20), n);
    else if (n == 1) return new Player(GMedia.getImage("player2"), GMedia.getImage("player2_thrust"), new Rectangle(460, 460, 20, 20), n);
    else if (n == 2) return new Player(GMedia.getImage("player3"), GMedia.getImage("player3_thrust"), new Rectangle(460, 20, 20, 20), n);
    else return new Player(GMedia.getImage("player4"), GMedia.getImage("player4_thrust"), new Rectangle(20, 460, 20, 20), n);
  }
}
