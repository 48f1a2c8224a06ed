/*
 * Plays network games on port 9205, with the test as the other side over a plain socket, writing
 * and checking the same ints, strings and messages the game uses. In the handshake the joiner
 * sends 956483, and the host answers with a code, the joiner's slot, the starting lives and the
 * power-up setting. The joiner then sends a name and whether more players follow, and the host
 * sends 5555. Each frame the joiner sends 876543 and the host 345678, the joiner then sends its
 * message list, and the host sends two lists. Methods run in name order.
 */
import static java.awt.event.KeyEvent.VK_I;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Network play on port 9205: the test plays the other side with a plain socket. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetTest extends Play {
  /**
   * Streams of the connection the current test holds, set by streams.
   */
  DataInputStream in;
  DataOutputStream out;

  @BeforeClass public static void openNet() { open(); }

  void streams(Socket s) throws IOException {
    in = new DataInputStream(s.getInputStream());
    out = new DataOutputStream(s.getOutputStream());
  }

  /** Reads a count of messages, then the messages. */
  GReporter.Message[] read() throws IOException {
    // The count comes first, then that many messages.
    GReporter.Message[] m = new GReporter.Message[in.readInt()];
    for (int i = 0; i < m.length; i++) m[i] = GReporter.Message.readMessage(in);
    return m;
  }

  @Test public void aJoinedGameFollowsTheHost() throws Exception {
    // The test holds the port itself and acts as host.
    try (ServerSocket ss = new ServerSocket(9205)) {
      // Clicked on a new thread, so the test thread stays free to fill in the join dialog it
      // opens.
      new Thread(startP.joinB::doClick).start();
      JoinDialog jd = (JoinDialog) showing("");
      jd.hostF.setText("localhost");
      click(jd.startB);
      try (Socket s = ss.accept()) {
        streams(s);
        assertEquals(956483, in.readInt());
        out.writeInt(1100);  // players 1 and 2 are in; the joiner is 2
        out.writeInt(1);
        out.writeInt(3);
        out.writeByte(Global.ALL);
        assertEquals("Net 1", in.readUTF());
        assertEquals(0, in.readInt());  // no more players
        // Held before play starts, so the joiner's first frame carries its own thrust, as player
        // 1.
        press(VK_I);
        out.writeInt(5555);
        for (int f = 0; f < 3; f++) {
          assertEquals(876543, in.readInt());
          out.writeInt(345678);
          GReporter.Message[] mine = read();
          if (f == 0) {
            assertEquals(1, mine[0].player);
            assertEquals(GReporter.P_UP, mine[0].msg);
            out.writeInt(1);  // the host's thrust comes before the joiner's
            new GReporter.Message(0, GReporter.P_UP).sendMsg(out);
          } else out.writeInt(0);
          // The second list the joiner reads each frame, left empty here.
          out.writeInt(0);
        }
        // Both ships have moved up from where they started, each following the thrust sent for it.
        waitUntil(() -> Global.players[0].bounds.y < 20 && Global.players[1].bounds.y < 460);
        // The joiner starts with the 3 lives the host sent.
        assertEquals(3, Global.players[0].lives);
      }
    }
  }

  @Test public void hostedGameFollowsTheJoiner() throws Exception {
    // Local 1, two network slots and no fourth player.
    slots(1, 3, 3, 0);
    new Thread(startP.startB::doClick).start();
    // A first connection sends a wrong number; the host closes it without an answer, so read
    // returns -1.
    try (Socket bad = connect()) {
      new DataOutputStream(bad.getOutputStream()).writeInt(1);
      assertEquals(-1, bad.getInputStream().read());  // a wrong magic number is turned away
    }
    try (Socket s = connect()) {
      streams(s);
      press(VK_I);  // the host's own player, before its engine starts
      out.writeInt(956483);
      for (int slot = 1; slot < 3; slot++) {  // one joiner takes both network slots
        assertEquals(1110, in.readInt());
        assertEquals(slot, in.readInt());
        assertEquals(Global.startLives, in.readInt());
        assertEquals(Global.POWERUPS, in.readByte());
        out.writeUTF("Joiner " + slot);
        out.writeInt(2 - slot);  // 1: another player, 0: no more
      }
      // Once both network slots are filled, the host sends 5555 before the first frame.
      assertEquals(5555, in.readInt());
      assertEquals("Joiner 2", Global.players[2].name);
      for (int f = 0; f < 3; f++) {
        out.writeInt(876543);
        assertEquals(345678, in.readInt());
        // In frame 0 the joiner sends one message, thrust for player 1.
        out.writeInt(f == 0 ? 1 : 0);
        if (f == 0) new GReporter.Message(1, GReporter.P_UP).sendMsg(out);
        // The host answers with two lists; in frame 0 the first carries the host player's own
        // thrust, as player 0.
        GReporter.Message[] before = read(), after = read();
        assertEquals(f == 0 ? 1 : 0, before.length);
        assertEquals(0, after.length);
        if (f == 0) assertEquals(0, before[0].player);
      }
      waitUntil(() -> Global.players[0].bounds.y < 20 && Global.players[1].bounds.y < 460);
    }
    new ServerSocket(9205).close();  // the host has let go of its port
  }

  /**
   * Retries until the host's server socket listens: up to 102 attempts 50 ms apart, about five
   * seconds, then the last failure is thrown.
   */
  static Socket connect() throws Exception {
    for (int i = 0; ; i++) {
      try {
        return new Socket("localhost", 9205);
      } catch (ConnectException e) {
        if (i > 100) throw e;
        Thread.sleep(50);
      }
    }
  }

  @Test public void joinDialogWantsALocalPlayerAndCancels() throws Exception {
    new Thread(startP.joinB::doClick).start();
    JoinDialog jd = (JoinDialog) showing("");
    // With no local player the join is refused with an Input Error, and the dialog stays open
    // until Cancel returns to the start screen.
    jd.p1CB.setSelected(false);
    SwingUtilities.invokeLater(jd.startB::doClick);
    showing("Input Error").dispose();
    assertTrue(jd.isShowing());
    click(jd.canB);
    waitUntil(startP::isShowing);
  }
}
