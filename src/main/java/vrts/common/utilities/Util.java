package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * General helpers: strings, windows, cursors and help pages.
 */
public class Util {

    /** Shown when a help topic has no page; {0} is the topic. */
    public static final String ERROR_HELP_TOPIC_FMT = ResourceTranslator.translateDefaultBundle(
        "JnButlER0000", "No help is available for the topic {0}.");

    /** True for null, empty or whitespace-only strings. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String nullToEmptyString(String s) {
        return s == null ? "" : s;
    }

    /** The component itself if it is a Window, else its window ancestor; null stays null. */
    public static Window getWindow(Component comp) {
        if (comp == null || comp instanceof Window)
            return (Window) comp;
        return SwingUtilities.getWindowAncestor(comp);
    }

    /** The cursor of the component's window, or null when it has none. */
    public static Cursor getFrameCursor(Component comp) {
        Window window = getWindow(comp);
        return window == null ? null : window.getCursor();
    }

    /** Sets the cursor of the component's window. */
    public static void setFrameCursor(Cursor cursor, Component comp) {
        Window window = getWindow(comp);
        if (window != null)
            window.setCursor(cursor);
    }

    /**
     * Shows the page vrts/help/helpSet/topic.html in a help window over owner. A topic with no
     * page gives an error message naming it. There is no table of contents, so hideContent
     * changes nothing.
     */
    public static void showHelpTopic(int helpSet, String topic, boolean hideContent, Window owner) {
        URL page = Util.class.getResource("/vrts/help/" + helpSet + "/" + topic + ".html");
        String error = MessageFormat.format(ERROR_HELP_TOPIC_FMT, new Object[] {topic});
        if (page != null) {
            try {
                JEditorPane pane = new JEditorPane(page);
                pane.setEditable(false);
                JDialog helpWindow = new JDialog(owner, topic);
                helpWindow.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
                helpWindow.setSize(new Dimension(500, 400));
                helpWindow.setLocationRelativeTo(owner);
                helpWindow.setVisible(true);
                return;
            } catch (IOException e) {
                error = error + "\n" + e;
            }
        }
        AttentionDialog.showMessageDialog(owner, error, topic, JOptionPane.ERROR_MESSAGE);
    }
}
