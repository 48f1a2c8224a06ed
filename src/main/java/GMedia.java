/*
 * Static registry of images and sounds keyed by arbitrary objects. Images load from files or URLs,
 * through the applet when one is set and otherwise through the default toolkit. A MediaTracker
 * tracks them, so beginLoadImages must run before any file or URL addImage, and finishLoadImages
 * blocks until they finish. Sounds are stored as AudioClips and played, stopped or looped by key.
 * Play and loop do nothing while soundsEnabled is false.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class GMedia {

  public static void beginLoadImages(Component cmp) { 
    mt = new MediaTracker(cmp);
    nextID = 0;
  }

  public static boolean finishLoadImages() {
    // Returns false if beginLoadImages was never called. Otherwise it waits for all tracked
    // images, ignores any exception from the wait, and reports true only if none failed.
    if(mt == null) return false;
    try { mt.waitForAll(); } 
    catch(Exception e) { };
    return !mt.isErrorAny();
  }

  public static void addImage(Object key, String filename) {
    Image im = null;
    // Without an applet the filename goes straight to the toolkit; inside an applet it is resolved
    // against the code base.
    if(applet == null) {
      im = Toolkit.getDefaultToolkit().getImage(filename);
    }else{
      im = applet.getImage(applet.getCodeBase(), filename);
    }
    // Each tracked image gets the next id, which restarts at 0 on every beginLoadImages.
    mt.addImage(im, nextID++);
    images.put(key, im);
  }
  public static void addImage(Object key, URL url) {
    Image im = null;
    if(applet == null) {
      im = Toolkit.getDefaultToolkit().getImage(url);
    }else{
      im = applet.getImage(url);
    }
    mt.addImage(im, nextID++);
    images.put(key, im);
  }
  /**
   * Ready-made images bypass the MediaTracker, so finishLoadImages never waits on them.
   */
  public static void addImage(Object key, Image im) {
    images.put(key, im);
  }
  public static Image getImage(Object key) {
    return (Image) (images.get(key)); 
  }
  public static boolean addSound(Object key, String filename) {
    AudioClip ac = null;
    URL url = null;
    try {
    if(applet == null) {
      url = new File(filename).toURL();
    }else{
      url = new URL(applet.getCodeBase(), filename);
    }
    ac = Applet.newAudioClip(url);
    } catch(MalformedURLException mue) { 
      System.err.println("Malformed URL error while loading snd:"+filename);
    }
    // A malformed URL leaves ac null, so the method stores nothing and returns false.
    if(ac == null) return false;
    sounds.put(key, ac);
    return true;
  }
  public static boolean addSound(Object key, URL url) {
    AudioClip ac = null;
    ac = Applet.newAudioClip(url);
    if(ac == null) return false;
    sounds.put(key, ac);
    return true;
  }
  public static boolean addSound(Object key, AudioClip snd) {
    if(snd == null) return false;
    sounds.put(key, snd);
    return true;
  }
  public static void playSound(Object key){ 
    if(!soundsEnabled) return;
    AudioClip ac = (AudioClip) sounds.get(key);
    // Unknown keys are silently ignored.
    if(ac != null) ac.play();
  }
  public static void stopSound(Object key){
    AudioClip ac = (AudioClip) sounds.get(key);
    // Stopping is allowed even when sounds are disabled, so a loop started earlier can still be
    // ended.
    if(ac != null) ac.stop();
  }
  public static void loopSound(Object key){
    if(!soundsEnabled) return;
    AudioClip ac = (AudioClip) sounds.get(key);
    if(ac != null) ac.loop();
  }

  public static Applet applet = null;
  public static boolean soundsEnabled = true;

  protected static MediaTracker mt = null;
  private static int nextID = 0;
  protected static Hashtable images = new Hashtable();
  protected static Hashtable sounds = new Hashtable();
}
