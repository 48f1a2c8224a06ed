import static org.junit.Assert.*;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs, through Main as main() builds it (needs a display: run under Xvfb). */
public class GameTest {
  static Main main;
  static StartPanel startP;

  @BeforeClass public static void open() {
    main = new Main();
    startP = (StartPanel) main.getContentPane().getComponent(0);
  }

  @After public void stopGame() {
    Global.gen.stop();
    Global.gameType = 0;
  }

  static void press(javax.swing.AbstractButton b) throws Exception {
    SwingUtilities.invokeAndWait(b::doClick);
  }

  @Test public void startPlaysALocalGame() throws Exception {
    assertTrue(startP.isShowing());
    press(startP.startB);
    assertEquals(Global.LOCAL, Global.gameType);
    assertTrue(Global.gen.running);
    assertFalse(startP.isShowing());
    for (int i = 0; i < 2; i++)
      assertSame(Global.players[i], Global.gen.visible[Global.players[i].id]);
  }
}
