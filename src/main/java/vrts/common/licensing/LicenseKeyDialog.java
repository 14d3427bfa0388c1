/*
 * Shows the license keys registered on one or more hosts and lets the user add, delete, inspect
 * and export them. Construction builds the panels, two tables held in a card layout, a popup menu
 * and the listeners. Each time the dialog opens, setVisible reloads the data. populateTable fills
 * whichever table allFlag selects: it fetches KeyData through LKM into keyHash, then narrows
 * hostList to the hosts that answered. Adding or deleting a key goes through LKM, then refills the
 * table and resets the button states, and sets keyChange so that Close shows a restart notice.
 */
package vrts.common.licensing;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.ImageLoader;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.DrillDownListener;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.MOM;

/**
 * Use this class to invoke the GUI for license key management.
 */

public class LicenseKeyDialog extends CommonDialog implements LocalizedConstants, DrillDownListener {

    private JPanel m_MainPanel,
                   m_TopPanel,
                   m_CenterPanel,
                   m_BottomPanel;

    private ImageIcon m_lkeyicon;
    private CommonLabel m_lbMachine;
    TitledBorder titleBorder;

    CommonRadioButton m_rbSummary, m_rbAll;
    /**
     * True while the All view is shown, with one row per feature of each key, and false for the
     * Summary view. It decides which table populateTable fills, and whether a drill-down or a row
     * selection enables Delete and Properties.
     */
    boolean allFlag = true;
    CommonImageButton m_btnNew, m_btnDelete, m_btnProperties, m_btnExport;
    CommonTable m_KeyTable_All;
    CommonTable m_KeyTable_Summary;
    GridBagLayout gbLayout;
    CommonImageButton m_btnHelp, m_btnClose;
    InputTextDialog addNewKeyDialog, exportDialog;
    JPopupMenu popup;
    JMenuItem menuItem_new, menuItem_del, menuItem_prop, menuItem_export;
    JPanel tablePanel;
    CardLayout cardLayout;
    JLabel iconLabel;
    ImageLoader loader;
    LKeyManager LKM;
    Vector keyList;
    /**
     * Refilled on every table load from LKM.getAllKeys. populateTable finds a row's KeyData by the
     * string server + "." + key. export writes every value held here, whichever view is shown.
     */
    Hashtable keyHash;
    /**
     * Rows built by getAllData carry one more value than these four columns: a trailing feature
     * status that populateTable reads to choose the row icon.
     */
    String[] allColumnNames = new String[] {CH_License_Key, CH_Server, CH_Date,
        CH_Features};

    String[] summaryColumnNames = new String[] {CH_Description, CH_Count};
    /**
     * Keeps addNewKey prompting again after LKM.addKey reports a nonzero result.
     */
    boolean addKey = false;
    /**
     * Set after a successful add or delete and cleared on each opening, so the restart notice on
     * Close covers only changes made while the dialog was open that time.
     */
    boolean keyChange = false;
    Applet applet;
    String userName, password, hostName;
    int hostPort, serverOptions;
    boolean isPC;
    /**
     * Hosts whose keys are shown. After every fetch it is replaced by the hosts LKM reports as
     * reachable, so it can shrink, even to empty. addNewKey sends a new key to element 0.
     */
    String[] hostList;
    UIArgumentSupplier m_argSup = null;

    /*
     * Whether the dialog was opened from the menu; if so the host list
     * follows the current server.
     */
    private boolean fromMenu;
    private static URL License_Help_URL;
    /**
     * Saved before the wait cursor is set during the build, and restored when setVisible finishes
     * opening or gives up.
     */
    private Cursor m_oldCursor;
    private Cursor m_WaitCursor;
    private Cursor m_DefaultCursor;

    /*
     * Setup LicenseKeyDialog from Menu
     */
    public LicenseKeyDialog(UIArgumentSupplier argSup) {
	super(argSup.getFrame(), DG_APPLICATION_TITLE, true);
	m_argSup = argSup;

	// fromMenu makes setVisible read the current server name again at every opening, instead of
	// keeping this one.
	fromMenu = true;
	hostList = new String[1];
	hostList[0] = argSup.getServerName();
	LKM =  getLKeyManager(argSup);
	initialize();
    }

    /*
     * Setup LicenseKeyDialog for the given hosts
     */
    public LicenseKeyDialog(UIArgumentSupplier argSup, String[] hosts) {
	super(argSup.getFrame(), DG_APPLICATION_TITLE, true);
	m_argSup = argSup;

	// The caller's array is kept as it is, not copied. An empty array makes setVisible show an
	// error and stay hidden.
	fromMenu = false;
	hostList = hosts;
	LKM = getLKeyManager(argSup);
	initialize();
    }



    /**
     * Builds the whole dialog once, guarded by m_MainPanel being null. The wait cursor set here is
     * not reset in this method; setVisible restores m_oldCursor after loading.
     */
    private JPanel initialize() {
	if (m_MainPanel == null) {

        m_oldCursor = Util.getFrameCursor(this);
        m_WaitCursor = new Cursor(Cursor.WAIT_CURSOR);
        m_DefaultCursor = Cursor.getDefaultCursor();
        Util.setFrameCursor(m_WaitCursor, this);


	    getContentPane().setLayout(new BorderLayout());

	    // initialize the panels
	    m_MainPanel = new JPanel();
	    m_MainPanel.setLayout(new BorderLayout());
	    m_TopPanel = new JPanel();
	    m_TopPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	    m_CenterPanel = new JPanel();
	    gbLayout = new GridBagLayout();
	    m_CenterPanel.setLayout(gbLayout);
	    m_BottomPanel = new JPanel(new BorderLayout(3, 3));
	    m_BottomPanel.setBorder(new EmptyBorder(3,2,3,3));

	    /* Add the main panel */
	    getContentPane().add(m_MainPanel, BorderLayout.CENTER);
	    m_MainPanel.setBorder(BorderFactory.createEmptyBorder(8, 11, 8, 11));
	    m_MainPanel.add(m_TopPanel, BorderLayout.NORTH);
	    m_MainPanel.add(m_BottomPanel, BorderLayout.SOUTH);
            m_MainPanel.add(m_CenterPanel, BorderLayout.CENTER);

	    /* Add the key icon label */

	    JLabel lblTitle = new CommonLabel();
	    lblTitle.setIcon(new ImageIcon(URL_GF_key));
	    m_TopPanel.add(lblTitle);

	    /* Add the label to identify the machines */
	    m_lbMachine = new CommonLabel();
	    m_TopPanel.add(m_lbMachine);

	    /* Add the buttons to the bottom panel */

	    Container activeButtons = new JPanel(new GridLayout(1, 2, 5, 5));

	    // As the default button, Close also responds to Enter.
	    m_btnClose = new CommonImageButton(vrts.LocalizedConstants.BT_Close);
	    activeButtons.add(m_btnClose);
	    setDefaultButton(m_btnClose);
	    m_btnClose.requestFocus();
	    m_btnHelp = new CommonImageButton(vrts.LocalizedConstants.BT_Help);
	    activeButtons.add(m_btnHelp);
	    m_BottomPanel.add(activeButtons, BorderLayout.EAST);

	    /* Add the view selection radio buttons */
	    m_rbSummary = new CommonRadioButton(ST_Summary_Of_Active_Licensed_Features);
	    m_rbAll = new CommonRadioButton(ST_All_Registered_License_Keys_Details);
            // Starts selected to match allFlag being true, so the first load fills the All table.
            m_rbAll.setSelected(true);
	    ButtonGroup addGroup = new ButtonGroup();
	    addGroup.add(m_rbSummary);
	    addGroup.add(m_rbAll);
	    Container addRadios = new JPanel(new GridLayout(2,1));
	    addRadios.add(m_rbSummary);
	    addRadios.add(m_rbAll);

	    m_btnNew = new CommonImageButton(vrts.LocalizedConstants.BTe_New,
	        new ImageIcon(URL_GF_new));

	    m_btnDelete = new CommonImageButton(vrts.LocalizedConstants.BTe_Delete,
	        new ImageIcon(URL_GF_del));

	    m_btnProperties = new CommonImageButton(vrts.LocalizedConstants.BTe_Properties,
	        new ImageIcon(URL_GF_properties));

	    m_btnExport = new CommonImageButton(BTe_Export,
	        new ImageIcon(URL_GF_Export));

	    // The radios take row 0. The button panel sits at column 1, spans two rows and is anchored
	    // to the south-east. The table panel, added below at row 2, spans the full width and takes
	    // all extra space through its weights of 1.0.
	    GUIHelper.addTo(m_CenterPanel, addRadios, 0, 0, GridBagConstraints.RELATIVE, 1,
	        0.0, 0.0, GridBagConstraints.WEST,
	        GridBagConstraints.HORIZONTAL,
	        new Insets(1, 1, 1, 5), 0, 0);

	    JPanel buttonPanel = new JPanel(new GridLayout(1,4,5, 0));

            buttonPanel.setBorder(new EmptyBorder(2, 5,2,2));
	    buttonPanel.add(m_btnNew);
	    buttonPanel.add(m_btnDelete);
	    buttonPanel.add(m_btnProperties);
	    buttonPanel.add(m_btnExport);
            GUIHelper.addTo(m_CenterPanel, buttonPanel, 1, 0, 1, 2,
                0.0, 0.0, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE,
                new Insets(1, 1, 1, 1), 0, 0);

	    // These stay disabled until a row is selected in the All table; TableSelectListener
	    // enables them.
	    m_btnDelete.setEnabled(false);
	    m_btnProperties.setEnabled(false);

        // Create the key tables:
	    m_KeyTable_All = createTable(allColumnNames, "All");
	    m_KeyTable_Summary = createTable(summaryColumnNames, "Summary");
	    m_KeyTable_Summary.setAutoResizeAllColumns();

	    // A CardLayout asks for the size of its largest card. While the All table is showing, this
	    // override replaces that height with the All table's own preferred height.
	    tablePanel = new JPanel() {
		public Dimension getPreferredSize () {
		    Dimension dim = super.getPreferredSize();
		    if(m_KeyTable_All.isShowing()) {
			Dimension tableDim = m_KeyTable_All.getPreferredSize();
			dim.height = tableDim.height;
		    }
		    return dim;
		}
	    };

	    // The card names "All" and "Summary" must match the names populateTable passes to show.
	    cardLayout = new CardLayout();
	    tablePanel.setLayout(cardLayout);
	    tablePanel.add(m_KeyTable_All, "All");
	    tablePanel.add(m_KeyTable_Summary, "Summary");

	    cardLayout.show(tablePanel, "All");

	    /* Center panel for the table */
	    GUIHelper.addTo(m_CenterPanel, tablePanel, 0, 2, GridBagConstraints.REMAINDER, 0,
	            1.0, 1.0, GridBagConstraints.CENTER,
	            GridBagConstraints.BOTH,
	            new Insets(1, 1, 1, 1), 0, 0);


	    titleBorder = new TitledBorder(ST_Current_Licenses);
	    m_CenterPanel.setBorder(titleBorder);

	    // The popup code attaches its mouse listener to both tables, so it must run after they are
	    // created. Its menu items must also exist before setVisible enables or disables them.
	    createPopupMenu();
	    addListeners();
	    pack();
	    setLocationRelativeTo(getParent());
	    // On every activation, the All table's column widths are fitted to the rows that
	    // setVisible loaded.
	    addWindowListener (new WindowAdapter () {
		public void windowActivated (WindowEvent ev) {
		    m_KeyTable_All.sizeColumnsToData();
		}
	    });

	}

	return m_MainPanel;
}


    /**
     * On opening, this sets the button states, reloads the data, then updates the host label
     * before showing the dialog. Closing goes straight to the superclass. When no host can be
     * reached, the method returns early and the dialog is never shown.
     */
    public void setVisible(boolean visible) {
	if(visible) {
	    // With no hosts, the dialog never shows; only the cursor is restored. From the menu the
	    // host is set again below, so an opening that reached no host does not stop the next one.
	    if(!fromMenu && hostList.length <= 0) {
                AttentionDialog.showMessageDialog(
                m_argSup.getFrame(),
		ERROR_Noneoftheselectedhostscouldbecontacted,
		DG_Problemaccessinghosts,
		JOptionPane.ERROR_MESSAGE);
		Util.setFrameCursor(m_oldCursor, this);
		return;
	    }
        Util.setFrameCursor(m_WaitCursor, this);

	    // New is enabled only for exactly one host, because addNewKey targets hostList[0]. For
	    // example, two hosts disable it. This is judged on the list as it stands before the reload
	    // narrows it.
	    if (hostList.length == 1) {
		m_btnNew.setEnabled(true);
		menuItem_new.setEnabled(true);
	    } else {
		m_btnNew.setEnabled(false);
		menuItem_new.setEnabled(false);
	    }

	    m_btnDelete.setEnabled(false);
	    menuItem_del.setEnabled(false);
	    m_btnProperties.setEnabled(false);
	    menuItem_prop.setEnabled(false);
	    m_btnClose.requestFocus();


	    // A menu opening always targets the server that is current now, so a server change between
	    // openings is picked up.
	    if (fromMenu)
		hostList = new String[] {m_argSup.getServerName()};

	    // The reload replaces hostList with the reachable hosts. If LKM reports none, the check
	    // below shows the error, restores the cursor and returns before super.setVisible.
	    populateTable();

	    if(hostList.length <= 0) {
                AttentionDialog.showMessageDialog(
                        m_argSup.getFrame(),
			ERROR_Noneoftheselectedhostscouldbecontacted,
			DG_Problemaccessinghosts,
			JOptionPane.ERROR_MESSAGE);
		Util.setFrameCursor(m_oldCursor, this);
		return;
	    }

	    // The label lists only the hosts that answered the fetch.
	    setMachineText(hostList);
	Util.setFrameCursor(m_oldCursor, this);
    this.setCursor(m_DefaultCursor);
	    keyChange = false;
	}
	super.setVisible(visible);

    }

    /**
     * Returns 0 once the selected view is filled and shown. It returns -1 when the table raises
     * InvalidRowColumnException; in that case the cursor is not reset here.
     */
    int populateTable() {
	this.setCursor(m_WaitCursor);

	// Both tables are emptied, so the view not being filled holds no stale rows from an earlier
	// load.
	m_KeyTable_All.removeRows();
	m_KeyTable_Summary.removeRows();

	try {
	    if(allFlag) {
        Object[][] allData = getAllData();

		int rowObjIndex = 0;
		for(int j = 0; j < allData.length; j++) {
		    // The status is the last value in the row. For example, a five-value row has size = 4
		    // and reads the feature status at index 4.
		    int size = allData[j].length - 1;
		    String status = (String)allData[j][size];
		    Image rowImage = getRowImage(status);

		    m_KeyTable_All.addRowLast(allData[j], rowImage, true);
			// Rows are appended in order after removeRows, so index j is the position of the row
			// just added. Each feature row of a key gets the same KeyData, which
			// getSelectedElement later reads back.
			m_KeyTable_All.setRowObject(
			j,
			keyHash.get(allData[j][1] + "." + allData[j][0]));
		}
		cardLayout.show(tablePanel, "All");
	    } else {
		if(!allFlag) {
        Object[][] summaryData = getSummaryData();

		    for(int i = 0; i < summaryData.length; i++) {
			// Each summary row is appended empty, then filled from the feature name and count pair
			// at column 0.
			m_KeyTable_Summary.addRowLast();
			m_KeyTable_Summary.setValueAt(summaryData[i], i, 0);
		    }

		    cardLayout.show(tablePanel, "Summary");
		}
	    }


	    this.setCursor(m_DefaultCursor);
	    return 0;
	} catch(InvalidRowColumnException irce) {
	    System.out.println("Exception: " + irce);
	}

	return -1;
    }


    /**
     * Joins the hosts with commas and no spaces, then prefixes seven spaces to separate the text
     * from the key icon. For example, {"a","b","c"} gives "       a,b,c". An empty array leaves
     * the label unchanged.
     */
    void setMachineText(String[] hosts) {
	String lbMachineNames = "";
	String info = "";
	int j = hosts.length;

	if (j == 0)
	    return;
	else if (j != 1) {
	    for(int k = 0; k < j - 1; k++)
		lbMachineNames = lbMachineNames + hosts[k] + ",";

	    lbMachineNames += hosts[j-1];
	    info = lbMachineNames;
	} else
	    info = hosts[0];

	lbMachineNames = "       "+info;
	m_lbMachine.setText(lbMachineNames);
    }


    LicenseKeyDialog getLicenseKeyDialog() {

	return this;
    }


    /**
     * Configures a single-row-selection table with this dialog as its drill-down listener, then
     * loads the saved settings under the persist name. It returns null if any step throws.
     */
    private CommonTable createTable(String[] colNames, String persistKey) {

	try {
	    CommonTable table = CommonTable.getInstance();
	    table.setMultipleSelectionAllowed(false);
	    table.setRowSelectionAllowed(true);
	    table.setColumnSelectionAllowed(false);
	    table.setSelectionForegroundColor(Color.white);
	    table.setSelectionBackgroundColor(new Color (0, 0, 128));
	    table.setAutoResizeOff();
	    table.addSelectionListener(new TableSelectListener());
	    table.addDrillDownListener(this);
	    table.setShowGrid(true);
	    table.addColumns(colNames);

        // These are reassigned on each call, so getRowImage uses the loader and label made for the
        // Summary table, which is created second.
        loader = new ImageLoader();
	iconLabel = new JLabel();

	// load persistent value if exists
	String persistName = this.getClass().getName()+ "." + persistKey;
	if(persistName != null)
	    table.loadPersistence(persistName);
	return table;

	} catch (Exception te) {
	    System.out.println("Exception: " + te);
	}
	return null;
    }


    /**
     * Only a status equal to ST_Active gets the active icon; any other value gets the inactive
     * one.
     */
    private Image getRowImage(String status) {

	String imageName;


	if (status.equals(ST_Active)) {
	    imageName = GF_LicenseKeyActive;
	} else {
	    imageName = GF_LicenseKeyInactive;
	}
	return loader.getImage(imageName, iconLabel);
    }


    /**
     * Builds one row per feature across all keys, with the values key, server, date added, feature
     * name and feature status. For example, keys with 3 and 2 features give 5 rows of 5 values.
     * The row count comes from LKM.getTotalFeaturesCount, so it relies on that count equalling the
     * sum of the feature array lengths in keyHash.
     */
    private Object[][] getAllData() {

       String [][] allData = new String[0][0];
       int totalCols, i,j, m;
       totalCols = allColumnNames.length + 1;

       if (keyHash != null)
        keyHash.clear();
       LKM.setParent(this);
       keyHash = LKM.getAllKeys(hostList);

       // hostList is narrowed right after the fetch, before setVisible checks it for emptiness.
       updateHostListWithGoodHosts();

       // If LKM returns no table, the empty 0x0 array is returned and the table stays empty.
       if (keyHash != null) {
        allData = new String [LKM.getTotalFeaturesCount()][totalCols];

    	       m = 0;

    	       Enumeration enumElements = keyHash.elements();
    	       KeyData keyData;

    	       while(enumElements.hasMoreElements()) {
		    keyData = (KeyData)enumElements.nextElement();

		    // m runs across keys while j restarts for each key, so rows from successive keys are
		    // packed one after another.
		    for (j = 0; j < keyData.feature.length; j++, m++) {
		       for (i = 0; i < totalCols; i++) {

		    if (i == 0) {

			allData[m][i] = keyData.key;

		    } else if(i == 1) {
			allData[m][i] = keyData.server;

		    } else if(i == 2) {
			allData[m][i] = keyData.date_added;

	       } else if(i == 3) {
			allData[m][i] = keyData.feature[j][0];

	       } else if(i == 4) {
		allData[m][i] = keyData.feature[j][1];
	       }
	    }
	}
	  }
    	  return allData;
       } else
       	   return allData;

    }

    /**
     * Keeps only keys whose valid field equals LB_Yes, and within them only features whose status
     * is ST_Active. Each row holds the feature name and the key's count. The array is sized by
     * LKM.getActiveKeysCount, which must equal the number of such features.
     */
    private Object[][] getSummaryData() {
    String [][] summaryData = new String[0][0];
	int i,j;

	if (keyHash != null)
	    keyHash.clear();

	keyHash = LKM.getAllKeys(hostList);
	updateHostListWithGoodHosts();

	if (keyHash != null) {
	    // counter is incremented before each write, so starting at -1 makes the first row index 0.
	    int counter = -1;
	    Enumeration enumElements = keyHash.elements();
	    KeyData keyData;
	    summaryData = new String[LKM.getActiveKeysCount()][summaryColumnNames.length];
	    while(enumElements.hasMoreElements()) {
		keyData = (KeyData)enumElements.nextElement();
		if(keyData.valid.equals(LB_Yes)) {
		    for (j = 0; j < keyData.feature.length; j++) {
		        if(keyData.feature[j][1].equals(ST_Active)) {
			    counter++;
			    for (i = 0; i < summaryColumnNames.length; i++) {
			        if(i == 0) {
				    summaryData[counter][i] = keyData.feature[j][0];
				} else if (i == 1) {
				    summaryData[counter][i] = keyData.count;
				}
			    }
			}
		    }
		}
	    }
	}
return summaryData;
}


    /**
     * Returns null when argSup is null.
     */
    LKeyManager getLKeyManager(UIArgumentSupplier argSup) {
	LKeyManager LKM = null;
	if(argSup != null)
	    LKM = new LKeyManager(argSup);
	return LKM;
    }

    /**
     * Replaces hostList with the hosts LKM reports as reachable; a null result leaves the list
     * unchanged. setVisible and addNewKey read the narrowed list afterwards.
     */
    private void updateHostListWithGoodHosts() {
	Vector goodHosts = LKM.getGoodHosts();

	if (goodHosts != null) {
	    goodHosts.trimToSize();

	    String hosts[] = new String[goodHosts.size()];
	    for (int i = 0; i < goodHosts.size(); i++)
		hosts[i] = (String)goodHosts.elementAt(i);

	    hostList = hosts;
	}
    }

    /**
     * One ButtonListener serves all six buttons and tells them apart by event source.
     */
    private void addListeners() {
	ButtonListener bl = new ButtonListener();
	m_btnNew.addActionListener(bl);
	m_btnDelete.addActionListener(bl);
	m_btnProperties.addActionListener(bl);
	m_btnExport.addActionListener(bl);
	m_btnHelp.addActionListener(bl);
	m_btnClose.addActionListener(bl);

	RadioButtonListener rbl = new RadioButtonListener();
	m_rbSummary.addItemListener(rbl);
	m_rbAll.addItemListener(rbl);


    }

    /**
     * Acts only on a selection in the All table. A selection in the Summary table never opens
     * properties.
     */
    private void showProperties() {
	if (m_KeyTable_All.getSelectedRow() != -1) {
	    KeyPropertiesDialog propertiesDialog = new KeyPropertiesDialog(
		this, getSelectedElement());

	    propertiesDialog.setVisible(true);
	}

    }

    /**
     * The file-name dialog is created once and reused. Each time, its input is cleared, and an
     * empty-string validator stops a blank name from being accepted.
     */
    public void export() {
	if(exportDialog == null) {
	    exportDialog = new InputTextDialog(
		this,
		DG_Export_File_Name,
		LBc_ExportFileName,
		true);
	    exportDialog.addEmptyStringValidator(ERROR_Invalid_Input);
	}
	// A result of 0 is treated as acceptance; any other result leaves the file untouched.
	exportDialog.setInputText("");
	exportDialog.requestInputFocus();
	exportDialog.setVisible(true);
	if (exportDialog.getResult() == 0) {

	    FileOutputStream fileStream = null;
	    // FileNotFoundException has to be caught before IOException because it is a subclass, and
	    // Java rejects an unreachable later catch. Either error is reported through
	    // showAttentionDialog, prefixed with the export-failed text.
	    try {
		fileStream = new FileOutputStream(exportDialog.getInputText());
		// Keys are written in Hashtable enumeration order, which need not match the table's row
		// order.
		KeyData[] keyList = new KeyData[keyHash.size()];
		Enumeration enumElements = keyHash.elements();
		int index = 0;
		while(enumElements.hasMoreElements()) {
		    keyList[index] = (KeyData)enumElements.nextElement();

		    Vector v = KeyPropertiesDialog.getExportData(keyList[index]);

		    for(int i = 0; i < v.size(); i++) {
			String line = (String)v.elementAt(i);

			// Each line is followed by "\n" and encoded with the platform default charset. A blank
			// line separates consecutive keys.
			fileStream.write((line+"\n").getBytes());
		    }
		    fileStream.write("\n".getBytes());

		    index++;
		}
	    } catch(FileNotFoundException fe) {
		showAttentionDialog(fe.toString());
	    } catch(IOException e) {
		showAttentionDialog(e.toString());
	    } finally {
		if (fileStream != null) {
		    try {
			fileStream.close();
		    } catch(IOException e) {
			showAttentionDialog(e.toString());
		    }
		}
	    }
	}
    }


    /**
     * The message is the export-failed text, a newline, then the exception text. It is used only
     * by export.
     */
    void showAttentionDialog(String tmpError) {
	String errorString = ERROR_Export_Failed + "\n" + tmpError;
	AttentionDialog ad = new AttentionDialog(this, errorString,
	    DG_Warning);
	AttentionDialog.resizeDialog(ad);
	ad.setVisible(true);
	return;
    }

    /**
     * Returns the KeyData attached to the selected All row, or null when reading the row object
     * throws, for example with no selection (row -1).
     */
    private KeyData getSelectedElement () {

	KeyData keyData = null;
    int row = m_KeyTable_All.getSelectedRow();

	try {
	    keyData =(KeyData) m_KeyTable_All.getRowObject(row);
	}catch(InvalidRowColumnException irce) {
	    System.out.println("Exception: " + irce);
	}

	return keyData;
    }

    /**
     * Reads column 0, the key string, of the selected All row. It returns "" when the read throws.
     */
    private String getKeyValue () {
    String keyVal = "";
    int row;
        try{
           row = m_KeyTable_All.getSelectedRow();
           keyVal = m_KeyTable_All.getValueAt(row,0);
        }catch(InvalidRowColumnException rce) {
            rce.printStackTrace();
		}
        return keyVal;
    }

    /**
     * Prompts repeatedly until LKM.addKey returns 0 or the user cancels. The key always goes to
     * hostList[0], which setVisible only allows when there is exactly one host.
     */
    void addNewKey() {
	addKey = true;

	while(addKey) {

	    if(addNewKeyDialog ==  null) {
		addNewKeyDialog = new InputTextDialog(
		    this,
		    DG_Add_License_Key,
		    LBc_New_License_Key,
		    true);

		// Widened by 150 pixels when first built. The KeyHandler is attached only then, so it is
		// never added twice.
		Dimension size = addNewKeyDialog.getSize();
		size.width += 150;
		addNewKeyDialog.setSize(size);
		addNewKeyDialog.addEmptyStringValidator(ERROR_Invalid_Input);
		KeyHandler keyAdapter = new KeyHandler(addNewKeyDialog.getTextField());
		addNewKeyDialog.getTextField().addKeyListener(keyAdapter);
	    }
	    addNewKeyDialog.requestInputFocus();
	    CommonTextField ctf = addNewKeyDialog.getTextField();
	    ctf.setText("");
	    ctf.allowLabelCharsOnly(true);
	    addNewKeyDialog.setVisible(true);
	    if (addNewKeyDialog.getResult() == 0) {
		int addResult;

		// LKM is given the input dialog as parent while adding, and this dialog while fetching or
		// deleting.
		LKM.setParent(addNewKeyDialog);
		addResult = LKM.addKey(ctf.getText(), hostList[0]);
		if(addResult == 0) {
		    populateTable();
		    m_KeyTable_All.clearSelection();
		    TableSelectListener ts = new TableSelectListener();
		    ts.selectionChanged();
		    // Rows are re-added in fetch order, so the previous sort column and order are applied
		    // again. A column index of -1 means the table was unsorted.
		    int columnIndex = m_KeyTable_All.getSortColumnIndex();
		    if (columnIndex != -1) {
		        m_KeyTable_All.sortByColumn(columnIndex,
						   m_KeyTable_All.getSortOrder(), false);
		    }
		    addKey = false;
		    keyChange = true;
		}  else addKey = true;
	    } else {
		addKey = false;
	    }
	}
    }

    /**
     * Confirms, then deletes the selected key from the server of its row. The message holds a
     * heading, a blank line, host, key and one "name(status)" line per feature. For example, a key
     * with 2 features gives 2 + 4 = 6 lines.
     */
    void deletesKey() {
    int i = 0;
    getKeyValue();
    String[] btnTitles = new String[] {vrts.LocalizedConstants.BT_OK, vrts.LocalizedConstants.BT_Cancel};

    KeyData keyData = getSelectedElement();

    String[] strDelete = new String[keyData.feature.length + 4];
        strDelete[i++] = LB_DELETE_KEY;
        strDelete[i++] = " ";
        strDelete[i++] = LBc_Host + keyData.server;
        strDelete[i++] = LBc_License_Key + keyData.key;

    StringBuffer productString = new StringBuffer();

    for(int k =0;k < keyData.feature.length; k++) {
                productString.setLength(0);
                productString.append(LBc_Feature).append(keyData.feature[k][0]).append("(").append(keyData.feature[k][1]).append(")");
                strDelete[i++] = productString.toString();
    }
        final MultiLineAttentionDlg mAttDlg =  new MultiLineAttentionDlg(
		this,
		strDelete,
		btnTitles,
		DG_Delete_License_Key);

	mAttDlg.setDefaultButton(0);
	mAttDlg.setVisible(true);
	// Button index 0 is OK, the first title passed in, and is the only choice that deletes.
	if(mAttDlg.getSelectedButtonIndex() == 0) {
	    int delResult;
	    LKM.setParent(this);
	    // The key string comes from column 0 of the selected row, and the server comes from that
	    // row's KeyData.
	    delResult = LKM.deleteKey(getKeyValue(),keyData.server);
	    if(delResult == 0) {
		populateTable();
		m_KeyTable_All.clearSelection();
		TableSelectListener ts = new TableSelectListener();
		ts.selectionChanged();
		int columnIndex = m_KeyTable_All.getSortColumnIndex();
		if (columnIndex != -1) {
		    m_KeyTable_All.sortByColumn(columnIndex,
                    m_KeyTable_All.getSortOrder(), false);
                }

		keyChange = true;
	    }

        }
        // Hides the confirmation dialog once the choice has been handled.
        mAttDlg.setVisible(false);
	}
    /**
     * New and Export start enabled, while Delete and Properties wait for a selection. Each item
     * gets its own ButtonListener, but they behave the same since dispatch goes by event source.
     * One PopupListener serves both tables.
     */
    private void createPopupMenu() {

	popup = new JPopupMenu();
	menuItem_new = new JMenuItem(TT_New);
	menuItem_new.addActionListener(new ButtonListener());
	popup.add(menuItem_new);

	menuItem_del = new JMenuItem(TT_Delete);
	menuItem_del.addActionListener(new ButtonListener());
	popup.add(menuItem_del);
	menuItem_del.setEnabled(false);

	popup.addSeparator();
	menuItem_prop = new JMenuItem(TT_Properties);
	menuItem_prop.addActionListener(new ButtonListener());
	popup.add(menuItem_prop);
	menuItem_prop.setEnabled(false);

	menuItem_export = new JMenuItem(TT_Export);
	menuItem_export.addActionListener(new ButtonListener());
	popup.add(menuItem_export);

	PopupListener popupListener = new PopupListener(this);
	m_KeyTable_All.addMouseListener(popupListener);
	m_KeyTable_Summary.addMouseListener(popupListener);
    }

    /**
     * handles drill downs on table rows; shows the key properties in the All view
     */
    public void processDrillDownEvent(DrillDownEvent e) {
        // In the Summary view a drill-down does nothing, since showProperties reads only the All
        // table's selection.
        if (allFlag) {
            showProperties();
    }
    }

    /**
     * Opens the "LicenseHelp" topic over the window holding this dialog, only while
     * License_Help_URL is null. It uses template 0 when MOM.isBS() returns true, and 2 otherwise.
     */
    public void helpAction() {
        if (License_Help_URL == null) {
            int templateIndex = 2;
            if (MOM.isBS()) {
                templateIndex = 0;
            }
            Util.showHelpTopic(templateIndex, "LicenseHelp", false, vrts.common.utilities.Util.getWindow(this));
        }
    }

    /**
     * Each button and its matching popup item run the same action.
     */
    class ButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {

	    if (e.getSource() == m_btnNew || e.getSource() == menuItem_new) {
		        addNewKey();
	    } else if (e.getSource() == m_btnDelete || e.getSource() == menuItem_del) {
		        deletesKey();
	    } else if (e.getSource() == m_btnProperties || e.getSource() == menuItem_prop) {
		        showProperties();
	    } else if(e.getSource() == m_btnExport || e.getSource() == menuItem_export) {
		        export();
	    } else if (e.getSource() == m_btnHelp) {
              helpAction();
	    } else if (e.getSource() == m_btnClose) {
		// A key added or deleted during this opening triggers the restart notice before the dialog
		// hides.
		if(keyChange) {
		    AttentionDialog.showMessageDialog(
			LicenseKeyDialog.this,
			LB_Restart_Application,
			DG_APPLICATION_TITLE
			);
		}
		setVisible(false);
	    }
	}
    }


    /**
     * Both radio buttons fire events, including a DESELECTED event for the one turned off. Only a
     * SELECTED event that changes allFlag causes a refill, and each switch fetches from the hosts
     * again.
     */
    class RadioButtonListener implements ItemListener {
        public void itemStateChanged(ItemEvent ev) {
            if (ev.getSource() == m_rbSummary) {

                // The All selection is cleared and the button states are reset before switching,
                // because Delete and Properties apply only to All rows.
                if(ev.getStateChange() == ItemEvent.SELECTED && allFlag) {
                    allFlag = false;

                    m_KeyTable_All.clearSelection();
                    TableSelectListener ts = new TableSelectListener();
                    ts.selectionChanged();
                    populateTable();
                }

            } else if(ev.getSource() == m_rbAll) {

                if(ev.getStateChange() == ItemEvent.SELECTED && !allFlag) {

                    allFlag = true;

                    populateTable();
                }
            }
        }
    }

    /**
     * Inserts a dash automatically so that the key reads in groups of four characters.
     */
    class KeyHandler implements KeyListener {
	CommonTextField keyInput;

	KeyHandler(CommonTextField cp) {
	    this.keyInput = cp;
	}

	public void keyTyped(KeyEvent e) {
	    int len = keyInput.getText().length();

	    // For example, with "ABCD" typed (length 4), typing E gives (4 + 1) % 5 == 0, so the text
	    // becomes "ABCD-" and E follows it. The next dash comes at length 9. Backspace and a typed
	    // dash are skipped so they never add an extra dash.
	    if(e.getKeyChar() != '\b' && (len + 1) % 5 == 0 &&
		    e.getKeyChar() != '-') {
		    String existingText = keyInput.getText();
		    keyInput.setText(existingText + "-");
	    }
	}

	public void keyPressed(KeyEvent e) {
	}
	public void keyReleased(KeyEvent e) {
	}
    }



    /**
     * Enables Delete and Properties, on both the buttons and the menu items, only in the All view
     * with a row selected. addNewKey, deletesKey and the radio handler also call it directly to
     * reset the state after a refill.
     */
    class TableSelectListener implements TableSelectionListener {
	public void selectionChanged ()
	{
	    if ((allFlag) && (m_KeyTable_All.getSelectedRow() != -1)) {
		    m_btnDelete.setEnabled(true);
		    menuItem_del.setEnabled(true);
		    m_btnProperties.setEnabled(true);
		    menuItem_prop.setEnabled(true);
	        } else {
		    m_btnDelete.setEnabled(false);
		    menuItem_del.setEnabled(false);
		    m_btnProperties.setEnabled(false);
		    menuItem_prop.setEnabled(false);
		}
	}
    }

    /**
     * Static and given the dialog explicitly, so it reaches the popup through that reference.
     */
    static class PopupListener extends MouseAdapter
    {
	private final LicenseKeyDialog dialog;

	PopupListener(LicenseKeyDialog dialog)
	{
	    this.dialog = dialog;
	}

	public void mousePressed(MouseEvent e)
	{
	    showPopup(e);
	}

	public void mouseReleased(MouseEvent e)
	{
	    showPopup(e);
	}

	private void showPopup(MouseEvent e)
	{
	    // Both press and release pass through here because platforms differ on which of the two
	    // events is the popup trigger.
	    if(e.isPopupTrigger())
		dialog.popup.show(e.getComponent(), e.getX(), e.getY());
	}
    }

}
