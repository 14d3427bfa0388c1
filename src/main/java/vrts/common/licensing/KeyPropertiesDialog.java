/*
 * Turns one KeyData into text lines with the static getExportData and shows each line as a label
 * in a single-column grid. Its one button hides and disposes the dialog. getExportData needs no
 * dialog, so its lines can be used on their own.
 */
package vrts.common.licensing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;

/**
 * Shows the details of one license key, one line each, with a Close button. Modal.
 */
public class KeyPropertiesDialog extends CommonDialog implements LocalizedConstants {

    CommonImageButton m_btnClose;

    public KeyPropertiesDialog(Dialog parent, KeyData keyData) {
	super(parent, DG_License_Key_Properties, true);

	Vector lines = getExportData(keyData);
	// One equal-height row per line, with 3 pixels between rows; a key with two features gives 7
	// rows.
	JPanel detailPanel = new JPanel(new GridLayout(lines.size(), 1, 0, 3));
	detailPanel.setBorder(BorderFactory.createEmptyBorder(8, 11, 8, 11));
	for (int i = 0; i < lines.size(); i++)
	    detailPanel.add(new CommonLabel((String)lines.elementAt(i)));

	// Qualified because BT_Close lives in vrts.LocalizedConstants, not in the licensing interface
	// this class implements.
	m_btnClose = new CommonImageButton(vrts.LocalizedConstants.BT_Close);
	m_btnClose.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false);
		dispose();
	    }
	});
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttonPanel.add(m_btnClose);
	// Pressing Enter in the dialog clicks Close.
	setDefaultButton(m_btnClose);

	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(detailPanel, BorderLayout.CENTER);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	pack();
	// Runs after pack so that the final size is centred on the parent.
	setLocationRelativeTo(parent);
    }

    /**
     * The key's details as text lines: key, host, date added, valid, count, then one line per
     * feature with its status.
     */
    public static Vector getExportData(KeyData keyData) {
	Vector lines = new Vector();
	lines.addElement(LBc_License_Key + keyData.key);
	lines.addElement(LBc_Host + keyData.server);
	lines.addElement(LBc_Date_Added + keyData.date_added);
	lines.addElement(LBc_Valid + keyData.valid);
	lines.addElement(LBc_Count + keyData.count);
	// feature must not be null, and each entry needs a name and a status, giving for example
	// "Feature: X (Active)".
	for (int i = 0; i < keyData.feature.length; i++)
	    lines.addElement(LBc_Feature + keyData.feature[i][0] + " (" + keyData.feature[i][1] + ")");
	return lines;
    }
}
