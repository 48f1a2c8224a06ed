import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**This class draws the in-game status bar.  It is only designed for two players, showing each player's name,
* health, lives and weapons in the upper and lower half of the bar respectively.*/
public class StatPanel extends JPanel {
  private final Font nameFont = new Font("Dialog", Font.BOLD, 14);
  private final Font statFont = new Font("DialogInput", Font.PLAIN, 12);
  private Image bgImg;
  /**player1 is shown in the upper half of the panel */
  public Player player1 = null;
  /**player2 is shown in the lower half of the panel */
  public Player player2 = null;

  /**Set up the panel with the given background image.  */
  public StatPanel(Image img) {
		setPreferredSize(new Dimension(100, 500));
    bgImg = img;
  }

  /**Paint the StatPanel.  This method draws the background and then each player's information at its label position.*/
  public void paint(Graphics g) {
		g.drawImage(bgImg, 0, 0, 100, 500, this);
    if (player1 != null) {
      g.setColor(player1.color);
      g.setFont(nameFont);
      FontMetrics fontMetrics = g.getFontMetrics();
      g.drawString(player1.name, (100 - fontMetrics.stringWidth(player1.name)) / 2, 30);
      g.setColor(Color.black);
      int xv = player1.health * 88 / 100;
      g.fillRect(7 + xv, 37, 88 - xv, 3);
      g.setFont(statFont);
      fontMetrics = g.getFontMetrics();
      g.setColor(Color.black);
      g.drawString(""+player1.lives, (100 - fontMetrics.stringWidth(""+player1.lives)) / 2, 80);
      g.drawString(player1.weapon1, (100 - fontMetrics.stringWidth(player1.weapon1)) / 2, 126);
      g.drawString(player1.weapon2, (100 - fontMetrics.stringWidth(player1.weapon2)) / 2, 171);
    }
    if (player2 != null) {
      g.setColor(player2.color);
      g.setFont(nameFont);
      FontMetrics fontMetrics = g.getFontMetrics();
      g.drawString(player2.name, (100 - fontMetrics.stringWidth(player2.name)) / 2, 330);
      g.setColor(Color.black);
      int xv = player2.health * 88 / 100;
      g.fillRect(7 + xv, 337, 88 - xv, 3);
      g.setFont(statFont);
      fontMetrics = g.getFontMetrics();
      g.setColor(Color.black);
      g.drawString(""+player2.lives, (100 - fontMetrics.stringWidth(""+player2.lives)) / 2, 380);
      g.drawString(player2.weapon1, (100 - fontMetrics.stringWidth(player2.weapon1)) / 2, 426);
      g.drawString(player2.weapon2, (100 - fontMetrics.stringWidth(player2.weapon2)) / 2, 471);
    }
  }
}
