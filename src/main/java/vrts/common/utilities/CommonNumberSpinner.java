package vrts.common.utilities;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A panel holding a spinner over whole numbers.  The range is 0 to 999999
 * until it is set; the current value is always kept inside the range when
 * it is set.
 */
public class CommonNumberSpinner extends JPanel {

    /** While false, neither typing nor the arrows change the value */
    private boolean editable_ = true;

    /** True if a disabled spinner shows no text */
    private boolean blankTextWhenDisabled_ = false;

    private final SpinnerNumberModel model_;
    private final JSpinner spinner_;
    private final JFormattedTextField textField_;

    /**
     * Creates a spinner showing 0, with a range of 0 to 999999.
     */
    public CommonNumberSpinner() {
        super(new BorderLayout());
        model_ = new SpinnerNumberModel(0, 0, 999999, 1) {
            public Object getNextValue() {
                return editable_ ? super.getNextValue() : null;
            }
            public Object getPreviousValue() {
                return editable_ ? super.getPreviousValue() : null;
            }
        };
        spinner_ = new JSpinner(model_);
        spinner_.setEditor(new JSpinner.NumberEditor(spinner_, "#"));
        textField_ = ((JSpinner.DefaultEditor) spinner_.getEditor()).getTextField();
        // The text is set again each time the value changes; it is cleared afterwards while
        // blank text is wanted.
        textField_.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                blankTextIfDisabled();
            }
        });
        add(spinner_, BorderLayout.CENTER);
    }

    /**
     * Returns the current value.  A valid number typed into an enabled
     * spinner is taken as the value first.
     */
    public int getCurrentValue() {
        if (isEnabled()) {
            try {
                spinner_.commitEdit();
            } catch (ParseException e) {
                // the text is not a number within the range; the value stays as it was
            }
        }
        return ((Number) model_.getValue()).intValue();
    }

    /**
     * Sets the current value.  A value outside the range is replaced by the
     * nearest bound.
     */
    public void setCurrentValue(int value) {
        int newValue = Math.max(getMinimumValue(), Math.min(getMaximumValue(), value));
        model_.setValue(new Integer(newValue));
        // shows the value even when it did not change, dropping any text typed meanwhile
        textField_.setValue(model_.getValue());
        blankTextIfDisabled();
    }

    /**
     * Returns the lowest value of the range.
     */
    public int getMinimumValue() {
        return ((Number) model_.getMinimum()).intValue();
    }

    /**
     * Sets the lowest value of the range.  The current value is not changed.
     */
    public void setMinimumValue(int value) {
        model_.setMinimum(new Integer(value));
    }

    /**
     * Returns the highest value of the range.
     */
    public int getMaximumValue() {
        return ((Number) model_.getMaximum()).intValue();
    }

    /**
     * Sets the highest value of the range.  The current value is not changed.
     */
    public void setMaximumValue(int value) {
        model_.setMaximum(new Integer(value));
    }

    /**
     * Sets whether a disabled spinner shows no text.
     */
    public void setBlankTextWhenDisabled(boolean blank) {
        blankTextWhenDisabled_ = blank;
        blankTextIfDisabled();
    }

    /**
     * Selects the text of the spinner.
     */
    public void selectAllText() {
        textField_.selectAll();
    }

    /**
     * Sets whether the user may change the value.
     */
    public void setEditable(boolean editable) {
        editable_ = editable;
        textField_.setEditable(editable);
    }

    /**
     * Enables or disables the spinner.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner_.setEnabled(enabled);
        if (enabled) {
            // shows the value again
            textField_.setValue(model_.getValue());
        } else {
            blankTextIfDisabled();
        }
    }

    /**
     * Gives the input focus to the text of the spinner.
     */
    public void requestFocus() {
        textField_.requestFocus();
    }

    private void blankTextIfDisabled() {
        if (blankTextWhenDisabled_ && !isEnabled()) {
            textField_.setText("");
        }
    }
}
