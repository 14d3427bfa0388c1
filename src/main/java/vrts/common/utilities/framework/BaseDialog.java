package vrts.common.utilities.framework;

import java.awt.AWTError;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.ScrolledMessageDialog;
import vrts.common.utilities.Util;

/**
 * Base class for framework dialogs with the standard
 * OK, Apply, Cancel and Help buttons.
 */
public abstract class BaseDialog extends CommonDialog 
        implements vrts.LocalizedConstants, LocalizedConstants, FrameworkConstants
{
    //
    // Constants.
    //
    
    /** For orientation of panels. */
    public static final int HORIZONTAL = 0;
    /** For orientation of panels. */
    public static final int VERTICAL = 1;
    
    /** Default level of debug prints for this class. */
    protected static final int DEFAULT_DEBUG_LEVEL = 8;

    /** String to signify one of the standard buttons is not to be displayed. */
    protected static final String BUTTON_NONE = "none";
    
    /** The cursor for the frame when not busy. */
    protected static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
    /** The cursor while the dialog is busy. */
    protected static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    
    /** The spacing between standard buttons. */
    protected static final int BUTTON_SPACING = 10;
    
    
    // These items provide for notification of action events for the
    // standard buttons and for delayed focus requests.
    protected EventListenerList buttonListeners_ = new EventListenerList();
    
    /**
     * A single requestor holds one pending component. A second request made before the queued run
     * executes replaces the first, so only the latest component gets focus.
     */
    private ComponentFocusRequestor focusRequestor = new ComponentFocusRequestor();

    /** Listener for the standard buttons. */
    private ButtonListener buttonListener = new ButtonListener();
    
    //
    // Data.
    //

    /** Parent Frame of this dialog. Will be null unless the constructor
     *  was called with a Frame argument(and not a Dialog argument)
     */
    protected Frame frame_ = null;
    
    /** Parent Window (Frame or Dialog) of this dialog. */
    private Window parentWindow_ = null;
    
    /** The URL location to the associated help file. */
    protected URL helpURL_ = null;
    
    /** The HelpTopicInfo to the associated help topic. */
    protected HelpTopicInfo helpTopicInfo = null;
    
	/** The minimum width of this dialog. */
    protected int  minWidth_;
    
	/** The minimum height of this dialog. */
    protected int  minHeight_;
    
    /** Button to process changes without closing the dialog. */
    protected CommonImageButton applyButton_;
    
    /** Button to cancel and close dialog. */
    protected CommonImageButton cancelButton_;
    
    /** Button to display help documentation. */
    protected CommonImageButton helpButton_;
    
    /** Button to process changes and close dialog. */
    public CommonImageButton okButton_;
    
    
    
    //
    // Constructors for BaseDialog.
    //

    /**
     * Constructor for BaseDialog.
     *
     * @param parent  A Dialog that will be the parent of this Dialog.
     * @param title   The title to place on this Dialog's window.
     * @param modal   If true, all (non-owned) windows are blocked from
     *                input while this dialog is visible.
     * @param listener  Listener notified of button actions, or null.
     *
     */
    public BaseDialog(Dialog parent, String title, boolean modal, ActionListener listener)
    {
        // This constructor takes no title, so the title is set afterwards.
        super(parent, modal);

        // With a Dialog parent, frame_ stays null and getFrame() returns null. Use
        // getParentWindow() for the owner.
        parentWindow_ = parent;

        setTitle(title);
        // init() runs after the title and parent are set, on every constructor path.
        init(listener);
    }

    
    /**
     * Constructor for BaseDialog.
     *
     * @param parent  A Dialog that will be the parent of this Dialog.
     * @param modal   If true, all (non-owned) windows are blocked from
     *                input while this dialog is visible.
     * @param listener  Listener notified of button actions, or null.
     *
     */
     public BaseDialog(Dialog parent, boolean modal, ActionListener listener)
     {
         this(parent, null, modal, listener);
     }


    /**
     * Constructor for BaseDialog.
     *
     * @param parent  A Dialog that will be the parent of this Dialog.
     * @param listener  Listener notified of button actions, or null.
     *
     */
     public BaseDialog(Dialog parent, ActionListener listener)
     {
         this(parent, null, true, listener);
     }
    
    /**
     * Constructor for BaseDialog.
     *
     * @param parent  A Frame that will be the parent of this dialog.
     * @param title   The title to place on this Dialog's window.
     * @param modal   If true, all (non-owned) windows are blocked from
     *                input while this dialog is visible.
     * @param url     Unused.
     * @param listener  Listener notified of button actions, or null.
     *
     */
    public BaseDialog(Frame parent, String title, boolean modal, URL url, ActionListener listener)
    {
        // The URL is ignored.
        this(parent, title, modal, listener);
    }
    
    /**
     * Constructor for BaseDialog.
     *
     * @param parent  A Frame that will be the parent of this dialog.
     *
     */
    public BaseDialog(Frame parent)
    {
        this(parent, null, true, null);
    }
    
    /**
     * Constructor for BaseDialog.
     *
     * @param modal  Whether the dialog will block other app windows
     *               from getting mouse/keyboard events.
     * @param parent  A Frame that will be the parent frame of this dialog.
     *
     */
    public BaseDialog(Frame parent, boolean modal)
    {
        this(parent, null, modal, null);
    }
    
    /**
     * Constructor for BaseDialog.
     *
     * @param parent  A Frame that will be the parent frame of this dialog.
     * @param title   The title to place on this Dialog's window.
     *
     */
    public BaseDialog(Frame parent, String title)
    {
        this(parent, title, true, null);
    }
    
    /**
     * Constructor for BaseDialog.
     *
     * @param parent  A Frame that will be the parent of this 
     *                Dialog box.
     * @param listener  Listener notified of button actions, or null.
     *
     */
    public BaseDialog(Frame parent, ActionListener listener)
    {
        this(parent, null, true, listener);
    }
    
    /** 
     * Constructor for BaseDialog.
     *
     * @param parent The frame that will be the dialog's parent.
     * @param title  The title to be displayed on the Dialog's "window".
     * @param modal  Whether the dialog will block other app windows
     *               from getting mouse/keyboard events.
     * @param listener  Listener notified of button actions, or null.
     *
     */
    public BaseDialog(Frame parent, String title, boolean modal, ActionListener listener)
    {
        super(parent, title, modal);
        
        // With a Frame parent, frame_ and parentWindow_ both refer to the same window.
        frame_       = parent;
        parentWindow_ = parent;
        
        init(listener);
    }
    

    //
    // Package-visible methods.
    //

    
    
    /** 
     * Non-constructor method of initialization.
     *
     * @param url  Unused.
     * @param listener  Listener notified of button actions, or null.
     *
     */
    protected void init(URL url, ActionListener listener)
    {
        init(listener);
    }
    
    
    /** 
     * Non-constructor method of initialization.
     *
     * @param listener  Listener notified of button actions, or null.
     *
     */
    protected void init(ActionListener listener)
    {
        // Set minimum width and height of this dialog to 600, 600.
        minWidth_  = 600;
        // getMinimumSize() reports these fixed values, 600 x 600, whatever the contents.
        minHeight_ = 600;
	
        // Add the ActionListener as one of the listeners for
        // the buttons' action events...
        if (listener != null)
            addActionListener(listener);
	
        // Create the standard buttons.
        okButton_ = 
	    createCommonImageButton(vrts.LocalizedConstants.BT_OK,"OK");

        // Each action command is a key matched by getButton(). The match is case-sensitive, and
        // "help" is lowercase while the other keys are uppercase.
        applyButton_ = 
	    createCommonImageButton(vrts.LocalizedConstants.BT_Apply,"APPLY");

        cancelButton_ = 
	    createCommonImageButton(vrts.LocalizedConstants.BT_Cancel,"CANCEL");

        helpButton_ = 
	    createCommonImageButton(vrts.LocalizedConstants.BT_Help,"help");
	    
	    // Cancel and help never become the default button.
            cancelButton_.setDefaultCapable(false);
            // Enter on the default button can therefore never trigger Cancel or Help.
            helpButton_.setDefaultCapable(false);


        // Watch for window close events from the window manager.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {

            /** Closes this dialog when the window manager
             * triggers a windowClosing event.
             */
            public void windowClosing(WindowEvent e)
            {
                // While the wait cursor is set, closing from the window manager is ignored and the
                // dialog stays open.
                if (isBusy())
                    return;

                setVisible(false);
            }
        });
    }
    
    
    /** 
     * Displays error message in a separate dialog,
     * using this dialog's parent component and 
     * this dialog's title.
     * 
     * @param msg0  The text to display.
     */
    public void displayErrorMessage(String msg0)
    {
	// If this dialog is hidden, the message is placed over the nearest visible ancestor window
	// instead.
	AttentionDialog.showMessageDialog(getVisibleParent(this), msg0, getTitle(), JOptionPane.ERROR_MESSAGE);
    }


    /** Displays the array of message strings
     *  in a held-open dialog box.
     * 
     * @param messageArray   An array of strings to be displayed,
     *                       each to be placed on a new line.
     */
    public void displayErrorMessage(String[] messageArray)
    {
	displayMessage(this, getTitle(), messageArray, JOptionPane.ERROR_MESSAGE);
    }


    /** 
     * Displays the array of message strings 
     * in a held-open ScrolledMessage dialog box.
     * 
     * @param msg0  String message to display in a scrolling window
     * 
     * @param moreMessages  An array of additional message strings.
     *                      Each array element will be separated by a NewLine.
     */
    public void displayLongInfoMessage(String          msg0,
				   String[]        moreMessages)
    {
        ScrolledMessageDialog messageDialog = new ScrolledMessageDialog(this, msg0, JOptionPane.INFORMATION_MESSAGE);
        messageDialog.setTitle(getTitle());

	// moreMessages must be non-null. Blank entries are dropped, and each kept entry ends with a
	// newline.
	for (int i = 0; i < moreMessages.length; i++)
	{
	    if (!Util.isBlank(moreMessages[i]))
	    {
		messageDialog.appendText(moreMessages[i]);
		messageDialog.appendText("\n");	
	    }
	}
        messageDialog.setVisible(true);
    }

    
    /** Displays the array of message strings
     *  in a held-open dialog box.
     * 
     * @param messageArray   An array of strings to be displayed,
     *                       each to be placed on a new line.
     */
    public void displayInfoMessage(String[] messageArray)
    {
	displayMessage(this, getTitle(), messageArray, JOptionPane.INFORMATION_MESSAGE);
    }


    /**
     * Displays the message string in a held-open dialog box.
     * 
     * @param msg0  String message to display.
     */
    public void displayInfoMessage(String msg0)
    {
	AttentionDialog.showMessageDialog(getVisibleParent(this), msg0, getTitle());
    }
    
    
    /**
     * Display a dialog box using the passed (dialog) parent and the title to 
     * display the message and "Yes" and "No" buttons to respond with.
     * 
     * @param parent	The parent which this message dialog window will be centered about.
     * @param title		The title of the dialog window.
     * @param msg		The message to display.
     *
     * @return	<code>true</code> for <i>Yes</i> <code>false</code> if not.
     */
    public static boolean displayYesNoMessage(Dialog parent, String title, String msg)
    {
	return displayYesNoMessage(parent, title, msg, 0);
    }


    /**
     * Display a dialog box using the passed (frame) parent and the title to 
     * display the message and "Yes" and "No" buttons to respond with.
     * 
     * @param parent	The parent which this message dialog window will be centered about.
     * @param title		The title of the dialog window.
     * @param msg		The message to display.
     *
     * @return	<code>true</code> for <i>Yes</i> <code>false</code> if not.
     */
    public static boolean displayYesNoMessage(Frame parent, String title, String msg)
    {
	return displayYesNoMessage(parent, title, msg, 0);
    }


    /**
     * Display a dialog box using the passed (frame or dialog) parent and the title to 
     * display the message and "Yes" and "No" buttons to respond with.
     * 
     * @param parent	The parent which this message dialog window will be centered about.
     * @param title		The title of the dialog window.
     * @param msg		The message to display.
     * @param defaultButtonIndex	Which of the two buttons will be the default:
     *								Yes - if 0, No - if 1. Other values select Yes.
     *
     * @return	<code>true</code> for <i>Yes</i> <code>false</code> if not.
     */
    public static boolean displayYesNoMessage(Window parent, String title,
		String msg, int defaultButtonIndex)
    {
	String[] buttonLabels = { vrts.LocalizedConstants.BT_Yes, vrts.LocalizedConstants.BT_No };

	sDebugPrint("displayYesNoMessage(): " + msg);
	// A blank message shows no dialog and returns false, which the caller cannot tell apart from a
	// No.
	if (Util.isBlank(msg))
	{
	    sDebugPrint("displayYesNoMessage(): ERROR - null/blank message; returning false.");
	    return false;
	}

	AttentionDialog dialog = null;

	// A blank title is replaced by a single space.
	title = (Util.isBlank(title)) ? " " : title;	// sometimes the label won't show up for the default.

	// Only Frame or Dialog parents are accepted. A null parent fails both instanceof tests and
	// returns false.
	if (parent instanceof Frame)					
	    dialog = new AttentionDialog((Frame )parent, msg, buttonLabels, title );
	else if (parent instanceof Dialog)
	    dialog = new AttentionDialog((Dialog)parent, msg, buttonLabels, title );
	else
	{
	    sErrorPrint("displayYesNoMessage(): ERROR - invalid window argument: " + parent);
	    return false;
	}

	// Any index other than 0 or 1 falls back to 0, which selects Yes. For example, passing 5 makes
	// Yes the default.
	if ((defaultButtonIndex == 0) || (defaultButtonIndex == 1))
	    dialog.setDefaultButtonIndex(defaultButtonIndex);
	else
	    dialog.setDefaultButtonIndex(0);

	AttentionDialog.resizeDialog(dialog);
	dialog.pack();
	dialog.setVisible(true);
	
	// Only index 0 (Yes) yields true. Every other reported index gives false.
	return ((dialog.getSelectedButtonIndex() == 0 ) ? true : false);	
    }


    /**
     * Display a dialog box using this dialog's title to display the message
     * and "Yes" and "No" buttons to respond with.
     * 
     * @param msg0  String message to display
     * @param title0  The title for the dialog (not this dialog
     *                initialization, but the placement of the
     *                dialog that asks the question).
     * 
     * @return  true for Yes false if not
     */
    protected boolean displayYesNoMessage(String title0, String msg0)
    {
	return displayYesNoMessage(title0, msg0, 0 );
    }


    /**
     * Display a dialog box using this dialog's title to display the message
     * and "Yes" and "No" buttons to respond with.
     * 
     * @param msg0  String message to display
     * @param title0  The title for the dialog that asks the question.
     * @param defaultButtonIndex	Which of the two buttons will be the default:
     *								Yes - if 0, No - if 1.
     * 
     * @return  true for Yes false if not
     */
    protected boolean displayYesNoMessage(String title0, String msg0, int defaultButtonIndex )
    {
	// Asks over this dialog while it is visible, otherwise over the parent window.
	return displayYesNoMessage(getNewDialogParent(), title0, msg0, defaultButtonIndex );
    }

  /** Returns the minimum size of this dialog.
   * 
   * @return The minimum size of this dialog.
   * 
   * @see java.awt.Component#getMinimumSize
   **/
  public Dimension getMinimumSize()
  {
    // A new Dimension is built on each call, so callers may modify the result.
    return new Dimension(minWidth_, minHeight_);
  }
	
    /** 
     * Does nothing; may be overridden.
     * 
     * @param helpURL0  The URL for this Application's main help.
     * 
     */
    public void setHelpURL(URL helpURL0)
    {  
    }
    
    
    /** 
     * Set the HelpTopicInfo for this dialog.
     * 
     * @param helpTopicInfo0  The HelpTopicInfo for this Application's main help.
     * 
     */
    public void setHelpTopicInfo(HelpTopicInfo helpTopicInfo0)
    {  
        helpTopicInfo = helpTopicInfo0;
    }
    
    
    
    /** Overrides the default implementation of setVisible(boolean)
     *  in Window.
     */
    public void setVisible(boolean on)
    {
        // On show, the dialog is positioned relative to its owner. With no owner, the location is
        // left unchanged.
        if (on)
        {
        // Move the dialog so it is relative to its own visible parent.
        Container visibleParent = this.getParent();
        if (visibleParent != null)
        {
        setLocationRelativeTo(visibleParent);
        }
        }
        else
        {
        // If the dialog is currently busy, just unset the busy status,
        // which will make this dialog the default cursor now
        setWaitCursor(false);
	}
	
	debugPrint("setVisible(" + on + ")");
	// The cursor reset above must happen before the dialog is hidden. Once it is invisible,
	// setWaitCursor() returns early, so the wait cursor would remain and isBusy() would still be
	// true on the next show.
	super.setVisible(on);
    }
    

    /**
     * This method sets the cursor on this dialog when it
     * is requested to wait for something.
     * 
     * @param on Whether the cursor should be set to the "normal" cursor
     *           or the cursor for a busy state.
     *           
     */
    public void setWaitCursor(boolean on)
    {
	// Only need to set the cursor, if the dialog is visible...saves Event Queue traffic.
	if (!isVisible())
	    return;
	    
        // isBusy() compares by identity with WAIT_CURSOR, so only this exact cursor object marks
        // the dialog busy.
        if (on)
            setCursor(WAIT_CURSOR);
        else
            setCursor(DEFAULT_CURSOR);
    }
    
    //
    // Protected methods.
    //

    /** 
     * Finds the first visible parent container of the initial component param.
     * 
     * @param comp  The component whose parentage will be traversed to find the visible parent.
     * 
     * @return      The component that is the 1st visible parent, or if none found,
     *				the component itself.
     */
    protected static Component getVisibleParent(Component comp)
    {
	Component visibleParent = comp;

	// Each step moves to the window obtained from the current component's parent. If the chain
	// ends in null, the original component is returned even though it is not visible.
	while (visibleParent != null && !visibleParent.isVisible())
	    visibleParent = Util.getWindow(visibleParent.getParent());

	if (visibleParent == null)
	    visibleParent = comp;		// if we have no parent the comp was the root !!

	return visibleParent;
    }


    /** 
     * This callback gets invoked when the "apply" button has been pressed.
     *
     */
    protected void applyButton_clicked()
    {
    	// Everybody can implement extra stuff here...
    }


    /** 
     * A method that may be used for providing an alert
     * response when the user has selected a control
     * that doesn't do anything yet.
     *
     */
    protected void beep()
    {
	// Beep failures are swallowed. AWTError can be thrown when the default toolkit cannot be
	// loaded.
	try { Toolkit.getDefaultToolkit().beep(); }
	catch (Exception ex) {}
	catch (AWTError err) {}    
    }


    /** This callback gets invoked when the "cancel" button has been pressed
     *
     */
    protected void cancelButton_clicked()
    {
        // Busy here means the wait cursor. This is separate from ButtonListener's own busy flag.
        if (!isBusy())
            setVisible(false);
    }
    
    
	
    /** Creates the default Button subpanel for this dialog.
     * 
     * @return  The JPanel (Swing) panel to house the buttons with
     *			the default button press layout.
     * 
     */
    protected JPanel createButtonPanel()
    {
        // The default panel is OK, Cancel and Help. Apply is left out.
        return createButtonPanel("OK", "CANCEL", "help", BUTTON_NONE, BUTTON_NONE);
    }

    
    /** 
     * Creates the default button panel for this dialog 
     * with the Apply button as the 4th button.
     * 
     * @param displayHelpButton   true to display the help button, false if not.
     * @param displayApplyButton  true to display the apply button, false if not.
     * 
     * @return  The JPanel (Swing) panel to house the buttons.
     * 
     */
    protected JPanel createButtonPanel(boolean displayHelpButton, boolean displayApplyButton
	)
    {
        return createButtonPanel("OK", 
				 "CANCEL", 
				 (displayHelpButton  ? "help"  : BUTTON_NONE),
				 (displayApplyButton ? "APPLY" : BUTTON_NONE),
				 BUTTON_NONE, HORIZONTAL );
    }
    
    

    /** 
     * Creates the default button panel for this dialog 
     * with the Apply button as the 4th button.
     * 
     * @param displayHelpButton   true to display the help button, false if not.
     * @param displayApplyButton  true to display the apply button, false if not.
     * @param axis                  one of either HORIZONTAL or VERTICAL for the main
     *                              axis of button layout.
     * 
     * @return  The JPanel (Swing) panel to house the buttons.
     * 
     */
    protected JPanel createButtonPanel(boolean displayHelpButton, boolean displayApplyButton, int axis
	)
    {
        return createButtonPanel("OK", 
				 "CANCEL", 
				 (displayHelpButton  ? "help"  : BUTTON_NONE),
				 (displayApplyButton ? "APPLY" : BUTTON_NONE),
				 BUTTON_NONE, axis );
    }
    

    /**
     * Creates a button panel of a <I>special</I> useful (but limited) default
     * button configuration.
     * 
     * @param okLbl     The string label form for the "OK" type button.
     * @param cancelLbl The string label form for the "CANCEL" type button.
     * @param helpLbl   The string label form for the "HELP" type button.
     * @param applyLbl  The string label form for the "APPLY" type button.
     * @param other1Lbl The string label form for the 5th remaining button 
     *                  (reseved for future use).
     *
     * @return The panel of requested configuration.
     */
    protected JPanel createButtonPanel(String okLbl, String cancelLbl,
				       String helpLbl,
				       String applyLbl,
				       String other1Lbl
	)
    {
	return createButtonPanel(okLbl, cancelLbl, helpLbl, applyLbl, other1Lbl, HORIZONTAL );
    }
	
    /** 
     * Creates a button panel from the given button keys 
     * with an option to define the main axis of layout.
     * 
     * @param okLbl                 The string label form for the "OK" type button.
     * @param cancelLbl               The string label form for the "CANCEL" type button.
     * @param helpLbl             The string label form for the "HELP" type button.
     * @param applyLbl            The string label form for the "APPLY" type button.
     * @param other1Lbl          The string label form for the 5th remaining button
     *                              (reseved for future use).
     * @param axis                  one of either HORIZONTAL or VERTICAL for the main
     *                              axis of button layout.
     * 
     * @return  The JPanel (Swing) panel to house the buttons.
     * 
     */
    protected JPanel createButtonPanel(String okLbl, String cancelLbl,
				       String helpLbl,
				       String applyLbl,
				       String other1Lbl,
				       int axis
	)
    {
	// "none" and unknown keys both yield null, and null slots are skipped by the layout. A null
	// key is not allowed because getButton() calls equals on it.
	CommonImageButton button0 = getButton(okLbl);	
	CommonImageButton button1 = getButton(cancelLbl);	
	CommonImageButton button2 = getButton(helpLbl);	
	CommonImageButton button3 = getButton(applyLbl);	
	CommonImageButton button4 = getButton(other1Lbl);	

	CommonImageButton buttonArray[] = { 
	    button0, button1, button2, button3, button4 
	};
	return createButtonPanel(buttonArray, axis);
    }
    
    
    /** Creates a button panel using all the buttons;  
     * the order is the array elements, from left to 
     * right.  The main axis defaults to HORIZONTAL
     * uses this axis for layout.  To override this default,
     * see the method signature (just below) which takes 
     * an axis orientation parameter.
     * 
     * @param buttons   An array containing the buttons to be in a particular order
     *                  on the panel.
     */
    protected static JPanel createButtonPanel(Component buttons[])
    {
        return createButtonPanel(buttons, HORIZONTAL);
    }
    
    
    /** 
     * Creates a button panel using all the buttons;  
     * the order is the array elements.
     * 
     * @param buttons   An array containing the buttons to be in a 
     *                  particular order on the panel.
     * @param axis      one of either HORIZONTAL or VERTICAL for the main
     *                  axis of button layout.
     * 
     */
    protected static JPanel createButtonPanel(Component buttons[], int axis)
    {
        return layoutRelativePosition(buttons, axis);
    }

    
    /** 
     * This is used to enable or disable buttons, 
     * specified by key, which are reserved words.
     * 
     * @param key0   One of the reserved keys "OK", "CANCEL", "help", "APPLY" or "none".
     *
     * @return  button specified by key.
     */
    protected final CommonImageButton getButton(String key0)
    {
        // Keys are compared case-sensitively, so "HELP" is not recognized.
        if (key0.equals("OK"))
	return okButton_;
        else if (key0.equals("help"))
	return helpButton_;
        else if (key0.equals("APPLY"))
	return applyButton_;
        else if (key0.equals("CANCEL"))
	return cancelButton_;
        else if (key0.equals(BUTTON_NONE))
	return null;
	   
        // Unknown keys are logged at error level and yield null.
        errorPrint("getButton(key=" + key0 + "): ERROR - unknown key.");
        return null;
    }


    /** Returns the parent frame of this dialog.
     *
     * @return  The parent frame of this dialog.
     */
    protected Frame getFrame()
    {
	return frame_;	
    }


    /** Returns the parent window of this dialog.
     *
     * @return  The parent window of this dialog.
     */
    protected Window getParentWindow()
    {
	return parentWindow_;	
    }


    /** Returns this dialog if it is visible. If it is not visible,
     *  then this method will return the parent window/Dialog.
     *
     * @return  This dialog if it is visible. If it is not visible,
     *          this method will return the parent window/Dialog.
     *
     */
    protected Window getNewDialogParent()
    {
	Window returnParent = null;

	// A hidden dialog falls back to the window passed to the constructor.
	if (isVisible())
	    returnParent = this;
	else
	    returnParent = parentWindow_;

	return returnParent;
    }


    /** This callback gets invoked when the "help" button has been pressed.
     * 
     * Shows the help topic, if one has been set.
     * 
     */
    protected void helpButton_clicked()
    {
        if (helpTopicInfo != null) {
            // Does nothing until setHelpTopicInfo() has supplied a topic.
            Util.showHelpTopic(helpTopicInfo.helpSet, helpTopicInfo.helpTopic, helpTopicInfo.hideContent, Util.getWindow(this));
	}
    }


    /** Returns true if the wait cursor is set 
     *  (isBusy returns true if and only if the mouse cursor is set to "Wait").
     * 
     * @return true if the desired cursor is set, false otherwise.
     *
     */
    protected boolean isBusy()
    {
        // True only while setWaitCursor(true) is in effect on a visible dialog, because that
        // method does nothing when the dialog is hidden.
        return (getCursor() == WAIT_CURSOR);
    }


    /** This callback gets invoked when the "OK" button has been pressed.
     *
     */
    protected abstract void okButton_clicked();
    

     /** Requests focus for one of the standard buttons.
     * 
     * @param buttonLabel The button key representing the button which
     *						should be requested to receive focus.
     */
    protected void requestFocus(String buttonLabel)
    {
        // An unknown or "none" key gives null. The deferred run then skips the focus request.
        requestFocus(getButton(buttonLabel));
    }

    
    /** Requests focus for the given button.
     *
     * @param button The button which should be requested to receive
     *			focus.
     */
    protected void requestFocus(CommonImageButton button)
    {
        focusRequestor.requestFocus(button);
    }


    /** Requests focus for the given component.
     *
     * @param comp The component which should be requested to receive
     *				   focus.
     */
    protected void requestFocus(Component comp)
    {
        // Focus is requested later through the event queue, not during this call.
        focusRequestor.requestFocus(comp);
    }

    //
    // Private (class) methods.
    //
    
    
    /** Prints a Debug Message 
     *  with the default level of debugging associated 
     *  with this class.
     *
     * @param msg  The text of the message to be printed.
     */
    private static void sDebugPrint(String msg)
    {
        sDebugPrint(DEFAULT_DEBUG_LEVEL, msg);
    }


    
    /** Prints a Debug Message with the specified level. Class-type debug statements.
     * 
     * @param level The level at which this message should be printed.
     * @param msg   The text of the message to be printed.
     *
     */
    private static void sDebugPrint(int level, String msg)
    {
        Debug.println(level, "FRAMEWORK.BaseDialog-> " + msg);
    }
    
    

    /** Creates a display panel which fits the input arraay of Components,
     * allowing internal layout to be vertical or horizontal.
     *
     * @param comps An array of the components (e.g., Buttons or Labels) 
     *              to be placed on a panel.
     * @param orientation Vertical or Horizontal orientation of components.
     *
     */
    private static JPanel layoutRelativePosition(Component comps[], int orientation)
    {
        JPanel panel	  = null;

	// Any value other than VERTICAL, including an undefined one, lays out horizontally.
	boolean isVcl = (orientation == VERTICAL ? true : false );
	boolean lastCycle = false;
	int n = 0;
	int nComps = 0;

        // A null array, or one with only null entries, yields an empty panel.
        if (comps == null) 
	    return new JPanel();

        n = comps.length;

	for (int i = 0; i < comps.length; i++)
	    nComps += (comps[i] == null ? 0 : 1);

	if (nComps == 0 )
	    return new JPanel();

	// Vertical orientation: stack the components from the top.
	if (isVcl)
	{
            panel = new JPanel(new GridBagLayout());

            for (int i = 0; i < n; i++)
	    {
	        Component nextComp = comps[i];		
	        if (nextComp != null)
		{
		    // Only the last non-null component gets weight 1.0 and ends the column, so it absorbs
		    // the extra height and the others stay packed at the top.
		    if (--nComps == 0)  		/* If on the last component. */
		        lastCycle = true;
		
		    GUIHelper.addTo
		        (panel, nextComp,          // Container + Component object.
			 GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,  // Anchor and fill.
			 new Insets(0, 0, 5, 0), 1.0, lastCycle ? 1.0 : 0.0, GridBagConstraints.REMAINDER, lastCycle ? GridBagConstraints.REMAINDER : 1); // Insets, weighting, columns, rows.
		} 
	    }

	    return panel;
	} // end-if(VERTICAL orientation ).

	// Default to horizontal orientation: equal-sized buttons in one row.
	JPanel newPanel = new JPanel();
	// One row with any number of columns, so all buttons get equal widths and a 10-pixel gap
	// between them.
	newPanel.setLayout(new GridLayout(1, 0, BUTTON_SPACING, 0));

	for (int i = 0; i < n; i++)
	{
	    if (comps[i] == null) continue;
	    newPanel.add(comps[i]);
	}

	// Keep the buttons grouped together on the right side of the panel on resizes.
	panel = new JPanel(new BorderLayout());
	// EAST keeps the button row at its preferred width, right-aligned when the panel grows.
	panel.add(newPanel, BorderLayout.EAST);

	return panel;
    }
    
    

    /** Prints a Debug Message 
     *  with the default level of debugging associated 
     *  with this class.
     *
     * @param msg  The text of the message to be printed.
     */
    protected void debugPrint(String msg)
    {
        debugPrint(DEFAULT_DEBUG_LEVEL, msg);
    }


    
    /** Prints a Debug Message with the specified level.
     * 
     * @param level The level at which this message should be printed.
     * @param msg   The text of the message to be printed.
     *
     */
    protected void debugPrint(int level, String msg)
    {
        Debug.println(this, level, msg);
    }
    
    

     /** Prints a Debug Message 
     *  with the Error level of debugging.
     *
     * @param msg   The text of the message to be printed.
     */
    protected void errorPrint(String msg)
    {
        // Level -1 is the error level used throughout this class.
        debugPrint(-1, msg);
    }
    

    /** Prints a Debug Message 
     *  with the Error level of debugging.
     *
     * @param msg   The text of the message to be printed.
     */
    protected static void sErrorPrint(String msg)
    {
        Debug.println(-1, "FRAMEWORK.BaseDialog-> " + msg, true);
    }
    
    
    /** Creates a CommonImageButton  
     *  with the assigned text label and 
     *  action command.
     *
     * @param text   The text to be used as the CommonImageButton label.
     * @param id     The action command (button ID keyword) of the button.
     *
     * @return  The newly created CommonImageButton.
     */
    private CommonImageButton createCommonImageButton(String text, String id)
    {
        CommonImageButton button = new CommonImageButton(text);
	// The action command is the key getButton() matches, and fireOkButtonClicked() sends it on.
	button.setActionCommand(id);

        // Add listener to handle action events for this button
        button.addActionListener(buttonListener);

    	// Every standard button shares the one ButtonListener, so a click on one blocks clicks on
    	// the others.
    	return button;
    }
    
    /** Dispatches clicks on the standard buttons to the XXX_clicked()
     *  methods, blocking clicks while another button's operation is in progress.
     */
    class ButtonListener implements ActionListener
    {
        private boolean busyState = false;
	private Object busyLock = new Object();

        public ButtonListener()
        {
        }

        /** Handles action events for the OK, APPLY, HELP and CANCEL buttons.
         * 
         * @param ae  A reference to the button action event.
         */
        public void actionPerformed(ActionEvent ae)
        {
	    doAction(ae.getSource());
        }


	/** Sets the busy state and returns the previous one. */
	private boolean setBusy(boolean state)
	{
	    synchronized(busyLock)
	    {
		// Test-and-set under the lock. Only the caller that sees false may go on to run a button's
		// operation.
		boolean temp = busyState;
		busyState = state;
		return temp;
	    }
	}


	private void doAction(Object what)
        {
	    boolean debugThis = Debug.doDebug(DEFAULT_DEBUG_LEVEL);

	    if (what == null)
		return;

	    // Sources other than CommonImageButton get an empty label, which is used only in debug
	    // output.
	    String commandLbl = (what instanceof CommonImageButton
		? ((CommonImageButton)what).getActionCommand()
		: "" // dummy place holder
	    );
	      
	    // Watch for special boundary condition where hidden/disposed dialog
	    // is slowly still receiving clicks...discard them.
	    if (!isVisible())
	    {
		if (debugThis)
		    debugPrint("doAction(" + commandLbl + "): Ignoring click that is processed after  dialog hidden.");
		return;
	    }
		
	    // While one button's operation runs, later clicks on any standard button are refused with
	    // a beep.
	    boolean alreadyBusy = setBusy(true);
	    if (!alreadyBusy)
	    {
		if (Debug.doDebug(DEFAULT_DEBUG_LEVEL))
		    debugPrint("doAction(" + commandLbl + "):  BEGIN");
	
		//
		// Call necessary subclass method...
		//

		try {
		    // Dispatch compares by identity with the button fields. A source that matches none is
		    // only logged.
		    if (what == okButton_) {
			okButton_clicked();
		    }
		    else if (what == applyButton_) {
			applyButton_clicked();
		    }
		    else if (what == helpButton_) {
			helpButton_clicked();
		    }
		    else if (what == cancelButton_) {
			cancelButton_clicked();
		    }
		    else {
			if (debugThis)
			    debugPrint("doAction(Object): ERROR - Unknown obj: " + what);
		    }

                    if (debugThis)
                	debugPrint("doAction(" + commandLbl + "):  DONE!");
                } 
		catch (Exception ex) 
		{
                    // Exceptions from the XXX_clicked() methods are printed and swallowed. Control
                    // then reaches setBusy(false), so the dialog accepts clicks again.
                    ex.printStackTrace(Debug.out);

                    if (debugThis)
                        debugPrint("doAction(): Exception occurred in one of the XXX_clicked() methods.");
	    	}

		// Reset button state now that the
		// top one is ready to process button
		// actions again.
		setBusy(false);

	    }
	    else
	    {
		 if (debugThis)
		      debugPrint("doAction(): Blocking a click on " + commandLbl + " button while another button's operation " + 
				 "is in progress...");
		 beep();
	    }
	}


	protected void beep()
	{
	    try { Toolkit.getDefaultToolkit().beep(); }
	    catch (Exception ex) {}
	    catch (AWTError err) {}
	}

    }  // End of ButtonListener class.


    /** Adds an ActionListener.
      * The listener will receive an ActionEvent when one of the buttons is pressed,
      * e.g., when the ok, apply, cancel or help buttons is clicked.
      * @param l The ActionListener that is to be notified.
      */
    public void addActionListener(ActionListener l)
    {
        // Listeners are stored under the ActionListener class.
        buttonListeners_.add(ActionListener.class, l);
    }


    /** Removes an ActionListener.
      * The listener will no longer receive ActionEvents from the buttons.
      * @param l The ActionListener that is to be removed.
      */
    public void removeActionListener(ActionListener l)
    {
        // Removing a listener that was never added leaves the list unchanged.
        buttonListeners_.remove(ActionListener.class, l);
    }


    /** This is intended to aid subclassed dialogs.
      * The method invokes the fireButtonClicked() method for the ok button.
      * @see #fireActionPerformed
      * @see #fireButtonClicked
      * @see #fireApplyButtonClicked
      */
    protected void fireOkButtonClicked()
    {
        // The OK button's action command is "OK", so listeners receive an event whose command is
        // "OK".
        fireButtonClicked(getButton("OK").getActionCommand());
    }
    
    /** This is intended to aid subclassed dialogs.
      * The method invokes the fireButtonClicked() method for the apply button.
      * @see #fireActionPerformed
      * @see #fireButtonClicked
      * @see #fireOkButtonClicked
      */
    protected void fireApplyButtonClicked()
    {
        // Listeners receive the command "APPLY".
        fireButtonClicked(getButton("APPLY").getActionCommand());
    }


    /** Informs any listeners that one of the buttons has been pressed.
      * @see #fireButtonClicked
      * @see #fireOkButtonClicked
      * @see #fireApplyButtonClicked
      */
    protected void fireActionPerformed(String msg)
    {
        // msg becomes the action command of the event sent to the listeners.
        fireButtonClicked(msg);
    }


    /** Displays an error or info message to the user.  If the title is not specified
     *  then, the DG_Error_Message title will be used.  Additionally, if no
     *  messages are specified, then ERRORMSG_DEFAULT will be shown.
     *  <p><B>Developers Warning</B>:  This method should not be used to display
     *  non-custom localizable error/info messages.
     */
    protected static void displayMessage(Component viewPort, String titleLabel,
				  String[] messageArray, int msgType)
    {
        StringBuffer outputMsg = new StringBuffer();
	String title = titleLabel;

	// A blank title falls back to DG_Error_Message.
	if (Util.isBlank(title))
	    title = LocalizedConstants.DG_Error_Message;	// used as the title for a blank title

	// A null or empty array shows ERRORMSG_DEFAULT instead.
	if (messageArray == null || messageArray.length < 1)
	{
	    outputMsg.append(LocalizedConstants.ERRORMSG_DEFAULT);
	}
	else
	{
	    for (int i = 0; i < messageArray.length; i++)
	    {
		// Blank entries are dropped, and each kept entry ends with a newline. For example, {"a",
		// "", "b"} gives "a\nb\n".
		if (Util.isBlank(messageArray[i]))
		    continue;
		outputMsg.append(messageArray[i]);
		outputMsg.append("\n");
	    }
	}

	String formattedOutput = outputMsg.toString();
	// If every entry was blank, no dialog is shown at all.
	if (!Util.isBlank(formattedOutput))
	{
	    AttentionDialog.showMessageDialog(getVisibleParent(viewPort), formattedOutput, title, msgType);
	}
    }




    /** Multicasts ActionEvent to all ActionListeners of this panel.
      * @see #addActionListener
      */
    private void fireButtonClicked(String msg)
    {
        // The list holds pairs of (listener class, listener). Its length is even.
        Object[] listeners = buttonListeners_.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        // The list is made up of pairs; the event class and
        // the listener.
        ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, msg);
        // Stepping back two at a time from the last pair notifies the most recently added listener
        // first.
        for (int i = listeners.length-2; i >=0; i -=2)
	{
            if (listeners[i] == ActionListener.class)
                ((ActionListener)listeners[i+1]).actionPerformed(ae);
        }
    }


    /** Requests focus for a component later, through the event queue. */
    class ComponentFocusRequestor implements Runnable
    {
        private Component component_ = null;
        public ComponentFocusRequestor()
        {
        }

        public void requestFocus(Component comp)
        {
	    component_ = comp;
            // Defers the request to the event queue. Only the component set last before run()
            // executes receives focus.
            CommonUtil.invokeLater(this);
        }

        public void run()
        {
            // A null component, such as the one from an unknown button key, is skipped.
            if (component_ != null)
            {
                component_.requestFocus();
            }
        }
    }
       
}
