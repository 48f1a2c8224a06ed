/*
 * Networked reporter for the hosting machine, holding up to a fixed number of client connections.
 * Each update reads every client's batch into the queue after the host's own messages, then tells
 * each client which messages come before and after its own, so every machine executes the same
 * sequence.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;

public class GReporterHost extends GReporter {
    GConnection[] connections;
    int connectionCount = 0;
    
    public GReporterHost(int numConnections) {
	connections = new GConnection[numConnections];
    }
    
    public boolean addConnection(GConnection conn) {
	if (connectionCount < connections.length)
	    connections[connectionCount++] = conn;
	else return false;
	
	return true;
    }
    
    public void closeConnections() {
	try {
	    for (int i = 0; i < connections.length; i++) {
		connections[i].in.close();
		connections[i].out.close();
		connections[i].sock.close();
		connections[i] = null;
	    }
	} catch (Exception e){}
    }
    
    public void sendStart() throws IOException {
	for (int i = 0; i < connectionCount; i++)
	    connections[i].out.writeInt (5555);
    }
    
    public synchronized void update() {
	if (--count < 0){Global.main.addAsteroid(); count = 350;}
	int msgCount = messages.size();
	try {
	    for (int i = 0; i < connectionCount; i++) {
		if (connections[i].in.readInt() != 876543)
		    throw new IOException("out of sync");
		connections[i].out.writeInt (345678);
		connections[i].num = connections[i].in.readInt();
		Global.dp("client"+i+" msgs:"+connections[i].num);
		for (int j = 0; j < connections[i].num; j++)
		    messages.add(Message.readMessage(connections[i].in));
	    }	
	    
	    // Queue order is host messages, then client 0, client 1 and so on. With 2 host messages, 3
	    // from client 0 and 1 from client 1, client 0 gets 2 before and 1 after, while client 1
	    // gets 5 before and 0 after.
	    for (int i = 0; i < connectionCount; i++) {
		connections[i].out.writeInt(msgCount);
		for (int j = 0; j < msgCount; j++)
		    ((Message)messages.elementAt(j)).sendMsg(connections[i].out);
		msgCount += connections[i].num;
		
		connections[i].out.writeInt(messages.size() - msgCount);
		for (int j = msgCount; j < messages.size(); j++)
		    ((Message)messages.elementAt(j)).sendMsg(connections[i].out);
	    }
		
	} catch (IOException ex) {
	    System.err.println("IO EXCEPTION in GReporterHost !!!"+ex);
	    if (Global.gameType != Global.NONE)
		Global.main.endGame(0);
	}
	// Runs even after a stream error, so the host applies whatever it managed to collect.
	for (Enumeration e = messages.elements(); e.hasMoreElements();) 
		execMsg((Message)e.nextElement());

	messages.removeAllElements();
    }
    
    public static class GConnection{
        Socket sock;
	DataInputStream in;
	DataOutputStream out;
	/**
	 * Message count from the latest exchange, set by whichever side reads it.
	 */
	int num = 0;
	
	public GConnection(Socket sock) throws IOException {
	    this.sock = sock;
	    in = new DataInputStream(sock.getInputStream());
	    out = new DataOutputStream(sock.getOutputStream());
	}
    }
}
