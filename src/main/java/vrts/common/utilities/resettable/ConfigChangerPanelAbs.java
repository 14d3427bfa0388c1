package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;

import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;

import vrts.LocalizedConstants;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * This abstract class is the base class for creating a user interface to
 * manipulate a system state (state).  The constructor requires a
 * model that implements the ConfigChangerModelInf interface.  Most of the
 * interface is handled by the model.  The model must fire a ChangeEvent
 * to this panel each time one or more properties in the model change.  After
 * refreshing, the panel then notifies its change listeners.
 * <p>
 * Choice Lists
 * <p>
 * For controls that implement a choice interface, it provides support for
 * updating the choice list items.  If the model is a choice provider for a
 * property, the panel will populate the control with a new set of choices.
 * The model should return the new choices and a bitset specifying which
 * properties' choices have changed.
 */
public abstract
    class ConfigChangerPanelAbs
    extends
    ConfigDisplayerPanelAbs
    implements
    ConfigChangerInf,
    ActionListener {

  // static variables

  /**
   * The actionCommand used to reset controls.
   */
  protected static final String RESET = "Reset";

  /**
   * Flag bits share each change BitSet with the property keys, which occupy bits 0 to propCount_ -
   * 1. Property counts must therefore stay below DEFAULT_BIT, or a property bit would be read as a
   * flag.
   */
  public static final int DEFAULT_BIT = 1003;

  /**
   * CHOICES_BIT is 1005, two above DEFAULT_BIT. The bits that follow are 1006 (editable), 1007
   * (enabled), 1008 (maximum) and 1009 (minimum).
   */
  public static final int CHOICES_BIT = DEFAULT_BIT + 2;

  public static final int EDITABLE_BIT = CHOICES_BIT + 1;

  public static final int ENABLED_BIT = EDITABLE_BIT + 1;

  public static final int MAXIMUM_BIT = ENABLED_BIT + 1;

  public static final int MINIMUM_BIT = MAXIMUM_BIT + 1;

  // instance variables

  // The properties that should be reset when the reset button is pressed.
  private int[] allProperties_ = null;

  // The control panels for each property (JPanels which contain the controls).
  private Component[] controlPanels_;

  // multi-param controls
  private ResettableControl controls_[];

  private boolean initInvoked_ = false;

  // the parent window of this panel
  private Window parentWindow_ = null;

  // Cached count of properties.
  private int propCount_;

  // input model
  private ConfigChangerModelInf model_;

  // constructors
  public
      ConfigChangerPanelAbs(
          ConfigChangerModelInf model,
          LayoutManager layout,
          String title) {

    super(model, layout, title);
    model_ = model;
    // The count is read once. Every loop in this class covers exactly this many keys, and
    // controls_ and controlPanels_ are indexed by the same keys.
    propCount_ = model_.getPropertyCount();

    // The reset-all button is built from this array. A later setOrderedProperties call updates the
    // model but not this copy.
    allProperties_ = super.getAllProperties();
    model_.setOrderedProperties(allProperties_);
  }
  

  // implements ActionListener
  /**
   * Handles Reset button pushes.
   */
  public void actionPerformed(
      ActionEvent action) {

    // Buttons added by addResetButton carry RESET as their command.
    if(action.getActionCommand() == RESET) {
      int[] properties = null;
      debugPrint("actionPerformed(): resetting control values");
      // Only a ResetButton supplies its own property list. Any other source passes null to
      // resetControlValues.
      if(action.getSource() instanceof ResetButton) {
	properties = ((ResetButton) action.getSource()).getProperties();
      }
      resetControlValues(properties);
    }
  } // end of actionPerformed

  /**
   * Applys the current values to the config info
   * @return true if successful
   */
  public boolean applyCurrentValues(
      ConfigInfoInf configInfo) {

    return model_.applyCurrentValues(configInfo, this);
  }

  /**
   * Returns null if the property is not applicable to the model.
   */
  public Object getInput(
      int key) {

    validatePropertyKey(key);
    Object value = null;

    // Non-applicable properties return null without touching the control. String values are
    // returned trimmed, so "  5 " becomes "5".
    if(model_.isApplicable(key)) {
      value = controls_[key].getControlValue();
      if(value instanceof String) {
	value = ((String) value).trim();
      }

      if(doDebug_) {
	debugPrint(
	    "getInput(): propertyKey = " + getDebugString(key)
		+ ", input = <" + value + ">");
      }
    }
    return value;
  } // end of getInput


  /**
   * Sets the focus to the component associated with this key.
   */
  public void requestFocus(
      int key) {
    validatePropertyKey(key);
    ResettableControl control = controls_[key];
    if(control != null) {
      control.requestFocus();
    }
  }

  /**
   * Selects the text of the component associated with this key.
   */
  public void selectAllText(
      int key) {
    validatePropertyKey(key);
    ResettableControl control = controls_[key];
    if(control != null) {
      control.selectAll();
    }
  }

  // implements ChangeListener
  /**
   * This method should be called when the model changes.
   */
  public void stateChanged(
      ChangeEvent event) {

    // update the model
    BitSet specs = model_.getChangedSpecs();
    // A null set means the model rejected the data. The controls are left as they are and this
    // panel's own listeners are not notified.
    if(specs == null) {
      debugPrint(
          "stateChanged(): the model could not process the current data");
      return;
    }
    // Before init() there are no controls to update; init() shows the change once they exist.
    if(!initInvoked_) {
      return;
    }

    if(doDebug_) {
      debugPrint("stateChanged(): changed specifications: " + specs);
    }
    if(doDebugHigh_) {
      debugPrint(DEBUG_LEVEL_HIGH,
          "stateChanged(): model: " + model_.toString());
    }

    // The order matters. Lists are cleared before the ranges are applied and before they are
    // refilled, so a changed list never keeps stale items. Listeners are told only after every
    // control is updated.
    applyControlStates(specs);
    clearChoiceLists(specs);
    applyRangeToControls(specs);
    initializeChoiceLists(specs);

    // Pass the event on to *our* listeners
    super.stateChanged(event);
  } // end of stateChanged

  /**
   * An abstract method allowing derived classes to get an action listener
   * for the control associated with this key.  If null is returned, no
   * action listener will be added to the control.
   */
  protected abstract ActionListener getActionListener(
      int key);

  /**
   * Adds a reset button to this panel which applies to all properties.
   */
  protected void addResetButton(
      int row,
      int column,
      double xWeight,
      double yWeight) {

    // A reset button built here covers every property captured at construction.
    addResetButton(this, row, column, xWeight, yWeight, allProperties_);
  } // end of addResetButton

  /**
   * Adds a reset button to this panel.  The array of properties is used to
   * define the properties to which the button applies.
   * <p>
   * @param container the container (panel) to which the button is added
   * @param row the row in the container to which this button is added
   * @param column the column in the container to which this button is added
   * @param xWeight the x weight
   * @param yWeight the y weight
   * @param properties the array of properties to which this button applies
   */
  protected void addResetButton(
      Container container,
      int row,
      int column,
      double xWeight,
      double yWeight,
      int[] properties) {

    ResetButton button = new ResetButton(this, properties);
    button.setActionCommand(RESET);
    button.addActionListener(this);
    // The button never becomes the root pane's default button, so pressing Enter in the window
    // cannot trigger a reset.
    button.setDefaultCapable(false);

    // add the button to the panel
    GUIHelper.addTo(
	container,
	button,
	row,
	column,
	GridBagConstraints.SOUTHEAST,
	GridBagConstraints.NONE,
	new Insets(
	    0,
	    0,
	    CONTROL_INSETS.bottom,
	    5),
	xWeight,
	yWeight);
  } // end of addResetButton

  /**
   * Clears the choices for all components that are choice lists and whose
   * property is in the BitSet, if the index position CHOICES_BIT is set.
   * This method is called automatically by stateChanged.
   *
   * @param specs changed specifications
   */
  protected void clearChoiceLists(
      BitSet specs) {
    if(specs == null) {
      return;
    }

    // get() on a bit past length() is already false; the length check just skips the call on an
    // empty set.
    boolean updateChoices = (specs.length() > 0) && specs.get(CHOICES_BIT);
    if(!updateChoices) {
      return;
    }

    // Only property bits are walked. The flag bits sit above propCount_ and are never treated as
    // properties.
    for(int i = 0; i < propCount_; i++) {
      if(specs.get(i)) {
	clearChoiceList(i);
      }
    }
  } // end of clearChoiceLists

  /**
   * Clears the choice list associated with this property, if its control
   * is a choice list.  This method can be used to clear choice lists
   * even if the properties are not choice providers.
   *
   * @param key property key
   */
  protected void clearChoiceList(
      int key) {
    // determine the control associated with the specs
    ResettableControl control = controls_[key];
    // A property without a control has no list to clear.
    if(control != null && control.isChoiceList()) {
      if(doDebug_) {
	debugPrint("clearChoiceLists(" + getDebugString(key) + ")");
      }

      // remove the elements of the choice control
      control.setChoiceListItems(null);
    }
  } // end of clearChoiceList

  /**
   * Returns a new combo box, configured according to whether it uses the
   * selected index and which renderer it uses.
   */
  protected ResettableComboBox getNewComboBox(
      int key) {

    // isSelectedIndex is passed through to the combo box as it stands; it comes from
    // isComboBoxUsingSelectedIndex.
    boolean isSelectedIndex = isComboBoxUsingSelectedIndex(key);
    ListCellRenderer renderer = getComboBoxRenderer(key);
    return new ResettableComboBox(isSelectedIndex, renderer);
  } // end of getNewComboBox

  /**
   * Creates the control according to the control type of the specified
   * property.
   */
  protected ResettableControl createControl(
      int key) {

    String inputType = getControlType(key);
    ResettableControl control = null;

    // The type strings come from getControlType, which returns "" here. Unless a subclass
    // overrides it, every property falls through to the superclass.
    if(inputType.equals("CHECKBOX")) {
      control = getNewCheckBox(key);
    } else if(inputType.equals("NUM_SPINNER")) {
      control = new ResettableNumberSpinner();
    } else if(inputType.equals("INFINITY_NUM_SPINNER")) {
      // The infinity spinner takes three texts: check box text, spinner text and units text.
      control = new ResettableInfinitySpinner(
	  getCheckBoxText(key),
	  getSpinnerText(key),
	  getSpinnerUnitsText(key));
    } else if(inputType.equals("COMBOBOX")) {
      control = getNewComboBox(key);
    } else {
      // Return our superclass' value.
      control = super.createControl(key);
    }
    return control;
  } // end of createControl

  /**
   * Used to produce a check box.  Should be overridden by inheritors who
   * want to produce more user-friendly text.
   */
  protected ResettableCheckBox getNewCheckBox(
      int key) {

    return new ResettableCheckBox(
	getCheckBoxText(key));
  } // end of getNewCheckBox

  /**
   * Used to produce a text field.  Should be overridden by inheritors who
   * want to produce more user-friendly text.
   */
  protected ResettableTextField getNewTextField(
      int key) {

    ResettableTextField newTextField = super.getNewTextField(key);
    // Label-only filtering is applied on top of the superclass field only when the subclass asks
    // for it.
    if(isOnlyLabelCharsAllowed(key)) {
      newTextField.allowLabelCharsOnly(true);
    }
    return newTextField;
  } // end of getNewTextField

  /**
   * Returns the text to be associated with this property when it is displayed
   * as a check box.
   */
  protected String getCheckBoxText(
      int key) {

    return "";
  } // end of getCheckBoxText

  /**
   * Returns the ListCellRenderer for the combo box associated with this
   * property.
   * <p>
   * @param key the property for which to return the ListCellRenderer
   */
  protected ListCellRenderer getComboBoxRenderer(
      int key) {

    return null;
  } // end of getComboBoxRenderer

  protected String getControlType(int key) {
    return "";
  } // end of getControlType

  /**
   * Returns the text to be associated with this property when it is displayed
   * as a spinner.  This is the text that appears to the left of the spinner.
   */
  protected String getSpinnerText(
      int key) {

    return "";
  } // end of getSpinnerText

  /**
   * Returns the text to be associated with this property when it is displayed
   * as a spinner.  This is the text that appears to the right of the spinner.
   */
  protected String getSpinnerUnitsText(
      int key) {

    return "";
  } // end of getSpinnerUnitsText

  // Add the panels to this panel, get the controls, and add listeners.
  protected void init() {

    super.init();
    // controls_ and controlPanels_ are only assigned here. getInput, requestFocus, selectAllText
    // and the choice, range and state helpers all need init to have run first; stateChanged waits
    // for it.
    controls_ = getControls();
    controlPanels_ = getControlPanels();
    initInvoked_ = true;
    for(int i = 0; i < propCount_; i++) {
      ResettableControl control = controls_[i];
      // Properties without a control get no listener. Each later loop also checks for a null
      // control.
      if(control == null) {
	continue;
      }
      ActionListener actionListener = getActionListener(i);
      if(actionListener != null) {
	control.addActionListener(actionListener);
      }
    }
    // A Config object set before init() is shown now that the controls exist.
    if(model_.getConfigInfo() != null) {
      stateChanged(new ChangeEvent(model_));
    }
  } // end of init

  /**
   * Set the key's choices, regardless of whether the control is active.
   */
  protected void initializeChoiceList(
      int choiceKey,
      boolean updateNow) {
    initializeChoiceList(
        choiceKey,
        controls_[choiceKey],
        updateNow);
  } // end of initializeChoiceList

  /**
   * Populates the given control with the model's choices for the key,
   * if the control is a choice list and the model provides choices for it.
   */
  protected void initializeChoiceList(
      int choiceKey,
      ResettableControl choiceList,
      boolean updateNow) {

    // A choice list is filled only when a control exists, the model provides choices for the key,
    // and the control is a choice list. Otherwise the control is left unchanged.
    if(choiceList == null) {
      return;
    }

    if(!model_.isChoiceProvider(choiceKey)) {
      return;
    }

    if(!choiceList.isChoiceList()) {
      return;
    }

    // The next lines of code might be slow
    setWaitCursor(true);

    // update the items with new choices
    Object selection = null;

    Object[] choices = model_.getChoices(choiceKey);
    if(choices == null) {
      if(doDebug_) {
	debugPrint(
	    "initializeChoiceList(): propertyKey = "
		+ getDebugString(choiceKey) + ", choices = null ");
      }
    } else if(doDebugHigh_ ) {
      debugPrint(
	  DEBUG_LEVEL_HIGH,
	  "initializeChoiceList(): propertyKey = "
	      + getDebugString(choiceKey) + ", choices:");
      for(int n = 0; n < choices.length; n++) {
	debugPrint(DEBUG_LEVEL_HIGH, "\t<" + choices[n] + ">");
      }
    }

    // The choices are passed on even when the model returns null.
    choiceList.setChoiceListItems(choices);
    // A combo box left with exactly one choice selects it. With zero or several choices, the
    // selection is left to the control.
    if((choiceList instanceof ResettableComboBox)
	&& (((ResettableComboBox) choiceList).getItemCount() == 1)) {
      ((ResettableComboBox) choiceList).setSelectedIndex(0);
    }

    setWaitCursor(false);
  } // end of initializeChoiceList

  protected void initializeChoiceLists() {
    initializeChoiceLists(true, (BitSet) null);
  }

  /**
   * Initializes only the choice lists whose bits are set. This method ONLY
   * initializes choice lists if the bit in the index CHOICES_BIT is set.
   * It is usually called after changes have been made to the contents
   * of the choice list provider data.
   */
  protected void initializeChoiceLists(
      BitSet specs) {
    initializeChoiceLists(false, specs);
  }

  /**
   * Indicates whether the combo box for this property uses the selected
   * index.
   * @return false as a default
   */
  protected boolean isComboBoxUsingSelectedIndex(
      int key) {

    return false;
  } // end of isComboBoxUsingSelectedIndex

  /**
   * Indicates that the contents of the text field must consist of
   * only label characters.
   * @see ResettableTextField#allowLabelCharsOnly(boolean)
   */
  protected boolean isOnlyLabelCharsAllowed(
      int key) {

    return false;
  } // end of isOnlyLabelCharsAllowed

  /**
   * Sets the enabled property for this property.
   */
  protected void setControlPanelEnabled(
      int key) {

    try {
      boolean enable = model_.isEnabled(key);
      if(doDebug_) {
	debugPrint(
	    "setControlPanelEnabled(): property = " + getDebugString(key)
		+ ", enable = " + enable);
      }
      // A null control panel is logged instead of thrown. This lets the loop in applyControlStates
      // go on to the remaining properties.
      controlPanels_[key].setEnabled(enable);
    } catch(NullPointerException e) {
      errorPrint(
	  "setControlPanelEnabled(): ERROR - control panel is null; "
	      + "property = " + getDebugString(key));
    }
  } // end of setControlPanelEnabled

  /**
   * Applys the enabled and editable properties to all of the controls.
   */
  protected final void applyControlStates() {
    applyControlStates(true, (BitSet) null);
  } // end of applyControlStates

  /**
   * Returns the parent window that is displaying this panel.
   */
  protected Window getParentWindow() {
    // The window is looked up lazily and kept once found. Before the panel is shown it may be
    // null, and the lookup is tried again on the next call.
    if(parentWindow_ == null) {
      parentWindow_ = Util.getWindow(this);
    }
    return parentWindow_;
  } // end of getParentWindow

  /**
   * Sets the enabled property for all controls whose BitSets are set.
   */
  protected final void applyControlStates(
      BitSet specs) {

    applyControlStates(false, specs);
  } // end of applyControlStates

  protected void setOrderedProperties(
      int[] orderedProps) {

    // This updates the model's ordering only; allProperties_ keeps the constructor's array.
    model_.setOrderedProperties(orderedProps);
  } // end of setOrderedProperties

  /**
   * Reads the maximum and minimum values from the input model and applies
   * them to the numeric list components.
   */
  protected void applyRangeToControls() {
    applyRangeToControls(true, (BitSet) null);
  } // end of applyRangeToControls

  /**
   * Reads the maximum and minimum values from the input model and applies
   * them to the numeric list components in whose bit is set.
   */
  protected void applyRangeToControls(
      BitSet specs) {
    applyRangeToControls(false, specs);
  } // end of applyRangeToControls

  /**
   * sets the cursor for the window associated with this panel
   * @param isSet whether or not the cursor should be set into wait mode
   */
  protected void setWaitCursor(
      boolean isSet) {

    Window w = getParentWindow();
    if(w == null) {
      return;
    }
    if(isSet == true) {
      w.setCursor(WAIT_CURSOR);
    } else {
      w.setCursor(DEFAULT_CURSOR);
    }
  } // end of setWaitCursor

  /**
   * Applies the value to the control; a number spinner whose property
   * is disabled in the model is also disabled.
   */
  protected void applyValueToControl(
      int whichBit,
      int property) {

    // Only disabling is done here. A spinner whose property the model enables keeps whatever state
    // the superclass left.
    super.applyValueToControl(whichBit, property);
    String controlType = getControlType(property);
    if(controlType.equals("NUM_SPINNER")) {
      if(model_.isEnabled(property) == false) {
        controls_[property].setEnabled(false);
      }
    }
  } // end of applyValueToControl()

  protected void applyMaxValue(
      int key,
      ResettableControl control) {
    if(control == null) {
      return;
    }

    if(!control.isNumeric()) {
      return;
    }

    Number value = model_.getMaxValue(key);
    if(doDebugHigh_) {
      debugPrint(DEBUG_LEVEL_HIGH,
	  "applyMaxValue(): setting max for " + getDebugString(key) + " to "
	      + value);
    }
    // Errors from the control are logged to Debug.out and swallowed. One bad maximum does not stop
    // the range loop for the other properties.
    try {
      control.setMaxValue(value);
    } catch(Exception e) {
      errorPrint(
	  "applyMaxValue(): ERROR - control did not "
	      + "accept the new maximum; property = " + getDebugString(key)
	      + ", control = " + control + ", new max = " + value);
      e.printStackTrace(Debug.out);
    }
  } // end of applyMaxValue

  protected void applyMinValue(
      int key,
      ResettableControl control) {
    if(control == null) {
      return;
    }

    // punt if the control is not numeric.
    if(!control.isNumeric()) {
      return;
    }

    Integer value = model_.getMinValue(key);
    if(doDebugHigh_) {
      debugPrint(DEBUG_LEVEL_HIGH,
	  "applyMinValue(): setting min for " + getDebugString(key) + " to "
	      + value);
    }
    // As with the maximum, a rejected minimum is logged and the loop continues.
    try {
      control.setMinValue(value);
    } catch(Exception e) {
      errorPrint(
	  "applyMinValue(): ERROR - control did not "
	      + "accept the new minimum; property = " + getDebugString(key)
	      + ", control = " + control + ", new min = " + value);
      e.printStackTrace(Debug.out);
    }
  } // end of applyMinValue

  protected void showInfoMessage(
      String message) {

    Window w = getParentWindow();

    AttentionDialog.showMessageDialog(w, message, getTitle(w));
  } // end of showInfoMessage

  protected void showErrorMessage(
      String message) {

    Window w = getParentWindow();

    AttentionDialog.showMessageDialog(
	w,
	message,
	getTitle(w),
	JOptionPane.ERROR_MESSAGE);
  } // end of showErrorMessage

  private String getTitle(
      Window w) {

    // w may be null, because the panel may not be in a window yet. instanceof is false for null,
    // so the title then falls back to a single space.
    if(w instanceof Dialog) {
      return ((Dialog) w).getTitle();
    }
    if(w instanceof Frame) {
      return ((Frame) w).getTitle();
    }

    // default
    return " ";
  } // end of getTitle

  /**
   * Class to represent the reset button that is added by this panel.
   * The properties to which this button is applied are given to the
   * constructor.
   */
  static class ResetButton
      extends CommonImageButton {

    // variables
    private int[] properties_;

    private final ConfigChangerPanelAbs owner;

    // methods
    // constructor
    public ResetButton(
	ConfigChangerPanelAbs owner,
	int[] properties) {

      super(LocalizedConstants.BT_Reset_to_Default);

      this.owner = owner;
      properties_ = properties;
      // A null or empty list is only logged. The button is still built and returns that list
      // unchanged from getProperties.
      if(properties_ == null || properties_.length == 0) {
	owner.errorPrint(
	    "<init>: properties argument is null or empty");
      }
    }

    /**
     * Returns the properties to which this button applies.
     */
    public int[] getProperties() {
      return properties_;
    }
  } // end of ResetButton

  /**
   * Adds a reset button for the given properties to the container.
   * <p>
   * @param container the container to which the button is added
   * @param properties the set of properties on which the reset works
   * @param onlyApplicableProperties not used
   */
  private
      void
      addResetButton(
	  Container container,
	  int row,
	  int column,
	  double xWeight,
	  double yWeight,
	  int[] properties,
	  boolean onlyApplicableProperties
      ) {

    ResetButton button = new ResetButton(this, properties);

    button.setActionCommand(RESET);
    button.addActionListener(this);

    button.setDefaultCapable(false);

    // add the button to the panel
    GUIHelper.addTo(
	container,
	button,
	row,
	column,
	GridBagConstraints.SOUTHEAST,
	GridBagConstraints.NONE,
	new Insets(
	    0,
	    0,
	    CONTROL_INSETS.bottom,
	    5),
	xWeight,
	yWeight);
  } // end of addResetButton

  /**
   * Initializes only the choice lists that are
   * specified in the BitSet, if all is false, or
   * all of them if 'all' is set to true.
   *
   * When not initializing all, this method ONLY initializes
   * choice lists if the bit in the index CHOICES_BIT is set.
   */
  private void initializeChoiceLists(
      boolean initializeAll,
      BitSet specs) {

    // This flag holds only the CHOICES_BIT value; it stays false for a null or empty set.
    boolean updateChoices = false;

    if((specs != null) && (specs.length() > 0)) {
      updateChoices = specs.get(CHOICES_BIT);
    }

    if(doDebug_) {
      debugPrint(
	  "initializeChoiceLists(): " + "initializeAll = " + initializeAll
	      + ", changed = " + (specs != null ? "not " : "") + "null");
    }

    // return if the choices were not changed
    if((initializeAll == false) && (updateChoices == false)) {
      if(doDebugHigh_) {
	debugPrint(DEBUG_LEVEL_HIGH,
	    "initializeChoiceLists(): not updating lists");
      }
      return;
    }

    // a flag which is set when the current choice list
    // is updated.
    boolean updated;

    // loop through all the controls and update the choice lists
    for(int i = 0; i < propCount_; i++) {
      updated = false;
      // The short-circuit keeps specs from being read when initializeAll is true, so a null set is
      // allowed in that case.
      if(initializeAll || specs.get(i)) {
	// determine the control associated with the specs
	ResettableControl control = controls_[i];

	if((control != null)
	    && (control.isChoiceList())) {
	  if(doDebug_) {
	    debugPrint(
	        "initializeChoiceLists(): updating "
	            + "choices for " + getDebugString(i));
	  }
	  updated = true;
	  initializeChoiceList(i, control, false);
	}
      }
      if((updated == false)
	  && (doDebugHigh_)) {
	debugPrint(DEBUG_LEVEL_HIGH,
	    "initializeChoiceLists(): not updating "
		+ getDebugString(i));
      }
    }
  } // end of initializeChoiceLists

  /**
   * Applies the editable and enabled properties to all controls, or to
   * those whose bits are set.
   */
  private void applyControlStates(
      boolean setAll,
      BitSet specs) {
    boolean setEditable = true;
    boolean setEnabled = true;

    if(doDebugHigh_) {
      debugPrint(DEBUG_LEVEL_HIGH,
          "applyControlStates(): setAll = "
	      + setAll
	      + ", changed = "
	      + ((specs != null) ? "not " : "")
	      + "null"
	      + (specs == null ? "" : ", changed.length() = "
	      + specs.length()));
    }

    // In partial mode, a null or empty set means nothing changed.
    if(setAll == false) {
      // its ok for "changed" to be null here
      if((specs == null)
	  || (specs.length() < 1)) {
        debugPrint("applyControlStates(): changed is empty; returning");
        return;
      }
      // With setAll, both flags stay true. Otherwise only the flags set in specs are applied.
      setEditable = specs.get(EDITABLE_BIT);
      setEnabled = specs.get(ENABLED_BIT);     
    }

    // set the editable and enabled flags.  They are done separately because
    // some inheritors change their editable and enabled properties
    // independently.

    if(doDebugHigh_) {
      debugPrint(DEBUG_LEVEL_HIGH,
          "applyControlStates(): editableChanged = " + setEditable + 
          ", enabledChanged = " + setEnabled);
    }

    // returns if the editable and enabled properties were not
    // changed.
    if((setEditable == false)
	&& (setEnabled == false)) {
      debugPrint("applyControlStates(): editable and enabled are unchanged; "
                 + "returning");
      return;
    }

    for(int i = 0; i < propCount_; i++) {
      // As in initializeChoiceLists, a null specs is only reached when setAll is false, and that
      // case has already returned.
      if(setAll || specs.get(i)) {

        if(setEnabled) {
          // Enabling applies to the whole control panel; editability applies to the control alone.
          setControlPanelEnabled(i);
        }
        if(setEditable) {
          ResettableControl control = controls_[i];
          if(control != null) {
            boolean editable = model_.isEditable(i);
            if(doDebug_) {
              debugPrint("applyControlStates(): property = "
                  + getDebugString(i) + ", editable = " + editable);
            }
            control.setEditable(editable);
          }
        }
      }
    }
  } // end of applyControlStates

  /**
   * Applies the minimum and maximum values to all numeric controls, or to
   * those whose bits are set.
   */
  private void applyRangeToControls(
      boolean setAll,
      BitSet specs) {
    boolean setMax = true;
    boolean setMin = true;

    // In partial mode, ranges are applied only when the maximum or minimum flag is set, and only
    // to properties whose bit is set.
    if(setAll == false) {
      if((specs == null)
          || (specs.length() < 1)) {
        return;
      }
      setMax = specs.get(MAXIMUM_BIT);
      setMin = specs.get(MINIMUM_BIT);
      if((setMax == false)
          && (setMin == false)) {
        return;
      }
    }

    for(int i = 0; i < propCount_; i++) {
      if(setAll || specs.get(i)) {
        // determine the control associated with the specs
        ResettableControl control = controls_[i];

        // Only numeric controls take a range. applyMinValue and applyMaxValue repeat this check
        // for direct callers.
        if((control != null)
            && (control.isNumeric())) {

          if(setMin) {
            applyMinValue(i, control);
          }
          if(setMax) {
            applyMaxValue(i, control);
          }
        }
      }
    }
  } // end of applyRangeToControls


  /**
   * Subclasses decide whether obj is acceptable input for the given property.
   */
  public abstract boolean isValidInput(
      Object obj,
      int key);
} // end of ConfigChangerPanelAbs

// end of file
