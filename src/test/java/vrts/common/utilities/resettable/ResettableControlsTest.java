/*
 * Checks each resettable control on its own. Every control keeps a control value and a default,
 * and resetControl brings the default back, sometimes converted to the control's own form. The
 * rule tests cover the combo box in item and index modes and with new choice lists, the number
 * spinner's clamping to its range, the infinity spinner's check box and infinity value, and the
 * check box's editable flag. Each test body runs on the event dispatch thread through
 * ResettablePanelsTest.edt, and closeWindows disposes every window afterwards so frames opened by
 * show do not carry over.
 */
package vrts.common.utilities.resettable;

import static org.junit.Assert.*;
import static vrts.common.utilities.resettable.ResettablePanelsTest.edt;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Test;

import vrts.common.utilities.framework.ConfigTypeInf;

/**
 * The resettable controls on their own, as a caller uses them.
 */
public class ResettableControlsTest {

    /**
     * A config type with a short and a full name. A text field given this object shows the short
     * name. After reset, the label built with true shows the full name.
     */
    static class Type implements ConfigTypeInf {
        public String getDisplayName() { return "Disk"; }
        public String getFullDisplayName() { return "Disk pool"; }
    }

    @After
    public void closeWindows() throws Exception {
        edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /**
     * Packs and shows a frame so the controls are realized. The frame is not returned and is
     * closed by closeWindows.
     */
    static void show(Component... controls) {
        JFrame frame = new JFrame("Controls");
        JPanel panel = new JPanel();
        for (Component c : controls) panel.add(c);
        frame.getContentPane().add(panel);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Searches only the spinner's direct children and returns null when no check box is among
     * them.
     */
    static ResettableCheckBox checkBoxOf(ResettableInfinitySpinner spinner) {
        for (Component c : spinner.getComponents()) {
            if (c instanceof ResettableCheckBox) return (ResettableCheckBox) c;
        }
        return null;
    }

    // ------------------------------------------------------------------ each control

    @Test
    public void eachControlHoldsValueAndDefaultAndResets() throws Exception {
        edt(() -> {
            // An item-mode combo box with no default; its list is filled before it is used.
            ResettableComboBox combo = new ResettableComboBox((Object) null);
            combo.setChoiceListItems(new Object[] {"x", "y", "z"});
            ResettableControl[] controls = {
                new ResettableTextField(), new ResettableLabel(new Type(), true),
                new ResettableNumberSpinner(), new ResettableInfinitySpinner(),
                combo, new ResettableCheckBox("Check")};
            // ResettableControl is not a Component type, so the controls are copied into a
            // Component array for show. arraycopy checks each element's type as it stores it.
            Component[] components = new Component[controls.length];
            System.arraycopy(controls, 0, components, 0, controls.length);
            show(components);
            // The four arrays are parallel, one entry per control. For example, the number spinner
            // is given the text "9" and reports the Integer 9. The infinity spinner's Integer
            // default 6 comes back as 6L after reset.
            Object[] defaults = {"dflt", new Type(), 5, 6, "y", Boolean.TRUE};
            Object[] values = {new Type(), "shown", "9", 9L, "z", Boolean.FALSE};
            Object[] shown = {"Disk", "shown", 9, 9L, "z", Boolean.FALSE};
            Object[] reset = {"dflt", "Disk pool", 5, 6L, "y", Boolean.TRUE};
            for (int i = 0; i < controls.length; i++) {
                ResettableControl c = controls[i];
                c.setDefaultValue(defaults[i]);
                c.setControlValue(values[i]);
                // The value read back may be converted. For example, the text field given a Type
                // shows its display name "Disk".
                assertEquals("control " + i, shown[i], c.getControlValue());
                c.resetControl();
                assertEquals("control " + i, reset[i], c.getControlValue());
            }
            ResettableTextField field = (ResettableTextField) controls[0];
            // Editable and enabled flags set on the controls are read straight back.
            field.setEditable(false);
            assertFalse(field.isEditable());
            combo.setEnabled(false);
            assertFalse(combo.isEnabled());
        });
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void comboBoxIndexAndItemModes() throws Exception {
        edt(() -> {
            Object[] items = {"a", "b", "c"};
            ResettableComboBox byItem = new ResettableComboBox((Object) "b");
            byItem.setChoiceListItems(items);
            byItem.resetControl();
            assertEquals("b", byItem.getControlValue());
            // A value not among the items is ignored, and the selection stays "b".
            byItem.setControlValue("not listed");
            assertEquals("b", byItem.getControlValue());
            byItem.setDefaultValue(Integer.valueOf(0)); // an item, not an index
            // The Integer 0 matches no item, so the reset leaves no selection and the value is
            // null.
            byItem.resetControl();
            assertNull(byItem.getControlValue());

            // The two-argument form with an Integer default works by index. The reset selects
            // index 2 and reports 2, and strings are refused as a value or a default.
            ResettableComboBox byIndex = new ResettableComboBox(Integer.valueOf(2), null);
            byIndex.setChoiceListItems(items);
            byIndex.resetControl();
            assertEquals(2, byIndex.getControlValue());
            // Index 0 selects the item "a".
            byIndex.setControlValue(0);
            assertEquals("a", byIndex.getSelectedItem());
            assertThrows(IllegalArgumentException.class, () -> byIndex.setControlValue("a"));
            assertThrows(IllegalArgumentException.class, () -> byIndex.setDefaultValue("a"));
            byIndex.setDefaultValue(5); // beyond the list
            byIndex.resetControl();
            // The reset leaves no selection, which is reported as -1.
            assertEquals(-1, byIndex.getControlValue());

            // Built from a boolean alone with no default. The test expects an int value to come
            // back as the same int.
            ResettableComboBox noDefault = new ResettableComboBox(true);
            noDefault.setChoiceListItems(items);
            noDefault.setControlValue(1);
            assertEquals(1, noDefault.getControlValue());
        });
    }

    @Test
    public void comboBoxNewChoicesKeepOrDropTheSelection() throws Exception {
        edt(() -> {
            List<Object> events = new ArrayList<Object>();
            ResettableComboBox combo = new ResettableComboBox(false);
            combo.addActionListener(e -> events.add(e.getSource()));
            combo.setChoiceListItems(new Object[] {"a", "b", "c"});
            combo.setControlValue("b");
            // "b" is in the new list and stays selected. The null entry is dropped, leaving two
            // items. No action event fires because the selection did not change.
            combo.setChoiceListItems(new Object[] {"b", null, "d"}, true);
            assertEquals(2, combo.getItemCount());
            assertEquals("b", combo.getControlValue());
            assertTrue(events.isEmpty());
            // "b" is gone from the list, so the selection clears to null and exactly one action
            // event fires, with the combo box as its source.
            combo.setChoiceListItems(new Object[] {"d"}, true);
            assertNull(combo.getControlValue());
            assertEquals(1, events.size());
            assertSame(combo, events.get(0));

            FocusListener focus = new FocusAdapter() { };
            combo.addFocusListener(focus);
            // The combo box must report the focus listener it was given and only the test's one
            // action listener.
            assertArrayEquals(new FocusListener[] {focus}, combo.getFocusListeners());
            assertEquals(1, combo.getListeners(ActionListener.class).length);
        });
    }

    @Test
    public void numberSpinnerClampsValueAndDefault() throws Exception {
        edt(() -> {
            // With 50, 10 and 20, the test expects the range 10 to 20: the initial value 50 is
            // shown as the maximum 20.
            ResettableNumberSpinner s = new ResettableNumberSpinner(50, 10, 20);
            show(s);
            assertEquals(20, s.getControlValue());
            assertEquals(50, s.getDefaultValue()); // kept as passed
            // 99 is clamped to 20. Below, the default 5 is raised to 10, and the text "30" is
            // parsed and lowered to 20.
            s.setControlValue(99);
            assertEquals(20, s.getControlValue());
            s.setDefaultValue(5);
            assertEquals(10, s.getDefaultValue());
            s.setDefaultValue("30");
            assertEquals(20, s.getDefaultValue());

            // a new maximum lowers the value and the default, a new minimum raises them
            s.setControlValue("15");
            // Traced: a value of 15 and a default of 20 both become 12. Then a value and default
            // of 10 both become 11 once the minimum is 11.
            s.setMaxValue(12);
            assertEquals(12, s.getControlValue());
            assertEquals(12, s.getDefaultValue());
            s.setControlValue(10);
            s.setDefaultValue(10);
            s.setMinValue(11);
            assertEquals(11, s.getControlValue());
            assertEquals(11, s.getDefaultValue());
            s.setMaxValue(null);
            // A null maximum sets the maximum to 999999.
            assertEquals(999999, s.getMaxValue());

            // typed text is the value; a disabled spinner has none and shows no text
            JSpinner spinner = (JSpinner) s.getComponent(0);
            ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setText("40");
            // The text is read without the edit being committed first.
            assertEquals(40, s.getControlValue());
            s.setEnabled(false);
            // Disabling hides the value. Re-enabling brings back 40, so the value is kept while
            // the spinner is disabled.
            assertNull(s.getControlValue());
            assertEquals("", ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getText());
            s.setEnabled(true);
            assertEquals(40, s.getControlValue());
            // A non-integer number is refused.
            assertThrows(IllegalArgumentException.class, () -> s.setControlValue(1.5));
        });
    }

    @Test
    public void infinitySpinnerCheckBoxAndInfinityValue() throws Exception {
        edt(() -> {
            ResettableInfinitySpinner s = new ResettableInfinitySpinner("Limited", "Limit", "MB");
            show(s);
            // Reads the spinner's own infinity value rather than assuming one.
            Long inf = Long.valueOf(s.getInfinityValue());
            ResettableCheckBox box = checkBoxOf(s);
            // The box stays hidden while the maximum is below infinity.
            assertFalse(box.isVisible());
            s.setControlValue(inf); // not allowed: an ordinary number
            assertFalse(s.isCurrentValueInfinity());

            // A maximum equal to the infinity value shows the check box.
            s.setMaxValue(inf);
            assertTrue(box.isVisible());
            assertEquals(inf, s.getMaxValue());
            // The two-argument call gives 3, the number the test expects once the box is checked.
            // The next call then makes infinity the default.
            s.setDefaultValue("alt", 3);
            s.setDefaultValue(inf);
            assertEquals(inf, s.getDefaultValue());
            s.resetControl();
            assertEquals(inf, s.getControlValue());

            // checking the box gives the spinner's number; unchecking gives infinity again
            box.doClick();
            // Checking the box replaces infinity with the spinner's number, 3.
            assertEquals(3L, s.getControlValue());
            s.setControlValue("42");
            assertEquals(42L, s.getControlValue());
            box.doClick();
            assertEquals(inf, s.getControlValue());

            // a finite maximum: no infinity, and an infinite default becomes that maximum
            s.setMaxValue(100);
            assertFalse(box.isVisible());
            // The infinite default becomes the new maximum, 100, while the finite value 42 is
            // kept.
            assertEquals(100, s.getDefaultValue());
            assertEquals(42L, s.getControlValue());

            s.setInfinityValue(1000L);
            s.setMaxValue(1000L);
            // A lowered infinity value of 1000 with a maximum of 1000 allows infinity again, and
            // 1000 then counts as infinity.
            assertTrue(s.isInfinityAllowed());
            s.setControlValue(1000L);
            assertTrue(s.isCurrentValueInfinity());

            // a disabled control stays disabled when it gets a finite value or is reset
            s.setEnabled(false);
            s.setControlValue(7L);
            s.resetControl();
            // Every child except the plain JPanel must still be disabled after the finite value
            // and the reset.
            for (Component part : s.getComponents()) {
                if (!part.getClass().equals(JPanel.class)) assertFalse(part.isEnabled()); // not the spacer
            }
        });
    }

    @Test
    public void checkBoxDefaultResetAndNotEditable() throws Exception {
        edt(() -> {
            List<Object> events = new ArrayList<Object>();
            ResettableCheckBox box = new ResettableCheckBox("Check");
            box.addActionListener(e -> events.add(e));
            show(box);
            // A new check box has the default FALSE.
            assertEquals(Boolean.FALSE, box.getDefaultValue());
            box.setDefaultValue(true);
            // Setting a default does not change the value until resetControl runs.
            assertEquals(Boolean.FALSE, box.getControlValue());
            box.resetControl();
            assertEquals(Boolean.TRUE, box.getControlValue());

            box.setEditable(false);
            // While not editable, a click leaves the value TRUE and sends no action event.
            box.doClick();
            assertEquals(Boolean.TRUE, box.getControlValue());
            assertTrue(events.isEmpty());
            box.setEditable(true);
            // Once editable again, a click toggles the value to FALSE and sends one event.
            box.doClick();
            assertEquals(Boolean.FALSE, box.getControlValue());
            assertEquals(1, events.size());

            box.setDefaultValue((Object) null); // ignored
            assertEquals(Boolean.TRUE, box.getDefaultValue());
            // Only Boolean values are taken, so a string is refused.
            assertThrows(IllegalArgumentException.class, () -> box.setControlValue("yes"));
        });
    }
}
