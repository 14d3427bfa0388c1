package vrts.common.utilities;

/**
 * Told on every change of a CommonTable's selection.
 */
public interface TableSelectionListener {

    void selectionChanged();
}
