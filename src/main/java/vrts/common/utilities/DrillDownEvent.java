package vrts.common.utilities;

import java.util.EventObject;

/**
 * A double-click on a table row.
 */
public class DrillDownEvent extends EventObject {

    private final int row;

    public DrillDownEvent(Object source, int row) {
        super(source);
        this.row = row;
    }

    /** The row that was double-clicked. */
    public int getRow() {
        return row;
    }
}
