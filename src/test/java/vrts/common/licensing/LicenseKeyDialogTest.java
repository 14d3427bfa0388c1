/*
 * Walks through each user action on the license key dialog: opening for one or several hosts,
 * switching views, adding, deleting, viewing properties, exporting, help, and sorting with kept
 * column widths. The test store gives localhost KEY_A, with Feature One active and Feature Two
 * inactive, and KEY_E, which is not valid and has Feature Three. Each test opens the dialog,
 * clicks buttons or menu items from the test thread, waits for the windows that appear and checks
 * table rows flattened to '|'-joined strings.
 */
package vrts.common.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.prefs.Preferences;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.junit.Test;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.MultiLineAttentionDlg;

/** One test for each thing a user does with the license key dialog. */
public class LicenseKeyDialogTest extends LicenseDialogTestSupport {

    static final String OK = vrts.LocalizedConstants.BT_OK;
    static final String CANCEL = vrts.LocalizedConstants.BT_Cancel;

    @Test
    public void opensForCurrentServerWithARowPerFeature() throws Exception {
        // Built from the supplier alone, so it opens for the current server.
        LicenseKeyDialog dialog = open(onEdt(() -> new LicenseKeyDialog(argSup("localhost"))));

        assertEquals(new HashSet<>(Arrays.asList(
            KEY_A + "|localhost|2024-01-15|Feature One",
            KEY_A + "|localhost|2024-01-15|Feature Two",
            KEY_E + "|localhost|2024-02-20|Feature Three")),
            new HashSet<>(rows(dialog.m_KeyTable_All)));
        // Rows may come in any order, so each row's icon is checked against that row's own text;
        // only Feature Two gets the inactive icon.
        for (int r = 0; r < 3; r++) {
            boolean inactive = rows(dialog.m_KeyTable_All).get(r).endsWith("Feature Two");
            assertSame(image(inactive ? GF_LicenseKeyInactive : GF_LicenseKeyActive),
                       rowIcon(dialog.m_KeyTable_All, r));
        }
        assertEquals("       localhost", machineText(dialog));
    }

    @Test
    public void opensForSeveralHostsWithThoseThatAnswered() throws Exception {
        // BAD_HOST fails and is reported before the dialog shows; the dialog then opens with
        // localhost's 3 rows only.
        LicenseKeyDialog dialog = create("localhost", BAD_HOST);
        show(dialog);
        AttentionDialog message = waitForWindow(AttentionDialog.class);
        assertContains(text(message), BAD_HOST);
        click(message, OK);
        waitFor(dialog::isShowing);

        assertEquals(3, rows(dialog.m_KeyTable_All).size());
        assertEquals("       localhost", machineText(dialog));
        // New stays disabled for a dialog opened for more than one host, even though only one
        // answered.
        assertFalse(dialog.m_btnNew.isEnabled());
    }

    @Test
    public void summaryListsActiveFeaturesOfValidKeys() throws Exception {
        LicenseKeyDialog dialog = open(create("localhost"));
        later(dialog.m_rbSummary::doClick);
        waitFor(dialog.m_KeyTable_Summary::isShowing);
        // Only Feature One with KEY_A's count of 10 is listed, because Feature Two is inactive and
        // KEY_E is not valid.
        assertEquals(Arrays.asList("Feature One|10"), rows(dialog.m_KeyTable_Summary));

        // Going back to the All view shows the three rows again.
        later(dialog.m_rbAll::doClick);
        waitFor(dialog.m_KeyTable_All::isShowing);
        assertEquals(3, rows(dialog.m_KeyTable_All).size());
    }

    @Test
    public void newAsksForTheKeyUntilCancel() throws Exception {
        LicenseKeyDialog dialog = open(create("localhost"));
        later(dialog.m_btnNew::doClick);
        InputTextDialog prompt = waitForWindow(InputTextDialog.class);
        // The service turns down every key. After the refusal the prompt is still showing with its
        // field cleared, and it keeps asking until Cancel.
        type(prompt.getTextField(), "ABCD1234");
        click(prompt, OK);

        AttentionDialog refusal = waitForWindow(AttentionDialog.class);
        assertContains(text(refusal), "accepts no license keys");
        click(refusal, OK);
        waitFor(() -> noneShowing(AttentionDialog.class) && prompt.isShowing());
        assertEquals("", onEdt(prompt::getInputText));
        click(prompt, CANCEL);
        waitFor(() -> !prompt.isShowing());

        // The menu item raises the same prompt window, which is why the existing reference can be
        // waited on again.
        later(dialog.menuItem_new::doClick);
        waitFor(prompt::isShowing);
        click(prompt, CANCEL);
        waitFor(() -> !prompt.isShowing());
        // Cancelling both times adds no row.
        assertEquals(3, rows(dialog.m_KeyTable_All).size());
    }

    @Test
    public void deleteRemovesTheKeyAndCloseAsksForRestart() throws Exception {
        LicenseKeyDialog dialog = open(create("localhost"));
        select(dialog.m_KeyTable_All, KEY_E);
        later(dialog.m_btnDelete::doClick);
        MultiLineAttentionDlg confirm = waitForWindow(MultiLineAttentionDlg.class);
        // The confirmation lists the host, the key and the key's features.
        assertContains(text(confirm), LBc_Host + "localhost", LBc_License_Key + KEY_E,
                       "Feature Three");
        click(confirm, OK);

        // The key is gone from both the table and the store. With no row selected afterwards,
        // Delete and Properties are disabled.
        waitFor(() -> dialog.m_KeyTable_All.getRowCount() == 2);
        assertFalse(rows(dialog.m_KeyTable_All).toString().contains(KEY_E));
        assertFalse(readStore().contains(KEY_E));
        assertFalse(dialog.m_btnDelete.isEnabled() || dialog.m_btnProperties.isEnabled());

        // Closing after a delete asks the user to restart the application before the dialog goes
        // away.
        later(dialog.m_btnClose::doClick);
        AttentionDialog restart = waitForWindow(AttentionDialog.class);
        assertContains(text(restart), LB_Restart_Application);
        click(restart, OK);
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void propertiesShowTheKeyDetails() throws Exception {
        LicenseKeyDialog dialog = open(create("localhost"));
        select(dialog.m_KeyTable_All, KEY_A);
        int row = onEdt(dialog.m_KeyTable_All::getSelectedRow);
        // The button, the menu item and a double-click on the selected row must each open the same
        // key details.
        Runnable[] ways = {dialog.m_btnProperties::doClick, dialog.menuItem_prop::doClick,
            () -> doubleClickRow(dialog.m_KeyTable_All, row)};
        for (Runnable way : ways) {
            later(way);
            KeyPropertiesDialog properties = waitForWindow(KeyPropertiesDialog.class);
            assertContains(text(properties), KEY_A, "Feature One (" + ST_Active + ")",
                           "Feature Two (" + ST_Inactive + ")");
            click(properties, vrts.LocalizedConstants.BT_Close);
            waitFor(() -> noneShowing(KeyPropertiesDialog.class));
        }
    }

    @Test
    public void exportAsksForAFileAndWritesTheKeys() throws Exception {
        LicenseKeyDialog dialog = open(create("localhost"));
        later(dialog.m_btnExport::doClick);
        InputTextDialog prompt = waitForWindow(InputTextDialog.class);
        // OK with an empty path is refused, and the prompt stays for another entry.
        click(prompt, OK);
        AttentionDialog refusal = waitForWindow(AttentionDialog.class);
        assertContains(text(refusal), ERROR_Invalid_Input);
        click(refusal, OK);
        waitFor(() -> noneShowing(AttentionDialog.class));
        assertTrue(prompt.isShowing());

        File file = new File(tmp.getRoot(), "export.txt");
        edt(() -> prompt.setInputText(file.getPath()));
        click(prompt, OK);
        // Waits until the prompt has closed and the file has content before reading it.
        waitFor(() -> !prompt.isShowing() && file.length() > 0);
        assertContains(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                       KEY_A, KEY_E);
    }

    @Test
    public void helpShowsTheLicensingPage() throws Exception {
        LicenseKeyDialog dialog = open(create("localhost"));
        later(dialog.m_btnHelp::doClick);
        // Polls every window for a showing editor pane whose page ends with the licensing help
        // path.
        waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                for (JEditorPane pane : all(w, JEditorPane.class))
                    if (w.isShowing() && pane.getPage() != null
                        && pane.getPage().toString().endsWith("vrts/help/2/LicenseHelp.html"))
                        return true;
            return false;
        });
    }

    @Test
    public void sortSurvivesRefreshAndWidthsAreKept() throws Exception {
        // Column widths persist in user preferences under the dialog's class name plus ".All". The
        // entry is saved here and put back in finally, so a run leaves the user's setting as it
        // was.
        String name = LicenseKeyDialog.class.getName() + ".All";
        Preferences prefs = Preferences.userNodeForPackage(CommonTable.class).node("tableColumnWidths");
        String saved = prefs.get(name, null);
        try {
            LicenseKeyDialog dialog = open(create("localhost"));
            // Two clicks on column 3, the feature column, sort it ascending and then descending.
            // After a delete refreshes the rows, the order is still descending, with Feature Two
            // before Feature One.
            clickHeader(dialog.m_KeyTable_All, 3);
            clickHeader(dialog.m_KeyTable_All, 3);
            select(dialog.m_KeyTable_All, KEY_E);
            later(dialog.m_btnDelete::doClick);
            click(waitForWindow(MultiLineAttentionDlg.class), OK);
            waitFor(() -> dialog.m_KeyTable_All.getRowCount() == 2);
            assertEquals(Arrays.asList(KEY_A + "|localhost|2024-01-15|Feature Two",
                                       KEY_A + "|localhost|2024-01-15|Feature One"),
                         rows(dialog.m_KeyTable_All));

            JTable table = jtable(dialog.m_KeyTable_All);
            // Sets the header's resizing column around the width change, as happens during a drag,
            // then clears it.
            edt(() -> {
                JTableHeader header = table.getTableHeader();
                TableColumn column = table.getColumnModel().getColumn(1);
                header.setResizingColumn(column);
                column.setWidth(column.getWidth() + 37);
                header.setResizingColumn(null);
            });
            int width = onEdt(() -> table.getColumnModel().getColumn(1).getWidth());
            // A new dialog's column 1 must start at the width just set.
            LicenseKeyDialog second = create("localhost");
            assertEquals(width, (int) onEdt(() -> jtable(second.m_KeyTable_All)
                .getColumnModel().getColumn(1).getPreferredWidth()));
        } finally {
            // Removes the entry if there was none before, otherwise writes the old value back.
            if (saved == null)
                prefs.remove(name);
            else
                prefs.put(name, saved);
        }
    }
}
