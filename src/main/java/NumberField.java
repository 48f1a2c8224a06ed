/*
 * A Swing text field that accepts only integer or floating-point text, chosen by type. It rechecks
 * the text on every key event and on focus loss. Unparsable or over-length text reverts to the
 * last accepted text and consumes the key, and when limit is on the value is clamped into the min
 * and max range. Setters store a value in last and call forceRecheck, which writes it into the
 * field and validates it.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class NumberField extends JTextField
		implements KeyListener, FocusListener {

	public static final boolean INTEGRAL = false;
	public static final boolean FLOATING = true;

	/**
	 * Last accepted text. It is null until something validates, and while null both getters return
	 * -1.
	 */
	String last = null;
	/**
	 * Only a positive value limits length.
	 */
	int sizeLimit = -1;
	double min = 0;
	double max = 0;
	boolean limit = false;
	/**
	 * false is INTEGRAL and true is FLOATING.
	 */
	boolean type = false;

	public NumberField() {
		super();
		addKeyListener(this);
		addFocusListener(this);
	}

	public NumberField(int i) {
		super();
		last = "" + i;
		setText(last);
		addKeyListener(this);
		addFocusListener(this);
	}

	public NumberField(int i, int columns) {
		super("" + i, columns);
		last = "" + i;
		addKeyListener(this);
		addFocusListener(this);
	}

	public NumberField(double d) {
		super();
		type = FLOATING;
		last = "" + d;
		setText(last);
		addKeyListener(this);
		addFocusListener(this);
	}

	public NumberField(double d, int columns) {
		super("" + d, columns);
		type = FLOATING;
		last = "" + d;
		addKeyListener(this);
		addFocusListener(this);
	}

	public NumberField(boolean t) {
		super();
		type = t;
		addKeyListener(this);
		addFocusListener(this);
	}

	public NumberField(boolean t, int columns) {
		super("", columns);
		type = t;
		addKeyListener(this);
		addFocusListener(this);
	}

	/**
	 * In floating mode the value is truncated toward zero, so "3.7" gives 3.
	 */
	public int getIntValue() {
		if(last == null)
			return -1;
		if(!type)
			return Integer.parseInt(last);
		return (int)Double.parseDouble(last);
	}

	public void setIntValue(int i) {
		last = "" + i;
		forceRecheck();
	}

	public double getDoubleValue() {
		if(last == null)
			return -1;
		try {
			return Double.parseDouble(last);
		}catch(Exception e){System.out.println("Exception in NumberField.getDoubleValue(86):" + e);}
		return -1;
	}

	public void setDoubleValue(double d) {
		if(!type)
			last = "" + (int)d;
		else
			last = "" + d;
		forceRecheck();
	}

	/**
	 * When max is already below min, the upper bound is off. If the new minimum would not exceed
	 * max, max is moved to i - 1 to keep the bound off. For example, with min 5 and max 0,
	 * setMinValue(-3) gives max -4.
	 */
	public void setMinValue(int i) {
		if(max < min && max >= i)
			max = i - 1;
		min = i;
		forceRecheck();
	}

	public void setMaxValue(int i) {
		max = i;
		forceRecheck();
	}

	public void setMinValue(double d) {
		if(max < min && max >= d)
			max = d - 1;
		min = d;
		forceRecheck();
	}

	public void setMaxValue(double d) {
		max = d;
		forceRecheck();
	}

	public double getMinValue() {
		return min;
	}

	public double getMaxValue() {
		return max;
	}

	public void setLimitRange(boolean b) {
		limit = b;
		forceRecheck();
	}

	public boolean isLimitRange() {
		return limit;
	}

	public void setCharLimit(int i) {
		sizeLimit = i;
	}

	public boolean getType() {
		return type;
	}

	public void setType(boolean t) {
		type = t;
		setText(last);
		forceRecheck();
	}

	/**
	 * Clearing last stops checkValid from taking its unchanged-text shortcut, so the new text is
	 * reparsed and clamped.
	 */
	private void forceRecheck() {
		setText(last);
		last = null;
		checkValid(null);
	}

	public void keyPressed(KeyEvent evt) {
		checkValid(evt);
	}

	public void keyReleased(KeyEvent evt) {
		checkValid(evt);
	}

	public void keyTyped(KeyEvent evt) {
		checkValid(evt);
	}

	/**
	 * Selecting everything lets the next keystroke replace the whole value.
	 */
	public void focusGained(FocusEvent evt) {
		selectAll();
	}

	public void focusLost(FocusEvent evt) {
		checkValid(null);
	}

	/**
	 * A lone sign, or in floating mode a single trailing dot, counts as partial input: it is left
	 * in the field without updating last.
	 */
	protected void checkValid(KeyEvent evt) {
		String entry = getText();
		if(last != null && entry.equals(last)) {
			return;
		}
		if(type && entry.endsWith(".") && !entry.endsWith("..")) {
			return;
		}

		if(entry.length() == 1 && (entry.startsWith("-") || entry.startsWith("+"))) {
			return;
		}
		if(entry != null && !entry.equals("")) {
			if(sizeLimit > 0 && entry.length() > sizeLimit) {
				if(last != null) {
					setText(last);
				} else {
					setText("");
				}
				if(evt != null) {
					evt.consume();
				}
				return;
			}

			try {
				double entryD = 0;
				if(!type)
					entryD = Integer.parseInt(entry);
				else
					entryD = Double.parseDouble(entry);
				// The upper bound applies only while max >= min. For example, with min 1 and max
				// 10, typing 15 leaves "10" in the field.
				if(limit) {
					if(entryD < min) {
						entry = format(min);
						setText(entry);
					} else if(max >= min && entryD > max) {
						entry = format(max);
						setText(entry);
					}
				}
				last = entry;
				return;
			} catch(Exception e) {
				if(last != null) {
					setText(last);
				} else {
					setText("");
				}
				if(evt != null) {
					evt.consume();
				}
				return;
			}
		}
		// An empty field counts as 0 for the getters, even though the text stays empty.
		last = "0";
		return;
	}

	/**
	 * Whole numbers lose the ".0", so 5.0 becomes "5" and 2.5 stays "2.5".
	 */
	public static String format(double d) {
		if(d == (int)d) {
			return "" + (int)d;
		} else {
			return "" + d;
		}
	}

}
