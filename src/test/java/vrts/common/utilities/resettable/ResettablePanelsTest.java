/*
 * Drives ConfigDisplayerPanelAbs and ConfigChangerPanelAbs through test subclasses, backed by a
 * Config that holds property values in an array and a Model whose fire method fills a BitSet and
 * notifies the panel's listeners. Property indexes and spec bits such as DEFAULT_BIT,
 * CONFIG_OBJECT_BIT and CURRENT_VALUE_BIT share that one BitSet, and the tests check which
 * combinations make a panel change its controls. Further tests cover reset buttons, combo boxes by
 * index, validation on apply and the modal error dialog. edt runs blocks on the event dispatch
 * thread and rethrows their failures on the test thread.
 */
package vrts.common.utilities.resettable;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * The property panels used as a caller uses them: a model of the caller's, a displayer and a
 * changer subclass, shown in a frame.
 */
public class ResettablePanelsTest {

    static final int DEFAULT = ConfigDisplayerPanelAbs.DEFAULT_BIT;
    static final int CONFIG = ConfigDisplayerPanelAbs.CONFIG_OBJECT_BIT;
    static final int CURRENT = ConfigDisplayerPanelAbs.CURRENT_VALUE_BIT;
    static final int APPLICABLE = ConfigDisplayerPanelAbs.APPLICABLE_BIT;
    /**
     * Serves as both the maximum and the default of the infinity spinner property in changerModel.
     */
    static final Long INF = Long.valueOf(Integer.MAX_VALUE);
    /**
     * Property order of the control types in the changer tests. The panel builds one control per
     * name, and the tests check each control's class.
     */
    static final String[] CHANGER_TYPES =
        {"CHECKBOX", "NUM_SPINNER", "INFINITY_NUM_SPINNER", "COMBOBOX", "TEXTFIELD"};

    /** The caller's Config object. */
    static class Config implements ConfigInfoInf {
        /**
         * The array is used as passed. applyCurrentValues writes into it, and a test changes it
         * directly to simulate new values.
         */
        final Object[] values;
        Config(Object... values) { this.values = values; }
        public Object getPropertyValue(int property) { return values[property]; }
    }

    /** The caller's model; fire() reports the given bits to the panel. */
    static class Model implements ConfigChangerModelInf {
        final int count;
        Config config;
        final Object[] defaults;
        final Object[][] choices;
        /**
         * Every per-property array is indexed by property. applicable, enabled and editable start
         * true. A null choices, max or min entry means the model gives none for that property.
         */
        final boolean[] applicable, enabled, editable;
        final Number[] max;
        final Integer[] min;
        BitSet changed;
        final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

        Model(int count) {
            this.count = count;
            defaults = new Object[count];
            choices = new Object[count][];
            applicable = new boolean[count];
            enabled = new boolean[count];
            editable = new boolean[count];
            Arrays.fill(applicable, true);
            Arrays.fill(enabled, true);
            Arrays.fill(editable, true);
            max = new Number[count];
            min = new Integer[count];
        }

        /**
         * Each call starts a new BitSet so bits from an earlier call do not linger, and
         * getChangedSpecs returns it while the listeners run.
         */
        void fire(int... bits) {
            changed = new BitSet();
            for (int bit : bits) changed.set(bit);
            for (ChangeListener l : listeners) l.stateChanged(new ChangeEvent(this));
        }

        public int getPropertyCount() { return count; }
        public void addChangeListener(ChangeListener l) { listeners.add(l); }
        public ConfigInfoInf getConfigInfo() { return config; }
        /**
         * A new Config object marks every property bit from 0 to count minus 1, plus the config,
         * default and applicable spec bits, before notifying.
         */
        public void setConfigInfo(ConfigInfoInf info, Object[] args) {
            config = (Config) info;
            changed = new BitSet();
            changed.set(0, count);
            changed.set(CONFIG);
            changed.set(DEFAULT);
            changed.set(APPLICABLE);
            for (ChangeListener l : listeners) l.stateChanged(new ChangeEvent(this));
        }
        public boolean isApplicable(int p) { return applicable[p]; }
        public BitSet getChangedSpecs() { return changed; }
        public Object getCurrentValue(int p) { return config.values[p]; }
        public Object getDefault(int p) { return defaults[p]; }
        public String getDebugString(int p) { return "property " + p; }
        /**
         * Reads every input through the changer and stops at the first invalid one, returning
         * false with the Config untouched. It copies into the Config's array only when all inputs
         * pass.
         */
        public boolean applyCurrentValues(ConfigInfoInf info, ConfigChangerInf changer) {
            Object[] input = new Object[count];
            for (int p = 0; p < count; p++) {
                input[p] = changer.getInput(p);
                if (!changer.isValidInput(input[p], p)) return false;
            }
            System.arraycopy(input, 0, ((Config) info).values, 0, count);
            return true;
        }
        public void setOrderedProperties(int[] properties) { }
        public boolean isChoiceProvider(int p) { return choices[p] != null; }
        public Object[] getChoices(int p) { return choices[p]; }
        public boolean isEnabled(int p) { return enabled[p]; }
        public boolean isEditable(int p) { return editable[p]; }
        public Number getMaxValue(int p) { return max[p]; }
        public Integer getMinValue(int p) { return min[p]; }
    }

    /**
     * Skips a null component. Otherwise adds it at the given row and column, anchored west and
     * filled horizontally.
     */
    static void place(Container panel, Component c, int row, int column) {
        if (c != null) GUIHelper.addTo(panel, c, row, column, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, ResettableControl.NO_INSETS, 1, 0);
    }

    static class Displayer extends ConfigDisplayerPanelAbs {
        final String[] types;
        Displayer(Model model, String... types) {
            this(null, model, types);
        }
        /** Sets the Config object before init(), as a subclass's constructor may. */
        Displayer(Config early, Model model, String... types) {
            super(model, new GridBagLayout(), "Displayer");
            this.types = types;
            // A Config set here, before init, must be shown once init has built the controls.
            if (early != null) setConfigInfo(early);
            init();
        }
        protected String getControlType(int p) { return types[p]; }
        protected String getControlPanelText(int p) { return "Property " + p; }
        protected void addControlPanels() {
            for (int p = 0; p < types.length; p++) place(this, getControlPanel(p), p, 0);
        }
    }

    static class Changer extends ConfigChangerPanelAbs {
        final String[] types;
        final boolean byIndex;
        final List<ActionEvent> events = new ArrayList<ActionEvent>();
        Changer(Model model, boolean byIndex, String... types) {
            this(null, model, byIndex, types);
        }
        /**
         * Like the displayer, it can take a Config before init. After init it pushes the model's
         * states, ranges and choice lists to the controls.
         */
        Changer(Config early, Model model, boolean byIndex, String... types) {
            super(model, new GridBagLayout(), "Changer");
            this.types = types;
            this.byIndex = byIndex;
            if (early != null) setConfigInfo(early);
            init();
            applyControlStates();
            applyRangeToControls();
            initializeChoiceLists();
        }
        protected String getControlType(int p) { return types[p]; }
        protected String getControlPanelText(int p) { return "Property " + p; }
        protected String getCheckBoxText(int p) { return "Check " + p; }
        protected boolean isComboBoxUsingSelectedIndex(int p) { return byIndex; }
        protected java.awt.event.ActionListener getActionListener(int p) {
            return e -> events.add(e);
        }
        /**
         * Input counts as valid only when it is non-null and not empty. The text field's input is
         * trimmed, so whitespace alone fails.
         */
        public boolean isValidInput(Object obj, int p) { return obj != null && !"".equals(obj); }
        protected void addControlPanels() {
            for (int p = 0; p < types.length; p++) place(this, getControlPanel(p), p, 0);
            // Two reset buttons on the row after the last property. The tests find the first by
            // its five properties and the second by its two, properties 1 and 4.
            addResetButton(types.length, 0, 0, 0);
            addResetButton(this, types.length, 1, 0, 0, new int[] {1, 4});
        }
    }

    interface EdtBlock { void run() throws Exception; }

    /**
     * invokeAndWait cannot rethrow a checked exception from the block, so the block wraps it in a
     * RuntimeException. The catch takes the inner cause back out. An Error such as a failed
     * assertion is rethrown as is, so JUnit reports it as a failure.
     */
    static void edt(EdtBlock block) throws Exception {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try { block.run(); } catch (Exception e) { throw new RuntimeException(e); }
            });
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException && cause.getCause() != null) cause = cause.getCause();
            if (cause instanceof Error) throw (Error) cause;
            throw (Exception) cause;
        }
    }

    /**
     * Kept so the error dialog test can check that the dialog belongs to this frame.
     */
    JFrame frame;

    void show(JComponent panel) {
        frame = new JFrame("Properties");
        frame.getContentPane().add(panel);
        frame.pack();
        frame.setVisible(true);
    }

    @After
    public void closeWindows() throws Exception {
        edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    static String text(ResettableControl c) { return (String) c.getControlValue(); }

    /**
     * Searches nested containers depth first for a text component or label whose text matches
     * exactly.
     */
    static boolean hasText(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextComponent && text.equals(((JTextComponent) child).getText())) return true;
            if (child instanceof JLabel && text.equals(((JLabel) child).getText())) return true;
            if (child instanceof Container && hasText((Container) child, text)) return true;
        }
        return false;
    }

    /**
     * Looks only at the panel's direct children and returns the first reset button covering
     * exactly that many properties, or null.
     */
    static ConfigChangerPanelAbs.ResetButton resetButton(Container panel, int propertyCount) {
        for (Component c : panel.getComponents()) {
            if (c instanceof ConfigChangerPanelAbs.ResetButton
                && ((ConfigChangerPanelAbs.ResetButton) c).getProperties().length == propertyCount) {
                return (ConfigChangerPanelAbs.ResetButton) c;
            }
        }
        return null;
    }

    /** Models the changer tests share: check box, spinner, infinity spinner, combo box, text. */
    static Model changerModel() {
        // Properties by index: 0 is a check box defaulting to TRUE; 1 is a spinner defaulting to 7
        // with range 2 to 10; 2 has INF as maximum and default; 3 has choices a, b, c, default "b"
        // and is not editable; 4 defaults to "dflt".
        Model m = new Model(5);
        m.defaults[0] = Boolean.TRUE;
        m.defaults[1] = 7;
        m.defaults[2] = INF;
        m.defaults[3] = "b";
        m.defaults[4] = "dflt";
        m.choices[3] = new Object[] {"a", "b", "c"};
        m.editable[3] = false;
        m.min[1] = 2;
        m.max[1] = 10;
        m.max[2] = INF;
        return m;
    }

    // ------------------------------------------------------------------ displayer panel

    @Test
    public void displayerPanelShowsConfigValuesAndHidesInapplicable() throws Exception {
        Model m = new Model(3);
        m.defaults[2] = "none";
        // Property 2 is not applicable and has only a default.
        m.applicable[2] = false;
        edt(() -> {
            Displayer d = new Displayer(m, "TEXTFIELD", "LABEL", "TEXTFIELD");
            show(d);
            d.setConfigInfo(new Config("alpha", "beta", "gamma"));

            ResettableTextField field = (ResettableTextField) d.getControl(0);
            // Controls on the displayer are read-only, so its text field is not editable.
            assertFalse(field.isEditable());
            assertTrue(SwingUtilities.isDescendingFrom(field, d));
            // The control panel carries the text from getControlPanelText next to the control.
            assertTrue(hasText((Container) d.getControlPanel(0), "Property 0"));
            assertEquals("alpha", text(field));
            assertEquals("beta", ((ResettableLabel) d.getControl(1)).getText());
            assertEquals("alpha", d.getPropertyValue(0));
            // not applicable: reset to its default, hidden, and no value from the Config object
            assertEquals("none", text(d.getControl(2)));
            assertFalse(d.getControlPanel(2).isVisible());
            assertNull(d.getPropertyValue(2));
        });
    }

    @Test
    public void configSetBeforeInitIsShownOnceTheControlsExist() throws Exception {
        Model dm = new Model(2);
        Model cm = changerModel();
        edt(() -> {
            Displayer d = new Displayer(new Config("alpha", "beta"), dm, "TEXTFIELD", "LABEL");
            assertEquals("alpha", text(d.getControl(0)));
            assertEquals("beta", ((ResettableLabel) d.getControl(1)).getText());
            Changer c = new Changer(new Config(Boolean.FALSE, 3, 5L, "c", "typed"), cm, false,
                CHANGER_TYPES);
            // Both the displayer and the changer show the early Config at once. The value 3 lies
            // within the spinner's range of 2 to 10.
            assertEquals(3, c.getInput(1));
            assertEquals("typed", c.getInput(4));
        });
    }

    // ------------------------------------------------------------------ changer panel

    @Test
    public void changerPanelReadsResetsAndAppliesInput() throws Exception {
        Model m = changerModel();
        Changer[] ch = new Changer[1];
        edt(() -> {
            Changer c = ch[0] = new Changer(m, false, CHANGER_TYPES);
            show(c);
            c.setConfigInfo(new Config(Boolean.FALSE, 3, 5L, "c", "  typed  "));

            assertTrue(c.getControl(0) instanceof ResettableCheckBox);
            assertTrue(c.getControl(1) instanceof ResettableNumberSpinner);
            assertTrue(c.getControl(2) instanceof ResettableInfinitySpinner);
            assertTrue(c.getControl(3) instanceof ResettableComboBox);
            assertTrue(c.getControl(4) instanceof ResettableTextField);
            Object[] expected = {Boolean.FALSE, 3, 5L, "c", "typed"};
            // The text field's input is trimmed, so "  typed  " is read as "typed".
            for (int p = 0; p < 5; p++) assertEquals(expected[p], c.getInput(p));

            // the user picks an item: the panel's action listener hears it
            ((ResettableComboBox) c.getControl(3)).setSelectedItem("a", true);
            assertEquals(1, c.events.size());
            assertEquals("a", c.getInput(3));

            // The five-property button resets every control to its model default, and a valid
            // apply copies those defaults into the target.
            resetButton(c, 5).doClick();
            Config target = new Config(new Object[5]);
            assertTrue(c.applyCurrentValues(target));
            assertArrayEquals(new Object[] {Boolean.TRUE, 7, INF, "b", "dflt"}, target.values);

            ((ResettableTextField) c.getControl(4)).setText("   ");
            // Whitespace-only text fails validation, so the apply returns false and the target
            // keeps "dflt" from the previous apply.
            assertFalse(c.applyCurrentValues(target));
            assertEquals("dflt", target.values[4]);
        });

        // an error message is shown, modal, over the panel's window
        SwingUtilities.invokeLater(() -> ch[0].showErrorMessage("Bad value"));
        Dialog dialog = null;
        // Polls every 50 ms, up to 200 times, for any showing Dialog.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) dialog = (Dialog) w;
            }
        }
        assertNotNull("no message dialog", dialog);
        // The dialog must be owned by the panel's frame and take that frame's title.
        assertSame(frame, dialog.getOwner());
        assertEquals("Properties", dialog.getTitle());
        assertTrue(dialog.isModal());
        assertTrue(hasText(dialog, "Bad value"));
        Dialog shown = dialog;
        // Disposing on the event dispatch thread closes the modal dialog and lets that call
        // return.
        edt(() -> shown.dispose());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void displayerBitsApplyToFlaggedPropertiesOnly() throws Exception {
        Model m = new Model(3);
        m.config = new Config("a", "b", "c");
        m.defaults[0] = "d0";
        m.defaults[1] = "d1";
        m.defaults[2] = "d2";
        edt(() -> {
            Displayer d = new Displayer(m, "TEXTFIELD", "TEXTFIELD", "TEXTFIELD");
            show(d);
            ResettableControl[] c = {d.getControl(0), d.getControl(1), d.getControl(2)};

            m.fire(0, 1, 2); // no spec bit: nothing
            m.fire(DEFAULT, 0, 2); // defaults stored, nothing shown
            assertEquals("d0", c[0].getDefaultValue());
            // Property 1's bit was not set, so its default stays empty.
            assertEquals("", c[1].getDefaultValue());
            assertEquals("d2", c[2].getDefaultValue());
            assertEquals("", text(c[0]));

            // Only property 1 gets its current value; property 0 still shows nothing.
            m.fire(CURRENT, 1);
            assertEquals("", text(c[0]));
            assertEquals("b", text(c[1]));

            // a new Config object: all reset, then every applicable property shows its value
            m.applicable[2] = false;
            m.config = new Config("A", "B", "C");
            // With only the config bit, properties 0 and 1 show the new values. Property 2 is not
            // applicable and shows its default "d2", but its panel stays visible until the
            // applicable bit comes with its property bit.
            m.fire(CONFIG);
            assertEquals("A", text(c[0]));
            assertEquals("B", text(c[1]));
            assertEquals("d2", text(c[2]));

            assertTrue(d.getControlPanel(2).isVisible());
            m.fire(APPLICABLE); // no property bit
            assertTrue(d.getControlPanel(2).isVisible());
            m.fire(2); // no spec bit
            assertTrue(d.getControlPanel(2).isVisible());
            m.fire(APPLICABLE, 2);
            assertFalse(d.getControlPanel(2).isVisible());
            m.applicable[2] = true;
            // Property 0's bit is also set; it was applicable all along and is unaffected.
            m.fire(APPLICABLE, 0, 2);
            assertTrue(d.getControlPanel(2).isVisible());
        });
    }

    @Test
    public void changerBitsRefreshChoicesStatesAndRanges() throws Exception {
        Model m = changerModel();
        edt(() -> {
            Changer c = new Changer(m, false, CHANGER_TYPES);
            show(c);
            // The value 8 lies within the spinner's range of 2 to 10.
            c.setConfigInfo(new Config(Boolean.FALSE, 8, 5L, "c", "text"));
            ResettableComboBox combo = (ResettableComboBox) c.getControl(3);
            ResettableTextField field = (ResettableTextField) c.getControl(4);
            ResettableNumberSpinner spinner = (ResettableNumberSpinner) c.getControl(1);

            // choices: a single choice is selected, several leave no selection
            m.choices[3] = new Object[] {"only"};
            m.fire(ConfigChangerPanelAbs.CHOICES_BIT, 3);
            assertEquals(1, combo.getItemCount());
            // With exactly one choice, it becomes the input.
            assertEquals("only", c.getInput(3));
            m.choices[3] = new Object[] {"p", "q"};
            m.fire(3); // no spec bit
            assertEquals(1, combo.getItemCount());
            m.fire(ConfigChangerPanelAbs.CHOICES_BIT, 3);
            assertEquals("q", combo.getItemAt(1));
            // With two choices, nothing is selected and the input is null.
            assertNull(c.getInput(3));

            // enabled and editable, each only when its bit is set
            m.enabled[4] = false;
            m.editable[4] = false;
            // Only the editable bit is set, so the field becomes read-only but stays enabled.
            m.fire(ConfigChangerPanelAbs.EDITABLE_BIT, 4);
            assertFalse(field.isEditable());
            assertTrue(field.isEnabled());
            m.fire(ConfigChangerPanelAbs.ENABLED_BIT, 4);
            assertFalse(field.isEnabled());
            m.enabled[4] = true;
            m.editable[4] = true;
            m.fire(ConfigChangerPanelAbs.ENABLED_BIT, ConfigChangerPanelAbs.EDITABLE_BIT, 4);
            assertTrue(field.isEnabled());
            assertTrue(field.isEditable());

            // a spinner whose property is disabled is disabled when its value is applied
            m.enabled[1] = false;
            m.fire(CURRENT, 1);
            // A disabled spinner has no value. With the enabled bit, the value 8 returns.
            assertNull(c.getInput(1));
            m.enabled[1] = true;
            m.fire(ConfigChangerPanelAbs.ENABLED_BIT, 1);
            assertEquals(8, c.getInput(1));

            // ranges: the maximum and the minimum each with its own bit
            m.max[1] = 6;
            m.min[1] = 4;
            // The maximum bit clamps 8 down to 6 but keeps the old minimum 2 until the minimum bit
            // comes.
            m.fire(ConfigChangerPanelAbs.MAXIMUM_BIT, 1);
            assertEquals(6, c.getInput(1));
            assertEquals(Integer.valueOf(2), spinner.getMinValue());
            m.fire(ConfigChangerPanelAbs.MINIMUM_BIT, 1);
            assertEquals(Integer.valueOf(4), spinner.getMinValue());
            assertEquals(6, spinner.getMaximumValue());
            m.max[2] = 50;
            m.fire(ConfigChangerPanelAbs.MAXIMUM_BIT, ConfigChangerPanelAbs.MINIMUM_BIT, 2);
            // A finite maximum of 50 for the infinity spinner takes away infinity.
            assertFalse(((ResettableInfinitySpinner) c.getControl(2)).isInfinityAllowed());
        });

        // choices change for a property that has no control: the others are still refreshed
        Model plain = new Model(2);
        edt(() -> {
            // The empty type gives property 1 no control, yet property 0 still takes its new
            // current value.
            Changer c = new Changer(plain, false, "TEXTFIELD", "");
            c.setConfigInfo(new Config("one", "two"));
            plain.config.values[0] = "new";
            plain.fire(ConfigChangerPanelAbs.CHOICES_BIT, CURRENT, 0, 1);
            assertEquals("new", c.getInput(0));
        });
    }

    @Test
    public void resetButtonResetsOnlyItsProperties() throws Exception {
        Model m = changerModel();
        edt(() -> {
            Changer c = new Changer(m, false, CHANGER_TYPES);
            show(c);
            c.setConfigInfo(new Config(Boolean.FALSE, 3, 5L, "c", "typed"));
            resetButton(c, 2).doClick(); // properties 1 and 4
            // Properties 1 and 4 go back to their defaults, 7 and "dflt", while the others keep
            // the Config values.
            assertEquals(7, c.getInput(1));
            assertEquals("dflt", c.getInput(4));
            assertEquals(Boolean.FALSE, c.getInput(0));
            assertEquals(5L, c.getInput(2));
            assertEquals("c", c.getInput(3));
        });
    }

    @Test
    public void comboBoxByIndexGivesIndexes() throws Exception {
        Model m = changerModel();
        // In index mode the default is an index, here 1.
        m.defaults[3] = 1;
        edt(() -> {
            Changer c = new Changer(m, true, CHANGER_TYPES);
            show(c);
            c.setConfigInfo(new Config(Boolean.FALSE, 3, 5L, 2, "typed"));
            assertEquals(2, c.getInput(3));
            // The Config's value 2 selects the third choice, "c", and the reset then gives index
            // 1.
            assertEquals("c", ((ResettableComboBox) c.getControl(3)).getSelectedItem());
            resetButton(c, 5).doClick();
            assertEquals(1, c.getInput(3));
        });
    }
}
