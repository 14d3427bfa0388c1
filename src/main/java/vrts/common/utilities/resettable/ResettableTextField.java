package vrts.common.utilities.resettable;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigTypeInf;

/**
 * A text field control whose value works well with the
 * <tt>ResetButton</tt> button.  The resulting text field
 * control overrides the <tt>setText()</tt> method but is otherwise
 * identical to a <tt>TextField</tt>.
 * <P>
 * The text of this text field can optionally have the
 * <code>ConfigTypeInf.getDisplayName()</code>
 * or <code>ConfigTypeInf.getFullDisplayName()</code> values.  The
 * appropriate constructor and <code>setText()</code> methods must
 * be used for this purpose.
 * <P>
 * <B>Note:</B> the appearance of this control (that is, the look)
 * can be controlled statically at <i>compile time</i> by manipulating 
 * the constants in the <code>ResettableControl</code> interface.
 * <p>
 *
 * @see ResettableControl
 *
 */
public final class ResettableTextField extends CommonTextField
    implements ResettableControl {

    /** Used by setDefaultValue(String,Object) */
    public static final String TEXT_FIELD_ID = "textfield";

    /** Default text */
    private String defaultText_ = null;

    /** Default border */
    private Border defaultBorder_;

    /** Used when <code>setText()</code> is invoked */
    private boolean fullName_ = false;

    /** Border used when this control is set to be uneditable */
    private Border uneditableBorder_ = null;

    /** 
     * True if a disabled border should be used when this control is disabled
     * (i.e. the <code>setEnabled()</code> method is invoked). 
     */
    private boolean useDisabledBorder_;

    // ---------------------------------------- constructors

    /**
     * Constructs a <code>ResettableTextField</code> with a default of the 
     * empty string.
     */
    public ResettableTextField() {
	// Resolves to the Object constructor, so both the text and the default are "".
	this("");
    }

    /**
     * Constructs a <code>ResettableTextField</code> with a default of the 
     * empty string.
     * @param useDisabledBorder If this argument is <tt>true</tt>,
     * this control uses a disabled border when it is disabled;
     * otherwise it uses its normal border.
     */
    public ResettableTextField(boolean useDisabledBorder) {
	this("", useDisabledBorder /* disabledBorder */);
    }

    /**
     * Constructs a new <code>ResettableTextField</code> with the
     * specified literal value.
     *
     * @param textValue  The default value to put in the text field
     */
    public ResettableTextField(Object textValue) {
	// The full display name applies only to ConfigTypeInf input, so plain values pass false.
	this(textValue, false /*useDisabledBorder*/);
    }

    /**
     * Constructs a new <code>ResettableTextField</code> with the
     * display name from the specified <code>ConfigTypeInf</code>.
     *
     * @param data  
     *		The <code>ConfigTypeInf</code> to get an initial value from
     *
     * @see ConfigTypeInf#getDisplayName
     */
    public ResettableTextField(ConfigTypeInf data) {
        this(data, false /*useDisabledBorder*/, false /*fullName*/);
    }

    /**
     * Constructs a new <code>ResettableTextField</code> with the
     * specified literal value.
     *
     * @param textValue  The default value to put in the text field
     * @param useDisabledBorder If this argument is <tt>true</tt>,
     * this control uses a disabled border when it is disabled;
     * otherwise it uses its normal border.
     */
    public ResettableTextField(Object textValue, boolean useDisabledBorder) {
        this(textValue, useDisabledBorder, false /*fullName*/);
    }

    /**
     * Constructs a new <code>ResettableTextField</code> with the
     * display name from the specified <code>ConfigTypeInf</code>.
     *
     * @param data  
     *		The <code>ConfigTypeInf</code> to get an initial value from
     * @param useDisabledBorder If this argument is <tt>true</tt>,
     * this control uses a disabled border when it is disabled;
     * otherwise it uses its normal border.
     *
     * @see ConfigTypeInf#getDisplayName
     */
    public ResettableTextField(ConfigTypeInf data, boolean useDisabledBorder) {
        this(data, useDisabledBorder /*useDisabledBorder*/, false /*fullName*/);
    }

    /**
     * Constructs a new <code>ResettableTextField</code> with the
     * display name from the specified <code>ConfigTypeInf</code>.
     *
     * @param data  
     *		The <code>ConfigTypeInf</code> to get an initial value from
     * @param useDisabledBorder If this argument is <tt>true</tt>,
     * this control uses a disabled border when it is disabled;
     * otherwise it uses its normal border.
     * @param fullName  
     *	The full display name of the config object is used if this
     *	is <code>true</code>; otherwise the simple display name is used.
     *
     * @see ConfigTypeInf#getDisplayName
     * @see ConfigTypeInf#getFullDisplayName
     */
    public ResettableTextField(ConfigTypeInf data, boolean useDisabledBorder,
	    boolean fullName) {
        // The cast to Object is required. Without it, this call would resolve to this same
        // constructor instead of the private one.
        this((Object) data, useDisabledBorder /*useDisabledBorder*/, fullName);
    }

    /**
     * Constructs a new <code>ResettableTextField</code> with the
     * display name from the specified <code>ConfigTypeInf</code>.
     * <p>
     * @param textValue  
     *		The <code>ConfigTypeInf</code> to get an initial value from
     * @param useDisabledBorder If this argument is <tt>true</tt>,
     * this control uses a disabled border when it is disabled;
     * otherwise it uses its normal border.
     * @param fullName  
     *	The full display name of the config object is used if this
     *	is <code>true</code>; otherwise the simple display name is used.
     *
     * @see ConfigTypeInf#getDisplayName
     * @see ConfigTypeInf#getFullDisplayName
     */
    private ResettableTextField(Object textValue, boolean useDisabledBorder, 
	boolean fullName) {
	// getText() must be static because it runs in the super() argument, before the instance
	// exists.
	super(getText(textValue, fullName));
	// Set before the border is captured and before updateBorder() builds the uneditable border,
	// which copies this margin.
	setMargin(TEXT_FIELD_MARGIN);
	// Captured once so updateBorder(false) can put the original border back after the etched one
	// was swapped in.
	defaultBorder_ = getBorder();
	// Assigned before the default is computed below, which reads it. It is set only here, so the
	// name style is fixed for the life of the control.
	fullName_ = fullName;
	useDisabledBorder_ = useDisabledBorder;
	// Stored already converted, so resetControl() restores the same text even though the
	// ConfigTypeInf itself is not kept.
	defaultText_ = getText(textValue, fullName_);        
    }
    
    // ---------------------------------------- ResettableControl
    // ---------------------------------------- implementation

    /**
     * Returns the value associated with this control.  This
     * method runs the result of the superclass's getText() method
     * through vrts.common.utilities.Util.nullToEmptyString(), so
     * that an empty string is returned instead of null.
     */
    public Object getControlValue() {
        return Util.nullToEmptyString(getText());
    }

    /**
     * Returns the component's default value.
     */
    public Object getDefaultValue() {
        return defaultText_;
    }

    /**
     * Returns the maximum value.
     */
    public Number getMaxValue() {
        return null;
    }

    /**
     * Returns the minimum value.
     */
    public Integer getMinValue() {
        return null;
    }

    /**
     * No.
     */
    public boolean isNumeric() {
        return false;
    }

    /**
     * No.
     */
    public boolean isChoiceList() {
        return false;
    }

    /**
     * Sets the value of this text field to the value set with the
     * {@link ResettableTextField#setDefaultValue(Object)} method.
     */
    public void resetControl() {
	// defaultText_ is already a String, and getText() returns it unchanged, so fullName_ has no
	// effect on a reset.
	setText(defaultText_);
    }

    /**
     * Sets the component's default value.
     * @param defaultValue The default value of this text field; a
     * <code>ConfigTypeInf</code> supplies its display name, any other
     * object its string form, and <code>null</code> the empty string.
     * @see #setDefaultValue(String,Object)
     */
    public void setDefaultValue(Object defaultValue) {
	// Converted now, with the fullName_ choice made at construction. The shown text does not
	// change until resetControl().
	defaultText_ = getText(defaultValue, fullName_);
    }

    /**
     * Sets the component's default value.
     * @param id This argument must be the TEXT_FIELD_ID constant.
     * @param defaultValue The default value of this text field.
     * @throws <code>IllegalArgumentException</code> if the id is not
     * the TEXT_FIELD_ID constant.
     * @see #TEXT_FIELD_ID
     */
    public void setDefaultValue(String id, Object defaultValue) {
	// Unlike the spinner, a null value passes once the id is valid and becomes the empty string.
	if(id == null || !id.equals(TEXT_FIELD_ID)) {
	    String msg = "setDefaultValue(String,Object): ERROR - String "
		+ "argument must be the TEXT_FIELD_ID constant; specified "
		+ "argument: " + id;
	    errorPrint(msg);
	    throw new IllegalArgumentException(msg);
	}
	setDefaultValue(defaultValue);
    }

    /**
     * Not applicable.
     */
    public void setChoiceListItems(Object[] array) {
    }

    /**
     * Sets the component's value.
     * @param value The new value; a <code>ConfigTypeInf</code> supplies
     * its display name, any other object its string form, and
     * <code>null</code> the empty string.
     */
    public void setControlValue(Object value) {
	// Resolves to the private setText(Object), so a ConfigTypeInf shows its display name and null
	// shows an empty field.
	setText(value);
    }

    /**
     * Sets whether this <code>ResettableTextField</code> is editable 
     * (i.e. whether the user may edit it).  This method also changes 
     * the border to the uneditable border if this control has been 
     * constructed in such a way that such behavior is desired.
     */
    public void setEditable(boolean editable) {
	super.setEditable(editable);

	if(Debug.doDebug(64))
	    debugPrint("setEditable(" + editable + "): useDisabledBorder_ = " 
		+ useDisabledBorder_);

	// Editable and enabled drive the same border, so the last call wins. For example,
	// setEnabled(false) followed by setEditable(true) restores the default border while the field
	// stays disabled.
	if(useDisabledBorder_)
	    updateBorder(!editable);
    }

    /**
     * Sets whether this <code>ResettableTextField</code> is enabled.  
     * This method also changes the border to the uneditable border if this 
     * control has been constructed in such a way that such behavior is 
     * desired.
     */
    public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);
	if(useDisabledBorder_)
	    updateBorder(!enabled);
    }

    /**
     * Setting the maximum value for a <code>ResettableTextField</code> does 
     * nothing.
     */
    public void setMaxValue(Number max) {
    }

    /**
     * Setting the minimum value for a <code>ResettableTextField</code> does 
     * nothing.
     */
    public void setMinValue(Integer min) {
    }

    /**
     * Set's the text of this <code>ResettableTextField</code> to the specified
     * new value.  This method overrides the <code>setText()</code> method in 
     * order to provide a new, unique interface.
     * @param text the new text to be displayed.
     */
    public void setText(String text) {
	// The cast selects the private setText(Object); without it, this method would call itself
	// endlessly. A String passes through getText() unchanged, and null becomes "".
	setText((Object) text);
    }

    // ---------------------------------------- private methods

    private static String getText(Object textValue, boolean fullName) {
	String text; 
	// Null fails instanceof and falls through to the empty string below. Any other
	// non-ConfigTypeInf value shows its toString().
	if (textValue instanceof ConfigTypeInf && textValue != null) {
	    if (fullName)
		text = ((ConfigTypeInf)textValue).getFullDisplayName();
	    else
		text = ((ConfigTypeInf)textValue).getDisplayName();
	} else {
	    if(textValue == null)
		text = "";
	    else
		text = textValue.toString();
	}
	if(Debug.doDebug(64))
	    sDebugPrint("getText(Object,boolean): text = " + text);
	return text;
    }
    private static void sDebugPrint(String msg) {
	sDebugPrint(64, msg);
    }
    private static void sDebugPrint(int bitmask, String msg) {
	// There is no instance here, so a fixed class prefix names the source.
	Debug.println("RESETTABLE.ResettableTextField-> ", bitmask, msg);
    } 
    private void errorPrint(String msg) {
	debugPrint(-1, msg);
    }
    private void debugPrint(String msg) {
	debugPrint(64, msg);
    }
    private void debugPrint(int bitmask, String msg) {
	Debug.println(this, bitmask, msg);
    } 

    private void setText(Object textValue) {
	// Every text update goes through getText(), so the fullName_ choice applies to all of them.
	super.setText(getText(textValue, fullName_));
    }

    /**
     * Updates the border of the ResettableTextField. If argument
     * <code>uneditable</code> is <code>true</code>, a lowered etched
     * border around the control's margin is used; otherwise the
     * control's default border is used.
     * @param uneditable Determines which border to use with control.
     */
    private void updateBorder(boolean uneditable) {
	Border border; 
	if(uneditable) {
	    // Built once, on first need, and reused afterwards. EmptyBorder copies the margin's
	    // numbers, so a later setMargin() call does not reach the cached border.
	    if(uneditableBorder_ == null) {
		EtchedBorder outside = new EtchedBorder(EtchedBorder.LOWERED);
		EmptyBorder inside = new EmptyBorder(getMargin());
		// A custom border takes over from the one that applied the margin, so the margin is added
		// back as an inner EmptyBorder inside the etched outline.
		uneditableBorder_ = new CompoundBorder(outside, inside);
	    }
	    border = uneditableBorder_;
	} else {  
	    border = defaultBorder_;
	}
	setBorder(border);
	if(Debug.doDebug(64)) {
	    debugPrint("ResettableTextField-> updateBorder(" + uneditable 
		+ "): useDisabledBorder_ = " 
		+ useDisabledBorder_ + ", border = " 
		+ getBorder());
	}
    } 
} /* END CLASS DEFINITION ResettableTextField */
