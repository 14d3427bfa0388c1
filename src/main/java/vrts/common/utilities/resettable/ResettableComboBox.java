package vrts.common.utilities.resettable;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.ListCellRenderer;

import vrts.common.utilities.Debug;
import vrts.common.utilities.VectorComboBox;

/**
 * This class implements a resettable combo box. It can contain any objects
 * that implement the toString() method. An item can be selectable based on
 * either the index or the object itself, depending on the constructor
 * used. This is convenient in cases where an index is used to track objects
 * instead of the objects themselves.
 *
 * Note that this component is based on vrts.common.utilities.VectorComboBox,
 * which is a combo box that uses a vector to store the list of items. This
 * is similar to the Swing JComboBox, which uses a ComboBoxModel object to
 * store the list of items.
 *
 * @see ActionEvent
 * @see ActionListener
 * @see EventListener
 * @see FocusEvent
 * @see FocusListener
 * @see ResettableControl
 * @see VectorComboBox
 * @see javax.swing.JComboBox
 * @see javax.swing.ComboBoxModel
 */
public final class ResettableComboBox extends Container
    implements ResettableControl
{


    /**
     * An identifier for the combo box in this combo box.
     */
    public static final String COMBOBOX_ID = "combobox";

    /**
     * The list of input objects
     */
    private Vector choices_;

    /**
     * The default value argument specified to the constructor or set using
     * setDefaultValue(). This is either an Integer value representing the
     * default index, an item object, or null.
     */
    private Object  defaultValue_;

    /**
     * A flag that indicates whether or not defaultValue_ is an index or an
     * object. This is set to true only if the defaultValue_ argument is a
     * null or an Integer object and if the caller asks for a selected index
     * (as opposed to a selected object).
     */
    private boolean defaultValueIsIndex_;

    /**
     * The action listener list.
     */
    private ActionListener actionListeners_ = null;

    /**
     * The focus listener list.
     */
    private FocusListener focusListeners_ = null;

    /**
     * Set to true by the constructor once the embedded combo box has been
     * created and added.
     */
    private boolean initialized_;

    /**
     * The combo box component.
     */
    private VectorComboBox vectorComboBox_;

    /**
     * This listener listens for events from the VectorComboBox. These
     * events are then forwarded to any listeners added to this object by
     * fireActionEvent() and fireFocusEvent().
     */
    private VectorListener vectorListener_ = null;


/* constructors */


    /**
     * Creates a new resettable combo box control with a null default value
     * and an empty list of items.
     *
     * @param   isSelectedIndex Specifies whether the selected value is an
     *          object or an index, which is used when invoking the
     *          getSelectedIndex() method.
     *
     * @see #getControlValue()
     */
    public ResettableComboBox(boolean isSelectedIndex)
    {
        // Both casts are needed to pick the private constructor. An untyped null would fit several
        // overloads and the call would be ambiguous.
        this((Object)null, isSelectedIndex, (ListCellRenderer)null);
    } // ResettableComboBox(boolean)

    /**
     * Constructor that calls the constructor below with the <i>selected</i>
     * argument, the <i>isSelectedIndex</i> specified value.
     */
    public ResettableComboBox(Integer selected, boolean isSelectedIndex)
    {
        // With an Integer argument this resolves to the Integer, boolean, ListCellRenderer
        // constructor, which then casts to Object.
        this(selected, isSelectedIndex, (ListCellRenderer)null);
    } // ResettableComboBox(Integer, boolean)

    /**
     * Creates a new resettable combo box control whose default value is the
     * specified object, which is treated as an item (not an index).
     *
     * @param   selected The default item, or null for no selection.
     */
    public ResettableComboBox(Object selected)
    {
        this(selected, false, (ListCellRenderer)null);
    } // ResettableComboBox(Object)

    /**
     * Creates a new resettable combo box control whose default value is the
     * specified index. The getSelectedIndex() method is used to obtain the
     * selected value.
     *
     * <p> If the <i>selected</i> argument is null, no selection is made
     * when the control is reset.
     *
     * @param   selected The default index into the list, or null.
     *
     * @param   renderer The cell renderer to use, or null for the default.
     *
     * @see     ResettableControl
     * @see     #resetControl()
     * @see     #setDefaultValue(Object)
     */
    public ResettableComboBox(Integer selected, ListCellRenderer renderer)
    {
        // This forces index mode, also for a null index.
        this((Object)selected, true, renderer);
    } // ResettableComboBox(Integer, ListCellRenderer)

    /**
     * Constructor that calls the constructor below with a null
     * <i>selected</i> argument and the <i>isSelectedIndex</i> specified value.
     */
    public ResettableComboBox(boolean isSelectedIndex, ListCellRenderer renderer)
    {
        this((Object)null, isSelectedIndex, renderer);
    } // ResettableComboBox(boolean, ListCellRenderer)

    /**
     * Constructor that calls the constructor below with the <i>selected</i>
     * argument, the <i>isSelectedIndex</i> specified value.
     */
    public ResettableComboBox(Integer selected, boolean isSelectedIndex,
            ListCellRenderer renderer)
    {
        // The cast to Object is needed: without it this call would pick the same constructor and
        // invoke itself, which the compiler rejects.
        this((Object)selected, isSelectedIndex, renderer);
    } // ResettableComboBox(Integer, boolean, ListCellRenderer)

    /**
     * Constructor that calls the constructor below with the
     * <i>isSelectedIndex</i> argument specified as <i>false</i>.
     */
    public ResettableComboBox(Object selected, ListCellRenderer renderer)
    {
        this(selected, false, renderer);
    } // ResettableComboBox(Object, ListCellRenderer)

    /**
     * Creates a new resettable combo box control. The default value is passed
     * into the constructor as an Object so that either an index or an item
     * can be used. The <i>selected</i> argument is used to initialize the
     * default value, which is used to set the selected value when the
     * resetControl() method is invoked.
     *
     * <p> If the <i>isSelectedIndex</i> argument is true and <i>selected</i>
     * is an Integer, the getSelectedIndex() method is used to obtain the
     * selected value.
     *
     * <p> If the <i>selected</i> argument is null, no selection is made when
     * the control is reset.
     *
     * @param   selected The default value; this can be an index into the
     *          list or an object (e.g. a string) in the list.
     *
     * @param   isSelectedIndex If true, use the specified Integer value
     *          as a selected index. If false or if the <i>selected</i>
     *          argument is not an Integer value, treat the argument as an
     *          object that gets queried using the getSelectedItem() method.
     *
     * @param   renderer The cell renderer to use, or null for the default.
     *
     * @see     ResettableControl
     * @see     #resetControl()
     * @see     #setDefaultValue(Object)
     * @see     #getSelectedItem()
     * @see     #getSelectedIndex()
     */
    private ResettableComboBox(Object selected, boolean isSelectedIndex,
            ListCellRenderer renderer)
    {
        // super is used because setLayout is overridden below to do nothing; calling it
        // unqualified would leave this container without the BorderLayout that add(..., CENTER)
        // relies on.
        super.setLayout(new BorderLayout());
        vectorListener_ = new VectorListener();
        vectorComboBox_ = new VectorComboBox(vectorListener_);
        // The same listener object takes both action and focus events from the inner box and
        // passes them to the listeners of this object.
        vectorComboBox_.addFocusListener(vectorListener_);
        super.add(vectorComboBox_, BorderLayout.CENTER);
        initialized_ = true;
        // Items are edited in choices_, and the combo box is then told only which range changed.
        // So this vector must be the one handed to vectorComboBox_ here, and again in
        // setChoiceListItems whenever choices_ is replaced.
        choices_ = new Vector(100);
        vectorComboBox_.changeData(choices_, false);
        defaultValue_ = selected;
        // The mode is fixed here and nothing else changes it; setDefaultValue only validates
        // against it. Index mode needs isSelectedIndex and a null or Integer default, so
        // ResettableComboBox(true) gives index mode: getControlValue returns Integer indexes.
        defaultValueIsIndex_ = (selected == null || selected instanceof Integer) && isSelectedIndex;
        // Every new control starts non-editable, whatever the inner box's own default is.
        setEditable(false);
        // A null renderer leaves the inner box's default in place.
        if (renderer != null)
        {
            vectorComboBox_.setRenderer(renderer);
        }
        if (Debug.doDebug(64))
        {
            debugPrint(64, "<init>: selected = " + selected +
                ", isSelectedIndex = " + isSelectedIndex);
        }
    } // ResettableComboBox(Object, boolean, ListCellRenderer)


/* public methods */


    /**
     * Adds the specified action listener to receive action events from this
     * object.
     *
     * @param   l The action listener.
     */
    public void addActionListener(ActionListener l)
    {
        // AWTEventMulticaster.add returns the other argument when one is null, so the first
        // listener is stored as is and later ones are chained.
        actionListeners_ = AWTEventMulticaster.add(actionListeners_, l);
    } // addActionListener(ActionListener)

    /**
     * Adds the specified focus listener to receive focus events from this
     * object.
     *
     * @param   l The focus listener.
     */
    public void addFocusListener(FocusListener l)
    {
        // Component's own list is bypassed. Listeners added here receive only the events forwarded
        // from vectorComboBox_ with this object as the source.
        focusListeners_ = AWTEventMulticaster.add(focusListeners_, l);
    } // addFocusListener(FocusListener)

    /**
     * Adds an item to the end of the item list for this combo box.
     * <p>
     * If the specified <i>item</i> object is null, it is not added to the
     * list.
     *
     * @param   item The object to add to the list.
     *
     * @see     #removeItem(Object)
     */
    public void addItem(Object item)
    {
        addItem(item, false);
    } // addItem(Object)

    /**
     * Adds an item to the end of the item list for this combo box, with the
     * option of notifying the action listener.
     * <p>
     * If the specified <i>item</i> object is null, it is not added to the
     * list.
     *
     * @param   item The object to add to the list.
     *
     * @param   notifyActionListener Passed to the vector combo box when the
     *          list contents change.
     *
     * @see     #removeItem(Object)
     */
    public void addItem(Object item, boolean notifyActionListener)
    {
        if (item == null)
        {
            if (Debug.doDebug(64))
            {
                debugPrint(64,
                    "addItem(null): not adding null to the list");
            }
        }
        else
        {
            if (Debug.doDebug(64))
            {
                debugPrint(64, "addItem(): adding item: <" +
                    item + ">");
            }
            // add the new object to the vector and update the GUI to reflect
            // the change
            choices_.add(item);
            // Appending changes only the new last slot, so the range is that single index.
            int index = choices_.size() - 1;
            vectorComboBox_.vectorContentsChanged(index, index,
                notifyActionListener);
        }
    } // addItem(Object, boolean)

    /**
     * Notifies this component that it has been added to a displayable
     * containment hierarchy.
     */
    public void addNotify()
    {
        super.addNotify();
    } // addNotify()

    /**
     * Clears the selection of any item in the list without notifying the
     * action listener.
     *
     * @see     #clearSelection(boolean)
     */
    public void clearSelection()
    {
        clearSelection(false);
    } // clearSelection()

    /**
     * Clears the selection for this component with the option of notifying
     * the action listener.
     */
    public void clearSelection(boolean notifyActionListener)
    {
        if (Debug.doDebug(64))
        {
            debugPrint(64,
                "clearSelection(boolean): clearing selected item: " +
                getSelectedItem());
        }
        // Selecting null is how the selection is cleared; there is no separate clear call on the
        // inner box.
        setSelectedItem(null, notifyActionListener);
    } // clearSelection(boolean)

    /**
     * Returns the current setting for this resettable control. The object
     * returned is either the selected object or an Integer object holding
     * the selected index, depending on how the control was created.
     *
     * @return  The selected index as an Integer, or the selected item.
     *
     * @see     ResettableControl
     */
    public Object getControlValue()
    {
        boolean debug = Debug.doDebug(64);
        Object selected = null;
        int index;
        if (defaultValueIsIndex_)
        {
            index = getSelectedIndex();
            if (debug)
            {
                debugPrint(64,
                    "getControlValue(): returning selected index: " +
                    index);
            }
            // Whatever getSelectedIndex returns, including any value meaning no selection, is
            // boxed unchanged.
            selected = new Integer(index);
        }
        else
        {
            selected = getSelectedItem();
        }
        if (debug)
        {
            debugPrint(64, "getControlValue(): value = " +
                selected);
        }
        return selected;
    } // getControlValue()

    /**
     * Returns the default value being used to reset the control. This object
     * is saved when the constructor or setDefaultValue() is called.
     *
     * @return  The default value object; null indicates that no selection
     *          is made on reset.
     *
     * @see     #getControlValue()
     * @see     ResettableControl
     * @see     #getSelectedItem()
     * @see     #setDefaultValue(Object)
     * @see     #setDefaultValue(String, Object)
     */
    public Object getDefaultValue()
    {
        return defaultValue_;
    } // getDefaultValue()

    /**
     * Returns the item specified by the given index from the list of
     * valid choices.
     *
     * @param   index The index of the specified item.
     *
     * @return  The object at the given index.
     *
     * @see     #getItemCount()
     * @see     #insertItemAt(Object, int)
     */
    public Object getItemAt(int index)
    {
        return vectorComboBox_.getItemAt(index);
    } // getItemAt(int)

    /**
     * Returns the number of choices in the list.
     *
     * @return  The number of items in the list.
     *
     * @see     #getItemAt(int)
     */
    public int getItemCount()
    {
        return vectorComboBox_.getItemCount();
    } // getItemCount()

    /**
     * Returns the action or focus listeners registered on this object for
     * the given listener type; other types are looked up in the superclass.
     *
     * @return  An array of class EventListener.
     */
    public EventListener[] getListeners(Class classType)
    {
        EventListener[] returnValue = null;
        // initially, no listener argument matched
        EventListener aListener = null;
        if (classType == FocusListener.class)
        {
            aListener = focusListeners_;
        }
        if (classType == ActionListener.class)
        {
            aListener = actionListeners_;
        }
        if (aListener != null)
        {
            // The multicaster is split into its listeners, in an array of the asked type. A type
            // with no registered listener falls through to the superclass lookup.
            returnValue = AWTEventMulticaster.getListeners(aListener, classType);
        }
        else
        {
            returnValue = super.getListeners(classType);
        }
        return returnValue;
    } // getListeners(Class)

    /**
     * This control is not numeric, so this method returns null.
     *
     * @return  null
     */
    public Number getMaxValue()
    {
        // this is not a numeric control
        return null;
    } // getMaxValue()

    /**
     * This control is not numeric, so this method returns null.
     *
     * @return  null
     */
    public Integer getMinValue()
    {
        // this is not a numeric control
        return null;
    } // getMinValue()

    /**
     * Returns the index of the selected item.
     *
     * @return  The index of the currently selected item.
     *
     * @see     #getSelectedItem()
     * @see     #setSelectedIndex(int)
     */
    public int getSelectedIndex()
    {
        return vectorComboBox_.getSelectedIndex();
    } // getSelectedIndex()

    /**
     * Returns the selected item. For an editable combo box this is the item
     * in the editor.
     *
     * @return  The selected item or null if there is currently no selection.
     *
     * @see     #getSelectedIndex()
     */
    public Object getSelectedItem()
    {
        Object item = null;
        if (isEditable())
        {
            try
            {
                // An editable box reports the editor's item, which may be typed text not in the
                // list. A missing editor is logged and gives null.
                item = vectorComboBox_.getEditor().getItem();
            }
            catch (NullPointerException e)
            {
                errorPrint("getSelectedItem(): ERROR - editor is null");
            }
        }
        else
        {
            item = vectorComboBox_.getSelectedItem();
        }
        return item;
    } // getSelectedItem()

    /**
     * Inserts the specified object at a given position in the list.
     * <p>
     * An invalid index or a null object is reported as an error and the
     * list is left unchanged.
     *
     * @param   anObject The object to add to the list.
     *
     * @param   index The position at which the appended object is to be
     *          placed, starting at 0.
     *
     * @see     #getItemAt(int)
     */
    public void insertItemAt(Object anObject, int index)
    {
        insertItemAt(anObject, index, false);
    } // insertItemAt(Object, int)

    /**
     * Inserts the specified object at a given position in the list, with
     * the option of notifying the action listener.
     * <p>
     * An invalid index or a null object is reported as an error and the
     * list is left unchanged.
     *
     * @param   anObject The object to add to the list.
     *
     * @param   index The position at which the appended object is to be
     *          placed, starting at 0.
     *
     * @param   notifyActionListener Passed to the vector combo box when the
     *          list contents change.
     *
     * @see     #getItemAt(int)
     */
    public void insertItemAt(Object anObject, int index,
            boolean notifyActionListener)
    {
        // validate the index parameter
        int numberItems = choices_.size();
        boolean throwException = false;
        if (index < 0)
        {
            throwException = true;
        }
        // index equal to the item count is allowed and appends. For example, with 3 items, index 3
        // goes at the end and index 4 is rejected.
        if (index > numberItems)
        {
            throwException = true;
        }
        if (throwException)
        {
            errorPrint("insertItemAt(): ERROR - invalid index: " + index);
        }
        else if (anObject == null)
        {
            errorPrint("insertItemAt(): ERROR - item is null");
        }
        else
        {
            // insert the specified object at the specified index and update
            // the GUI to reflect the change
            choices_.insertElementAt(anObject, index);
            // Every item from index to the end moves down by one, so the whole tail is reported as
            // changed and not just the inserted slot.
            int endIndex = choices_.size() - 1;
            vectorComboBox_.vectorContentsChanged(index, endIndex,
                notifyActionListener);
        }
    } // insertItemAt(Object, int, boolean)

    /**
     * Returns true if the combo box is editable, false otherwise.
     *
     * @return  True if the combo box is editable, false otherwise.
     *
     * @see     #setEditable(boolean)
     */
    public boolean isEditable()
    {
        return vectorComboBox_.isEditable();
    } // isEditable()

    /**
     * Determines whether the embedded combo box is enabled.
     *
     * @return  True if enabled, false otherwise.
     *
     * @see     #setEnabled(boolean)
     */
    public boolean isEnabled()
    {
        return vectorComboBox_.isEnabled();
    } // isEnabled()

    /**
     * This method always returns false because this control is not a
     * numeric control.
     *
     * @return  false
     */
    public boolean isNumeric()
    {
        return false;
    } // isNumeric()

    /**
     * Returns true because this component is a choice list.
     *
     * @return  true
     *
     * @see     #isEditable()
     */
    public boolean isChoiceList()
    {
        return true;
    } // isChoiceList()

    /**
     * Removes all of the items in the list without notifying the action
     * listener.
     *
     * @see     #removeItem(Object)
     * @see     #clearSelection()
     */
    public void removeAllItems()
    {
        removeAllItems(false);
    } // removeAllItems()

    /**
     * Removes all the items in the list, with the option of notifying the
     * action listener.
     * <p>
     * For a non-editable combo box any remaining selection is cleared. For
     * an editable combo box, a typed-in value that differs from the list
     * selection is restored after the list is emptied.
     *
     * @see     #removeItem(Object)
     */
    public void removeAllItems(boolean notifyActionListener)
    {
        boolean debug = Debug.doDebug(64);
        // Remember whether the selected (or typed-in) item differs from the
        // item selected in the list.
        Object originalSelectedItem = getSelectedItem();
        // The flag is true only when the selected (or typed-in) value differs from the list's own
        // selection, which can only happen in an editable box. Only that typed value is put back
        // into the editor once the list is emptied.
        boolean itemSelected = (originalSelectedItem != null);
        if (itemSelected)
        {
            itemSelected = !originalSelectedItem.equals(
                vectorComboBox_.getSelectedItem());
        }
        if (debug)
        {
            debugPrint(64,
                "removeAllItems(boolean): before removing all, item count = " +
                getItemCount());
        }
        choices_.removeAllElements();
        // The whole list changed, so the form without a range is used.
        vectorComboBox_.vectorContentsChanged(notifyActionListener);
        if (debug)
        {
            debugPrint(64,
                "removeAllItems(boolean): after removing all, item count = " +
                getItemCount());
        }
        if (isEditable())
        {
            // restore the previously entered value in the editor
            if (originalSelectedItem != null && itemSelected)
            {
                // setSelectedItem(Object) never notifies, so restoring the typed value is silent
                // even when notifyActionListener is true.
                setSelectedItem(originalSelectedItem);
            }
        }
        else
        {
            // clear any selection that is left
            if (getSelectedItem() != null)
            {
                // Only a selection still present after the list is emptied is cleared, so an
                // already empty selection fires nothing.
                clearSelection(notifyActionListener);
            }
        }
    } // removeAllItems(boolean)

    /**
     * Removes the specified focus listener so that it no longer receives
     * focus events from this object.
     *
     * @param   l The focus listener.
     */
    public void removeFocusListener(FocusListener l)
    {
        // The removal must use the same list as addFocusListener.
        focusListeners_ = AWTEventMulticaster.remove(focusListeners_, l);
    } // removeFocusListener(FocusListener)

    /**
     * Removes or ignores the specified item from the list.
     *
     * @param   item The object to remove from the list.
     *
     * @see     #addItem(Object)
     * @see     #removeAllItems()
     */
    public void removeItem(Object item)
    {
        removeItem(item, false);
    } // removeItem(Object)

    /**
     * Removes or ignores the specified item from the list, with the option
     * of notifying the action listener.
     *
     * @param   item The object to remove from the list.
     *
     * @param   notifyActionListener Passed to the vector combo box when the
     *          list contents change.
     *
     * @see     #addItem(Object)
     * @see     #removeAllItems()
     */
    public void removeItem(Object item, boolean notifyActionListener)
    {
        // Vector.remove deletes only the first element that is equal to item, and returns false
        // when there is none. The combo box is told of a change either way. null matches nothing,
        // since null elements are never added.
        boolean didItRemove = choices_.remove(item);
        if (Debug.doDebug(64))
        {
            debugPrint(64, "removeItem(): item remove = " +
                didItRemove + "; item = " + item);
        }
        vectorComboBox_.vectorContentsChanged(notifyActionListener);
    } // removeItem(Object, boolean)

    /**
     * Requests the input focus for the embedded vector combo box, or for its
     * editor component if the combo box is editable.
     */
    public void requestFocus()
    {
        if (!isEditable())
        {
            vectorComboBox_.requestFocus();
        }
        else
        {
            // An editable box gives focus to its editor component, where text is typed.
            vectorComboBox_.getEditor().getEditorComponent().requestFocus();
        }
    } // requestFocus()

    /**
     * Resets the value in the combo box to the default value without
     * notifying the action listener.
     *
     * @see     #resetControl(boolean)
     */
    public void resetControl()
    {
        resetControl(false);
    } // resetControl()

    /**
     * This method is called to reset the value in the combo box to the
     * default value, with the option of notifying the action listener.
     * <p>
     * If the default value is null, any current selection is cleared.
     * <p>
     * If the default value is an index, it is selected unless it is already
     * selected; an index beyond the end of the list clears the selection.
     * <p>
     * If the default value is an object and the combo box is not editable,
     * the selection is cleared if the object is not in the list; otherwise
     * the object is selected unless it is already selected.
     */
    public void resetControl(boolean notifyActionListener)
    {
        String methodName = "resetControl(" + notifyActionListener +
            "): ";
        boolean debug = Debug.doDebug(64);
        if (debug)
        {
            debugPrint(64, methodName + "default value: " +
                defaultValue_);
        }
        if (defaultValue_ == null)
        {
            if (getSelectedItem() != null)
            {
                debugPrint(64, methodName +
                    "clearing selection");
                clearSelection(notifyActionListener);
            }
            else
            {
                debugPrint(64, methodName + "nothing to do");
            }
        }
        else
        {
            if (defaultValueIsIndex_)
            {
                int defaultIndex = ((Integer)defaultValue_).intValue();
                // When the default index is already selected, nothing is done and no event fires.
                // Only the upper bound is checked below; a negative default index goes straight to
                // setSelectedIndex. For example, with 3 items, a default index of 5 clears the
                // selection.
                if (defaultIndex != getSelectedIndex())
                {
                    if (debug)
                    {
                        debugPrint(64, methodName +
                            "setting selected index to " + defaultIndex);
                    }
                    // an index beyond the end of the list (e.g. after the
                    // items were cleared) cannot be selected
                    int itemCount = getItemCount();
                    if (defaultIndex >= itemCount)
                    {
                        debugPrint(64, methodName +
                            "WARNING - default index >= item count; " +
                            "default index = " + defaultIndex +
                            ", item count = " + itemCount);
                        clearSelection(notifyActionListener);
                        // Each branch returns once it has acted, so the final message below is
                        // reached only when the default item is already selected.
                        return;
                    }
                    else
                    {
                        setSelectedIndex(defaultIndex, notifyActionListener);
                        return;
                    }
                }
            }
            else
            {
                // An editable box may take a default that is not in the list, because it is put
                // into the editor. A non-editable box clears the selection instead.
                if ((!isEditable()) && !isInList(defaultValue_))
                {
                    debugPrint(64, methodName +
                        "WARNING - default selected item is not in the list; " +
                        "default item  = " + defaultValue_);
                    clearSelection(notifyActionListener);
                    return;
                }
                // In an editable box this compares against the editor's item rather than the list
                // selection, so typed text equal to the default counts as already selected.
                if (!defaultValue_.equals(getSelectedItem()))
                {
                    if (debug)
                    {
                        debugPrint(64, methodName +
                            "setting selected item to default");
                    }
                    setSelectedItem(defaultValue_, notifyActionListener);
                    return;
                }
                if (debug)
                {
                    debugPrint(64, methodName +
                        "default value is already selected; no change");
                }
            }
        }
    } // resetControl(boolean)

    /**
     * Selects the text in the editor component portion of this combo
     * box, if possible. This component must be editable to perform a
     * selectAll operation, and the editor must be installed.
     */
    public void selectAll()
    {
        if (isEditable())
        {
            try
            {
                debugPrint("selectAll(): is editable; selecting all");
                // A missing editor is caught below and logged.
                vectorComboBox_.getEditor().selectAll();
            }
            catch (NullPointerException e)
            {
                // the editor is not installed
                errorPrint("selectAll(): ERROR - editor is null");
            }
        }
        else
        {
            debugPrint("selectAll(): not editable; not selecting all");
        }
    } // selectAll()

    /**
     * Sets the list of items in this combo box to those in the specified input
     * list argument without notifying the action listener.
     *
     * @param   itemsList The list of items to set this component to.
     *
     * @see     #addItem(Object)
     * @see     #insertItemAt(Object, int)
     * @see     #removeAllItems()
     * @see     #removeItem(Object)
     * @see     #setSelectedIndex(int)
     * @see     #setSelectedItem(Object)
     */
    public void setChoiceListItems(Object[] itemsList)
    {
        setChoiceListItems(itemsList, false);
    } // setChoiceListItems(Object[])

    /**
     * Sets the list of items in this combo box to those in the specified input
     * list array. Null elements are skipped. The selected item is kept if it
     * is in the new list. If the notifyActionListener flag is true, the action
     * listener is notified only if a selected item is not in the new list.
     *
     * @param   itemsList The list of items to set this component to.
     *
     * @param   notifyActionListener Whether to notify the action listener
     *          when the current selection is dropped.
     */
    public void setChoiceListItems(Object[] itemsList,
        boolean notifyActionListener)
    {
        String methodName = null;
        boolean debug = Debug.doDebug(64);
        boolean notify = false;
        // The selection must be captured before choices_ is replaced, because afterwards the combo
        // box reflects the new list.
        Object oldItem = getSelectedItem();
        int itemCount = 0;
        if (itemsList != null)
        {
            itemCount = itemsList.length;
        }
        if (debug)
        {
            methodName = "setChoiceListItems(Object,boolean): ";
            debugPrint(64, methodName +
                "notifyActionListener = " + notifyActionListener +
                ", old item count = " + getItemCount() +
                ", old selected item = " + oldItem);
        }
        if (itemCount > 0)
        {
            // The extra capacity leaves room for later addItem calls. Null elements are skipped,
            // so the final size can be less than itemCount.
            choices_ = new Vector(itemCount + 100);
            // add the elements to the new vector, ignoring null elements
            for (int ndx = 0; ndx < itemCount; ndx++)
            {
                if (itemsList[ndx] != null)
                {
                    choices_.add(itemsList[ndx]);
                }
            }
        }
        else
        {   // null or zero-length array argument
            choices_ = new Vector(25);
        }
        if (oldItem != null)
        {
            // This index is read before changeData, so it refers to the old list. When it is
            // negative, the old item is not dropped and is reselected below; only a selection that
            // came from the list is checked against the new items.
            int oldIndex = getSelectedIndex();
            // drop the old selection if it is not in the new list
            if (oldIndex >= 0)
            {
                if (!choices_.contains(oldItem))
                {
                    if (debug)
                    {
                        debugPrint(64, methodName +
                            "current selection not in list");
                    }
                    oldItem = null;
                    // An event is wanted only when the caller asked for one and the selection was
                    // actually dropped.
                    notify = notifyActionListener;
                }
            }
        }
        // change the GUI to reflect the change in the list
        if (debug)
        {
            debugPrint(64, methodName + "notify = " + notify);
        }
        // The listener is told only when the old selection was dropped. The restore below passes
        // false, so keeping the same selection across a list change fires nothing.
        vectorComboBox_.changeData(choices_, notify);
        if (oldItem != null)
        {
            // restore the old selection without notifying the listener
            setSelectedItem(oldItem, false);
        }
        if (debug)
        {
            debugPrint(64, methodName + "new item count = " +
                getItemCount());
            debugPrint(64, methodName + "selected item = " +
                getSelectedItem());
        }
    } // setChoiceListItems(Object[], boolean)

    /**
     * Sets the currently selected value for this resettable control without
     * invoking the action listeners.
     *
     * @param   newItem The new object to select.
     *
     * @throws  IllegalArgumentException Thrown if the control uses indexes
     *          and the argument is neither null nor an Integer object.
     *
     * @see     #setControlValue(Object, boolean)
     * @see     ResettableControl
     */
    public void setControlValue(Object newItem)
    {
        setControlValue(newItem, false);
    } // setControlValue(Object)

    /**
     * Sets the currently selected value for this resettable control, with the
     * option of notifying the action listener.
     *
     * <p> If null is specified, the selection is cleared.
     *
     * <p> If the control uses indexes, the argument must be an Integer
     * object holding the index to select; any other non-null object causes
     * an IllegalArgumentException.
     *
     * <p> Otherwise the object is selected if the combo box is editable or
     * if the object is in the list; if not, the selection is unchanged.
     *
     * @param   newObject The newly selected object or index.
     *
     * @param   notifyActionListener Passed on to the combo box.
     *
     * @throws  IllegalArgumentException Thrown if the control uses indexes
     *          and the <i>newObject</i> argument is not an Integer object.
     */
    public void setControlValue(Object newObject, boolean notifyActionListener)
    {
        String methodName = "setControlValue(Object,boolean): ";
        boolean debug = Debug.doDebug(64);
        if (debug)
        {
            debugPrint(64, methodName + "notifyActionListener = " +
                notifyActionListener + ", value = " + newObject + ", ");
        }
        if (newObject == null)
        {
            debugPrint(64, methodName + "clearing the selection");
            clearSelection(notifyActionListener);
        }
        else
        {
            if (defaultValueIsIndex_)
            {
                try
                {
                    // A non-Integer argument fails on this cast before setSelectedIndex runs, so
                    // the selection is untouched when the exception below is thrown.
                    int newIndex = ((Integer)newObject).intValue();
                    setSelectedIndex(newIndex, notifyActionListener);
                    if (debug)
                    {
                        debugPrint(64, methodName +
                            "selected index: " + getSelectedIndex());
                    }
                }
                catch (ClassCastException e)
                {
                    String errorString = methodName +
                    "ERROR - Object argument must be an " +
                    "Integer object or null; specified value: " + newObject;
                    errorPrint(errorString);
                    throw new IllegalArgumentException(errorString);
                }
            }
            else
            {
                // always do this if EDITABLE; otherwise, only if InList
                if (isEditable() || isInList(newObject))
                {
                    setSelectedItem(newObject, notifyActionListener);
                }
                if (debug)
                {
                    debugPrint(64, methodName + "selected item: " +
                        getSelectedItem());
                }
            }
        }
    } // setControlValue(Object, boolean)

    /**
     * Sets the default control value using the default value. See
     * setDefaultValue(String, Object) for more details.
     *
     * @param   defaultValue The new default value object for this
     *          resettable combo box control.
     *
     * @see     ResettableControl
     * @see     #setDefaultValue(String, Object)
     */
    public void setDefaultValue(Object defaultValue)
    {
        // COMBOBOX_ID is the only ID this control accepts.
        setDefaultValue(COMBOBOX_ID, defaultValue);
    } // setDefaultValue(Object)

    /**
     * Sets the default value of this ResettableComboBox object to the
     * specified object. The <i>valueId</i> argument must be the COMBOBOX_ID
     * constant.
     * <p>
     * If the control uses indexes, the value must be null or an Integer
     * object; otherwise an IllegalArgumentException is thrown.
     *
     * @param   valueId The ID of the value to set.
     *
     * @param   value The new default value for this resettable combo
     *          box control.
     *
     * @throws  IllegalArgumentException Thrown if <i>valueId</i> is not
     *          COMBOBOX_ID, or if the control uses indexes and the value
     *          is a non-null, non-Integer object.
     *
     * @see     ResettableControl
     * @see     #setDefaultValue(Object)
     */
    public void setDefaultValue(String valueId, Object value)
    {
        boolean itemOkay = false;
        if (valueId != null)
        {
            // The null check comes first so that a null ID reaches the error below and not a
            // NullPointerException.
            if (valueId.equals(COMBOBOX_ID))
            {
                itemOkay = true;
            }
        }
        if (!itemOkay)
        {
            String errorString = "setDefaultValue(String,Object): " +
                "ERROR - String argument must be the COMBOBOX_ID " +
                "constant; specified argument: " + valueId;
            errorPrint(errorString);
            throw new IllegalArgumentException(errorString);
        }
        if (defaultValueIsIndex_)
        {
            if ((value != null) && (!(value instanceof Integer)))
            {
                String errorString = "setDefaultValue(String,Object): " +
                    "ERROR - Object argument must be an " +
                    "Integer object or null; specified value: " + value;
                errorPrint(errorString);
                throw new IllegalArgumentException(errorString);
            }
        }
        // The mode flag is not changed here and the current selection is not touched; the new
        // value is used only on the next resetControl. In item mode any object is accepted,
        // including an Integer, which is then matched as an item.
        defaultValue_ = value;
        if (Debug.doDebug(64))
        {
            debugPrint(64,
                "setDefaultValue(String,Object): new default value = " +
                defaultValue_);
        }
    } // setDefaultValue(String, Object)

    /**
     * Sets whether or not this component is editable. An editable combo
     * box allows the user to enter data in the text portion
     * of the combo box.
     *
     * @param   aFlag Either true to set the component to be
     *          editable or false to set the component to be non-editable.
     *
     * @see     #isEditable()
     */
    public void setEditable(boolean aFlag)
    {
        vectorComboBox_.setEditable(aFlag);
    } // setEditable(boolean)

    /**
     * Enables or disables the embedded combo box, depending on the value
     * of the parameter b.
     *
     * @param   b True to enable this component, false to disable it.
     */
    public void setEnabled(boolean b)
    {
        // Only the inner combo box is enabled or disabled; isEnabled reads the same component, so
        // the two stay consistent.
        vectorComboBox_.setEnabled(b);
    } // setEnabled(boolean)

    /**
     * Sets the font for this component and its imbedded vector combo box.
     *
     * @param   newFont The font to become this component's font.
     * @see     java.awt.Container#setFont(java.awt.Font)
     */
    public void setFont(Font newFont)
    {
        // forward the request to the superclass and the vector combo box.
        super.setFont(newFont);
        // The inner box is given the font too, since it draws the items.
        vectorComboBox_.setFont(newFont);
    } // setFont(Font)

    /**
     * This method is overridden to prevent the layout from being changed
     * from the BorderLayout.
     * <p>
     * This method does nothing.
     *
     * @param   mgr Ignored argument.
     */
    public void  setLayout(LayoutManager mgr)
    {
        // This should be ignored in this class.
    } // setLayout(LayoutManager)

    /**
     * This control is not numeric, so this method does nothing.
     *
     * @param   maxVal Ignored argument.
     */
    public void setMaxValue(Number maxVal)
    {
        // this is not a numeric control
    } // setMaxValue(Number)

    /**
     * This control is not numeric, so this method does nothing.
     *
     * @param   minVal Ignored argument.
     */
    public void setMinValue(Integer minVal)
    {
        // this is not a numeric control
    } // setMinValue(Integer)

    /**
     * Selects the item at the specified index in the list without notifying
     * the action listener.
     *
     * @param   index The zero-based index of the item to select.
     *
     * @see     #getSelectedIndex()
     * @see     #setSelectedItem(Object)
     * @see     #setSelectedIndex(int,boolean)
     * @see     #setSelectedItem(Object,boolean)
     */
    public void setSelectedIndex(int index)
    {
        setSelectedIndex(index, false);
    } // setSelectedIndex(int)

    /**
     * Selects the item at the specified index in the list, with the option
     * of notifying the action listener.
     *
     * @param   index The zero-based index of the item to select.
     *
     * @param   notifyActionListener Passed on to the vector combo box.
     *
     * @see     #getSelectedIndex()
     * @see     #setSelectedItem(Object)
     * @see     #setSelectedIndex(int)
     */
    public void setSelectedIndex(int index,  boolean notifyActionListener)
    {
        vectorComboBox_.setSelectedIndex(index, notifyActionListener);
    } // setSelectedIndex(int, boolean)

    /**
     * Selects the specified object item from this combo box item list
     * without notifying the action listener.
     *
     * @param   anObject The object to select.
     *
     * @see     #setSelectedIndex(int)
     */
    public void setSelectedItem(Object anObject)
    {
        setSelectedItem(anObject, false);
    } // setSelectedItem(Object)

    /**
     * Selects the specified object item from this combo box item list, with
     * the option of notifying the action listener.
     *
     * @param   anObject The object to select.
     *
     * @param   notifyActionListener Passed on to the vector combo box.
     *
     * @see     #setSelectedIndex(int)
     */
    public void setSelectedItem(Object anObject, boolean notifyActionListener)
    {
        vectorComboBox_.setSelectedItem(anObject, notifyActionListener);
    } // setSelectedItem(Object, boolean)


/* private methods */


    /**
     * Prints a debug message at the controls debug level (64).
     *
     * @param   a_message The message to print out.
     */
    private void debugPrint(String a_message)
    {
        debugPrint(64, a_message);
    } // debugPrint(String)

    /**
     * Prints a debug message at the specified level using
     * <code>Debug.println(this, level, a_message)</code>.
     *
     * @param   level The debug level.
     *
     * @param   a_message The message to print out.
     */
    private void debugPrint(int level, String a_message)
    {
        Debug.println(this, level, a_message);
    } // debugPrint(int, String)

    /**
     * Prints an error message using a debug level of -1.
     *
     * @param   a_message The message to print out.
     */
    private void errorPrint(String a_message)
    {
        // level -1 is used for error output
        debugPrint(-1, a_message);
    } // errorPrint(String)

    /**
     * Fire an action event to all the action listeners added to this object.
     * The argument to this method provides the command name and ID; the
     * source of the fired event is this object.
     *
     * @param   e The action event to fire.
     */
    private void fireActionEvent(ActionEvent e)
    {
        if (null != actionListeners_)
        {
            // replace the vectorComboBox source with this object.
            ActionEvent theCopiedEvent = new ActionEvent(this, e.getID(),
                e.getActionCommand());
            actionListeners_.actionPerformed(theCopiedEvent);
        }
    } // fireActionEvent(ActionEvent)

    /**
     * Fire a focus event to all the focus listeners added to this object.
     *
     * @param   e The focus event to fire.
     */
    private void fireFocusEvent(FocusEvent e)
    {
        if (null != focusListeners_)
        {
            // replace the vectorComboBox as the source with this object.
            FocusEvent theCopiedEvent = new FocusEvent(this,
                e.getID(), e.isTemporary());
            if (e.getID() == FocusEvent.FOCUS_GAINED)
            {
                focusListeners_.focusGained(theCopiedEvent);
            }
            else if (e.getID() == FocusEvent.FOCUS_LOST)
            {
                focusListeners_.focusLost(theCopiedEvent);
            }
        }
    } // fireFocusEvent(FocusEvent)

    /**
     * Tests for whether or not a specified item is in the current item list
     * and returns the result. If the specified object is null, this method
     * always returns false.
     *
     * @param   item The object to test for membership in the item list.
     *
     * @return  True If the specified object is contained in the list of
     *          valid choices; otherwise, false.
     */
    private boolean isInList(Object item)
    {
        boolean debug = Debug.doDebug(64);
        boolean contains = false;
        if (item != null)
        {
            // Membership uses equals, as the contains check in setChoiceListItems does.
            contains = choices_.contains(item);
        }
        if (debug)
        {
            debugPrint(64, "isInList(): item count = " +
                getItemCount() + ", item is " + (contains ? "" : "not ") +
                    "in the list; item = <" + item + ">");
        }
        return contains;
    } // isInList()


/* inner classes */


    /**
     * A FocusListener and ActionListener object that listens for events
     * from the imbedded VectorComboBox component. These events are
     * forwarded to the registered listener objects for this class to
     * mimic the behavior of the imbedded component.
     */
    class VectorListener implements ActionListener, FocusListener
    {
        /**
         * This is an inner class so that it can reach the outer listener lists through
         * fireActionEvent and fireFocusEvent.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (Debug.doDebug(64))
            {
                debugPrint(64, "actionPerformed(): e = " + e);
            }
            fireActionEvent(e);
        } // actionPerformed(ActionEvent)

        public void focusGained(FocusEvent e)
        {
            if (Debug.doDebug(64))
            {
                debugPrint(64, "focusGained(): e = " + e);
            }
            fireFocusEvent(e);
        } // focusGained(FocusEvent)

        public void focusLost(FocusEvent e)
        {
            if (Debug.doDebug(64))
            {
                debugPrint(64, "focusLost(): e = " + e);
            }
            fireFocusEvent(e);
        } // focusLost(FocusEvent)
    } // VectorListener{}
} // ResettableComboBox{}
