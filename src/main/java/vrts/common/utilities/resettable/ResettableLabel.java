package vrts.common.utilities.resettable;

import java.awt.event.ActionListener;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigTypeInf;

/**
* Wrapper class for the JLabel to use the ResettableControl API.
*
* Note that ResettableLabel does not support javax.swing.undo.UndoableEdit
* objects.  In particular, ResettableLabel does not support undo/redo and
* does not support ActionListeners.
*
* The following set methods have no meaning for this component and
* will be ignored if called for this component:
*    - setChoiceListItems(Object[])
*    - setEditable(boolean)
*    - setMinValue(Integer)
*    - setMaxValue(Number)
 */
//****************************************************************
public final class ResettableLabel extends CommonLabel
		implements ResettableControl {
	// **************************************************************************
	// STATIC VARIABLES
	// **************************************************************************
	public static final String LABEL_ID = "label";

	//**************************************************************************//
	//                        INSTANCE VARIABLES                                //
	//**************************************************************************//
	private String defaultText_ = null;
	/**
	 * Fixed at construction, and also used by setDefaultValue and setText. A ConfigTypeInf given
	 * later is therefore shown with the same form of name.
	 */
	private boolean fullName_ = false; // label is displayed using ConfigTypeInf.getFullDisplayName()

	public ResettableLabel() {
		this("");
	}

	public ResettableLabel(Object defaultText) {
		this(defaultText, false);
	}

	public ResettableLabel(ConfigTypeInf configObj) {
		this(configObj, false);
	}

	public ResettableLabel(ConfigTypeInf configObj, boolean displayFullName) {
		this((Object) configObj, displayFullName);
	}

	/**
	 * specifying displayFullName as false causes this to be called
	 * by the constructor ResettableLabel(Object)
	 */
	private ResettableLabel(Object obj, boolean displayFullName) {
		// The displayed text and the default are computed from the same object, so resetControl
		// right after construction changes nothing.
		super(getText(obj, displayFullName));
		fullName_ = displayFullName;
		defaultText_ = getText(obj, displayFullName);
	}

	/**
	 * Does nothing; this control does not support ActionListeners.
	 *
	 * @param newActionListener - ignored.
 	 */
	public void addActionListener(ActionListener newActionListener) {
	}

	/**
	 * Returns the current value of this control.
	 *
	 * @return the current value of this control.
	 */
	public Object getControlValue() {
		// Never returns null.
		return Util.nullToEmptyString(getText());
	}

	/**
	 * Returns the default value of this control.
	 *
	 * @return the default value of this control.
	 */
	public Object getDefaultValue() {
		return defaultText_;
	}

	/**
	 * Returns the maximum allowable value for this control.
	 *
	 * @return null, since this control has no maximum value.
	 */
	public Number getMaxValue() {
		return null;
	}

	/**
	 * Returns the minimum allowable value for this control.
	 *
	 * @return null, since this control has no minimum value.
	 */
	public Integer getMinValue() {
		return null;
	}

	/**
	 * Returns the numeric property of this control.
	 *
	 * @return a boolean value indicating whether this control can contain only numeric values
	 */
	public boolean isNumeric() {
		return false;
	}

	/**
	 * Returns the choicelist property of this control.
	 *
	 * @return a boolean value indicating whether this control allows only predefined choices
	 */
	public boolean isChoiceList() {
		return false;
	}

	/**
	 * Resets this control to the default value.
	 *
	 * Updates the text to be the default value.
	 */
	public void resetControl() {
		setText(defaultText_);
	}

	/**
	 * Does nothing; a label has no selectable text.
 	 */
	public void selectAll() {
	}

	/**
	 * Sets the default value of this control.
	 */
	public void setDefaultValue(Object newDefaultText) {
		// The object is turned into a String now. For a ConfigTypeInf, the name captured here is
		// what resetControl shows, even if that name changes later.
		defaultText_ = getText(newDefaultText, fullName_);
	}

	/**
	 * Sets the value of this component identified by the specified value.
	 *
	 * NOTE: only the ResettableLabel.LABEL_ID value is valid as the
	 *    first argument for this method.
	 *
	 * @param defaultKey - the String value that identifies which component
	 *		of this control the default value will be set for.
	 * @param newDefaultText - the default value of this control.
	 */
	public void setDefaultValue(String defaultKey, Object newDefaultText) {
		// A null key and any key other than LABEL_ID both throw IllegalArgumentException.
		if (defaultKey == null || defaultKey.equals (LABEL_ID) == false) {
			String errorMsg = "setDefaultValue(String,Object): ERROR - String argument "
					+ "must be the LABEL_ID constant; specified argument: "
					+ defaultKey;
			errorPrint(errorMsg);
			throw new IllegalArgumentException (errorMsg);
		}
		setDefaultValue (newDefaultText);
	}


	/**
	 * Has no effect for this control.
	 *
	 * @param controlValue - ignored.
 	 */
	public void setChoiceListItems(Object[] controlValue) {
	}

	/**
	 * Sets the value of this control.
	 *
	 * @param controlValue - the new value of this control.
 	 */
	public void setControlValue(Object controlValue) {
		// This goes through getText, so a ConfigTypeInf shows its display name, null shows "", and
		// anything else shows its toString.
		setText(controlValue);
	}

	/**
	 * Has no effect for this control.
	 *
	 * @param editable - ignored.
 	 */
	public void setEditable(boolean editable) {
	}

	/**
	 * Has no effect for this control.
	 *
	 * @param maxValue - ignored.
 	 */
	public void setMaxValue(Number maxValue) {
	}

	/**
	 * Has no effect for this control.
	 *
	 * @param minValue - ignored.
 	 */
	public void setMinValue(Integer minValue) {
	}

	public void setText(String newText) {
		// The cast selects the private Object overload; without it this method would call itself.
		setText((Object) newText);
	}

	/**
	 * Returns the text to display for "obj".  A ConfigTypeInf is shown by
	 * its (full) display name; null gives an empty String; any other
	 * object gives its toString value.
	 */
	private static String getText(Object obj, boolean fullDisplayName) {
		String text = "";

		// A ConfigTypeInf shows its full display name only when fullDisplayName is true.
		if ((obj instanceof ConfigTypeInf) && (obj != null)) {
			if (fullDisplayName) {
				text = ((ConfigTypeInf) obj).getFullDisplayName();
			} else {
				text = ((ConfigTypeInf) obj).getDisplayName();
			}
		} else {
			text = (obj == null ? "" : obj.toString());
		}

		if (Debug.doDebug(64)) {
			sDebugPrint("getText(Object,boolean): text = " + text);
		}

		return text;
	}

	/**
	 * Prints the given string if the "generic/default" debug level is
	 * at or above the high debug level.
	 *
	 * @param debugMsg - a String representing the debug message.
	 */
	private static void sDebugPrint(String debugMsg) {
		sDebugPrint(64, debugMsg);
	}

	private static void sDebugPrint(int debugLevel, String debugMsg) {
        // The fixed prefix replaces the instance, so this can be called from the static getText.
        Debug.println ("RESETTABLE.ResettableLabel-> ", debugLevel, debugMsg);
	}

	/**
	 * Prints the given string at the error debug level.
	 *
	 * @param errMsg - a String representing the debug/error message.
	 */
	private void errorPrint(String errMsg) {
		debugPrint(-1, errMsg);
	}

	/**
	 * Prints the given string if the "generic/default" debug level is
	 * at or above the high debug level.
	 *
	 * @param debugMsg - a String representing the debug message.
	 */
	private void debugPrint(String debugMsg) {
		debugPrint(64, debugMsg);
	}

	private void debugPrint(int debugLevel, String debugMsg) {
		Debug.println(this, debugLevel, debugMsg);
	}

	private void setText(Object obj) {
		super.setText(getText(obj, fullName_));
	}
}
