package vrts.common.utilities.resettable;

import java.awt.event.ActionListener;

import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.Debug;

/**
 * A number spinner control whose value works well with the
 * <tt>ResetButton</tt> button.  The resulting number spinner
 * control has two local methods that apply to resetting the
 * value of this control - one for getting the defaulte value,
 * and another for setting it.
 * <p>
 *
 * @see ResettableControl
 *
 */
public final class ResettableNumberSpinner extends CommonNumberSpinner
	implements ResettableControl {

    /** Used by setDefaultValue(String,Object) */
    public static final String SPINNER_ID = "spinner";

    /** Default value */
    private int defaultValue_;

    // ---------------------------------------- constructors

    /**
     * Sets the spinner's value to 0.
     */
    public ResettableNumberSpinner() {
	// Both the shown value and the default start at 0.
	this(0);
    }

    /**
     * Construct the number spinner with a value of <code>defaultValue</code>.
     * @param defaultValue The initial number to show.
     */
    public ResettableNumberSpinner(int defaultValue) {
	// Paired with getControlValue(), which returns null while disabled. A disabled spinner shows
	// no text and yields no value.
	setBlankTextWhenDisabled(true);
	setCurrentValue(defaultValue);
	// Stored after setCurrentValue() and not checked against a range. Only setDefaultValue(int)
	// and the min/max setters clamp it.
	defaultValue_ = defaultValue;
    }

    /**
     * Construct the spinner with a value of <code>defaultValue</code>,
     * a minimum value of <code>minimum</code> and a maximum value of 
     * <code>maximum</code>.
     * @param defaultValue The initial number to show.
     * @param minimum The minimum value for this spinner.
     * @param maximum The maximum value for this spinner.
     */
    public ResettableNumberSpinner(int defaultValue, int minimum,
	int maximum) {
	setBlankTextWhenDisabled(true);
	setCurrentValue(defaultValue);
	// The range is applied after the value, and each setter pulls the current value inside its new
	// bound. With 50, 10, 20, the minimum leaves 50 alone, then the maximum lowers the current
	// value to 20.
	setMinimumValue(minimum);
	setMaximumValue(maximum);
	// Assigned last, so it overwrites any clamping the two setters above applied to defaultValue_.
	// The default is kept exactly as passed.
	defaultValue_ = defaultValue;
    }

    // ---------------------------------------- action handling

    /**
     * Not supported; logs a warning and does not register the listener.
     */
    public void addActionListener(ActionListener listener) {
	// Overridden so the listener is never handed to the superclass. Only an error-level message is
	// written.
	errorPrint("addActionListener(): WARNING - this method is not "
	    + "supported; the listener will not receive events");
    }

    // ---------------------------------------- ResettableControl
    // ---------------------------------------- implementation

    /**
     * Return the value associated with this control, but only if it is 
     * active.  This is simply an {@link Integer}.
     */
    public Object getControlValue() {
	// A disabled control reports null rather than the number it still holds, so callers can tell
	// an inactive spinner from one set to 0.
	if( !isEnabled())
	    return null;
	else
	    return new Integer(getCurrentValue());
    }

    /**
     * Returns the component's default value.
     */
    public Object getDefaultValue() {
	return new Integer(defaultValue_);
    }

    /**
     * Returns the maximum value.
     */
    public Number getMaxValue() {
	return new Integer(getMaximumValue());
    }

    /**
     * Returns the minimum value.
     */
    public Integer getMinValue() {
	return new Integer(getMinimumValue());
    }

    /**
     * Yes.
     */
    public boolean isNumeric() {
	return true;
    }

    /**
     * Not applicable.
     */
    public boolean isChoiceList() {
	return false;
    }

    /**
     * Resets the value to the component's default value.
     */
    public void resetControl() {
	// Only the shown value changes; the range and the stored default are untouched.
	setCurrentValue(defaultValue_);
    }

    public void selectAll() {
	super.selectAllText();
    }

    /**
     * Sets the component's default value.  The <code>defaultValue</code>
     * must be between this control's minimum and maximum values.
     * @param defaultValue The value that the component to be set to.
     */
    public void setDefaultValue(int defaultValue) {
	// Out-of-range defaults are clamped, not rejected. With a range of 1..10, 15 becomes 10 and -3
	// becomes 1. The shown value is not touched, and the doDebug(64) guards skip building the
	// message strings when that mask is off.
	if(defaultValue < (getMinimumValue()) ) {
	    if(Debug.doDebug(64))
        	debugPrint("setDefaultValue(" + defaultValue 
		    + "): changing default the minimum: " 
		    + getMinimumValue());
	    defaultValue_ = getMinimumValue();
	} else if(defaultValue > (getMaximumValue()) ) {
	    if(Debug.doDebug(64))
        	debugPrint("setDefaultValue(" + defaultValue 
		    + "): changing default the maximum: " 
		    + getMaximumValue());
	    defaultValue_ = getMaximumValue();
	} else {
	    if(Debug.doDebug(64))
        	debugPrint("setDefaultValue(" + defaultValue
		    + "): setting default to: " + defaultValue);
	    defaultValue_ = defaultValue;
	}
    }

    /**
     * Sets the component's default value.  The <code>defaultValue</code>
     * must be between this control's minimum and maximum values.
     * @param defaultValue The value that the component to be set to.
     * Legal values are an <code>Integer</code>, or a <code>String</code>
     * that represents one.
     * @throws <code>IllegalArgumentException</code> if the argument specified 
     * is not of the proper type.
     * @see #setDefaultValue(String,Object)
     */
    public void setDefaultValue(Object defaultValue) {
	setDefaultValue(SPINNER_ID, defaultValue);
    }

    /**
     * Sets the component's default value.  The <code>defaultValue</code>
     * must be between this control's minimum and maximum values.
     * @param id This argument must be the SPINNER_ID constant.
     * @param defaultValue The value that the component to be set to.
     * Legal values are an <code>Integer</code>, or a <code>String</code>
     * that represents one.
     * @throws <code>IllegalArgumentException</code> if the argument specified 
     * is not of the proper type.
     * @see #SPINNER_ID
     */
    public void setDefaultValue(String id, Object defaultValue) {
	// Check order matters. A null id fails first. Otherwise a null value is ignored before the id
	// is compared, so ("other", null) returns quietly with no exception.
	boolean badArgument = false; 
	boolean badValue = false; 
	if(id == null)
	    badArgument = true;
	else {
	    if(defaultValue == null)
		return;
	    if(!id.equals(SPINNER_ID))
		badArgument = true;
	    else {
		// Parsed numbers go through setDefaultValue(int) and are clamped the same way. parseInt
		// rejects text such as " 5" or "5.0".
		if(defaultValue instanceof Integer)
		    setDefaultValue( ((Integer) defaultValue).intValue());
		else if(defaultValue instanceof String) {
		    try {
			setDefaultValue(Integer.parseInt((String)defaultValue));
		    } catch(NumberFormatException e) {
			badValue = true; 
		    }
		} else 
		    badValue = true; 
	    }
	}
	// At most one flag is set per call. The message is logged before the throw, so it is recorded
	// even if the caller catches the exception.
	if(badArgument) {
	    String msg = "setDefaultValue(String,Object): ERROR - String "
		+ "argument must be the SPINNER_ID constant; specified "
		+ "argument: " + id;
	    errorPrint(msg);
	    throw new IllegalArgumentException(msg);
	}
	if(badValue) {
	    String msg = "setDefaultValue(String,Object): "
		+ "ERROR - Object argument must be an Integer or a String "
		+ "that represents an integer; specified value = "
		+ defaultValue;
	    errorPrint(msg);
	    throw new IllegalArgumentException(msg);
	}
    }

    /**
     * Not applicable.
     */
    public void setChoiceListItems(Object[] array) {
    }

    /**
     * Sets the component's value.  The <code>value</code>
     * must be between this control's minimum and maximum values.
     * @param value A legal value is an <code>Integer</code>, or a 
     * <code>String</code> that represents one. 
     * @throws <code>IllegalArgumentException</code> if the argument 
     * is not of the proper type.
     */
    public void setControlValue(Object value) {
	// Null is a no-op here, while an unparseable String or any other type throws.
	if(value == null)
	    return;
	boolean badValue = false;
	// Integers and numeric Strings go straight to setCurrentValue(); this method does no range
	// check of its own.
	if(value instanceof Integer)
	    setCurrentValue( (Integer) value);
	else if(value instanceof String) {
	    try {
		setCurrentValue(Integer.parseInt((String)value));
	    } catch(NumberFormatException e) {
		badValue = true;
	    }
	} else {
	    badValue = true;
	}
	if(badValue) {
	    String msg = "setControlValue(Object): "
		+ "ERROR - argument must be an Integer or a "
		+ "String that represents an integer, "
		+ "specified value = " + value;
	    errorPrint(msg);
	    throw new IllegalArgumentException(msg);
	}
    }

    /**
     * Sets the maximum value.  This is the value that is set for the currently
     * shown value if the current value is greater than max.
     *
     * @param value The value to set the maximum value of this control
     * to <code>value</code>. If the current value is more than
     * <code>value</code>, it is set to <code>value</code>.
     */
    public void setMaximumValue(int value) {
        setMaximumValue(value, false);
    }

    /**
     * Sets the maximum value.  This is the value that is set for the currently
     * shown value if the current value is greater than max.
     *
     * @param value The value to set the maximum value of this control
     * to <code>value</code>. If the current value is more than
     * <code>value</code>, it is set to <code>value</code>, if
     * <code>noAdjust</code> is <code>false</code>
     */
    public void setMaximumValue(int value, boolean noAdjust) {
	// The current value is lowered before the superclass bound changes. With current 80, default
	// 90 and setMaximumValue(50), the current value becomes 50 and then the default becomes 50.
	// With noAdjust true, the current value stays 80 but the default is still lowered.
	if(!noAdjust && (getCurrentValue() > value)) {
	    setCurrentValue(value);
	}
	super.setMaximumValue(value);
	// Read back from the superclass rather than using value, so the default follows the maximum
	// actually stored.
	int maximum = getMaximumValue();
	if(defaultValue_ > maximum) {
	    if(Debug.doDebug(64))
        	debugPrint("setMaximumValue(" +  value
		    + "): changing default the new maximum: " + maximum);
	    defaultValue_ = maximum;
	}
    }

    /**
     * Sets the minimum value.  This is the value that is set for the currently
     * shown value if the current value smaller than min.
     *
     * @param value The value to set the minimum value of this control to.
     */
    public void setMinimumValue(int value) {
        setMinimumValue(value, false);
    }

    /**
     * Sets the minimum value.  This is the value that is set for the currently
     * shown value if the current value smaller than min, unless noAdjust
     * is set to <i>true</i>.
     *
     * @param value The value to set the minimum value of this control to.
     * @param noAdjust Do not adjust the current value to <i>min</i> if the
     * current value is smaller.
     */
    public void setMinimumValue(int value, boolean noAdjust) {
	// Mirror of setMaximumValue(int,boolean). The current value is raised first when it is below
	// the bound, unless noAdjust is set. The default is always raised to the stored minimum,
	// whatever noAdjust is.
	if(!noAdjust && (getCurrentValue() < value)) {
	    setCurrentValue(value);
	}
	super.setMinimumValue(value);
	int minimum = getMinimumValue();
	if(defaultValue_ < minimum) {
	    if(Debug.doDebug(64))
        	debugPrint("setMinimumValue(" + value
		    + "): changing default the new minimum: " + minimum);
	    defaultValue_ = minimum;
	}
    }

    /**
     * Sets the max value.  This is the value that is set for the currently
     * shown value if the current value is greater than max.
     *
     * @param max The maximum value, which must be an <code>Integer</code>;
     * if it is <code>null</code>, 999999 is used.
     */
    public void setMaxValue(Number max) {
	// A null argument means an upper bound of 999999.
	int iMax = 999999;
	try {
	    // Only an Integer survives the cast. A Long or any other Number raises ClassCastException,
	    // which is rethrown as IllegalArgumentException.
	    if(max != null)
		iMax = (Integer) max;
	} catch(ClassCastException e) {
	    String msg = "setMaxValue(Object): "
		+ "ERROR - argument must be a Long or an Integer; "
		+ "specified value = " + max;
	    errorPrint(msg);
	    throw new IllegalArgumentException(msg);
	}
	if(Debug.doDebug(64))
	    debugPrint("setMaxValue(Object): max value = " + iMax);
        setMaximumValue(iMax);
    }

    /**
     * Sets the min value.  This is the value that is set for the currently
     * shown value if the current value smaller than min.
     *
     * @param min The minimum value; if it is <code>null</code>, 0 is used.
     */
    public void setMinValue(Integer min) {
	// A null argument means a lower bound of 0. As with setMaxValue(), this goes through
	// setMinimumValue(int), so the current value and the default are adjusted too.
	int iMin = ( min == null) ? 0 : min.intValue();
	if(Debug.doDebug(64))
	    debugPrint("setMinValue(Object): min value = " + iMin);
        setMinimumValue(iMin);
    }

    // ---------------------------------------- private methods

    private void errorPrint(String msg) {
	// Errors use mask -1 and traces use 64; both name this instance as the source.
	debugPrint(-1, msg);
    }
    private void debugPrint(String msg) {
	debugPrint(64, msg);
    }
    private void debugPrint(int bitmask, String msg) {
	Debug.println(this, bitmask, msg);
    } 
} /* END CLASS DEFINITION ResettableNumberSpinner */
