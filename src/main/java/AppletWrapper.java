/*
 * Runs the game's Main window from an applet page. init records the applet for GMedia, adds a
 * Reload button and launches the game. exit clears the running instance; outside an applet it
 * saves high scores and quits.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AppletWrapper extends Applet {
  static Main app;
  static Applet applet;

  public void init() {
    applet = this;
    GMedia.applet = this;
    add(new Label(getAppletInfo()));
    Button bt = new Button("Reload");
    bt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
	if(app == null) launch();
	else { showStatus("Already running"); app.toFront(); }
      }
    });
    add(bt);
    launch();
  }
  /**
   * Keeps a single Main instance, so repeated launches only bring its window forward.
   */
  public void launch() {
    if(app != null) app.toFront();
    else { app = new Main(); }
  }

  public static void exit(int status) {
    app = null;
    if(applet != null) applet.showStatus("Press 'Reload' to start again");
    else {
      if(Global.main != null) Global.main.saveHS();
      System.exit(status); 
    }
  }
  public void start() {}
  public void stop() {}
  public void destroy() {}
  public String getAppletInfo() {
    return "AppletWrapper:  runs Java Applications as Applets";
  }
}
