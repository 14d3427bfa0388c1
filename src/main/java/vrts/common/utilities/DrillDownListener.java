package vrts.common.utilities;

/**
 * Told when a row of a CommonTable is double-clicked.
 */
public interface DrillDownListener {

    void processDrillDownEvent(DrillDownEvent e);
}
