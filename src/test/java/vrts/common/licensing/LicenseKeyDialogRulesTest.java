/*
 * Checks the rules behind the license key dialog by driving it from the test thread: which hosts
 * it keeps after contacting each one, how rows follow from stored keys and their features, how the
 * key field groups typed characters, which host a delete goes to, and how export writes a file or
 * reports a failure. Each test builds the dialog, waits for the windows it raises and clicks their
 * buttons. It then compares the table rows, flattened to strings joined by '|', with the expected
 * values.
 */
package vrts.common.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.MultiLineAttentionDlg;
import vrts.common.utilities.framework.UIArgumentSupplier;

/** The rules that the license key dialog rests on. */
public class LicenseKeyDialogRulesTest extends LicenseDialogTestSupport {

    /**
     * Button captions that the click helper matches against the text of a dialog's buttons.
     */
    static final String OK = vrts.LocalizedConstants.BT_OK;
    static final String CANCEL = vrts.LocalizedConstants.BT_Cancel;

    @Test
    public void hostListIsNarrowedToTheHostsThatAnswered() throws Exception {
        // Three hosts are given and BAD_HOST cannot be reached. The two answering names differ
        // only in case and are kept as separate hosts, so the table holds 6 rows, three for each
        // name.
        LicenseKeyDialog dialog = create("localhost", BAD_HOST, "LOCALHOST");
        show(dialog);
        // The unreachable host raises one AttentionDialog before the main dialog shows, and the
        // dialog appears only after that message is dismissed.
        click(waitForWindow(AttentionDialog.class), OK);
        waitFor(dialog::isShowing);
        // The machine field is leading spaces followed by the answering hosts, joined by commas in
        // the order given, with BAD_HOST left out.
        assertEquals("       localhost,LOCALHOST", machineText(dialog));
        assertEquals(6, rows(dialog.m_KeyTable_All).size());
        edt(() -> dialog.setVisible(false));

        // No host answering, or none given: one message, and the dialog does not show.
        for (String[] hosts : new String[][] {{BAD_HOST}, {}}) {
            // An explicit host list: {BAD_HOST} is the case where no host answers, and {} is the
            // case where none is given.
            LicenseKeyDialog none = onEdt(() -> new LicenseKeyDialog(argSup(BAD_HOST), hosts));
            AtomicBoolean returned = show(none);
            // Only when a host was listed does its own failure message, naming it, come first;
            // with the empty list the closing message appears at once.
            if (hosts.length > 0) {
                AttentionDialog unread = waitForWindow(AttentionDialog.class);
                assertTrue(text(unread).contains(BAD_HOST));
                click(unread, OK);
                waitFor(() -> !unread.isShowing());
            }
            // Either way, one message says none of the selected hosts could be contacted. After
            // it, the call that show started returns and the dialog has never shown.
            AttentionDialog message = waitForWindow(AttentionDialog.class);
            assertTrue(text(message).contains(ERROR_Noneoftheselectedhostscouldbecontacted));
            click(message, OK);
            waitFor(returned::get);
            assertFalse(none.isShowing());
        }

        // From the menu: after an opening that reached no server, the next opening follows the
        // current server again.
        String[] current = {BAD_HOST};
        // Built from a supplier only, so the host comes from getServerName whenever the dialog
        // opens; the one-element array lets the test switch that server between openings.
        LicenseKeyDialog menu = onEdt(() -> new LicenseKeyDialog(new UIArgumentSupplier() {
            public Frame getFrame() { return frame; }
            public String getServerName() { return current[0]; }
            public int getServerPort() { return service.getPort(); }
        }));
        AtomicBoolean returned = show(menu);
        // First opening: BAD_HOST's own failure message, then the none-contacted message, both
        // dismissed before the flag set by show is seen.
        AttentionDialog unread = waitForWindow(AttentionDialog.class);
        click(unread, OK);
        waitFor(() -> !unread.isShowing());
        click(waitForWindow(AttentionDialog.class), OK);
        waitFor(returned::get);
        // The server is switched before reopening, and the 3 rows prove that the second opening
        // asked localhost instead of reusing the failed host.
        current[0] = "localhost";
        open(menu);
        assertEquals(3, rows(menu.m_KeyTable_All).size());
    }

    @Test
    public void featureAndActiveCountsMatchTheRowsBuilt() throws Exception {
        // Fields are key, date, valid flag, count, then feature/status pairs. Rows are one per
        // feature and none for K4, which has no features: 3+1+1+0 = 5 per host name, 10 across
        // both names.
        writeStore("K1\t2024-03-01\tyes\t3\tF1\tactive\tF2\tactive\tF3\tinactive",
                   "K2\t2024-03-02\tno\t4\tF4\tactive",
                   "K3\t2024-03-03\tyes\t7\tF5\tinactive",
                   "K4\t2024-03-04\tyes\t9");
        LicenseKeyDialog dialog = open(create("localhost", "LOCALHOST"));
        List<String> all = rows(dialog.m_KeyTable_All);
        assertEquals(10, all.size());
        // Each row's text up to its last '|' (the feature column) must equal the key, server and
        // date of the KeyData held as that row's object, so row objects stay aligned with their
        // rows.
        for (int r = 0; r < all.size(); r++) {
            KeyData keyData = (KeyData) dialog.m_KeyTable_All.getRowObject(r);
            assertEquals(keyData.key + "|" + keyData.server + "|" + keyData.date_added,
                         all.get(r).substring(0, all.get(r).lastIndexOf('|')));
        }

        // The summary keeps only active features of valid keys. K2 is not valid and F3 and F5 are
        // inactive, which leaves F1 and F2 with K1's count 3, once per host name.
        later(dialog.m_rbSummary::doClick);
        waitFor(dialog.m_KeyTable_Summary::isShowing);
        List<String> summary = new ArrayList<>(rows(dialog.m_KeyTable_Summary));
        // Sorted because the order of summary rows is not what this checks.
        summary.sort(null);
        assertEquals(Arrays.asList("F1|3", "F1|3", "F2|3", "F2|3"), summary);
    }

    @Test
    public void keyFieldGroupsByFourAndRefusesAnEmptyKey() throws Exception {
        LicenseKeyDialog dialog = open(create("localhost"));
        later(dialog.m_btnNew::doClick);
        InputTextDialog prompt = waitForWindow(InputTextDialog.class);
        // Pairs of typed input and expected field text. A hyphen is inserted after each fourth
        // character, and a hyphen typed at a group boundary appears once. In ABCDE plus two
        // backspaces, the first backspace removes E from ABCD-E and the second removes the hyphen,
        // leaving ABCD.
        String[][] typed = {
            {"ABCDEFGHIJ", "ABCD-EFGH-IJ"},
            {"ABCD-EFGH-", "ABCD-EFGH-"},
            {"ABCDE\b\b", "ABCD"},
        };
        for (String[] t : typed) {
            edt(() -> prompt.getTextField().setText(""));
            type(prompt.getTextField(), t[0]);
            assertEquals(t[1], onEdt(prompt::getInputText));
        }

        // OK with an empty field brings an invalid-input message, and the prompt stays open for
        // another try.
        edt(() -> prompt.getTextField().setText(""));
        click(prompt, OK);
        AttentionDialog refusal = waitForWindow(AttentionDialog.class);
        assertTrue(text(refusal).contains(ERROR_Invalid_Input));
        click(refusal, OK);
        waitFor(() -> noneShowing(AttentionDialog.class));
        assertTrue(prompt.isShowing());
        click(prompt, CANCEL);
        waitFor(() -> !prompt.isShowing());
    }

    @Test
    public void deleteIsSentToTheKeysOwnHost() throws Exception {
        final List<String> sent = new ArrayList<>();
        LicenseKeyDialog dialog = create("localhost", "LOCALHOST");
        // Wraps the manager to record each host and key passed to deleteKey, still calling through
        // so the store really changes.
        dialog.LKM = new LKeyManager(argSup("localhost")) {
            public int deleteKey(String key, String host) {
                sent.add(host + " " + key);
                return super.deleteKey(key, host);
            }
        };
        open(dialog);

        // Picks KEY_E's row under the upper-case name, so a delete sent to localhost instead would
        // show up as a different entry in sent.
        select(dialog.m_KeyTable_All, KEY_E + "|LOCALHOST");
        later(dialog.m_btnDelete::doClick);
        MultiLineAttentionDlg confirm = waitForWindow(MultiLineAttentionDlg.class);
        // Cancel at the confirmation must send nothing.
        click(confirm, CANCEL);
        waitFor(() -> !confirm.isShowing());
        assertTrue(sent.isEmpty());

        later(dialog.m_btnDelete::doClick);
        MultiLineAttentionDlg again = waitForWindow(MultiLineAttentionDlg.class);
        // The confirmation names the selected row's own host.
        assertTrue(text(again).contains(LBc_Host + "LOCALHOST"));
        click(again, OK);
        // Both names read the one store, so the refreshed table loses KEY_E under each name: 6
        // rows less 2 leaves 4. Even so, sent holds the single call made to LOCALHOST.
        waitFor(() -> dialog.m_KeyTable_All.getRowCount() == 4);
        assertEquals(Arrays.asList("LOCALHOST " + KEY_E), sent);
    }

    @Test
    public void exportWritesEachKeysLinesOrShowsTheFailure() throws Exception {
        LicenseKeyDialog dialog = open(create("localhost"));
        File file = new File(tmp.getRoot(), "keys-export.txt");
        // The second path's directory does not exist, so that export must fail.
        String[] paths = {file.getPath(), new File(tmp.getRoot(), "missing/keys.txt").getPath()};
        // Both exports run before any check. The warning for the failing one is waited for only
        // after the first file has been read.
        for (String path : paths) {
            later(dialog.menuItem_export::doClick);
            InputTextDialog prompt = waitForWindow(InputTextDialog.class);
            edt(() -> prompt.setInputText(path));
            click(prompt, OK);
            waitFor(() -> !prompt.isShowing());
        }

        // Expected block for one key: labelled lines for key, host, date added, validity and
        // count, then one Feature line per feature with its status in parentheses, ending with a
        // blank line.
        String blockA = LBc_License_Key + KEY_A + "\n" + LBc_Host + "localhost\n"
            + LBc_Date_Added + "2024-01-15\n" + LBc_Valid + LB_Yes + "\n" + LBc_Count + "10\n"
            + LBc_Feature + "Feature One (" + ST_Active + ")\n"
            + LBc_Feature + "Feature Two (" + ST_Inactive + ")\n\n";
        String blockE = LBc_License_Key + KEY_E + "\n" + LBc_Host + "localhost\n"
            + LBc_Date_Added + "2024-02-20\n" + LBc_Valid + LB_No + "\n" + LBc_Count + "5\n"
            + LBc_Feature + "Feature Three (" + ST_Active + ")\n\n";
        String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The order of the keys in the file is not fixed, so either order of the two blocks
        // passes.
        assertTrue(written, written.equals(blockA + blockE) || written.equals(blockE + blockA));

        // The failure shows as a message titled with the warning caption. Its text starts with the
        // export-failed line and includes the path that could not be written.
        AttentionDialog failure = waitForWindow(AttentionDialog.class);
        assertEquals(DG_Warning, failure.getTitle());
        String message = text(failure);
        assertTrue(message, message.startsWith(ERROR_Export_Failed + "\n"));
        assertTrue(message, message.contains(paths[1]));
        click(failure, OK);
        waitFor(() -> !failure.isShowing());
    }
}
