/*
 * Sets up each licensing dialog test and gives it helpers that act on the Swing event thread.
 * Before each test it writes a two-key store file, starts a LicenseService over it and creates an
 * owner frame; after each test it closes the service and disposes every window. Dialogs are built
 * and read on the event thread through onEdt, while modal dialogs and button clicks are queued
 * with invokeLater so the test thread can keep polling with waitFor. Components are found by a
 * recursive search of the container tree, and a CommonTable is read and driven through the first
 * JTable inside it.
 */
package vrts.common.licensing;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import stubs.LicenseService;
import vrts.ImageLoader;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Starts the stand-in license service over a store file with two keys, and drives the dialogs
 * on the event thread.
 */
public abstract class LicenseDialogTestSupport implements LocalizedConstants {

    static final String KEY_A = "AAAA-BBBB-CCCC-DDDD";
    static final String KEY_E = "EEEE-FFFF-GGGG-HHHH";
    /**
     * A host under the .invalid top-level domain, so looking it up fails.
     */
    static final String BAD_HOST = "nosuchhost.invalid";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Sixty seconds is longer than the roughly twenty seconds a waitFor may poll, so a condition
     * that is never met is reported by waitFor's own message first.
     */
    @Rule public Timeout timeout = Timeout.seconds(60);

    File store;
    LicenseService service;
    JFrame frame;

    @Before
    public void startService() throws Exception {
        store = tmp.newFile("keys.txt");
        // Each line has tab-separated fields: the key, a date, yes or no, a number, then pairs of
        // a feature name and the word active or inactive; the first key has two pairs, the second
        // one.
        writeStore(KEY_A + "\t2024-01-15\tyes\t10\tFeature One\tactive\tFeature Two\tinactive",
                   KEY_E + "\t2024-02-20\tno\t5\tFeature Three\tactive");
        // The port is given as 0; argSup reads service.getPort() on every call, so dialogs use
        // whatever port the service reports.
        service = new LicenseService(0, store);
        frame = onEdt(() -> new JFrame("test"));
    }

    @After
    public void closeAll() throws Exception {
        // Windows are disposed on the event thread and before the next test starts, because
        // waitForWindow and noneShowing scan every window the toolkit knows.
        service.close();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    void writeStore(String... lines) throws Exception {
        // Replaces the whole store file, one line per argument.
        Files.write(store.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    String readStore() throws Exception {
        return new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8);
    }

    UIArgumentSupplier argSup(final String server) {
        return new UIArgumentSupplier() {
            public Frame getFrame() { return frame; }
            public String getServerName() { return server; }
            public int getServerPort() { return service.getPort(); }
        };
    }

    LicenseKeyDialog create(String... hosts) throws Exception {
        // The first host becomes the server name, so at least one host must be given; an empty
        // array throws inside the callable and onEdt rethrows it.
        return onEdt(() -> new LicenseKeyDialog(argSup(hosts[0]), hosts));
    }

    /** Shows the modal dialog on the event thread; the flag is set once setVisible returns. */
    AtomicBoolean show(final LicenseKeyDialog dialog) {
        final AtomicBoolean returned = new AtomicBoolean();
        // setVisible on a modal dialog does not return until the dialog closes, so it is queued
        // rather than run with invokeAndWait, which would block the test thread.
        SwingUtilities.invokeLater(() -> {
            dialog.setVisible(true);
            returned.set(true);
        });
        return returned;
    }

    LicenseKeyDialog open(LicenseKeyDialog dialog) throws Exception {
        show(dialog);
        waitFor(dialog::isShowing);
        return dialog;
    }

    static <T> T onEdt(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        // Exceptions thrown by the callable are caught on the event thread and rethrown here, so
        // the test fails on its own thread with the original exception.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    static void edt(Runnable run) throws Exception {
        SwingUtilities.invokeAndWait(run);
    }

    /** For actions that open a modal dialog: they run later, so the test thread goes on. */
    static void later(Runnable run) {
        SwingUtilities.invokeLater(run);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 400 tries with 50 ms sleeps in between give about twenty seconds, plus the time each
        // check takes.
        for (int i = 0; i < 400; i++) {
            // The condition runs on the event thread, so it may read Swing state directly.
            if (onEdt(condition))
                return;
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    /** Waits for a showing window of exactly this class and returns it. */
    static <T extends Window> T waitForWindow(final Class<T> cls) throws Exception {
        final AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            // Matches the exact class and not subclasses; if several such windows are showing, the
            // last one in the list is returned.
            for (Window w : Window.getWindows())
                if (w.getClass() == cls && w.isShowing())
                    found.set(cls.cast(w));
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * Unlike waitForWindow, this reads the windows on the calling thread.
     */
    static boolean noneShowing(Class<?> cls) {
        for (Window w : Window.getWindows())
            if (w.getClass() == cls && w.isShowing())
                return false;
        return true;
    }

    /** Clicks the button with this text in the window, later. */
    static void click(Window w, String text) throws Exception {
        // The first button in depth-first order whose text equals the given text is clicked; the
        // click is queued so that a modal dialog it opens does not block the test.
        final List<AbstractButton> buttons = all(w, AbstractButton.class);
        for (AbstractButton b : buttons)
            if (text.equals(b.getText())) {
                later(b::doClick);
                return;
            }
        fail("no button " + text);
    }

    /** The texts of the labels and text components in the container, one per line. */
    static String text(Container c) throws Exception {
        return onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (Component comp : all(c, Component.class)) {
                // Labels without text are skipped; a text component always adds a line, even an
                // empty one.
                if (comp instanceof JLabel && ((JLabel) comp).getText() != null)
                    sb.append(((JLabel) comp).getText()).append('\n');
                else if (comp instanceof JTextComponent)
                    sb.append(((JTextComponent) comp).getText()).append('\n');
            }
            return sb.toString();
        });
    }

    /**
     * Depth-first and in pre-order, so a match comes before any matches nested inside it; the
     * container itself is not tested.
     */
    static <T> List<T> all(Container c, Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (Component comp : c.getComponents()) {
            if (cls.isInstance(comp))
                found.add(cls.cast(comp));
            if (comp instanceof Container)
                found.addAll(all((Container) comp, cls));
        }
        return found;
    }

    static JTable jtable(CommonTable table) {
        // Throws IndexOutOfBoundsException if the table holds no JTable.
        return all(table, JTable.class).get(0);
    }

    /** Each row's cells joined with "|". */
    static List<String> rows(CommonTable table) throws Exception {
        return onEdt(() -> {
            List<String> rows = new ArrayList<>();
            JTable t = jtable(table);
            for (int r = 0; r < t.getRowCount(); r++) {
                StringBuilder sb = new StringBuilder();
                for (int c = 0; c < t.getColumnCount(); c++)
                    sb.append(c > 0 ? "|" : "").append(t.getValueAt(r, c));
                rows.add(sb.toString());
            }
            return rows;
        });
    }

    /** Selects the first row that starts with the prefix (its "|"-joined cells). */
    static void select(CommonTable table, String prefix) throws Exception {
        // Rows are read twice, and indexOf gives the first row equal to the first match; if no row
        // matches, get() throws NoSuchElementException.
        int row = rows(table).indexOf(rows(table).stream().filter(r -> r.startsWith(prefix))
                                       .findFirst().get());
        edt(() -> jtable(table).setRowSelectionInterval(row, row));
    }

    /** The image shown in the row's first cell. */
    static Image rowIcon(CommonTable table, int row) throws Exception {
        return onEdt(() -> {
            JTable t = jtable(table);
            // Renders the cell the way the table would, then assumes a JLabel holding an
            // ImageIcon; any other renderer throws ClassCastException.
            JLabel cell = (JLabel) t.prepareRenderer(t.getCellRenderer(row, 0), row, 0);
            return ((ImageIcon) cell.getIcon()).getImage();
        });
    }

    static Image image(String name) {
        // The toolkit hands back the same Image for repeated requests of the same URL.
        return Toolkit.getDefaultToolkit().getImage(ImageLoader.getURL(name));
    }

    /** The label that names the hosts: it starts with a seven-space indent. */
    static String machineText(LicenseKeyDialog dialog) throws Exception {
        // Returns null when no line has the indent.
        for (String line : text(dialog).split("\n"))
            if (line.startsWith("       "))
                return line;
        return null;
    }

    /** Double-clicks the row; call it on the event thread. */
    static void doubleClickRow(CommonTable table, int row) {
        JTable t = jtable(table);
        // The click lands two pixels inside the top-left corner of column 1, with a click count of
        // 2.
        Rectangle r = t.getCellRect(row, 1, true);
        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
            0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
    }

    static void clickHeader(CommonTable table, int column) throws Exception {
        // The JTable is looked up on the calling thread; only the click itself is dispatched on
        // the event thread.
        JTable t = jtable(table);
        edt(() -> {
            Rectangle r = t.getTableHeader().getHeaderRect(column);
            t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(),
                MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1,
                false, MouseEvent.BUTTON1));
        });
    }

    /** Types the characters into the field as key-typed events; '\b' also presses Backspace. */
    static void type(JTextField field, String chars) throws Exception {
        edt(() -> {
            for (char c : chars.toCharArray()) {
                // For Backspace the key press is sent first, so the field can act on it as a key
                // binding; every character, '\b' included, is then also sent as a typed key. For
                // example, "7\b" sends typed 7, then a Backspace press and a typed '\b'.
                if (c == '\b')
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0,
                        KeyEvent.VK_BACK_SPACE, c));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0,
                    KeyEvent.VK_UNDEFINED, c));
            }
        });
    }

    /**
     * The failure message names the missing part and the whole text.
     */
    static void assertContains(String text, String... parts) {
        for (String part : parts)
            assertTrue("<" + part + "> in <" + text + ">", text.contains(part));
    }
}
