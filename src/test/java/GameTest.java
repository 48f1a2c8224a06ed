/*
 * Plays whole games through Main with Play's helpers. start fills the slots and presses Start,
 * halt takes the engine's own loop away so frames steps the game in fixed order, and press and
 * type hand key events straight to Main. The tests cover local, computer and solo games, power-ups
 * and the device cheat, asteroids, the score and help screens, in-game keys and saving scores.
 * Class setup moves any saved score file aside and teardown puts it back, so each run starts
 * without it and the player's file survives.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs, through Main as main() builds it (needs a display: run under Xvfb). */
public class GameTest extends Play {
  /**
   * KEPT holds the player's own score file for the length of the run.
   */
  static final File SCORES = new File("SBscores.dat"), KEPT = new File("SBscores.dat.kept");

  @BeforeClass public static void keepScores() {
    // renameTo just returns false when there is no score file, so a first run with no file still
    // works.
    SCORES.renameTo(KEPT);  // a player's own list stays out of the way
    open();
  }

  @AfterClass public static void restoreScores() {
    SCORES.delete();
    KEPT.renameTo(SCORES);
  }

  @Test public void startPlaysALocalGame() throws Exception {
    assertTrue(startP.isShowing());
    start(1, 2, 0, 0);
    assertEquals(Global.LOCAL, Global.gameType);
    assertTrue(Global.gen.running);
    assertFalse(startP.isShowing());
    // Each player's id is its index in the engine's visible array.
    for (int i = 0; i < 2; i++)
      assertSame(Global.players[i], Global.gen.visible[Global.players[i].id]);
  }

  @Test public void startRefusesTwiceTheSameLocalPlayerAndNoLocalPlayer() throws Exception {
    // Slot kinds as in Play.slots: the first row uses Local 1 twice, and the second has only
    // computer and network players; each must raise an Input Error.
    int[][] wrong = {{1, 1, 0, 0}, {4, 4, 0, 3}};
    for (int[] kinds : wrong) {
      slots(kinds);
      // invokeLater leaves the test thread free, so it can look for the error dialog that the
      // click opens.
      SwingUtilities.invokeLater(startP.startB::doClick);
      showing("Input Error").dispose();
    }
    // An empty task on the event queue waits until the clicks queued before it have been handled.
    SwingUtilities.invokeAndWait(() -> {});
    assertFalse(Global.gen.running);
    assertTrue(startP.isShowing());
  }

  @Test public void localGameFliesFightsAndEnds() throws Exception {
    start(1, 2, 0, 0);
    halt();
    Player p1 = Global.players[0], p2 = Global.players[1];
    assertSame(p1, Global.stat1.player1);
    assertSame(p2, Global.stat2.player1);
    // One row per player, in the order up, down, left, right, fire, fire2, matching the flags read
    // into on and off.
    int[][] keys = {{VK_I, VK_K, VK_J, VK_L, VK_SPACE, VK_N},
        {VK_NUMPAD8, VK_NUMPAD5, VK_NUMPAD4, VK_NUMPAD6, VK_NUMPAD0, VK_NUMPAD1}};
    for (int n = 0; n < 2; n++) {
      Player p = Global.players[n];
      for (int k = 0; k < 6; k++) {
        press(keys[n][k]);
        frames(1);
        boolean[] on = {p.up, p.down, p.left, p.right, p.fire, p.fire2};
        release(keys[n][k]);
        frames(1);
        boolean[] off = {p.up, p.down, p.left, p.right, p.fire, p.fire2};
        // Each key sets its own flag within one frame of the press and clears it within one frame
        // of the release.
        assertTrue(on[k] && !off[k]);
      }
      press(keys[n][0], keys[n][2]);  // thrust while turning left
      frames(3);
      release(keys[n][0], keys[n][2]);
      // Three frames of thrust while turning left leave the ship moving left and pointing past
      // PI/2; five frames of brake then bring both speeds to exactly zero.
      assertTrue(p.velX < 0 && p.angle > Math.PI / 2);
      press(keys[n][1]);  // brake
      frames(5);
      assertTrue(p.velX == 0 && p.velY == 0);
    }
    // shots hurt: player 2 explodes and loses a life
    p1.angle = Math.PI / 2;
    // p1 faces PI/2 at the same x as p2 and 100 pixels below it. Held fire sends shots at p2, and
    // the loop ends at the frame p2 vanishes or after 60 frames.
    p1.setLocation(240, 300);
    p2.setLocation(240, 200);
    p2.lives = 3;
    press(VK_SPACE);
    for (int i = 0; i < 60 && p2.isVisible(); i++) frames(1);
    release(VK_SPACE);
    assertFalse(p2.isVisible());
    assertEquals(2, p2.lives);
    frames(15);
    int powerUps = count(PowerUp.class);
    // The * cheat brings the dead p2 back with full health in its corner at 460,460.
    type("*");
    frames(1);
    assertTrue(p2.isVisible() && p2.health == 100);
    assertEquals(new Rectangle(460, 460, 20, 20), p2.bounds);
    p2.die();
    // The = cheat also brings the ship back, and the count shows it puts two more power-ups on the
    // field.
    type("=");
    frames(1);
    assertTrue(p2.isVisible());
    assertEquals(powerUps + 2, count(PowerUp.class));
    // p2 went from 3 to 2 lives from the shots, and two more deaths use those up, so the game ends
    // and names p1 as winner.
    p2.die();
    assertEquals("Game Over: " + p1.name + " Wins!!", Global.display.msg);
  }

  @Test public void computerTurnsFromTheWallAndFiresAtShips() throws Exception {
    start(1, 4, 0, 0);
    halt();
    Player me = Global.players[0], cpu = Global.players[1];
    // Slot kind 4 makes the second player the computer. Keeping the local ship in the far corner
    // leaves the computer flying with no ship nearby.
    me.setLocation(460, 20);
    frames(110);  // it flies up and left, then turns at the left wall
    // A positive cosine means the computer now points to the right, away from the left wall.
    assertTrue(cpu.bounds.x < 80 && Math.cos(cpu.angle) > 0);
    // A ship 40 pixels to its right, on its heading, makes it fire within two frames.
    me.setLocation(cpu.bounds.x + 40, cpu.bounds.y);
    frames(2);
    assertTrue(cpu.fire);
    me.setLocation(460, 460);  // out of its box: the burst ends
    frames(30);
    assertFalse(cpu.fire);
    cpu.die();  // its brain brings it back, and goes on firing in bursts
    me.setLocation(20, 20);
    // Fifteen frames are enough for the computer ship to be visible again.
    frames(15);
    assertTrue(cpu.isVisible());
    // This time the target is 40 pixels to its left.
    me.setLocation(cpu.bounds.x - 40, cpu.bounds.y);
    frames(2);
    assertTrue(cpu.fire);
    me.setLocation(20, 20);
    frames(30);
    assertFalse(cpu.fire);
  }

  @Test public void powerUpsAndTheCheatGiveDevices() throws Exception {
    start(1, 2, 0, 0);
    halt();
    Player p1 = Global.players[0];
    main.createPowerUp(0, 0, 0, 0.45);  // two 5-mine powerups at the left wall
    main.createPowerUp(0, 0, 0, 0.45);
    // Flying p1 onto them picks both up within two frames, and the two five-mine devices become
    // one of ten.
    p1.setLocation(20, 240);
    frames(2);
    assertEquals(0, count(PowerUp.class));
    // U rotates p1's first group until the merged mine device is the one shown.
    press(VK_U);
    frames(1);
    assertEquals("Mine: 10", p1.weapon1);
    // Per player: rotate the first group, move to the second, rotate the second, and move back to
    // the first.
    int[][] keys = {{VK_U, VK_COMMA, VK_O, VK_M}, {VK_NUMPAD7, VK_NUMPAD3, VK_NUMPAD9, VK_NUMPAD2}};
    for (int n = 0; n < 2; n++) {
      Player p = Global.players[n];
      // The cheat "alL" plus the player index gives that player every device. Twelve rotations
      // then show twelve names, each cut at the first space, colon or parenthesis.
      type("alL" + n);
      Set<String> names = new HashSet<>();
      for (int i = 0; i < 12; i++) {
        press(keys[n][0]);
        frames(1);
        names.add(p.weapon1.split("[ :(]")[0]);
      }
      assertEquals(12, names.size());
      assertTrue(names.contains("Halt") && names.contains("Kick"));
      // Only what weapon1 and weapon2 show is compared. After two switches weapon2 shows w1,
      // rotating the second group shows w2, and the back key shows w1 there again.
      String w1 = p.weapon1;
      press(keys[n][1]);  // to the second group
      frames(1);
      String w2 = p.weapon1;
      press(keys[n][1]);
      frames(1);
      assertEquals(w1, p.weapon2);
      press(keys[n][2]);  // rotate the second group
      frames(1);
      assertEquals(w2, p.weapon2);
      press(keys[n][3]);  // and back to the first
      frames(1);
      assertEquals(w1, p.weapon2);
    }
  }

  @Test public void asteroidsDriftInAndKnockShips() throws Exception {
    // Unchecked again right after Start, so later tests start without asteroids while this game
    // already has them.
    startP.asteroidCB.setSelected(true);
    start(1, 2, 0, 0);
    startP.asteroidCB.setSelected(false);
    halt();
    Player p1 = Global.players[0];
    p1.setLocation(200, 200);  // away from the edges
    Global.players[1].setLocation(260, 260);
    frames(205);  // the first comes after 200 frames
    Asteroid a = first(Asteroid.class);
    double vx = a.velx;
    // With p1 put on the asteroid, one collision pass gives p1 exactly the asteroid's x speed, at
    // least 2 in size.
    p1.setLocation(a.bounds.x, a.bounds.y);
    Global.gen.checkCollisions();
    assertEquals(vx, p1.velX, 0);
    assertTrue(Math.abs(vx) >= 2);
  }

  @Test public void soloGameEndsInTheHighScores() throws Exception {
    start(1, 0, 0, 0);
    halt();
    // A fresh one-entry list, so the score checked below lands at index 0 whatever the saved list
    // holds.
    Global.hlist = new HighScoreList(1);
    assertEquals(Global.SOLO, Global.gameType);
    // The solo field holds at least one of each obstacle kind.
    for (Class<?> c : new Class<?>[] {Mine.class, Bomb.class, Gunner.class, Target.class})
      assertNotNull(first(c));
    // Scores a gunner kill before the last life goes to a bomb; the saved score checked below is
    // 102.
    first(ObsticleManager.class).gunnerDie();
    Player p = Global.players[0];
    p.lives = 1;
    p.collide(first(Bomb.class));
    assertEquals("Game Over", Global.display.msg);
    JDialog d = showing("You got a High Score!");
    ((JTextField) find(d.getContentPane(), k -> k instanceof JTextField)).setText("Ace");
    click(ok(d.getContentPane()));
    // endGame's thread adds and shows the scores card: wait until it stands in place of the game
    waitUntil(() -> ok(main.getContentPane()) != null && !Global.display.isShowing());
    assertNotNull(find(main.getContentPane(), k -> k instanceof ScorePanel));
    assertEquals("Ace", Global.hlist.getScore(0).name);
    assertEquals(102, Global.hlist.getScore(0).score);
    click(ok(main.getContentPane()));
    assertTrue(startP.isShowing());
    // Cleared so the shared teardown does not see an ended game again.
    Global.display.msg = null;
  }

  @Test public void highScoresScreenShowsAndReturns() throws Exception {
    click(startP.scoreB);
    assertNotNull(find(main.getContentPane(), k -> k instanceof ScorePanel));
    click(ok(main.getContentPane()));
    assertTrue(startP.isShowing());
  }

  @Test public void helpScreenShowsTheReadme() throws Exception {
    click(startP.helpB);
    Predicate<Component> pane = k -> k instanceof JEditorPane;
    // The page is waited for, since it can appear after the click has returned.
    waitUntil(() -> find(main.getContentPane(), pane) != null);
    JEditorPane page = (JEditorPane) find(main.getContentPane(), pane);
    assertTrue(page.getPage().getPath().endsWith("/Readme.html"));
    click(ok(main.getContentPane()));
    assertTrue(startP.isShowing());
  }

  @Test public void inGameKeys() throws Exception {
    start(1, 2, 0, 0);
    // P pauses the engine and shows Paused; the second P resumes it and clears the message.
    type("P");
    assertFalse(Global.gen.running);
    assertEquals("Paused", Global.display.msg);
    type("P");
    assertTrue(Global.gen.running);
    assertNull(Global.display.msg);
    halt();
    boolean sound = GMedia.soundsEnabled, debug = Global.Debug;
    // S toggles sound and D toggles debug; typing them again puts both back.
    type("SD");
    assertTrue(sound != GMedia.soundsEnabled && debug != Global.Debug);
    type("SD");
    Player p1 = Global.players[0];
    p1.setLocation(200, 200);
    type("h");  // a living ship is left alone
    frames(1);
    assertEquals(200, p1.bounds.x);
    type("Rh");  // unless R is on
    frames(1);
    // A second R turns the option off again; the earlier h had already moved p1 back to x 20.
    type("R");
    assertEquals(20, p1.bounds.x);
    // A aborts the game and shows an aborted game over.
    type("A");
    assertEquals("Game Over (Aborted)", Global.display.msg);
  }

  @Test public void quitSavesTheHighScoresForTheNextStart() throws Exception {
    Global.hlist.addScore(new HighScoreList.HSob("Saved", 99999, "hi"));
    main.saveHS();  // what Quit does before the program exits
    Global.hlist = null;
    main.dispose();
    // A new Main reads back the list saved before.
    open();
    assertEquals("Saved", Global.hlist.getScore(0).name);
  }
}
