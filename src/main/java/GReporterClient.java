/*
 * Networked reporter for a joining machine: each update trades the locally queued messages with
 * the host over one connection and applies the combined batch in the order the host chose. It
 * writes a sync token and checks the reply, sends its count and messages, then executes the
 * messages ordered before its own, its own, and those after, mirroring GReporterHost.update.
 */
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Enumeration;

public class GReporterClient extends GReporter {
    GReporterHost.GConnection host;
    
    public GReporterClient(GReporterHost.GConnection host) {
	this.host = host;
    }
    
    public synchronized void update() {
	try {
	    host.out.writeInt (876543);
	    if (host.in.readInt() != 345678) throw new IOException("out of sync");
	    
	    //send your messages
	    host.out.writeInt(messages.size());
	    for (Enumeration e = messages.elements(); e.hasMoreElements();) {
		Message msg = (Message)e.nextElement();
		msg.sendMsg(host.out);
	    }
	    //messages that come before ours
	    host.num = host.in.readInt();
	    for(int i = 0; i < host.num; i++)
		execMsg(Message.readMessage(host.in));

	    //our own messages
	    for (Enumeration e = messages.elements(); e.hasMoreElements();) 
		execMsg((Message)e.nextElement());

	    //messages that come after ours
	    host.num = host.in.readInt();
	    for(int i = 0; i < host.num; i++)
		execMsg(Message.readMessage(host.in));
		
	    
	} catch (IOException ex) {
	    System.err.println("IO EXCEPTION in GReporterClient!!!"+ex);
	    Toolkit.getDefaultToolkit().beep();
	    Toolkit.getDefaultToolkit().beep();
	    // Ends the game only when one is running; the queue is cleared below either way.
	    if (Global.gameType != Global.NONE)
		Global.main.endGame(0);
	}
	messages.removeAllElements();
    }

}
