/*
 * Shared base of the test classes: one Main and its start panel, held in static fields, opened by
 * open() in each subclass's class setup and stopped by finish() after every test. The helpers
 * drive the game without real input. Key events are built and passed straight to Main's listener
 * methods, and buttons are clicked on the event thread. Every wait polls every 50 ms up to 300
 * times, about fifteen seconds, before failing.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;

/** What the tests share: one Main, its start panel, and ways to drive them. */
public class Play {
  static Main main;
  static StartPanel startP;

  @After public void end() throws Exception { finish(); }

  static void open() {
    main = new Main();
    // The start panel is the first component of Main's content pane.
    startP = (StartPanel) main.getContentPane().getComponent(0);
  }

  /** Stops the game; one that ended is left to bring back the start screen. */
  static void finish() throws Exception {
    halt();
    Global.gen.stop();
    String msg = Global.display.msg;
    // A game that ended goes back to the start screen by itself, so that is waited for before the
    // next test.
    if (msg != null && msg.startsWith("Game Over")) waitUntil(startP::isShowing);
    Global.display.msg = null;
  }

  /** Stops the engine's clock: the game still runs, and the test steps its frames. */
  static void halt() throws InterruptedException {
    // The loop thread is taken before stop, so the join waits on the loop that was running.
    Thread t = Global.gen.runner;
    Global.gen.stop();
    // Up to two seconds for the loop to end, so it no longer steps the game while the test does.
    if (t != null) t.join(2000);
    // Set back so the game is treated as still running while frames steps it.
    Global.gen.running = true;
  }

  static void frames(int n) {
    // Each frame is an update followed by a collision pass.
    for (int i = 0; i < n; i++) { Global.gen.update(); Global.gen.checkCollisions(); }
  }

  /**
   * Looks only at live sprites, index 0 up to sprlen, in index order.
   */
  static <T> T first(Class<T> type) {
    for (int i = 0; i < Global.gen.sprlen; i++)
      if (type.isInstance(Global.gen.visible[i])) return type.cast(Global.gen.visible[i]);
    return null;
  }

  static int count(Class<?> type) {
    int n = 0;
    for (int i = 0; i < Global.gen.sprlen; i++) if (type.isInstance(Global.gen.visible[i])) n++;
    return n;
  }

  static void waitUntil(BooleanSupplier c) throws InterruptedException {
    for (int i = 0; i < 300 && !c.getAsBoolean(); i++) Thread.sleep(50);
    // Checked once more, so a timed-out wait fails the test.
    assertTrue(c.getAsBoolean());
  }

  static void click(AbstractButton b) throws Exception { SwingUtilities.invokeAndWait(b::doClick); }

  static JDialog showing(String title) throws InterruptedException {
    // Scans every open window, then sleeps 50 ms, 300 times over.
    for (int i = 0; i < 300; i++, Thread.sleep(50))
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
    throw new AssertionError("no dialog \"" + title + "\"");
  }

  /** The first showing component inside c that is one of a kind. */
  static Component find(Container c, Predicate<Component> kind) {
    // Depth first; a match that is not showing is skipped, but its children are still searched.
    for (Component k : c.getComponents()) {
      if (kind.test(k) && k.isShowing()) return k;
      Component t = k instanceof Container ? find((Container) k, kind) : null;
      if (t != null) return t;
    }
    return null;
  }

  static JButton ok(Container c) {
    return (JButton) find(c, k -> k instanceof JButton && "OK".equals(((JButton) k).getText()));
  }

  /** Sets the four slots: 0 None, 1 Local 1, 2 Local 2, 3 Network, 4 Computer. */
  static void slots(int... kinds) {
    JComboBox[] b = {startP.p1B, startP.p2B, startP.p3B, startP.p4B};
    for (int i = 0; i < 4; i++) b[i].setSelectedIndex(kinds[i]);
  }

  /** Sets the slots and presses Start. */
  static void start(int... kinds) throws Exception {
    slots(kinds);
    click(startP.startB);
  }

  static void key(int id, int code, char c) {
    // Main is the source, with time and modifiers 0.
    KeyEvent e = new KeyEvent(main, id, 0, 0, code, c);
    // Main's listener methods are called directly, not through the event queue, so the effect is
    // in place when the call returns.
    if (id == KEY_PRESSED) main.keyPressed(e);
    else if (id == KEY_RELEASED) main.keyReleased(e);
    else main.keyTyped(e);
  }
  static void press(int... codes) { for (int c : codes) key(KEY_PRESSED, c, CHAR_UNDEFINED); }
  static void release(int... codes) { for (int c : codes) key(KEY_RELEASED, c, CHAR_UNDEFINED); }
  /**
   * Typed keys carry the character and VK_UNDEFINED as the key code.
   */
  static void type(String s) { for (char c : s.toCharArray()) key(KEY_TYPED, VK_UNDEFINED, c); }
}
