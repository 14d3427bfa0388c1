/*
 * Tests the dialog base class through a small subclass whose OK handler clicks Apply while it
 * runs. It checks the button panels, which handler each click reaches, the commands sent to
 * listeners, closing under a wait cursor, the message helpers, yes/no answers and help topics.
 * Each test begins with the dialog shown without modality over a new frame and ends by disposing
 * every window. Message calls that block until dismissed run on another thread through start. The
 * test waits for the message window, clicks its button, then allows the call five seconds to
 * return.
 */
package vrts.common.utilities.framework;

import static org.junit.Assert.*;
import static vrts.common.utilities.SwingTestUtil.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.ScrolledMessageDialog;

public class BaseDialogTest {

    /** A dialog as a caller writes one: OK also tries to click Apply while it runs. */
    static class TestDialog extends BaseDialog {
        /**
         * Handler names in call order, compared against the expected sequence.
         */
        final List<String> calls = new ArrayList<String>();

        TestDialog(JFrame frame) {
            super(frame, "Test Dialog", false, null);
            getContentPane().add(createButtonPanel(true, true), BorderLayout.SOUTH);
            pack();
        }

        protected void okButton_clicked() {
            calls.add("ok");
            // This nested Apply click is expected to be ignored, since only one "apply" appears in
            // calls.
            applyButton_.doClick();
        }

        protected void applyButton_clicked() {
            calls.add("apply");
        }

        protected void cancelButton_clicked() {
            calls.add("cancel");
            // Calls super so the base handling still hides the dialog, which the test checks.
            super.cancelButton_clicked();
        }
    }

    private JFrame frame;
    private TestDialog dialog;

    @Before
    public void setUp() throws Exception {
        // Frame and dialog are built and shown on the event thread.
        onEdt(() -> {
            frame = new JFrame("owner");
            dialog = new TestDialog(frame);
            dialog.setVisible(true);
        });
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    private static String message(AttentionDialog d) {
        // The message text is read from the first text area in the content pane.
        return find(d.getContentPane(), JTextArea.class).getText();
    }

    @Test
    public void buttonPanelsAndClicksReachTheSubclass() throws Exception {
        // The no-argument panel wraps one row holding OK, Cancel and Help, in that order.
        JPanel standard = dialog.createButtonPanel();
        JPanel row = (JPanel) standard.getComponent(0);
        assertArrayEquals(new Component[] {dialog.okButton_, dialog.cancelButton_, dialog.helpButton_},
            row.getComponents());
        // The named layout leaves out the "none" slots: only Cancel and OK, in the order named,
        // directly inside a GridBagLayout panel.
        JPanel vertical = dialog.createButtonPanel("CANCEL", "OK", "none", "none", "none", BaseDialog.VERTICAL);
        assertTrue(vertical.getLayout() instanceof GridBagLayout);
        assertArrayEquals(new Component[] {dialog.cancelButton_, dialog.okButton_}, vertical.getComponents());

        final List<String> commands = new ArrayList<String>();
        dialog.addActionListener(e -> commands.add(e.getActionCommand()));
        // Of the two Apply clicks, only the direct one reaches applyButton_clicked. Across all
        // four calls, listeners receive exactly one OK and one APPLY command.
        onEdt(() -> {
            dialog.okButton_.doClick();      // Apply, clicked while OK runs, is refused
            dialog.applyButton_.doClick();
            dialog.fireOkButtonClicked();
            dialog.fireApplyButtonClicked();
        });
        assertEquals(java.util.Arrays.asList("ok", "apply"), dialog.calls);
        assertEquals(java.util.Arrays.asList("OK", "APPLY"), commands);

        onEdt(() -> dialog.cancelButton_.doClick());
        assertFalse(dialog.isVisible());
    }

    @Test
    public void closingIsIgnoredWhileTheWaitCursorIsOn() throws Exception {
        // With the wait cursor on, a closing event leaves the dialog visible; once it is off, the
        // same event hides it.
        onEdt(() -> {
            dialog.setWaitCursor(true);
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            assertTrue(dialog.isVisible());
            dialog.setWaitCursor(false);
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            assertFalse(dialog.isVisible());
        });
    }

    @Test
    public void errorAndInfoMessagesShowOverTheDialog() throws Exception {
        // An error message shows the given text, the dialog's own title, and the dialog as its
        // owner.
        FutureTask<Object> shown = start(() -> { dialog.displayErrorMessage("Disk full"); return null; });
        AttentionDialog error = waitForWindow(AttentionDialog.class);
        assertEquals("Disk full", message(error));
        assertEquals("Test Dialog", error.getTitle());
        assertSame(dialog, error.getOwner());
        click(error, vrts.LocalizedConstants.BT_OK);
        shown.get(5, TimeUnit.SECONDS);

        // Empty lines are dropped and each remaining line ends in a newline: a, "", b gives
        // "a\nb\n".
        shown = start(() -> { dialog.displayInfoMessage(new String[] {"a", "", "b"}); return null; });
        AttentionDialog info = waitForWindow(AttentionDialog.class);
        assertEquals("a\nb\n", message(info));
        click(info, vrts.LocalizedConstants.BT_OK);
        shown.get(5, TimeUnit.SECONDS);

        // Long messages put the heading first and also drop a line holding only a space.
        shown = start(() -> { dialog.displayLongInfoMessage("Head", new String[] {"x", " ", "y"}); return null; });
        ScrolledMessageDialog scrolled = waitForWindow(ScrolledMessageDialog.class);
        assertEquals("Head\nx\ny\n", message(scrolled));
        click(scrolled, vrts.LocalizedConstants.BT_OK);
        shown.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void messageFallbacks() throws Exception {
        // A blank title falls back to the default error title, and null lines fall back to the
        // default error text.
        FutureTask<Object> shown = start(() -> {
            BaseDialog.displayMessage(dialog, " ", null, JOptionPane.ERROR_MESSAGE); return null; });
        AttentionDialog fallback = waitForWindow(AttentionDialog.class);
        assertEquals(LocalizedConstants.DG_Error_Message, fallback.getTitle());
        assertEquals(LocalizedConstants.ERRORMSG_DEFAULT, message(fallback));
        click(fallback, vrts.LocalizedConstants.BT_OK);
        shown.get(5, TimeUnit.SECONDS);

        // Only blank lines: no dialog, so the call returns at once.
        start(() -> { BaseDialog.displayMessage(dialog, "T", new String[] {"", " "}, 0); return null; })
            .get(5, TimeUnit.SECONDS);
    }

    @Test
    public void yesNoIsTrueOnlyForYes() throws Exception {
        // Yes gives true.
        FutureTask<Boolean> answer = start(() -> BaseDialog.displayYesNoMessage(frame, "Q", "Go on?"));
        click(waitForWindow(AttentionDialog.class), vrts.LocalizedConstants.BT_Yes);
        assertTrue(answer.get(5, TimeUnit.SECONDS));

        // Closing the window without an answer gives false.
        answer = start(() -> BaseDialog.displayYesNoMessage(frame, "Q", "Go on?"));
        AttentionDialog asked = waitForWindow(AttentionDialog.class);
        onEdt(() -> asked.dispatchEvent(new WindowEvent(asked, WindowEvent.WINDOW_CLOSING)));
        assertFalse(answer.get(5, TimeUnit.SECONDS));

        // A blank question shows nothing and returns false at once, so it can run on the test
        // thread.
        assertFalse(BaseDialog.displayYesNoMessage(frame, "Q", " "));
    }

    @Test
    public void helpShowsTheTopicSet() throws Exception {
        // The topic opens in a dialog titled with the topic name, and its page path is built from
        // the number and the name.
        dialog.setHelpTopicInfo(new HelpTopicInfo(2, "LicenseHelp", false));
        onEdt(() -> dialog.helpButton_.doClick());
        JDialog help = waitForWindow(JDialog.class, "LicenseHelp");
        assertEquals("LicenseHelp", help.getTitle());
        assertTrue(find(help.getContentPane(), JEditorPane.class).getPage().toString()
            .endsWith("vrts/help/2/LicenseHelp.html"));

        // An unknown topic brings an error naming it. The click is made on the event thread from a
        // helper thread because the message blocks until OK.
        dialog.setHelpTopicInfo(new HelpTopicInfo(2, "NoSuchTopic", false));
        FutureTask<Object> clicked = start(() -> { onEdt(() -> dialog.helpButton_.doClick()); return null; });
        AttentionDialog error = waitForWindow(AttentionDialog.class);
        assertTrue(message(error).contains("NoSuchTopic"));
        click(error, vrts.LocalizedConstants.BT_OK);
        clicked.get(5, TimeUnit.SECONDS);
    }
}
