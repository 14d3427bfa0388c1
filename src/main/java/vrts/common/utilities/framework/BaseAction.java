package vrts.common.utilities.framework;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.Debug;

/**
 * This provides a basic Action with some framework type extensions.
 */
public abstract class BaseAction
        extends CommonAbstractAction
        implements ActionListener, FrameworkConstants, LocalizedConstants
{
    /** Callback interface to get text from the GUI. */
    protected BaseMgmtInterface argumentSupplier_;
    
    /** All internal(non-callback) action listeners. */
    protected java.awt.event.ActionListener actionListeners_ = null;
    
    /** The header for debug statements. 
     *  (e.g., "FRAMEWORK.PrintAction->");
     */
    protected String debugHeader_ = "";
    
    
    
    //
    // Abstract methods.
    //
    
    /**
     * Set the callback interface to get tabular data 
     * to/from the (derived-class-defined) GUI.
     * 
     * @param interface0 The data display interface to the GUI.
     */
    public abstract void addDataDisplayer(DataDisplayer interface0);
    
    
    /**
     * This callback gets invoked when an action occurs.
     * 
     * @param arg0  ActionEvent.  Event which caused the callback.
     *
     */
    public abstract void actionPerformed(ActionEvent arg0);
    
    
    public void setWaitCursor(boolean on)
    {
        // argumentSupplier_ is whatever the constructor was given, with no null check, so it must
        // be non-null before the cursor is changed.
        argumentSupplier_.setWaitCursor(on);
    }
    
    
    /**
     * Constructor
     * 
     * @param mgmt0 The BaseMgment that will supply the arguments for
     *              the data request.
     *
     */
    public BaseAction(BaseMgmtInterface mgmt0)
    {
        super();
        
        this.argumentSupplier_ = mgmt0;
    }
    
    /**
     *	Adds a specified action listener for ActionEvents.
     * 
     *  @param  listener    The ActionListener to be added.
     *
     */
    public void addActionListener(ActionListener listener)
    {
        // AWTEventMulticaster chains listeners. It returns the other operand when one side is
        // null, so actionListeners_ stays null until the first add.
        actionListeners_ = 
            AWTEventMulticaster.add(actionListeners_, listener);
    }
    
    /**
     *	Removes a specified action listener for ActionEvents.
     * 
     *  @param  listener    The ActionListener to be removed.
     *
     */
    public void removeActionListener(ActionListener listener)
    {
        // Removing the last listener makes actionListeners_ null again. Removing a listener that
        // was never added leaves the chain unchanged.
        actionListeners_ = 
            AWTEventMulticaster.remove(actionListeners_, listener);
    }
    

    
    /** Writes an error message from the action.
     *  
     *  @param msg0     The message to output for the error .
     */
    protected void errorPrint(String msg0)
    {
        // Errors print at level 4 and debug at level 8, both prefixed with debugHeader_. That
        // prefix is empty unless a subclass sets it.
        Debug.println(4, debugHeader_ + msg0, true);
    }
    
    /** Writes a debug message from the action.
     *  
     *  @param msg0  The message to output for the debug statement.
     */
    protected void debugPrint(String msg0)
    {
        Debug.println(8, debugHeader_ + msg0, true);
    }
    

}
