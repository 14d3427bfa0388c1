package vrts.common.utilities.resettable;

import java.awt.Insets;
import java.awt.event.ActionListener;

/**
 * A control that holds a current value and a default value, and that can be
 * reset to the default.  The property panels (ConfigDisplayerPanelAbs and
 * ConfigChangerPanelAbs) work with their controls only through this interface.
 * <p>
 * The constants of this interface set the look of the controls at compile time.
 *
 * @see ConfigDisplayerPanelAbs
 * @see ConfigChangerPanelAbs
 */
public interface ResettableControl {

    /** Insets of zero on every side. */
    public static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

    /** The margin of the text fields. */
    public static final Insets TEXT_FIELD_MARGIN = new Insets(1, 3, 1, 3);

    /**
     * Returns the current value of this control.
     */
    public Object getControlValue();

    /**
     * Sets the current value of this control.
     *
     * @param value the new value
     */
    public void setControlValue(Object value);

    /**
     * Returns the value that resetControl() restores.
     */
    public Object getDefaultValue();

    /**
     * Sets the value that resetControl() restores.  The current value is not changed.
     *
     * @param value the new default value
     */
    public void setDefaultValue(Object value);

    /**
     * Sets the current value of this control to its default value.
     */
    public void resetControl();

    /**
     * Returns true if this control holds a number within a range.
     */
    public boolean isNumeric();

    /**
     * Returns true if the value of this control is chosen from a list of items.
     */
    public boolean isChoiceList();

    /**
     * Sets the items of a choice list.  Controls that are not choice lists ignore it.
     *
     * @param items the new items, or null for none
     */
    public void setChoiceListItems(Object[] items);

    /**
     * Returns the maximum value of a numeric control, or null.
     */
    public Number getMaxValue();

    /**
     * Sets the maximum value of a numeric control.  Other controls ignore it.
     *
     * @param max the new maximum
     */
    public void setMaxValue(Number max);

    /**
     * Returns the minimum value of a numeric control, or null.
     */
    public Integer getMinValue();

    /**
     * Sets the minimum value of a numeric control.  Other controls ignore it.
     *
     * @param min the new minimum
     */
    public void setMinValue(Integer min);

    /**
     * Sets whether the user may change the value of this control.
     */
    public void setEditable(boolean editable);

    /**
     * Enables or disables this control.
     */
    public void setEnabled(boolean enabled);

    /**
     * Gives the input focus to this control.
     */
    public void requestFocus();

    /**
     * Selects the text of this control, where it has any.
     */
    public void selectAll();

    /**
     * Adds a listener for the action events of this control.
     */
    public void addActionListener(ActionListener listener);
}
