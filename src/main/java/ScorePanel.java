/*
 * Panel that paints the high score table from Global.hlist: a centred title, column headings, then
 * one numbered row per entry, each cell shortened by fitString to its column's width.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class ScorePanel extends Panel
{
  public ScorePanel()
  {
    setBackground(Color.black);
  }
  public void paint(Graphics g)
  {
    int red = 255, green = 255, blue = 55;
    Dimension d = getSize();
    g.setColor(getBackground());
    g.fillRect(0, 0, d.width, d.height);
    g.setFont(new Font("Serif", Font.BOLD, 24));
    FontMetrics fmetr = g.getFontMetrics();

    //names x, scores x, scores y, text x
    int namex = d.width/5+25, scorex = 2*(d.width/5), scorey = 100
    , notex = 3*(d.width/5);
    g.setColor(new Color(red,green,blue));
    g.drawString("High Scores", (d.width-fmetr.stringWidth("High Scores"))/2, 50);
    g.setFont(new Font("DialogInput", Font.PLAIN, 14));
    fmetr = g.getFontMetrics();

    //add column names
    g.drawString("Name", namex, scorey);
    g.drawString("Score", scorex, scorey);
    g.drawString("Quote", notex, scorey);
    // Leaves an extra line of space under the headings.
    scorey += 2*fmetr.getHeight();

    for(int i = 0; i < Global.hlist.length(); i++)
    {
      HighScoreList.HSob sc = Global.hlist.getScore(i);
      g.setColor(new Color(red,green,blue));
      g.drawString(""+(i+1), d.width/5, scorey);
      g.drawString(fitString(sc.name, scorex-namex ,fmetr), namex, scorey);
      g.drawString(fitString(""+sc.score, notex-scorex ,fmetr), scorex, scorey);
      // The quote column stops 50 pixels before the right edge; for example, width 500 gives a
      // limit of 500-50-300 = 150 pixels.
      g.drawString(fitString(sc.note, d.width-50-notex ,fmetr), notex, scorey);
      scorey += fmetr.getHeight();
      // Green drops by 25 per row, fading the text from yellow toward red.
      green-=25;
    }
  }
  //appends ... when string is too long
  protected String fitString(String str, int maxlen, FontMetrics fmetr)
  {
    String newstr = str;
    if(fmetr.stringWidth(str)>maxlen)
    {
      newstr = str.substring(0, str.length()-3)+"...";
      // Each pass drops the trailing "..." plus one more character and re-appends it, so one real
      // character goes per pass until the text fits or is 4 characters long.
      while(fmetr.stringWidth(newstr)>maxlen && newstr.length() > 4)
      {
        newstr = newstr.substring(0, newstr.length()-4)+"...";
      }
    }
    return newstr;
  }
}
