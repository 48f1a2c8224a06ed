/*
 * On window close, stops the running Global.gen if any, disposes the Main window and exits through
 * AppletWrapper.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainClosure extends WindowAdapter {

	private final Main	main;

	MainClosure(Main m) {
		main = m;
	}

	public void windowClosing(WindowEvent e) {
		if(Global.gen != null) {
			Global.gen.stop();
		}
		main.dispose();
		AppletWrapper.exit(0);
	}

}
