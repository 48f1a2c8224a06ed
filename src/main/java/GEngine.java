/*
 * Runs a game loop on its own thread over one fixed array of sprites, updating, repainting and
 * checking collisions on each pass. The active and tangible arrays are the visible array itself,
 * so every added sprite is updated, painted and collision-tested as its flags allow. Painting goes
 * through an off-screen buffer, and the synchronized methods keep the loop thread and other
 * callers from changing the array in the middle of a pass.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A game Engine:
 *
 */
public class GEngine implements Runnable {

  public GEngine(int width, int height) {
    buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    fullWidth = width; fullHeight = height;
  }

  public void setPreActive(GActive act) { pre = act; }
  public void setBackGround(GVisible bg) { this.bg = bg; }

  public void start() {
    if(runner == null) {
      runner = new Thread(this); running = true;
      runner.start();
    }
  }
  public void stop() { running = false; runner = null;}
  public void pause() { running = false; runner.interrupt(); runner = null; }
  public void resume() { if(!running) start(); }
  public void togglePause() { if(running) pause(); else resume(); }

  public void run() {
    // a joined game runs the client loop
    if(Global.gameType == Global.JOIN) { runClient(); return; }
    // Checking runner against the current thread lets stop or pause end this loop even if a new
    // thread starts before this one wakes.
    while(running && runner == Thread.currentThread()) {
      long ts = System.currentTimeMillis();
      update();
      Global.display.repaint();
      checkCollisions();
      // Sleeps for the rest of a 100 ms period, so a pass that takes 95 ms still sleeps the 10 ms
      // minimum.
      long wait = delay - System.currentTimeMillis() + ts;
      if(wait < minDelay) wait = minDelay;
      try { Thread.sleep(wait); } catch(InterruptedException ie) {}
    }
  }

  public void runClient() {
    // Unlike run, this loop never sleeps between passes.
    while(running && runner == Thread.currentThread()) {
      update();
      Global.display.repaint();
      checkCollisions();
    }
  }

  public void repaint(Graphics g) {
    Graphics bg = buffer.getGraphics();
    paint(bg);
    bg.dispose();
    g.drawImage(buffer, 0, 0, Global.observer);
  }

  public synchronized void paint(Graphics g) {
    g.setColor(Color.black);
    g.fillRect(0, 0, fullWidth, fullHeight);
    for(int i = 0; i < sprlen; i++) {
      if (visible[i].isVisible()) visible[i].paint(g);
    }
  }

  public synchronized void update() {
    // pre must be set before start, since it is updated ahead of the sprites.
    pre.update();
    updateSprites();
  }

  public synchronized void updateSprites() {
    for(int i = 0; i < sprlen; i++) {
      if(active[i].isActive()) active[i].update();
    }
  }
  public synchronized void checkCollisions() {
    GTangible t1 = null, t2 = null;
    for(int i = 0; i < sprlen; i++) {
      if((t1 = tangible[i]).isTangible()) {
	// Starting j at i+1 tests each pair once, and both sprites get a collide call, the lower index
	// first.
	for(int j = i+1; j < sprlen; j++) {
	  if((t2 = tangible[j]).isTangible() &&
	    t1.getBounds().intersects(t2.getBounds()) ) {
	    t1.collide(t2);
	    t2.collide(t1);
	  }
	}
      }
    }
  }

  public synchronized void addSprite(Sprite spr) {
    if(sprlen<visible.length) { 
      // A sprite's id is its index in the array, and removal keeps that true.
      visible[sprlen] = spr; spr.id = sprlen++; 
    }else{
      System.err.println("SPRITE ARRAY FULL. attempted add:"+spr);
    }
  }
  public synchronized void removeSprite(Sprite spr) {
    if(spr.id < 0 || spr.id >= sprlen || spr != visible[spr.id]) return;
    // Moves the last sprite into the freed slot and updates its id, which keeps the array packed,
    // while the check above ignores stale or foreign sprites.
    visible[spr.id] = visible[--sprlen];
    visible[spr.id].id = spr.id;
    visible[sprlen] = null;
    spr.id = -1;
  }
  public synchronized void replaceSprite_With(Sprite spr, Sprite with) {
    if(spr.id < 0 || spr.id >= sprlen || spr != visible[spr.id]) return;
    visible[spr.id] = with; with.id = spr.id; spr.id = -1;
  }
  public synchronized void removeAll() { 
    for(int i = 0; i < sprlen; i++) { visible[i].id = -1; visible[i] = null; }
    sprlen = 0;
  }

  final int initialVisible = 70;
  protected final long delay = 100, minDelay = 10;
  protected final Sprite visible[] = new Sprite[initialVisible];
  protected final Sprite active[] = visible, tangible[] = visible;
  protected int sprlen = 0;
  protected GVisible bg = null;
  protected GActive pre = null;
  protected BufferedImage buffer;
  protected final Rectangle scratch = new Rectangle(0,0,0,0);
  protected int fullWidth, fullHeight;
  protected volatile Thread runner = null;
  protected volatile boolean running = false;
}
