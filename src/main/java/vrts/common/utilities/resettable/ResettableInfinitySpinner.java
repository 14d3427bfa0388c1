package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.Debug;

/**
* Allows numeric selection from a range and also provides the option of
* choosing an "infinity" value.  This is represented graphically as a
* number spinner and a check box positioned above the spinner (the check
* box is not visible until an "infinity" value is allowed).
*
* The value of this control is a Long representing the number in the
* spinner or a Long representing the value "infinity" if the check box
* is not checked while infinity is allowed.
*
* The maximum value of this control is the maximum value of the spinner,
* or a Long representing the value "infinity" if an "infinity" value is
* valid.
*
* The minimum value of this control is an Integer representing the
* minimum value for the spinner; if null is specified for the minimum
* value, the minimum value defaults to 0.
*
* LIMITATIONS
* -----------
* Note that this control does not support javax.swing.undo.UndoableEdit
* objects.  In particular, this control does not support undo/redo and
* does not support ActionListener object registration through the
* addActionListener method.
*
* The following set method has no meaning for this component and
* will be ignored if called for this component:
*    - setChoiceListItems(Object[])
*/
//*****************************************************************************
/*
Additional Implementation Notes about ResettableInfinitySpinner:
=========================================================================

1. ResettableInfinitySpinner is a panel that uses the following layout:
            |---------------|---------------|
            |spinnerLabel_ / checkBox_      |
            |---------------|---------------|
            | spinner_      | spinnerUnits_ |
            |---------------|---------------|
            |Filler         |               |
            |---------------|---------------|

	spinnerLabel_ is a JLabel.
	checkBox_   is a ResettableCheckBox.
	spinner_  is a ResettableNumberSpinner.
	spinnerUnits_ is a JLabel containing the text to label the spinner
		units.

	spinnerLabel_ and checkBox_ share the first row; only one of them is
	visible at a time, depending on whether infinity is allowed.
 */
//*****************************************************************************
public final class ResettableInfinitySpinner extends WidgetPanel implements
		ResettableControl, ActionListener {
	// **************************************************************************
	// STATIC VARIABLES
	// **************************************************************************
	private static final int DEBUG_LEVEL_HIGH = 64;
	public static final int DEFAULT_MINIMUM = 0;
	public static final int DEFAULT_MAXIMUM = 999999;
	public static final String DEFAULT_SPINNER_VALUE_ID = "default";
	public static final String ALTERNATE_VALUE_ID = "alt";

	// **************************************************************************
	// INSTANCE VARIABLES
	// **************************************************************************
    private int alternateValue_;
    private JCheckBox dummyCheckBox_ = new JCheckBox("Mg");
	private ResettableCheckBox checkBox_;
	private boolean infinityAllowed_ = false;
	private final ResettableNumberSpinner spinner_;
	private final JLabel spinnerLabel_;
	private final JLabel spinnerUnitsLabel_;

	/**
	 * This is per instance, so each control can have its own infinity. It must be changed only
	 * through setInfinityValue so that INFINITY_L stays equal to it. Change it before setMaxValue,
	 * since isInfinity compares against INFINITY_L.
	 */
	private long INFINITY = Integer.MAX_VALUE;
	private Long INFINITY_L = new Long(INFINITY);

	//**************************************************************************//
	//                              PUBLIC METHODS                              //
	//**************************************************************************//

	/**
	 * Constructor
	 *
	 * Construct this control with default characteristics.
	 */
	public ResettableInfinitySpinner() {
		this(null /* maxValue */, null /* minValue */, new Integer(
				DEFAULT_MINIMUM) /* defaultValue */,
				0 /* alternateValue */, "" /* checkBoxText */, " "/* spinnerLabelText */,
				"" /* unitsText */);
	}

	/**
	 * Constructor
	 *
	 * Construct this control with the given characteristics.
	 *
	 * @param checkBoxText - the text to label the check box component.
	 * @param spinnerLabelText - the text to label the spinner component.
	 * @param spinnerUnitsText - the text to label the units of the spinner
	 *	 		component.
	 */
	public ResettableInfinitySpinner(String checkBoxText,
			String spinnerLabelText, String spinnerUnitsText) {
		this(null /* maxValue */, null /* minValue */,
				null /* defaultValue */, 0 /* alternateValue */,
				checkBoxText, spinnerLabelText, spinnerUnitsText);
	}

	/**
	 * Constructor
	 *
	 * Construct this control with the given characteristics.
	 *
	 * @param defaultValue - the default number.
	 * @param spinnerLabelText - the text to label the spinner component.
	 * @param spinnerUnitsText - the text to label the units of the spinner
	 *	 		component.
	 */
	public ResettableInfinitySpinner(Number defaultValue,
			String spinnerLabelText, String spinnerUnitsText) {
		this(null /* maxValue */, null /* minValue */, defaultValue,
				0 /* alternateValue */, "" /* checkBoxText */, 
				spinnerLabelText, spinnerUnitsText);
	}

	/**
	 * Constructor
	 *
	 * Construct this control with the given characteristics.
	 *
	 * @param maxValue - the maximum allowed value.  If null is specified,
	 *	 DEFAULT_MAXIMUM is used.
	 * @param minValue - the minimum allowed value.  If null is specified,
	 *	 DEFAULT_MINIMUM is used.
	 * @param defaultValue - the default value of this control.  If this argument
	 * 	 is null, then the minimum value is the default spinner value.
	 * @param alternateValue - the default spinner value used when the
	 *  default value is infinity.
	 * @param checkBoxText - the text to label the check box component.
	 * @param spinnerLabelText - the text to label the spinner component.
	 * @param spinnerUnitsText - the text to label the units of the spinner
	 *	 		component.
	 */
	public ResettableInfinitySpinner(Number maxValue, Integer minValue,
			Number defaultValue, int alternateValue, String checkBoxText,
			String spinnerLabelText, String spinnerUnitsText) {
		super(new GridBagLayout());

		alternateValue_ = alternateValue;
		spinner_ = new ResettableNumberSpinner();
		spinnerLabel_ = new JLabel(spinnerLabelText);
		spinnerUnitsLabel_ = new JLabel(spinnerUnitsText);
		checkBox_ = new ResettableCheckBox(nullToEmptyString(checkBoxText));
		// The listener keeps the spinner enabled state in step with user clicks on the check box.
		checkBox_.addActionListener (this);

		// Max must be set before the default, because setDefaultValue only treats a value as
		// infinity once setMaxValue has allowed it. Min must be set before the default, because a
		// null default takes the spinner minimum, and setMinValue also raises alternateValue_ to
		// that minimum.
		setMaxValue(maxValue);
		setMinValue(minValue);
		setDefaultValue(defaultValue);
		addComponents();
		setLabelHeightsEqual();
	}

	/**
	 * This method is called when this ResettableInfinitySpinner
	 * is added to a container; the control is reset to its default value.
	 */
	public void addNotify() {
		// The control is reset every time it is added to a container, so any current value set
		// before that is replaced by the default.
		super.addNotify();
		resetControl();
	}

	/**
	 * Invoked when an action occurs.
	 *
	 * This method is the ActionListener event handler for this control.
	 *
	 * @param actionEvent - the action event
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		// Fired by check box clicks. Unchecking disables the spinner and its labels, and checking
		// enables them.
		setSpinnerEnabledState();
	}

	/**
	 * Adds the given ActionListener to this control.
	 *
	 * NOTE: this method is not implemented; the listener will not receive
	 *    any events for this control (error debug is printed when this method
	 *    is called).
	 *
	 * @param actionListener - the action listener.
	 */
	public void addActionListener(ActionListener actionListener) {
		// This only logs; the listener is not stored.
		errorPrint("addActionListener(): WARNING - this method is not "
				+ "supported; the listener will not receive events");
	}

	/**
	 * Returns the current value of this control.
	 *
	 * @return the current value of this control; the object returned is the
	 * number in the spinner.  If infinity is selected through the check box,
	 * then this method returns the value for "infinity".
	 */
	public Long getCurrentValue() {
		if (isCurrentValueInfinity()) {
			return INFINITY_L;
		}
		return new Long(spinner_.getCurrentValue());
	}

	/**
	 * Returns the current value of this control.
	 *
	 * @return the current value of this control; the object returned is the
	 * number in the spinner or a Long representing the value "infinity", if
	 * infinity is allowed and the check box is not checked.
	 */
	public Object getControlValue() {
		return getCurrentValue();
	}

	/**
	 * Returns the default value of this control.
	 *
	 * @return the default value of this control; the object returned is the
	 * default number of the spinner or a Long representing the value
	 * "infinity", if infinity is allowed and the check box is unchecked by
	 * default.
	 */
	public Object getDefaultValue() {
		// The default is infinity only when infinity is allowed and the check box default is
		// unchecked. The cast expects the check box default to be a Boolean.
		if (!((Boolean) checkBox_.getDefaultValue()).booleanValue()
				&& isInfinityAllowed()) {
			return INFINITY_L;
		}
		return spinner_.getDefaultValue();
	}

	/**
	 * Returns the value for "infinity".
	 *
	 * @return a long value representing the value for "infinity"
	 */
	public long getInfinityValue() {
		return INFINITY;
	}

	/**
	 * Returns the maximum allowable value for this control.
	 *
	 * If infinity values are allowed, a Long representing the value
	 * "infinity" is returned.
	 *
	 * @return a Number representing the maximum allowable value of this control.
	 */
	public Number getMaxValue() {
		if (isInfinityAllowed()) {
			return INFINITY_L;
		}
		return spinner_.getMaxValue();
	}

	/**
	 * Returns the minimum allowable value of this control.
	 *
	 * @return an Integer representing the minimum allowable value of the
	 * 	spinner.
	 */
	public Integer getMinValue() {
		return spinner_.getMinValue();
	}

	/**
	 * Returns true if the control's current value represents the value
	 * "infinity."  Otherwise, false is returned.
	 *
	 * This method always returns false if a maximum value of infinity
	 * is not allowed.
	 *
	 * @return a boolean value.
	 */
	public boolean isCurrentValueInfinity() {
		// The check box has inverted sense: checked means a finite spinner value, and unchecked
		// means infinity. When infinity is not allowed, this is false whatever the check box
		// state.
		return ((checkBox_ != null) && isInfinityAllowed() && (checkBox_
				.isSelected() == false));
	}

	/**
	 * Returns true if infinity is one of the values that can be assigned
	 * to this control.  Otherwise, false is returned.
	 *
	 * @return a boolean value.
	 */
	public boolean isInfinityAllowed() {
        if (Debug.doDebug(DEBUG_LEVEL_HIGH))
			debugPrint(DEBUG_LEVEL_HIGH, "isInfinityAllowed(): allowed = "
					+ infinityAllowed_);
        return infinityAllowed_;
    }

	/**
	 * Return a boolean value indicating a numeric property.
	 *
	 * Implements the ResettableControl interface.
	 *
	 * @return - true is returned to indicate this is a numerical ResettableControl.
	 */
	public boolean isNumeric() { return true; }

	/**
	 * Return a boolean value indicating a list property.
	 *
	 * Implements the ResettableControl interface.
	 *
	 * @return - false is returned to indicate this is not a list-type of
	 *  ResettableControl.
	 */
	public boolean isChoiceList() { return false; }

	/**
	 * Requests the focus for this ResettableControl.
	 *
	 * If this control is enabled, the check box gets the focus when the
	 * current value is infinity; otherwise the spinner gets the focus.
	 */
	public void requestFocus() {
		if (isEnabled()) {
			// The check box gets the focus while infinity is selected, because the spinner is
			// disabled then.
			if (isInfinityAllowed() && checkBox_.isSelected() == false) {
				checkBox_.requestFocus();
			}
			else {
				spinner_.requestFocus();
			}
		}
	}

	/**
	 * Resets this control to the default value.
	 */
	public void resetControl() {
		// The spinner and check box are reset first, then the spinner enabled state is re-synced
		// explicitly rather than relying on the check box action listener.
		spinner_.resetControl();
		checkBox_.resetControl();
		setSpinnerEnabledState();
	}

	// PUBLIC METHODS: SELECTION

	/**
	 * Selects the contents of the text editing component for this control.
	 *
	 * This method selects all the text contained in the spinner.
	 */
	public void selectAll() {
		spinner_.selectAll();
	}

	/**
	 * Sets the value that the spinner defaults to when the default value
	 * of this control is infinity.  The value is limited to the range
	 * from the spinner minimum to DEFAULT_MAXIMUM.
	 *
	 * @param altValue - the alternate value for this control.
	 */
	public void setAlternateValue(int altValue) {
		// The value is clamped to the range from the spinner minimum to DEFAULT_MAXIMUM, not to
		// the spinner maximum. Example: with min 1, altValue 0 gives 1 and 2000000 gives 999999.
		if (altValue < spinner_.getMinimumValue()) {
            alternateValue_ = spinner_.getMinimumValue();
        }
		else if (altValue > DEFAULT_MAXIMUM) {
            alternateValue_ = DEFAULT_MAXIMUM;
        }
        else {
            alternateValue_ = altValue;
        }

        if (Debug.doDebug(DEBUG_LEVEL_HIGH))
			debugPrint("setAlternateValue(" + altValue 
					+ "): setting alternate " + "value to "
                    + alternateValue_);

        // Only while infinity is allowed does the new value reach the spinner default. Otherwise
        // it is only stored, for use by a later setDefaultValue of infinity.
        if (isInfinityAllowed()) {
            spinner_.setDefaultValue(alternateValue_);
        }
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
	 * @param controlValue - the new value of this control.  A null argument
	 *	 is interpreted as meaning "do nothing."
	 */
	public void setControlValue(Object controlValue) {
		long newValue = 0;
		boolean argIsValid = true;

		// A null value leaves the control unchanged. Accepted values are Integer, Long, or a
		// String that Long.parseLong accepts: "42" gives 42, while "4.2" or a Short throws
		// IllegalArgumentException.
		if (controlValue == null) {
			return;
		}
		else if (controlValue instanceof Integer || controlValue instanceof Long) {
			newValue = ((Number) controlValue).longValue();
		}
		else if (controlValue instanceof String) {
			try {
				newValue = Long.parseLong((String) controlValue);
			}
			catch (NumberFormatException nfe) {
				argIsValid = false;
			}
		}
		else {
			argIsValid = false;
		}
		if (argIsValid == false) {
			String errorMsg ="setControlValue(Number): ERROR - argument must "
					+ "be a Long, Integer, or String that represents an integer"
					+"; specified value = "+controlValue;
			errorPrint(errorMsg);
			throw new IllegalArgumentException(errorMsg);
		}

		if (Debug.doDebug(DEBUG_LEVEL_HIGH))
			debugPrint("setControlValue(Number): controlValue = "+newValue);

		setCurrentValue(newValue);
	}

	/**
	 * Sets the current value of this InfinitySpinner.
	 *
	 * @param currentValue - the new current value of this InfinitySpinner.
	 */
	public void setCurrentValue(long currentValue) {
		// Infinity is chosen only when it is allowed and the value equals INFINITY. When infinity
		// is not allowed, that value goes to the spinner like any other number.
		boolean infinitySelected = isInfinityAllowed() && currentValue == INFINITY;

		// This checks the box for a finite value before the spinner value is set. The spinner is
		// re-enabled first, so the new number is not left in a disabled spinner.
		setCurrentValueIsInfinity(infinitySelected);
		if (infinitySelected == false) {
			spinner_.setCurrentValue((int) currentValue);
		}
	}

	/**
	 * Sets the default value of this control.
	 *
	 * If the given argument is null, then the spinner minimum value
	 * becomes the default spinner value.
	 *
 	 */
	public void setDefaultValue(Number defaultValue) {
		// null keeps the spinner minimum as the default. An Integer or Long becomes the spinner
		// default. Infinity (only while allowed) uses alternateValue_ as the spinner default. Any
		// other type throws IllegalArgumentException.
		int defaultSpinnerValue = spinner_.getMinimumValue();
		boolean debug = Debug.doDebug(DEBUG_LEVEL_HIGH);
		boolean argIsValid = true;
		boolean isInfinity = isInfinityAllowed() && isInfinity(defaultValue);

		if (isInfinity) {
			defaultSpinnerValue = alternateValue_;
		}
		else if (defaultValue instanceof Integer || defaultValue instanceof Long) {
			defaultSpinnerValue = defaultValue.intValue();
		}
		else if (defaultValue != null) {
			argIsValid = false;
		}
		if (argIsValid == false) {
			String errorMsg = 
				"setDefaultValue(Number): ERROR - argument must be a "
				+ "Long or an Integer; specified value = "+defaultValue;
			errorPrint(errorMsg);
			throw new IllegalArgumentException(errorMsg);
		}

		if (debug) {
			debugPrint("setDefaultValue(" + defaultValue
					+ "): is infinity = " + isInfinity
					+ ", default spinner value = " + defaultSpinnerValue);
		}
		// A checked default means a finite default; an unchecked default means infinity.
		checkBox_.setDefaultValue(isInfinity == false ? true : false);
		spinner_.setDefaultValue(defaultSpinnerValue);
	}

	/**
	 * Sets the value of this component identified by
	 * DEFAULT_SPINNER_VALUE_ID
	 *
	 * @param controlObject - the Object to set the value to.
	 */
	public void setDefaultValue(Object controlObject) {
		setDefaultValue(ResettableInfinitySpinner.DEFAULT_SPINNER_VALUE_ID,
				controlObject);
	}

	/**
	 * Sets the value of this control's component identified by the specified
	 * value.
	 *
	 * @param controlKey - the String value that identifies the component
	 *		of this composite control for which the default value will be set.
	 * @param controlObject - the Object to set the default value to.
	 */
	public void setDefaultValue(String controlKey, Object controlObject) {
		boolean argsAreValid = true;

		// The key is checked before the object. A null or unknown key throws, while a null object
		// with a valid key returns silently.
		if (controlKey == null) {
			argsAreValid = false;
		}
		else {
			if (controlObject == null) {
				return;
			}
			try {
				if (controlKey.equals (DEFAULT_SPINNER_VALUE_ID)) {
					// A non-Number object causes a ClassCastException, which is reported as
					// IllegalArgumentException.
					setDefaultValue((Number)controlObject);
				}
				else if (controlKey.equals (ALTERNATE_VALUE_ID)) {
					// The alternate value must be an Integer; a Long is rejected through the
					// ClassCastException path.
					setAlternateValue (((Integer)controlObject).intValue());
				}
				else {
					argsAreValid = false;
				}
			}
			catch (ClassCastException cce) {
				String errorMsg =
					"setDefaultValue(String,Object): ERROR - Invalid "
					+ "Object argument: " + controlObject;
				errorPrint(errorMsg);
				throw new IllegalArgumentException(errorMsg);
			}
		}

		if (argsAreValid == false) {
			String errorMsg =
					"setDefaultValue(String,Object): ERROR - Invalid "
					+ "String argument: " + controlKey;
			errorPrint(errorMsg);
			throw new IllegalArgumentException(errorMsg);
		}
	}

	/**
	 * Sets the editable property of the spinner and the check box.
	 *
	 * @param editable - a boolean value.
 	 */
	public void setEditable(boolean editable) {
		spinner_.setEditable(editable);
		checkBox_.setEditable(editable);
	}

	/**
	 * Sets this control to be enabled.
	 *
	 * @param enabledState - a boolean value.
 	 */
	public void setEnabled(boolean enabledState) {
		// The check box always follows enabledState. The spinner and its labels only follow it when
		// the value is not infinity, so enabling the control does not re-enable a spinner that
		// infinity has disabled.
		super.setEnabled(enabledState);
		checkBox_.setEnabled(enabledState);
		setSpinnerEnabledState();
	}

	/**
	 * Sets the value for "infinity".
	 *
	 * @param newInfinityValue - the new value for infinity.
	 */
	public void setInfinityValue(long newInfinityValue) {
		INFINITY = newInfinityValue;
		INFINITY_L = new Long(INFINITY);
	}

	/**
	 * Sets the maximum value for this ResettableInfinitySpinner.
	 *
	 * This method causes infinity values to be allowed if the argument
	 * is a Long equal to the value for infinity; the spinner maximum is
	 * then the value for infinity minus 1.  A null argument sets the
	 * spinner maximum to DEFAULT_MAXIMUM.
	 *
	 * @param maxValue - a Number to set to be the maximum value of this
	 * 	ResettableInfinitySpinner.
	 */
	public void setMaxValue(Number maxValue) {
		boolean debug = Debug.doDebug(DEBUG_LEVEL_HIGH);
		String errorPrefix = "setMaxValue(" + maxValue + "): ";
		// Only a Long equal to INFINITY_L counts as infinity. An Integer 2147483647 is taken as an
		// ordinary spinner maximum, and infinity is then disallowed.
		boolean isInfinity = isInfinity(maxValue);
		int maxSpinnerValue;

		if (maxValue == null) {
			maxSpinnerValue = DEFAULT_MAXIMUM;
		}
		else if (isInfinity) {
			// The spinner stops one below infinity, so it can never show the infinity value
			// itself. With the default INFINITY this gives 2147483646.
			maxSpinnerValue = (int) (INFINITY - 1);
		}
		else if (maxValue instanceof Integer || maxValue instanceof Long) {
			maxSpinnerValue = maxValue.intValue ();
		}
		else {
			String errorMsg = errorPrefix + "ERROR - maxValue argument "
					+ "must a Long, an Integer, or null; specified value = "
					+ maxValue + ", type = " + maxValue.getClass ().getName();
			errorPrint(errorMsg);
			throw new IllegalArgumentException(errorMsg);
		}

		if (debug) {
			debugPrint(errorPrefix + "is infinity = " + isInfinity
					+ ", max spinner value = " + maxSpinnerValue);
		}
		spinner_.setMaximumValue(maxSpinnerValue);
		// This runs before setInfinityAllowed, so getDefaultValue still reflects the previous
		// infinity setting. If the old default was infinity and the new max is finite, the default
		// becomes the new spinner maximum.
		if (!isInfinity && getDefaultValue().equals(INFINITY_L) == true) {
			if (debug) {
				debugPrint(errorPrefix + "setting default value to: "
						+ spinner_.getMaxValue());
			}
			setDefaultValue(spinner_.getMaxValue());
		}

		setInfinityAllowed(isInfinity);
	}

	/**
	 * Sets the minimum value for this ResettableInfinitySpinner.
	 *
	 * A null argument will cause this component's minimum value to be set
	 * to 0.
	 */
	public void setMinValue(Integer minValue) {
		// A null minimum means DEFAULT_MINIMUM (0).
		if (minValue != null) {
			spinner_.setMinValue(minValue);
		}
		else {
			spinner_.setMinValue(new Integer(DEFAULT_MINIMUM));
		}

		// alternateValue_ is raised to a higher minimum but never lowered. Example: min 5 with
		// alternate 0 gives alternate 5. The spinner default is not changed here.
		if (alternateValue_ < spinner_.getMinimumValue()) {
			if (Debug.doDebug(DEBUG_LEVEL_HIGH))
				debugPrint("setMinValue(" + minValue + "): changing "
							+ "alternate value to the new minimum");
			alternateValue_ = spinner_.getMinimumValue();
		}
	}

	// PRIVATE METHODS

	/**
	 * Construct this ResettableInfinitySpinner layout.
	 *
	 * The container must use a GridBagLayout.
	 */
	private void addComponents() {
		// spinnerLabel_ and checkBox_ share the first row and span two
		// columns; only one of them is visible at a time.
		int row = 0;
		// Both top-row widgets are placed at (0,0) spanning two columns; visibility decides which
		// one shows. The label fills horizontally and the check box keeps its preferred width.
		constrain(spinnerLabel_, this, 0, row, ResettableControl.NO_INSETS,
				GridBagConstraints.HORIZONTAL, 
				0, 0, 0, 0, 2 /* colspan */, 1 /* rowspan */);

		if (checkBox_ != null) {
			constrain(checkBox_, this, 0, row, 
					ResettableControl.NO_INSETS, GridBagConstraints.NONE, 
					0 /* weightx */, 0, 0, 0, 2 /* colspan */, 1 /* rowspan */);
		}

		row++;
		// spinner_:
		constrain(spinner_, this, 0, row, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
				ResettableControl.NO_INSETS, 0 /*weightX*/, 0 /*weightY*/, 1 /* colspan */, 1 /* rowspan */);

		// spinnerUnitsLabel_:
		//    - to the right of the spinner, 5 pixels apart from it.
		if (spinnerUnitsLabel_ != null) {
			// weightx 1 lets the units label take the spare width, so the spinner keeps its
			// preferred width at the left.
			constrain(spinnerUnitsLabel_, this, 
					/*gridx*/ 1, /*gridy*/ row, 
					GridBagConstraints.WEST, GridBagConstraints.NONE, 
					new Insets(0, 5, 0, 0), 
					/*weightx*/ 1, /*weighty*/ 0,
					/*gridwidth*/ 1, /*gridheight*/ 1);
		}

		// spacer_: Filler to make space at the bottom
		row++;
		// A zero-size panel with weighty 1 absorbs extra height, keeping the rows at the top.
		JComponent vspacer_ = new JPanel();
		vspacer_.setPreferredSize (new Dimension(0, 0));
		constrain(vspacer_, this, 0, row, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
		          ResettableControl.NO_INSETS, 0, 1, 1, 1);
	}

	// HELPER FUNCTIONS

	/**
	 * Set constraints of component on the panel.
	 */
	static void constrain(Component component, Container container, int x, int y,
			int anchor, int fill, Insets insets, double weightX,
			double weightY, int width, int height) {
		// The container must already use a GridBagLayout; otherwise the cast below throws
		// ClassCastException.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = anchor;
		constraints.fill = fill;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.insets = insets;
		constraints.weightx = weightX;
		constraints.weighty = weightY;
		constraints.ipadx = 0;
		constraints.ipady = 0;
		((GridBagLayout) container.getLayout()).setConstraints(
				component, constraints);
		container.add(component);
	}

	/**
	 * Set constraints of component on the panel, anchored to the north west.
	 */
	static void constrain(Component component, Container container, int x, int y,
	                      Insets insets, int fill, double weightX,
	                      double weightY, int iPadX, int iPadY, int width, int height) {
		// Same as the other overload, but the anchor is fixed to NORTHWEST and internal padding
		// can be given.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = fill;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.insets = insets;
		constraints.weightx = weightX;
		constraints.weighty = weightY;
		constraints.ipadx = iPadX;
		constraints.ipady = iPadY;
		((GridBagLayout) container.getLayout()).setConstraints(
				component, constraints);
		container.add(component);
	}

	/**
	 * Prints the given string if the "generic/default" debug level is
	 * at or above DEBUG_LEVEL_HIGH.
	 *
	 * @param debugMsg - a String representing the debug message.
	 */
	private void debugPrint(String debugMsg) {
		debugPrint(DEBUG_LEVEL_HIGH, debugMsg);
	}

	private void debugPrint(int debugLevel, String debugMsg) {
		Debug.println(this, debugLevel, debugMsg);
	}
	/**
	 * Prints the given string at the error debug level.
	 *
	 * @param errMsg - a String representing the debug/error message.
	 */
	private void errorPrint(String errMsg) {
		// Level -1 is the error level used for all error messages here.
		debugPrint(-1, errMsg);
	}

	/**
	 * Returns true if the given String is either null or blank.
	 *
	 * @param stringArg - a String value to check if blank
	 * @return a boolean value
	 */
	private boolean isBlank(String stringArg) {
		return (stringArg == null || stringArg.trim ().equals ("")
				? true
				: false);
	}

	/**
	 * Returns true if the given Number represents infinity based on
	 * the current long value for INFINITY.
	 *
	 * @param infinityValue - a value to check if infinity
	 * @return a boolean value
	 */
	private boolean isInfinity(Number infinityValue) {
		return (infinityValue != null
				&& infinityValue instanceof Long
				&& infinityValue.equals(INFINITY_L));
	}

	private String nullToEmptyString(String stringArg) {
		return (stringArg == null ? "" : stringArg);
	}

	/**
	 * Sets the current value to be infinity.
	 *
	 * @param valueIsInfinity - a boolean value indicating whether the
	 *	current value should be infinity.
	 */
	private void setCurrentValueIsInfinity(boolean valueIsInfinity) {
		if (isInfinityAllowed()) {
			checkBox_.setSelected (valueIsInfinity == false ? true : false);
			// JCheckBox.setSelected does not fire an ActionEvent, so actionPerformed never runs
			// here and the spinner state must be synchronised explicitly.
			setSpinnerEnabledState();
		}
	}

	/**
	 * Set if using an infinity value is allowed for this control (boolean value).
	 * This method is only called from the setMaxValue(Number) method.
	 */
	private void setInfinityAllowed(boolean infinityAllowed) {
		// Only one of checkBox_ and spinnerLabel_ is visible, since both occupy the same top-row
		// cell.
		infinityAllowed_ = infinityAllowed;
		checkBox_.setVisible(infinityAllowed);
		spinnerLabel_.setVisible(!infinityAllowed);
		setSpinnerEnabledState();
	}

	/**
	 * Sets the preferred heights of the label on the number spinner and the
	 * label on the check box to the same pixel height; supports controlling
	 * the location of the elements in this component.
	 */
	private void setLabelHeightsEqual() {
		// spinnerLabel_ and checkBox_ alternate in the same row, so giving both the larger
		// preferred height keeps the spinner row from moving when infinity is toggled. Example:
		// label 16 and check box 20 gives both 20.
		Dimension spinnerLabelDims = spinnerLabel_.getPreferredSize();
		// With zero margins, the check box height comes close to its text height.
		checkBox_.setMargin(ResettableControl.NO_INSETS);
		Dimension checkBoxDims;
		if (isBlank(checkBox_.getText())) {  // a blank check box is measured
			                                  // with sample text so it still
			                                  // gets the height of a text line
            JCheckBox sizingCheckBox = new JCheckBox("Mg");
			sizingCheckBox.setMargin(ResettableControl.NO_INSETS);
			checkBoxDims = sizingCheckBox.getPreferredSize();
		}
		else {
			checkBoxDims = checkBox_.getPreferredSize();
		}

		int newHeight = Math.max(spinnerLabelDims.height, checkBoxDims.height);
		checkBoxDims.height = newHeight;
		spinnerLabelDims.height = newHeight;
		spinnerLabel_.setPreferredSize (spinnerLabelDims);
		checkBox_.setPreferredSize (checkBoxDims);
	}

	/**
	 * Sets the enabled property of the spinner to be consistent with
	 * the state of the check box.
	 */
	private void setSpinnerEnabledState() {
		// The spinner is enabled exactly when this control is enabled and the current value is not
		// infinity.
		setSpinnerEnabled(isEnabled() && isCurrentValueInfinity() == false);
	}

	/**
	 * Sets the enabled property of the spinner label, the spinner itself,
	 * and the spinner units to be equal.
	 *
	 * @param enabledState - a boolean value indicating the desired enabled
	 * 	state of the spinner.
	 */
	private void setSpinnerEnabled(boolean enabledState) {
		// The label and units are dimmed together with the spinner.
		spinnerLabel_.setEnabled(enabledState);
		spinner_.setEnabled(enabledState);
		spinnerUnitsLabel_.setEnabled(enabledState);
    }
}
