/*
 * Exercises framework pieces as a caller uses them: a BaseAction subclass that toggles a wait
 * cursor, logs through Debug and passes its event on to listeners; an export transferable whose
 * offered data flavors are checked; and localized constant texts. The action test swaps Debug.out
 * and sets the vrts.debug system property around the calls, and restores both in a finally block
 * so later tests get the normal output and no debug setting.
 */
package vrts.common.utilities.framework;

import static org.junit.Assert.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vrts.common.utilities.Debug;

public class FrameworkTest {

    /** An action as a caller writes one: it tells its listeners and logs. */
    static class RefreshAction extends BaseAction {
        RefreshAction(BaseMgmtInterface mgmt) {
            super(mgmt);
            // The test expects this header in front of both the debug line and the error line
            // written to Debug.out.
            debugHeader_ = "Refresh-> ";
        }

        public void addDataDisplayer(DataDisplayer displayer) {
        }

        public void actionPerformed(ActionEvent e) {
            // The cursor goes on before any work and off after it, so each call adds true and then
            // false to the recorded list.
            setWaitCursor(true);
            debugPrint("refreshing");
            errorPrint("host down");
            // The null check covers an action whose listeners were never added. After the only
            // listener is removed, the second call must not reach it.
            if (actionListeners_ != null)
                actionListeners_.actionPerformed(e);
            setWaitCursor(false);
        }
    }

    @Test
    public void actionReachesListenersCursorAndDebug() {
        final List<Boolean> cursor = new ArrayList<Boolean>();
        final List<String> heard = new ArrayList<String>();
        // The management interface records each flag handed to setWaitCursor, so the list shows
        // the order of those calls.
        RefreshAction action = new RefreshAction(cursor::add);
        java.awt.event.ActionListener listener = e -> heard.add(e.getActionCommand());
        action.addActionListener(listener);

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream oldOut = Debug.out;
        Debug.out = new PrintStream(log, true);
        System.setProperty("vrts.debug", "12");
        try {
            action.actionPerformed(new ActionEvent(this, 0, "refresh"));
            action.removeActionListener(listener);
            // The cursor still toggles on this call, but the removed listener must not hear the
            // "again" command.
            action.actionPerformed(new ActionEvent(this, 0, "again"));
        } finally {
            System.clearProperty("vrts.debug");
            Debug.out = oldOut;
        }
        // Two calls, each giving true then false.
        assertEquals(java.util.Arrays.asList(true, false, true, false), cursor);
        assertEquals(java.util.Arrays.asList("refresh"), heard);
        assertTrue(log.toString().contains("Refresh-> host down"));
        assertTrue(log.toString().contains("Refresh-> refreshing"));
    }

    @Test
    public void exportTransferableOffersOnlyPlainTextReader() throws Exception {
        AbstractExportTransferable transferable = new AbstractExportTransferable() {
            public Object getTransferData(DataFlavor flavor) {
                return new StringReader("row");
            }
        };
        DataFlavor[] flavors = transferable.getTransferDataFlavors();
        assertEquals(1, flavors.length);
        // Only the MIME base type is compared, because parameters can follow the semicolon.
        assertEquals("text/plain", flavors[0].getMimeType().split(";")[0]);
        assertEquals(Reader.class, flavors[0].getRepresentationClass());
        assertTrue(transferable.isDataFlavorSupported(flavors[0]));
        // stringFlavor carries a String rather than a Reader, so the transferable must refuse it.
        assertFalse(transferable.isDataFlavorSupported(DataFlavor.stringFlavor));
    }

    @Test
    public void textsComeFromTheBundleOrTheirDefaults() {
        // The test bundle translates JcMfraEXP004 only.
        assertEquals("Every row", LocalizedConstants.EXP_TABLE_ALL_ITEMS_BUTTON);
        // This text has no translation in the test bundle, so the built-in default is expected.
        assertEquals("Error Message", LocalizedConstants.DG_Error_Message);
        assertEquals("Cancel", vrts.LocalizedConstants.BT_Cancel);
    }
}
