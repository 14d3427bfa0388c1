package vrts.common.utilities;

import javax.swing.SwingUtilities;

/**
 * Event thread helpers.
 */
public class CommonUtil {

    /** Runs the runnable later on the event thread. */
    public static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
