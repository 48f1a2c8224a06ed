/*
 * Collects game input events as small integer-coded messages and applies them to players or to the
 * main game object in batches. Callers queue events through report or report2, and each update
 * call dispatches everything queued in arrival order, empties the queue and runs an asteroid
 * countdown. The nested Message and Message2 types each carry one event and can write themselves
 * to, and read themselves from, a data stream, which the networked subclasses rely on. execMsg is
 * their entry point to the same dispatch for a single message.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class GReporter implements GActive{
    /**
     * Reported through the GActive interface; nothing in this class reads it.
     */
    protected boolean active = true;
    public boolean isActive(){return active;}
    public void setActive(boolean b){active = b;}
    
    /**
     * Each P_ code here and below makes the dispatch pass true to the matching player call, and
     * each R_ code passes false.
     */
    public static final int
	P_UP	= 0x02,
	P_DOWN	= 0x03,
	P_RIGHT	= 0x04,
	P_LEFT	= 0x05;

    public static final int 
	R_UP	= 0x06,
	R_DOWN	= 0x07,
	R_RIGHT	= 0x08,
	R_LEFT	= 0x09;

    public static final int
	P_FIRE	= 0x0A,
	R_FIRE  = 0x0B,

	RESURECT = 0x0D,
	
	ROTATE_DEV = 0x0E,
	
	ROTATE_DEV2 = 0x0F,
	
	P_FIRE2	= 0x10,
	R_FIRE2 = 0x11,
	
	SWITCH = 0x12,

	SWITCH2 = 0x13;
	
    /**
     * These two codes are only valid on a Message2, since their dispatch casts the message and
     * reads four doubles from its args.
     */
    public static final int
	POWERUP	  = 0x1E,
	ASTEROID = 0x1F;
	
    /**
     * Queue of pending Message objects, filled by report and report2 and emptied at the end of
     * each update.
     */
    Vector messages;
    
    public GReporter() {
	messages = new Vector();
    }
    
    //optional update
    protected int count = 200;
    /**
     * The count drops by one per call, so the first asteroid comes on the 201st call and then one
     * every 301 calls, because it is reset to 300 once it falls below zero.
     */
    public synchronized void update() {
	if (--count < 0){Global.main.addAsteroid(); count = 300;}
	for (Enumeration e = messages.elements(); e.hasMoreElements();) {
	    Message msg = (Message)e.nextElement();
	    // Unknown codes hit default and are dropped silently; the player value is used as an index
	    // into Global.players, so it must name a valid slot there.
	    switch (msg.msg){
	    case P_UP:
		Global.players[msg.player].moveUp(true);
		break;
		
	    case P_DOWN:
		Global.players[msg.player].moveDown(true);
		break;

	    case P_RIGHT:
		Global.players[msg.player].moveRight(true);
		break;

	    case P_LEFT:
		Global.players[msg.player].moveLeft(true);
		break;

	    case R_UP:
		Global.players[msg.player].moveUp(false);
		break;

	    case R_DOWN:
		Global.players[msg.player].moveDown(false);
		break;

	    case R_RIGHT:
		Global.players[msg.player].moveRight(false);
		break;

	    case R_LEFT:
		Global.players[msg.player].moveLeft(false);
		break;

	    case P_FIRE:
		Global.players[msg.player].fire(true);
		break;

	    case R_FIRE:
		Global.players[msg.player].fire(false);
		break;

	    case POWERUP: {
		double []args = ((Message2)msg).args;
		Global.main.createPowerUp(args[0],args[1],args[2],args[3]);
	    	break;
	    	}
	    case ASTEROID: {
		double []args = ((Message2)msg).args;
		Global.main.createAsteroid(args[0],args[1],args[2],args[3]);
		break;
	    	}
	    case RESURECT:
		Global.players[msg.player].resurect();
		break;
		
	    case ROTATE_DEV:
		Global.players[msg.player].rotateDev();
		break;
		
	    case ROTATE_DEV2:
		Global.players[msg.player].rotateDev2();
		break;	
		
	    case P_FIRE2:
		Global.players[msg.player].fire2(true);
		break;

	    case R_FIRE2:
		Global.players[msg.player].fire2(false);
		break;

	    case SWITCH:
		Global.players[msg.player].switchDev();
		break;
	    case SWITCH2:
		Global.players[msg.player].switchDev2();
		break;
		
	    default:
		break;
	    }
	}
	// Clearing happens inside the same lock that report and report2 take, so a message queued from
	// another thread waits for this method and is not lost between dispatch and clear.
	messages.removeAllElements();
    }
    
    /**
     * Same dispatch as update but for one message, with no queue and no asteroid countdown; the
     * networked subclasses use it for messages read off the wire and for their own.
     */
    protected void execMsg(Message msg){
	switch( msg.msg ){
		case P_UP:
			Global.players[msg.player].moveUp(true);
			break;
		
		case P_DOWN:
			Global.players[msg.player].moveDown(true);
			break;

		case P_RIGHT:
			Global.players[msg.player].moveRight(true);
			break;

		case P_LEFT:
			Global.players[msg.player].moveLeft(true);
			break;

		case R_UP:
			Global.players[msg.player].moveUp(false);
			break;

		case R_DOWN:
			Global.players[msg.player].moveDown(false);
			break;

		case R_RIGHT:
			Global.players[msg.player].moveRight(false);
			break;

		case R_LEFT:
			Global.players[msg.player].moveLeft(false);
			break;

		case P_FIRE:
			Global.players[msg.player].fire(true);
			break;

		case R_FIRE:
			Global.players[msg.player].fire(false);
			break;

		case POWERUP: {
			double []args = ((Message2)msg).args;
			Global.main.createPowerUp(args[0],args[1],args[2],args[3]);
			break;
			}
		case ASTEROID: {
			double []args = ((Message2)msg).args;
			Global.main.createAsteroid(args[0],args[1],args[2],args[3]);
			break;
			}
		case RESURECT:
			Global.players[msg.player].resurect();
			break;
		
		case ROTATE_DEV:
			Global.players[msg.player].rotateDev();
			break;
		
		case ROTATE_DEV2:
			Global.players[msg.player].rotateDev2();
			break;	
		
		case P_FIRE2:
			Global.players[msg.player].fire2(true);
			break;

		case R_FIRE2:
			Global.players[msg.player].fire2(false);
			break;

		case SWITCH:
			Global.players[msg.player].switchDev();
			break;
		case SWITCH2:
			Global.players[msg.player].switchDev2();
			break;
		
		default:
			break;
	}
    }
    
    public synchronized void report(int player, int msg) {
	messages.add(new Message(player, msg));
    }
    
    static class Message {
	int player;
	int msg;
	public Message(int player, int msg) {
	    this.player = player;
	    this.msg = msg;
	}
	
	/**
	 * Reads the leading tag written by sendMsg: 2 builds a Message2, any other value a plain
	 * Message, and the constructor then reads the remaining fields.
	 */
	protected static Message readMessage(DataInputStream in) throws IOException {
		//reads the message type id to determine which subclass
	    int length = in.readInt();
	    if (length == 2)
		return new Message2(in);
	    return new Message(in);
	}
	
	/**
	 * readMsg is overridable, so when Message2 reaches this constructor its own readMsg runs and
	 * also reads the args.
	 */
	protected Message(DataInputStream in) throws IOException{
	    readMsg(in);
	}
	
	/**
	 * Wire layout is tag 1, then player and code as ints.
	 */
	void sendMsg(DataOutputStream out) throws IOException {
	    out.writeInt(1);
	    out.writeInt(player);
	    out.writeInt(msg);
	}

	protected void readMsg(DataInputStream in) throws IOException {
	    player = in.readInt();
	    msg = in.readInt();
	}
    }

    public synchronized void report2(int msg, double []args) {
	messages.add(new Message2(msg,args));
    }
    
    static class Message2 extends Message {
	/**
	 * Has no initializer, so the array assigned by readMsg during the superclass constructor
	 * survives; an initializer here would run afterwards and overwrite it.
	 */
	double[] args;
	public Message2(int msg, double args[]) {
	    // The player slot gets a fixed value that the POWERUP and ASTEROID branches never read.
	    super(32,msg);
	    this.args = args;
	}
	protected Message2(DataInputStream in) throws IOException{
	    super(in);
	}
	
	/**
	 * Wire layout is tag 2, player, code, one byte holding the array length, then each double.
	 */
	void sendMsg(DataOutputStream out) throws IOException {
	    out.writeInt(2);
	    out.writeInt(player);
	    out.writeInt(msg);
	    out.writeByte(args.length);
	    for (int i = 0;i < args.length;i++)
		out.writeDouble(args[i]);
	}

	protected void readMsg(DataInputStream in) throws IOException {
	    player = in.readInt();
	    msg = in.readInt();
		// The length comes back as a signed byte, matching the single byte written by sendMsg.
		args = new double[in.readByte()];
	    for (int i = 0;i < args.length;i++)
		args[i] = in.readDouble();
	    
	}
    }
}
