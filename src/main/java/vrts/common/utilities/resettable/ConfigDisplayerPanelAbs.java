package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.BitSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.LocalizedConstants;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigInfoInf;
import vrts.common.utilities.framework.FrameworkConstants;

/**
 * Abstract class that represents a panel that displays a set of property values (the "configuration")
 * using a set of controls.  Each of these controls is capable of displaying the current,
 * default, and applicable values of a property.  In addition, the Config object associated
 * with a panel can be changed and each of these persists after such a change; each control
 * "adjusts" in accordance with newly specified values of the various Config arguments.
 *
 * ConfigDisplayerPanelAbs also includes its own set of rather arbitrary convenience methods.
 */
public abstract class ConfigDisplayerPanelAbs extends WidgetPanel implements ConfigDisplayerInf,
    LocalizedConstants, FrameworkConstants,
    ChangeListener {

    /* constants */
    protected final Insets CONTROL_INSETS = new Insets(0, 0, 10, 10);
    /**
     * Debug level for routine output, checked once at construction and again in init().
     */
    protected static final int DEFAULT_DEBUG_LEVEL = 32;
    /**
     * Debug level for the most verbose output, such as full model dumps.
     */
    protected static final int DEBUG_LEVEL_HIGH = 64;
    protected static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    protected static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    /**
     * Spec bit indicating that the model's Config object has changed; all
     * current values are taken from it.
     */
    public static final int CONFIG_OBJECT_BIT = 1001;
    /**
     * Spec bit indicating that the applicability of properties has changed.
     */
    public static final int APPLICABLE_BIT = 1002;
    /**
     * Spec bit indicating that the default values of properties have changed.
     */
    public static final int DEFAULT_BIT = 1003;
    /**
     * Spec bit indicating that the current values of properties have changed.
     * Subclasses determine how a current value is obtained, via getCurrentValue().
     */
    public static final int CURRENT_VALUE_BIT = 1004;

    /* instance variables */
    protected boolean doDebug_         = Debug.doDebug(DEFAULT_DEBUG_LEVEL);
    protected boolean doDebugHigh_     = Debug.doDebug(DEBUG_LEVEL_HIGH);
    private   int     []allProperties_ = null;
    private   Component []controlPanels_;
    private   ResettableControl []controls_;
    private   StringBuffer debugBuffer_;
    private   int headerLen_;
    private   boolean initInvoked_ = false;
    private   int propCount_;
    private	  ConfigDisplayerModelInf model_;
    private   boolean validateProperty_ = true;

    /**
     * Private - empty constructor must not be used.
     */
    private ConfigDisplayerPanelAbs() {}

    /**
     * Constructor.  The model must be a non-null reference.  Its property count is
     * read and this panel registers itself as a change listener of the model.
     * Controls are not created until init() is invoked.
     *
     * In addition, setConfigInfo() can be called in order to specify a Config object.
     *
     * @param model model that contains parameters for displaying property info
     * @param layout layout for this panel
     * @param debugStringHeader a header string that is used with each debug string.  If it
     * does not end with "-> ", then that string will be appended.
     *
     * @exception IllegalArgumentException thrown if model is null
     */
    public ConfigDisplayerPanelAbs(ConfigDisplayerModelInf model, LayoutManager layout,
            String debugStringHeader) {

        super(layout);
        model_ = model;
        // This check must come before any use of the model below, including the property count
        // read next.
        if (model_ == null) {
            throw new IllegalArgumentException("null model argument not allowed");
        }
        propCount_ = model_.getPropertyCount();
        String str = debugStringHeader;
        // A null header throws NullPointerException here. For example, "Panel" becomes "Panel-> ",
        // while "Panel->" without the trailing space becomes "Panel->-> ".
        if (!str.endsWith("-> ")) {
            str = str + "-> ";
        }
        debugBuffer_ = new StringBuffer(str);
        // debugPrint() truncates the buffer back to this length, so the header survives every
        // reuse of the buffer.
        headerLen_ = debugBuffer_.length();

        // Identity list of all property indices, so a propCount_ of 3 gives {0, 1, 2}. A model
        // with no properties yields an empty array, and the loops over it do nothing.
        allProperties_ = new int[propCount_];
        for (int ii=0; ii<allProperties_.length; ii++) {
            allProperties_[ii] = ii;
        }
        // Registering here means the model can call stateChanged() before init(). That method
        // reads controls_ and controlPanels_, which exist only after init(), so it waits for
        // init() to show the change.
        model_.addChangeListener(this);
    }

    /* public methods */

    /**
     * Gets the ConfigInfoInf associated with this object.
     */
    public ConfigInfoInf getConfigInfo() {
        // This can be null when no Config object has been set on the model.
        return model_.getConfigInfo();
    }

    /**
     * Gets the model associated with this object.
     */
    public ConfigDisplayerModelInf getModel() {
        return model_;
    }

    /**
     * Throws an IllegalArgumentException if the argument is not valid.
     * If the ConfigObject is non-null and the property is applicable,
     * then the ConfigObject result is returned.
     * Otherwise, an error is printed and null is returned.
     *
     * @param property property whose value is required
     * @exception IllegalArgumentException thrown if property is invalid.
     */
    public Object getPropertyValue(int property) {
        validatePropertyKey(property);
        Object result = null;
        ConfigInfoInf configObj = model_.getConfigInfo();
        // Null is returned both when there is no Config object and when the property is not
        // applicable, so callers cannot tell these from a stored null.
        if (configObj != null && model_.isApplicable(property)) {
            result = configObj.getPropertyValue(property);
        } else {
            String str = "getPropertyValue(" + getDebugString(property) + "): ERROR - " +
                "isApplicable = " + model_.isApplicable(property) +
                ", configObject = " + configObj;
            errorPrint(str);
        }
        return result;
    }

    /**
     * Set the Config object associated with this control, without any
     * Config arguments.
     *
     * The ConfigDisplayer must have its init() method invoked once (but only once)
     * some time before the property values are displayed.
     *
     * @param configObject the new Config object that represents the property values to display
     */
    public final void setConfigInfo(ConfigInfoInf configObject) {
        setConfigInfo(configObject, (Object [])null);
    }

    /**
     * Set the Config object and its array arguments associated with this control.
     * The values are passed on to the model.
     *
     * The ConfigDisplayer must have its init() method invoked once (but only once)
     * some time before the property values are displayed.
     *
     * @param configObj the new Config info object that represents the property values to display
     * @param configArgs an array that sets the values of the various
     * Config arguments.
     */
    public final void setConfigInfo(ConfigInfoInf configObj, Object []configArgs) {
        model_.setConfigInfo(configObj, configArgs);
    }

    /**
     * Invoked when the ConfigDisplayModel state changes, due to a change in
     * the model by an external client.
     *
     * The model contains a BitSet with set bits that indicate which properties
     * have changed.  The changes are incorporated in accordance with that
     * information.  Defaults are applied if DEFAULT_BIT is set.  If the ConfigObject
     * is reset, then all property values are refreshed.
     */
    public void stateChanged(ChangeEvent ce) {
        // The BitSet holds two kinds of bits: property indices 0 to propCount_-1 and the spec bits
        // 1001 to 1004. The spec constants must stay above the highest property index, or a
        // property bit would be read as a spec bit.
        BitSet changed = model_.getChangedSpecs();
        if (changed == null) {
            debugPrint("stateChanged(): the model could not process the current data");
            return;
        }
        // Before init() there are no controls to update; init() shows the change once they exist.
        if (!initInvoked_) {
            return;
        }
        if (doDebug_) {
            debugPrint("stateChanged(): changed specifications: " + changed);
        }
        if (doDebugHigh_) {
            debugPrint(DEBUG_LEVEL_HIGH, "stateChanged(): model: " + model_.toString());
        }
        // Defaults are stored first so that the reset and the current values that follow work with
        // the defaults just stored. Visibility is adjusted last, once every control holds its
        // final value.
        applyValuesToControls(DEFAULT_BIT, changed);
        resetControlValues(changed);
        // A new Config object refreshes every property, so per-property current values would be
        // redundant and are then skipped.
        if (changed.get(CONFIG_OBJECT_BIT)) {
            applyValuesToControls(CONFIG_OBJECT_BIT, changed);
        } else if (changed.get(CURRENT_VALUE_BIT)) {
            applyCurrentValuesToControls(changed);
        }
        showApplicableControls(changed);
    }

    /* protected methods */

    /**
     * Invoked only once, by init(), after controls and their panels have been
     * created for the various properties.  Subclasses place the control panels
     * where needed.
     */
    protected abstract void addControlPanels();

    /**
     * Returns the text to associate with the label in the control panel.
     *
     * @param property property for which the label text is required
     */
    protected abstract String getControlPanelText(int property);

    /**
     * Adds a horizontal strut sized as a percentage of the width, bounded by the given minimum and
     * maximum.
     */
    protected void addHorizontalStrut(int percentageWidth, int minWidth,
        int maxWidth) {
        GUIHelper.addHorizontalStrut(this, percentageWidth, minWidth, maxWidth);
    }

    /**
     * Add a vertical strut to this panel.
     */
    protected void addVerticalStrut(int percentageHeight, int minHeight, int maxHeight) {
        GUIHelper.addVerticalStrut(this, percentageHeight, minHeight, maxHeight);
    }

    /**
     * Add a horizontal and vertical strut to this panel, in conformance with
     * the given percentage values and minimum size.
     */
    protected void addRigidArea(int percentageHeight, int percentageWidth,
            int minHeight, Dimension minSize) {

        GUIHelper.addRigidArea(this, percentageHeight, percentageWidth, minHeight, minSize);
    }

    /**
     * Apply the current values to the controls.
     *
     * @param specBits the specification bits to apply.  If this
     * is null, nothing is done.  If CONFIG_OBJECT_BIT is set,
     * applyValuesToControls() is invoked for that bit without a spec set.
     * Otherwise, if CURRENT_VALUE_BIT is set, the current values of the
     * properties whose bits are set are applied.
     */
    protected void applyCurrentValuesToControls(BitSet specBits) {
        if (specBits ==  null) {
            return;
        }
        if (specBits.get(CONFIG_OBJECT_BIT)) {
            applyValuesToControls(CONFIG_OBJECT_BIT, (BitSet)null);
        } else if (specBits.get(CURRENT_VALUE_BIT)) {
            for (int property=0; property<propCount_; property++) {
                if (specBits.get(property)) {
                    applyValueToControl(CURRENT_VALUE_BIT, property);
                }
            }
        }
    }

    /**
     * Apply the specified values to the controls.
     *
     * This isn't a method that is exposed directly.  Instead,
     * it is useful for a subclass of this abstract class.  For
     * example:
     *
     * applyValuesToControls(CONFIG_OBJECT_BIT, controlSpecs);
     * applyValuesToControls(DEFAULT_BIT, controlSpecs);
     *
     * @param whichBit which function (from constants) to apply to the controls
     * @param controlSpecs BitSet that identifies which properties are to
     * be adjusted.  Nothing is done if it is null or whichBit is not set in it.
     * For CONFIG_OBJECT_BIT, all properties are adjusted, provided that the
     * model has a Config object.
     */
    protected void applyValuesToControls(int whichBit, BitSet controlSpecs) {
        boolean useAll = false;
        // For DEFAULT_BIT with bits {1003, 0, 2} set, only properties 0 and 2 are adjusted. A set
        // without whichBit is a no-op even if property bits are set.
        if (controlSpecs == null || !controlSpecs.get(whichBit)) {
            return;
        }
        // CONFIG_OBJECT_BIT ignores the per-property bits and adjusts every property, but only
        // when the model has a Config object.
        if (whichBit == CONFIG_OBJECT_BIT) {
            if (model_.getConfigInfo() == null) {
                return;
            }
            useAll = true;
        }
        // Only bits below propCount_ are read, so the spec bits are never treated as properties.
        for (int prop=0; prop<propCount_; prop++) {
            if (useAll || controlSpecs.get(prop)) {
                applyValueToControl(whichBit, prop);
            }
        }
    }

    /**
     * Applies the specified value to the control.  This differs from
     * applyValuesToControls() in that only one value is applied.  The type of
     * applied value depends on the bit, and is derived from an object in
     * the model.  If the whichBit value is invalid, invokes errorPrint() and
     * returns without doing anything.
     *
     * @param property property that is to be adjusted
     * @param whichBit what to put in the control.  This value
     * can be CONFIG_OBJECT_BIT, CURRENT_VALUE_BIT, or DEFAULT_BIT

     * @exception IllegalArgumentException thrown if property is invalid.
     */
    protected void applyValueToControl(int whichBit, int property) {
        // Validation is switched off only while init() builds the controls, where every index is
        // in range.
        if (validateProperty_) {
            validatePropertyKey(property);
        }
        String str = "applyValueToControl(" + getDebugString(property) +
                "," + whichBit + "): ";
        if (doDebug_) {
            debugPrint(str + "model_.getConfigInfo() == null: " +
                    (model_.getConfigInfo() == null) + ", model_.isApplicable(propertyKey) = " +
                    model_.isApplicable(property));
        }
        //
        // Nothing is taken from the configObject if there is none or the
        // parameter is not applicable.
        //
        // This check is not done when the bit is set to CURRENT_VALUE_BIT.
        //
        if (whichBit == CONFIG_OBJECT_BIT &&
                (model_.getConfigInfo() == null || !model_.isApplicable(property))) {

            return;
        }
        // A null entry means createControl() produced no control for this property's type. Such
        // properties are silently skipped.
        ResettableControl control = controls_[property];
        if (control == null) {
            if (doDebug_) {
                debugPrint("applyValueToControl(" + getDebugString(property) +
                        "," + whichBit + "): control is null");
            }
            return;
        }

        Object newValue;
        switch (whichBit) {
            // Both bits read through getCurrentValue(), so a subclass override decides what
            // "current" means for either one.
            case CONFIG_OBJECT_BIT:
            case CURRENT_VALUE_BIT:
                newValue = getCurrentValue(property);
                break;
            case DEFAULT_BIT:
                newValue = model_.getDefault(property);
                break;
            default:
                String str2 = "applyValueToControl(" +
                    getDebugString(property) + "," + whichBit + "): " +
                        "ERROR - invalid bit argument; bit = " + whichBit;
                errorPrint(str2);
                return;
         }
         if (doDebug_) {
             debugPrint(str + "new value = " + newValue + ", string = " + newValue);
         }
         // A rejected value is logged and swallowed, so one failing control does not stop a loop
         // over the remaining properties.
         try {
            switch (whichBit) {
                case CONFIG_OBJECT_BIT:
                case CURRENT_VALUE_BIT:
                    control.setControlValue(newValue);
                    break;
                case DEFAULT_BIT:
                    control.setDefaultValue(newValue);
                    break;
            }
        } catch (Exception ex) {
            String dbstr = "applyValueToControl(" + getDebugString(property) +
                "," + whichBit + "): " +
            "ERROR - control did not accept the new value; " + "control = " + control +
            ", value = " + newValue;
            errorPrint(dbstr);
            ex.printStackTrace(Debug.out);
        }
    }

    /**
     * Creates a control that can show the value of the given property.
     * Text fields (made non-editable) and labels are supported.  If
     * getControlType() returns null or the empty string, or a type that
     * cannot be handled, null is returned.
     *
     * @param property property whose value control is required
     * @return a new control of the appropriate type, or null.
     *
     * @exception IllegalArgumentException thrown if property is invalid.
     */
    protected ResettableControl createControl(int property) {
        if (validateProperty_) {
            validatePropertyKey(property);
        }
        ResettableControl control = null;
        String controlType = getControlType(property);
        if (Util.isBlank(controlType)) {
            if (doDebug_) {
                debugPrint("createControl(" + getDebugString(property) + "): " +
                    "getControlType returned null or the empty string; returning null");
            }
            return control;
        }
        // Text fields are made read-only because this panel only displays values. Unlike the
        // warning below, these messages are not gated by doDebug_.
        if (controlType.equals("TEXTFIELD")) {
            debugPrint("createControl(" + getDebugString(property) + "): " +
                        "creating a text field");
            control = getNewTextField(property);
            control.setEditable(false);
        } else if (controlType.equals("LABEL")) {
            debugPrint("createControl(" + getDebugString(property) + "): " +
                        "creating a label");
            control = getNewLabel(property);
        } else if (doDebug_) {
            debugPrint("createControl(" + getDebugString(property) + "): " +
                    "WARNING - createControl does not create " +
                    " controls of the following type: " + controlType);
        }
        return control;
    }

    /**
     * Get a component to display the given control.
     *
     * @param property property whose value control is required
     * @param control control whose display object is required
     * @return component that displays the control and its accompanying text label
     *
     * @exception IllegalArgumentException thrown if property is invalid.
     */
    protected Component createControlPanel(int property, ResettableControl control) {
        if (validateProperty_) {
            validatePropertyKey(property);
        }
        if (control == null) {
            return null;
        }
        Component component = null;
        String controlType = getControlType(property);

        // Here a blank type is reported through errorPrint(), but only when doDebug_ is set.
        if (Util.isBlank(controlType)) {
            if (doDebug_) {
                errorPrint("createControlPanel(" + getDebugString(property) + "): WARNING - " +
                    "getControlType returned null or the empty string; " +
                    "returning null");
            }
            return component;
        }
        //
        // These controls supply their own text.
        //
        if (controlType.equals("CHECKBOX") ||
                controlType.equals("INFINITY_NUM_SPINNER") ||
                controlType.equals("LABEL")) {

            // The control must itself be a Component here, or this cast throws ClassCastException.
            component = (Component)control;
        } else {
            //
            // Number spinner controls are not stretched horizontally
            //
            boolean growX = !(control instanceof ResettableNumberSpinner);
            component = GUIHelper.createLabelWidgetPanel(getControlPanelText(property),
                (Component)control, growX);
        }
        return component;
    }

    /**
     * Simply prints the given statement, using a default level.
     */
    protected void debugPrint(String statement) {
        debugPrint(DEFAULT_DEBUG_LEVEL, statement);
    }

    /**
     * Simply prints the given statement at the given level.
     */
    protected void debugPrint(int level, String statement) {
        //
        // A single StringBuffer is reused to avoid some garbage,
        // and the header assigned at instance creation time is
        // always kept in front of the statement.
        //
        debugBuffer_.setLength(headerLen_);
        // All debug output for an instance shares one buffer, so calls are expected from one
        // thread at a time.
        Debug.println(level, debugBuffer_.append(statement).toString());
    }

    /**
     * Simply prints the given statement, using an error level.
     */
    protected void errorPrint(String statement) {
        debugPrint(-1, statement);
    }

    /**
     * This returns the internal array itself, not a copy. Callers must not change it, because
     * resetControlValues() iterates over it.
     */
    protected int []getAllProperties() {
        return allProperties_;
    }

    /**
     * Gets the control created for a given property row.
     *
     * @param property property whose value control is required
     * @return a control of the appropriate type, or null if the property is not handled.
     *
     * @exception IllegalArgumentException thrown if property is invalid.
     */
    protected ResettableControl getControl(int property) {
        if (validateProperty_) {
            validatePropertyKey(property);
        }
        // Before init() there are no controls, and null is returned for every valid property.
        if (controls_ != null) {
            return controls_[property];
        }
        return null;
    }

    /**
     * Gets the array of controls managed by this panel.
     * This method returns a copy of the controls_
     * array.
     */
    protected ResettableControl []getControls() {
        ResettableControl []result = null;
        if (controls_ != null) {
            // This is a shallow copy: the array is new, but the controls in it are shared.
            result = new ResettableControl[controls_.length];
            for (int ii=0; ii<controls_.length; ii++) {
                result[ii] = controls_[ii];
            }
        }
        return result;
    }

    /**
     * Gets the component that displays the given control.
     *
     * @param property property whose value control is required
     * @return component for display, or null if the property is not handled.
     *
     * @exception IllegalArgumentException thrown if property is invalid.
     */
    protected Component getControlPanel(int property) {
        if (validateProperty_) {
            validatePropertyKey(property);
        }
        if (controlPanels_ != null) {
            return controlPanels_[property];
        }
        return null;
    }

    /**
     * Gets the array of control display objects managed by this panel.
     * This is designed to handle the control display objects returned by
     * createControlPanel().  This method returns a copy of the controlPanels_
     * array.
     */
    protected Component []getControlPanels() {
        Component []result = null;
        if (controlPanels_ != null) {
            result = new Component[controlPanels_.length];
            for (int ii=0; ii<controlPanels_.length; ii++) {
                result[ii] = controlPanels_[ii];
            }
        }
        return result;
    }

    /**
     * Gets the type of control to use for the given property
     *
     * @param property property whose value control is required
     * @return one of the control type constants, or null if no control is
     * to be created.
     *
     * @exception IllegalArgumentException thrown if property is invalid.
     */
    protected String getControlType(int property) {
        if (validateProperty_) {
            validatePropertyKey(property);
        }
        // Every property gets a text field unless a subclass overrides this method.
        return "TEXTFIELD";
    }

    /**
     * Gets the current value of the property, as a generic object.
     * This is just a wrapper method, to provide convenient access
     * to an object element.
     */
    protected Object getCurrentValue(int property) {
        return model_.getCurrentValue(property);
    }

    /**
     * Returns a simple debug string for the given property.
     *
     * This method is just a convenient wrapper around the model's
     * getDebugString().
     */
    protected String getDebugString(int property) {
        if (validateProperty_) {
            validatePropertyKey(property);
        }
        return model_.getDebugString(property);
    }
    /**
     * This is a factory hook. The property argument is unused here, so an override can vary the
     * label per property.
     */
    protected ResettableLabel getNewLabel(int property) {
        return new ResettableLabel();
    }
    /**
     * This is a factory hook. An override can supply a different text field per property.
     */
    protected ResettableTextField getNewTextField(int property) {
        return new ResettableTextField(true);
    }

    /**
     * Initialize this class.  This must be called once some time before the client
     * wishes to display anything.
     */
    protected void init() {
        // A second call is logged and ignored, so the controls and panels built by the first call
        // stay in place.
        if (initInvoked_) {
            errorPrint("init(): ERROR - init() invoked more than once");
            return;
        }
        initInvoked_ = true;
        // The debug flags are read again because the debug level may have changed since
        // construction.
        doDebug_ = Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        doDebugHigh_ = Debug.doDebug(DEBUG_LEVEL_HIGH);
        // Entries stay null for properties whose type produces no control or panel. Every later
        // access must allow for that.
        controls_ = new ResettableControl[propCount_];
        controlPanels_ = new Component[propCount_];
        // Skipping validation saves work inside the loop when not debugging. It is restored right
        // after the loop, so later calls validate again.
        if (!doDebug_) {
            validateProperty_ = false;
        }
        for (int prop=0; prop<propCount_; prop++) {
            ResettableControl control = createControl(prop);
            controls_[prop] = control;
            controlPanels_[prop] = createControlPanel(prop, control);
        }
        validateProperty_ = true;
        if (doDebugHigh_) {
            debugPrint(DEBUG_LEVEL_HIGH, "init(): property model: " + model_);
        }
        // This runs last, so subclasses see every control and panel already created.
        addControlPanels();
        // A Config object set before init() is shown now that the controls exist.
        if (model_.getConfigInfo() != null) {
            stateChanged(new ChangeEvent(model_));
        }
    }

    /**
     * Reset the control values to their stored default (or standard) values.
     * None of these values (current, default, or applicable) are lost.
     */
    protected void resetControlValues() {
        resetControlValues((BitSet)null, allProperties_);
    }

    /**
     * Reset the control values to their stored default (or standard) values.
     * None of these values (current, default, or applicable) are lost.
     *
     * @param specs the changed specifications for this object
     */
    protected void resetControlValues(BitSet specs) {
        resetControlValues(specs, allProperties_);
    }

    /**
     * Reset the given rows' control values to their stored default (or standard) values.
     * None of these values (current, default, or applicable) are lost.
     *
     * @param rows array of rows to reset.  If null, the method returns without
     * doing anything.
     */
    protected void resetControlValues(int []rows) {
        resetControlValues((BitSet)null, rows);
    }

    /**
     * Reset the given rows' control values to their stored default (or standard) values.
     * None of these values (current, default, or applicable) are lost.
     * Nothing is done if specs is non-null and CONFIG_OBJECT_BIT is not set.
     *
     * @param specs the changed specifications for this object
     * @param properties array of rows to reset.  If null, the method returns without
     * doing anything.
     */
    protected void resetControlValues(BitSet specs, int []properties) {
        String dStr = "resetControlValues(BitSet," + properties + "): ";
        if (properties == null) {
            errorPrint(dStr + "WARNING - properties argument is null");
        } else if (specs != null && !specs.get(CONFIG_OBJECT_BIT)) {
            debugPrint(dStr + "nothing to do; the CONFIG_OBJECT_BIT bit is not set");
        } else {
            for (int ii=0; ii<properties.length; ii++) {
                int property = properties[ii];
                // Entries must lie within 0 to propCount_-1 and are not validated. init() must
                // have run, since controls_ is read directly.
                ResettableControl control = controls_[property];
                if (control != null) {
                    if (doDebugHigh_) {
                        debugPrint(dStr + "resetting " + getDebugString(property));
                    }
                    control.resetControl();
                }
            }
        }
    }

    /**
     * Shows the control panel of each property that is applicable and
     * hides the control panel of each property that is not.
     * All controls are updated.
     */
    protected void showApplicableControls() {
        showApplicableControls(true, (BitSet)null);
    }

    /**
     * Shows or hides the control panels according to applicability, for
     * the properties whose bits are set in the given BitSet.
     *
     * @param settings BitSet with the bits to check.  If it is null or
     * APPLICABLE_BIT is not set, no processing whatsoever is done.
     */
    protected void showApplicableControls(BitSet settings) {
        showApplicableControls(false, settings);
    }

    /**
     * Checks that the given property is a valid property index.
     *
     * @exception IllegalArgumentException thrown if property is invalid.
     */
    protected final void validatePropertyKey(int property) {
        // Valid indices run from 0 to propCount_-1, so with 5 properties, 5 and above or any
        // negative value throw.
        if (property < 0 || property >= propCount_) {
            throw new IllegalArgumentException("invalid property argument: " + property);
        }
    }

    /* private methods */
    private void showApplicableControls(boolean updateAll, BitSet settings) {
        if (doDebug_) {
            debugPrint("showApplicableControls(): updateAll = " + updateAll +
                ", changed = " + settings);
        }
        // When updateAll is true, settings is never read and may be null. Otherwise both the
        // APPLICABLE_BIT and a property's own bit must be set for it to be processed.
        if (updateAll || (settings != null && settings.length() >= 1 &&
                    settings.get(APPLICABLE_BIT))) {

            for (int property=0; property<propCount_; property++) {
                if (updateAll || settings.get(property)) {
                    //
                    // The panel, not the control, is shown or hidden;
                    // the control itself stays visible.
                    //
                    Component panel = controlPanels_[property];
                    if (panel == null) {
                        continue;
                    }
                    boolean isApplicable = model_.isApplicable(property);
                    if (doDebug_) {
                        debugPrint("showApplicableControls(): " +
                            getDebugString(property) +
                            " is applicable = " + isApplicable);
                    }
                    if (!isApplicable) {
                        // This is logged for every inapplicable property, whether or not doDebug_
                        // is set.
                        debugPrint("showApplicableControls(): " +
                            getDebugString(property) +
                            ": control panel = " + panel + ", is visible = " +
                            panel.isVisible());
                    }
                    // setVisible() is called only when the visibility actually differs from
                    // applicability.
                    if (panel.isVisible() != isApplicable) {
                        panel.setVisible(isApplicable);
                    }
                }
            }
        }
    }
}
