package vrts.common.utilities.framework;

/**
 * What a BaseAction fills with the objects it gets.
 */
public interface DataDisplayer {

    void addObjects(Object[] objects);

    void removeAllRows();

    void clearSelection();

    Object[] getSelectedObjects();
}
