/*
 * Runs an AppletWrapper inside a small host built from a dynamic proxy that answers both
 * AppletStub and AppletContext, so getAppletContext hands back the proxy itself. The test checks
 * three things. First, init opens the game window and images load from the code base. Second, Quit
 * closes the game but leaves the applet and its status message. Third, the applet's reload button
 * brings the game back.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.junit.Test;

/** AppletWrapper in the least applet host it calls: a code base, images and the status line. */
public class AppletTest extends Play {
  /**
   * Holds the last text the applet passed to showStatus, so the message shown after quitting can
   * be checked.
   */
  String status;

  @Test public void appletOpensTheGameAndReloadsItAfterQuit() throws Exception {
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, m, args) -> {
          switch (m.getName()) {
            // The code base is the working directory as a file URL, so images are read relative to
            // where the test runs.
            case "getCodeBase": return new File("").getAbsoluteFile().toURI().toURL();
            case "getAppletContext": return proxy;
            case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
            case "showStatus": status = (String) args[0]; return null;
            default: return null;
          }
        });
    AppletWrapper applet = new AppletWrapper();
    applet.setStub((AppletStub) host);
    applet.init();
    main = AppletWrapper.app;
    assertTrue(main.isShowing());
    assertEquals(20, GMedia.getImage("player1").getWidth(null));  // read from the code base
    startP = (StartPanel) main.getContentPane().getComponent(0);
    click(startP.quitB);  // the game goes, the host stays
    assertFalse(main.isDisplayable());
    assertNull(AppletWrapper.app);
    assertEquals("Press 'Reload' to start again", status);
    // The reload button is taken as the applet's second component; it is an AWT Button with no
    // doClick, so its listeners are called by hand.
    Button reload = (Button) applet.getComponent(1);
    for (ActionListener l : reload.getActionListeners())
      l.actionPerformed(new ActionEvent(reload, ActionEvent.ACTION_PERFORMED, "Reload"));
    assertTrue(AppletWrapper.app.isShowing());
  }
}
