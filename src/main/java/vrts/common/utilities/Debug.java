package vrts.common.utilities;

import java.io.PrintStream;
import java.util.Date;

/**
 * Debug output, filtered by the bit mask given in the system property vrts.debug (default 0).
 * Level -1 is the error level and always prints.
 */
public class Debug {

    /** Where debug output goes. */
    public static PrintStream out = System.err;

    /**
     * Returns true for the error level -1, and when the level shares a bit with the mask set by
     * vrts.debug.
     */
    public static boolean doDebug(int level) {
        return level == -1 || (level & Integer.getInteger("vrts.debug", 0).intValue()) != 0;
    }

    public static void println(int level, String msg) {
        println(level, msg, false);
    }

    public static void println(int level, String msg, boolean withTime) {
        if (doDebug(level))
            out.println(withTime ? new Date() + " " + msg : msg);
    }

    /** Prints the message prefixed with the source's class name. */
    public static void println(Object source, int level, String msg) {
        println(source.getClass().getName() + "-> ", level, msg);
    }

    public static void println(String prefix, int level, String msg) {
        println(level, prefix + msg, false);
    }
}
