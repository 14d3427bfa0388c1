package vrts.common.utilities.resettable;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

import vrts.common.utilities.Debug;

/**
 * A check box control whose value works well with the
 * <tt>ResetButton</tt> button.  Its value and its default value are
 * <code>Boolean</code> objects: true when the box is checked.
 * <p>
 * While this control is not editable, a click does not change it.
 *
 * @see ResettableControl
 */
public class ResettableCheckBox extends JCheckBox implements ResettableControl {

    /** Default value */
    private boolean defaultValue_ = false;

    /** While false, the user cannot change the check box */
    private boolean editable_ = true;

    // ---------------------------------------- constructors

    /**
     * Constructs an unchecked check box with the given text, whose default
     * value is false.
     *
     * @param text the text of the check box
     */
    public ResettableCheckBox(String text) {
        super(text);
        // A click toggles the box when its press ends; while not editable the press is ignored,
        // so neither the state changes nor an action event is fired.
        setModel(new JToggleButton.ToggleButtonModel() {
            public void setPressed(boolean pressed) {
                if (editable_) {
                    super.setPressed(pressed);
                }
            }
        });
    }

    // ---------------------------------------- ResettableControl
    // ---------------------------------------- implementation

    /**
     * Returns a <code>Boolean</code> that tells whether the box is checked.
     */
    public Object getControlValue() {
        return Boolean.valueOf(isSelected());
    }

    /**
     * Returns the default value, a <code>Boolean</code>.
     */
    public Object getDefaultValue() {
        return Boolean.valueOf(defaultValue_);
    }

    /**
     * Returns null; this control is not numeric.
     */
    public Number getMaxValue() {
        return null;
    }

    /**
     * Returns null; this control is not numeric.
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
     * Checks or unchecks the box according to the default value.
     */
    public void resetControl() {
        setSelected(defaultValue_);
    }

    /**
     * Does nothing; a check box has no text to select.
     */
    public void selectAll() {
    }

    /**
     * Not applicable.
     */
    public void setChoiceListItems(Object[] array) {
    }

    /**
     * Checks or unchecks the box.
     *
     * @param value a <code>Boolean</code>; null is ignored.
     * @throws <code>IllegalArgumentException</code> if the argument is
     * neither null nor a <code>Boolean</code>.
     */
    public void setControlValue(Object value) {
        if (value == null) {
            return;
        }
        if (!(value instanceof Boolean)) {
            String msg = "setControlValue(Object): ERROR - argument must be a "
                + "Boolean; specified value = " + value;
            errorPrint(msg);
            throw new IllegalArgumentException(msg);
        }
        setSelected(((Boolean) value).booleanValue());
    }

    /**
     * Sets the default value.  The check box itself is not changed until
     * resetControl() is invoked.
     *
     * @param defaultValue true if the box is checked by default
     */
    public void setDefaultValue(boolean defaultValue) {
        defaultValue_ = defaultValue;
    }

    /**
     * Sets the default value.
     *
     * @param defaultValue a <code>Boolean</code>; null is ignored.
     * @throws <code>IllegalArgumentException</code> if the argument is
     * neither null nor a <code>Boolean</code>.
     * @see #setDefaultValue(boolean)
     */
    public void setDefaultValue(Object defaultValue) {
        if (defaultValue == null) {
            return;
        }
        if (!(defaultValue instanceof Boolean)) {
            String msg = "setDefaultValue(Object): ERROR - argument must be a "
                + "Boolean; specified value = " + defaultValue;
            errorPrint(msg);
            throw new IllegalArgumentException(msg);
        }
        setDefaultValue(((Boolean) defaultValue).booleanValue());
    }

    /**
     * Sets whether the user may check or uncheck the box.
     */
    public void setEditable(boolean editable) {
        editable_ = editable;
    }

    /**
     * Setting the maximum value of a check box does nothing.
     */
    public void setMaxValue(Number max) {
    }

    /**
     * Setting the minimum value of a check box does nothing.
     */
    public void setMinValue(Integer min) {
    }

    // ---------------------------------------- private methods

    private void errorPrint(String msg) {
        Debug.println(this, -1, msg);
    }
}
