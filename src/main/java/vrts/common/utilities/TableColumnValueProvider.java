package vrts.common.utilities;

/**
 * Gives the column values of the row that shows an object.
 */
public interface TableColumnValueProvider {

    Object[] getColumnValues(Object object);
}
