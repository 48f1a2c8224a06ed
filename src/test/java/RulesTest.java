/*
 * Checks the rules the game tests rely on, by building objects and calling them directly. It
 * covers the engine's sprite bookkeeping, collisions and start and stop, and a player's damage,
 * death and return. It also covers how devices merge and run out, messages written and read back,
 * high-score order, the lives field's limits, the power-up draw and obstacle scoring. Main is
 * opened once, since the players come from StartPanel and the mines a player drops are counted in
 * the shared engine.
 */
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest extends Play {
  @BeforeClass public static void openRules() { open(); }

  /**
   * Player 0 with one device added and rotated to, so weapon1 shows it.
   */
  static Player with(Device d) {
    Player p = StartPanel.mkplayer(0);
    p.addDevice(d);
    p.rotateDev();
    return p;
  }

  /**
   * A shot at the origin that belongs to the given player index.
   */
  static LaserShot shotBy(int player) { return new LaserShot(0, 0, 0, 0, player); }

  @Test public void engineKeepsTrackWhileSpritesComeAndGo() throws Exception {
    GEngine e = new GEngine(500, 500);
    e.setPreActive(new GReporter());
    List<Object> hits = new ArrayList<>();
    class S extends Sprite {
      /**
       * 10 by 10 sprites at x, so a at 0 and b at 5 overlap, while c at 300 and d at 400 touch
       * nothing.
       */
      S(int x) { super(new Rectangle(x, 0, 10, 10)); active = tangible = true; }
      public void collide(GTangible o) { hits.add(this); hits.add(o); }
    }
    S gone = new S(100) { public void update() { e.removeSprite(this); } };
    S a = new S(0), b = new S(5), c = new S(300), d = new S(400);
    for (S s : new S[] {gone, a, b, c}) e.addSprite(s);
    e.update();  // gone leaves in its own frame; the last sprite takes its place
    assertEquals(-1, gone.id);
    // Four added, one gone, so three are left.
    assertEquals(3, e.sprlen);
    for (int i = 0; i < e.sprlen; i++) assertEquals(i, e.visible[i].id);
    e.removeSprite(gone);  // not in the engine: nothing changes
    assertEquals(3, e.sprlen);
    // c moved into index 0 when gone left, so d takes index 0 and c's id becomes -1.
    e.replaceSprite_With(c, d);
    assertSame(d, e.visible[0]);
    assertEquals(-1, c.id);
    b.setTangible(false);
    e.checkCollisions();
    // With b not tangible, the collision pass reports nothing.
    assertTrue(hits.isEmpty());
    b.setTangible(true);
    e.checkCollisions();  // both sides of a collision hear of it
    // a hears of b first, then b hears of a.
    assertEquals(Arrays.asList(a, b, b, a), hits);
    Set<Thread> loops = ConcurrentHashMap.newKeySet();
    e.setPreActive(new GReporter() { public void update() { loops.add(Thread.currentThread()); } });
    e.start();  // started again at once after a stop: one loop runs, not two
    e.stop();
    e.start();
    // Runs for 300 ms, forgets those threads, then counts the threads that call update in the next
    // 300 ms.
    Thread.sleep(300);
    loops.clear();
    Thread.sleep(300);
    e.stop();
    assertEquals(1, loops.size());
  }

  @Test public void playerIsHurtDiesAndComesBackToItsCorner() {
    Player p = with(new Armor());
    p.lives = 3;
    p.collide(shotBy(0));  // its own shots don't hurt
    assertEquals(100, p.health);
    // A shot from another player costs 25: 100 to 75.
    p.collide(shotBy(1));
    assertEquals(75, p.health);
    p.fire(true);  // armor halves the damage
    p.collide(shotBy(1));
    // Armor on: 25 halved to 12 in integer maths, 75 to 62.
    assertEquals(62, p.health);
    p.fire(false);
    for (int i = 0; i < 2; i++) {
      p.setLocation(200, 300);
      // A bomb hit hides the ship and costs a life, 3 to 2, then 2 to 1. resurect brings it back
      // at 20,20 with full health.
      p.collide(new Bomb(null, new Rectangle(), 0, 0, Bomb.WRAP, null));
      assertFalse(p.isVisible() || p.isTangible() || p.isActive());
      assertEquals(2 - i, p.lives);
      p.resurect();
      assertTrue(p.isVisible() && p.isTangible() && p.health == 100);
      assertEquals(new Rectangle(20, 20, 20, 20), p.bounds);
    }
  }

  @Test public void devicesMergeAbsorbAndRunOut() {
    Player p = with(new Shield(3));
    // 3 plus 9 is 12, held to 10.
    p.addDevice(new Shield(9));
    assertEquals("Shield: 10", p.weapon1);  // merged, at most 10
    p.fire(true);
    // Ten hits take one charge each, so health stays 100 and the view falls back to Laser.
    for (int i = 0; i < 10; i++) p.collide(shotBy(1));
    assertEquals(100, p.health);  // all absorbed, and the shield is gone
    assertEquals("Laser", p.weapon1);
    // Without the shield a hit costs 25 again.
    p.collide(shotBy(1));
    assertEquals(75, p.health);

    p = with(new Shield(1));  // the last of a group goes to the other, and still runs out there
    p.switchDev();
    p.fire2(true);
    p.collide(shotBy(1));
    // The one charge is used by a single hit, so the second group is left empty.
    assertEquals("none", p.weapon2);
    p.addDevice(new Shield(1));
    p.rotateDev();
    p.switchDev();
    p.switchDev2();  // and back
    p.rotateDev();
    p.fire(true);
    p.collide(shotBy(1));
    assertEquals("Laser", p.weapon1);

    p = with(new Armor());
    p.addDevice(new Armor());
    // Two armors merge into a single device, shown as off until fired.
    assertEquals("Armor(3) off", p.weapon1);

    p = with(new MineDevice(2));
    p.addDevice(new MineDevice(1));
    p.fire(true);
    int mines = count(Mine.class);
    for (int i = 0; i < 20; i++) p.update();
    // Twenty updates drop 2 plus 1 mines, and the used-up device leaves the view.
    assertEquals(mines + 3, count(Mine.class));
    assertEquals("Laser", p.weapon1);

    p = with(new RepairDevice(2));
    p.fire(true);
    for (int i = 0; i < 2; i++) {
      p.health = 10;
      // Each charge brings health from 10 back to 100 within six updates; after two the device is
      // gone.
      for (int j = 0; j < 6; j++) p.update();
      assertEquals(100, p.health);
    }
    assertEquals("Laser", p.weapon1);
  }

  @Test public void messagesReadBackAsWritten() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    new GReporter.Message(3, GReporter.P_FIRE).sendMsg(out);
    // A Message2 also carries an array of doubles, and readMessage gives back the matching
    // subtype.
    new GReporter.Message2(GReporter.ASTEROID, new double[] {1.5, 2, 3, 4}).sendMsg(out);
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    GReporter.Message m = GReporter.Message.readMessage(in);
    assertFalse(m instanceof GReporter.Message2);
    assertEquals(3, m.player);
    assertEquals(GReporter.P_FIRE, m.msg);
    GReporter.Message2 m2 = (GReporter.Message2) GReporter.Message.readMessage(in);
    assertEquals(GReporter.ASTEROID, m2.msg);
    assertArrayEquals(new double[] {1.5, 2, 3, 4}, m2.args, 0);
  }

  @Test public void highScoresKeepTheirOrder() {
    HighScoreList h = new HighScoreList(3);  // 200, 100 and 0
    // 0 does not beat the lowest entry, 0; 1 does.
    assertFalse(h.testScore(0));
    assertTrue(h.testScore(1));
    assertEquals(2, h.addScore(new HighScoreList.HSob("A", 150)));
    assertEquals(0, h.addScore(new HighScoreList.HSob("B", 50)));
    // A's 150 pushes the 0 out, leaving 200, 150, 100; B's 50 is below the last entry, so 100
    // stays at index 2.
    assertEquals("A", h.getScore(1).name);
    assertEquals(100, h.getScore(2).score);
  }

  @Test public void livesFieldKeepsItsLimits() {
    NumberField f = startP.livesF;  // at least 1, two digits
    // Pairs of typed text and what focus loss leaves: 0 is raised to 1, and the 3-digit 123 and
    // non-numeric 4x both keep the last valid 42.
    String[][] typed = {{"0", "1"}, {"42", "42"}, {"123", "42"}, {"4x", "42"}};
    for (String[] t : typed) {
      f.setText(t[0]);
      f.focusLost(null);
      assertEquals(t[1], f.getText());
    }
    assertEquals(42, f.getIntValue());
    // Puts the shared field back for other tests.
    f.setIntValue(Global.startLives);
  }

  @Test public void powerUpItemFollowsTheDraw() {
    // Pairs of draw value and the device class it yields with all power-ups on.
    Object[][] all = {{.1, BoostDevice.class}, {.35, MineDevice.class}, {.55, Shield.class},
        {.65, Armor.class}, {.7, RepairDevice.class}, {.8, ScatterGun.class},
        {.85, PlasmaGun.class}, {.9, AfterBurner.class}, {.95, Shield.class}};
    Object[][] limited = {{.1, MineDevice.class}, {.3, PlasmaGun.class}, {.5, Shield.class}};
    byte powerUps = Global.POWERUPS;
    for (Object[][] draws : new Object[][][] {all, limited}) {
      Global.POWERUPS = draws == all ? Global.ALL : Global.LIMITED;
      for (Object[] d : draws)
        assertEquals(d[1], new PowerUp(null, new Rectangle(), 0, 0, (Double) d[0]).item.getClass());
    }
    Global.POWERUPS = Global.ALL;
    Global.gameType = Global.SOLO;  // the asteroid gun comes only to a solo game
    assertEquals(AsteroidGun.class, new PowerUp(null, new Rectangle(), 0, 0, .2).item.getClass());
    Global.gameType = Global.NONE;
    Global.POWERUPS = powerUps;
  }

  @Test public void obstaclesScoreAndLevelUp() {
    ObsticleManager om = new ObsticleManager();
    om.gunnerDie();
    om.targetDie(10);
    // A gunner and a target of 10 give 112.
    assertEquals(112, ObsticleManager.score);
    for (int i = 0; i < 8; i++) om.bombDie();  // 6 a bomb at level 1; the eighth raises the level
    // 112 plus 8 bombs at 6 each is 160.
    assertEquals(160, ObsticleManager.score);
    om.bombDie();
    om.targetDie(10);
    assertEquals(196, ObsticleManager.score);  // level 11: 16 a bomb, targets count twice
  }
}
