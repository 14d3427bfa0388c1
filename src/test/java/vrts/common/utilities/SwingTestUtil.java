package vrts.common.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Finds and drives Swing windows from a test thread. */
public class SwingTestUtil {

    /** Runs the call on a new thread, so that a modal dialog it opens does not block the test. */
    public static <T> FutureTask<T> start(Callable<T> call) {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        return task;
    }

    /** Waits up to ten seconds for a showing window of the type. */
    public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        return waitForWindow(type, null);
    }

    /** Waits up to ten seconds for a showing window of the type with the title (null: any). */
    public static <T extends Window> T waitForWindow(Class<T> type, String title)
        throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows())
                if (type.isInstance(window) && window.isShowing() && (title == null
                    || window instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) window).getTitle())))
                    return type.cast(window);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** The first component of the type in the container's tree, or null. */
    public static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Clicks, on the event thread, the button with the text in the container's tree. */
    public static void click(Container container, String text) throws Exception {
        final AbstractButton button = findButton(container, text);
        if (button == null)
            throw new AssertionError("no button " + text);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    private static AbstractButton findButton(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            if (c instanceof Container) {
                AbstractButton found = findButton((Container) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Runs the code on the event thread and waits for it. */
    public static void onEdt(final ThrowingRunnable code) throws Exception {
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    code.run();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** Disposes every window. */
    public static void disposeAll() throws Exception {
        onEdt(new ThrowingRunnable() {
            public void run() {
                for (Window window : Window.getWindows())
                    window.dispose();
            }
        });
    }
}
