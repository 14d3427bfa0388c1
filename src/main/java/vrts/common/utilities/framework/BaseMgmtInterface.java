package vrts.common.utilities.framework;

/**
 * The GUI side that a BaseAction works for.
 */
public interface BaseMgmtInterface {

    /** Shows the wait cursor while on is true. */
    void setWaitCursor(boolean on);
}
