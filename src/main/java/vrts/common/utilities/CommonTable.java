package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table in a scroll pane. Each row holds its values, an optional icon drawn in the first cell
 * and an optional row object. A click on a column header sorts the rows by that column, and a
 * second click reverses the order. Column widths that the user sets are kept under the name given
 * to loadPersistence.
 */
public class CommonTable extends JPanel {

    private Vector columnNames = new Vector();
    private Vector rows = new Vector();
    private RowModel model = new RowModel();
    private JTable table = new JTable(model);

    private Vector selectionListeners = new Vector();
    private Vector drillDownListeners = new Vector();

    private int sortColumnIndex = -1;
    private boolean sortAscending = true;

    /** The name the column widths are saved under, or null. */
    private String persistenceName = null;

    /** One table row: its values, icon and row object. */
    private static class Row {
        Object[] values;
        ImageIcon icon;
        Object rowObject;
    }

    /** Returns a new, empty table. */
    public static CommonTable getInstance() {
        return new CommonTable();
    }

    protected CommonTable() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        table.getTableHeader().setReorderingAllowed(false);
        table.setDefaultRenderer(Object.class, new IconCellRenderer());

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    fireSelectionChanged();
            }
        });
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (e.getClickCount() == 2 && row != -1)
                    fireDrillDown(row);
            }
        });
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = table.columnAtPoint(e.getPoint());
                if (column != -1)
                    sortByColumn(column, column == sortColumnIndex ? !sortAscending : true, true);
            }
        });
        table.getColumnModel().addColumnModelListener(new WidthSaver());
    }

    //
    // Columns.
    //

    /** Adds columns with the given header texts. */
    public void addColumns(String[] names) {
        for (int i = 0; i < names.length; i++)
            columnNames.addElement(names[i]);
        model.fireTableStructureChanged();
    }

    //
    // Rows.
    //

    /** Adds an empty row at the end. */
    public void addRowLast() {
        addRowLast(new Object[0], null, false);
    }

    /**
     * Adds a row at the end. Values past the last column are not shown. The icon, if any, is drawn
     * in the first cell. With notify, the selection listeners are told afterwards.
     */
    public void addRowLast(Object[] values, Image icon, boolean notify) {
        Row row = new Row();
        row.values = new Object[columnNames.size()];
        System.arraycopy(values, 0, row.values, 0, Math.min(values.length, row.values.length));
        row.icon = (icon == null) ? null : new ImageIcon(icon);
        rows.addElement(row);
        model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        if (notify)
            fireSelectionChanged();
    }

    /**
     * Adds a row at the end for each object, with the provider's column values and the object as
     * its row object.
     */
    public void addRowsLast(TableColumnValueProvider provider, Object[] objects, boolean notify) {
        for (int i = 0; i < objects.length; i++) {
            addRowLast(provider.getColumnValues(objects[i]), null, false);
            ((Row) rows.lastElement()).rowObject = objects[i];
        }
        if (notify)
            fireSelectionChanged();
    }

    /** Sets the row's cells from firstColumn on; values past the last column are not shown. */
    public void setValueAt(Object[] values, int row, int firstColumn)
        throws InvalidRowColumnException {
        Object[] rowValues = getRow(row).values;
        checkColumn(firstColumn);
        for (int i = 0; i < values.length && firstColumn + i < rowValues.length; i++)
            rowValues[firstColumn + i] = values[i];
        model.fireTableRowsUpdated(row, row);
    }

    /** The cell's value as text, or null for an empty cell. */
    public String getValueAt(int row, int column) throws InvalidRowColumnException {
        Object value = getRow(row).values[checkColumn(column)];
        return (value == null) ? null : value.toString();
    }

    public void setRowObject(int row, Object rowObject) throws InvalidRowColumnException {
        getRow(row).rowObject = rowObject;
    }

    public Object getRowObject(int row) throws InvalidRowColumnException {
        return getRow(row).rowObject;
    }

    /** Removes every row. The sort column and order stay. */
    public void removeRows() {
        rows.removeAllElements();
        model.fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.size();
    }

    private Row getRow(int row) throws InvalidRowColumnException {
        if (row < 0 || row >= rows.size())
            throw new InvalidRowColumnException("row " + row);
        return (Row) rows.elementAt(row);
    }

    private int checkColumn(int column) throws InvalidRowColumnException {
        if (column < 0 || column >= columnNames.size())
            throw new InvalidRowColumnException("column " + column);
        return column;
    }

    //
    // Selection.
    //

    /** The first selected row, or -1 for none. */
    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    public int[] getSelectedRows() {
        return table.getSelectedRows();
    }

    public boolean isRowSelected(int row) {
        return row != -1 && table.isRowSelected(row);
    }

    public void clearSelection() {
        table.clearSelection();
    }

    public void setMultipleSelectionAllowed(boolean allowed) {
        table.setSelectionMode(allowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                       : ListSelectionModel.SINGLE_SELECTION);
    }

    public void setRowSelectionAllowed(boolean allowed) {
        table.setRowSelectionAllowed(allowed);
    }

    public void setColumnSelectionAllowed(boolean allowed) {
        table.setColumnSelectionAllowed(allowed);
    }

    public void setSelectionForegroundColor(Color color) {
        table.setSelectionForeground(color);
    }

    public void setSelectionBackgroundColor(Color color) {
        table.setSelectionBackground(color);
    }

    /** The listener is told on every change of the selection. */
    public void addSelectionListener(TableSelectionListener listener) {
        selectionListeners.addElement(listener);
    }

    /** The listener is told when a row is double-clicked. */
    public void addDrillDownListener(DrillDownListener listener) {
        drillDownListeners.addElement(listener);
    }

    /** Mouse listeners are added to the table itself, so that they get the clicks on rows. */
    public void addMouseListener(MouseListener listener) {
        table.addMouseListener(listener);
    }

    private void fireSelectionChanged() {
        for (int i = 0; i < selectionListeners.size(); i++)
            ((TableSelectionListener) selectionListeners.elementAt(i)).selectionChanged();
    }

    private void fireDrillDown(int row) {
        DrillDownEvent event = new DrillDownEvent(this, row);
        for (int i = 0; i < drillDownListeners.size(); i++)
            ((DrillDownListener) drillDownListeners.elementAt(i)).processDrillDownEvent(event);
    }

    //
    // Look.
    //

    public void setShowGrid(boolean show) {
        table.setShowGrid(show);
    }

    public void setAutoResizeOff() {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public void setAutoResizeAllColumns() {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }

    /** Makes each column as wide as its widest cell or its header. */
    public void sizeColumnsToData() {
        JTableHeader header = table.getTableHeader();
        for (int column = 0; column < table.getColumnCount(); column++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
            if (headerRenderer == null)
                headerRenderer = header.getDefaultRenderer();
            int width = headerRenderer.getTableCellRendererComponent(table,
                tableColumn.getHeaderValue(), false, false, -1, column).getPreferredSize().width;
            for (int row = 0; row < table.getRowCount(); row++) {
                Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                width = Math.max(width, cell.getPreferredSize().width);
            }
            tableColumn.setPreferredWidth(width + table.getIntercellSpacing().width + 4);
        }
    }

    //
    // Sorting.
    //

    /** The column the rows are sorted by, or -1 when they are not sorted. */
    public int getSortColumnIndex() {
        return sortColumnIndex;
    }

    /** True when the rows are sorted in ascending order. */
    public boolean getSortOrder() {
        return sortAscending;
    }

    /**
     * Sorts the rows by the column's values. Icons, row objects and the selection stay with their
     * rows. With notify, the selection listeners are told afterwards.
     */
    public void sortByColumn(final int column, final boolean ascending, boolean notify) {
        sortColumnIndex = column;
        sortAscending = ascending;

        Vector selected = new Vector();
        int[] selectedRows = table.getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++)
            selected.addElement(rows.elementAt(selectedRows[i]));

        Collections.sort(rows, new Comparator() {
            public int compare(Object o1, Object o2) {
                int result = compareValues(((Row) o1).values[column], ((Row) o2).values[column]);
                return ascending ? result : -result;
            }
        });

        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.setValueIsAdjusting(true);
        model.fireTableDataChanged();
        for (int i = 0; i < selected.size(); i++) {
            int row = rows.indexOf(selected.elementAt(i));
            selectionModel.addSelectionInterval(row, row);
        }
        selectionModel.setValueIsAdjusting(false);
        if (notify)
            fireSelectionChanged();
    }

    /** Empty cells come first; values of one Comparable class compare naturally, others as text. */
    private static int compareValues(Object v1, Object v2) {
        if (v1 == null || v2 == null)
            return (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
        if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
            return ((Comparable) v1).compareTo(v2);
        return v1.toString().compareTo(v2.toString());
    }

    //
    // Persistence of column widths.
    //

    private static Preferences getWidthPreferences() {
        return Preferences.userNodeForPackage(CommonTable.class).node("tableColumnWidths");
    }

    /**
     * Restores the column widths saved under the name, and saves them there from now on whenever
     * the user resizes a column.
     */
    public void loadPersistence(String name) {
        persistenceName = name;
        String saved = getWidthPreferences().get(name, null);
        if (saved == null)
            return;
        String[] widths = saved.split(",");
        for (int i = 0; i < widths.length && i < table.getColumnCount(); i++)
            table.getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(widths[i]));
    }

    /** Saves the widths while the user drags a column border. */
    private class WidthSaver implements TableColumnModelListener {
        public void columnMarginChanged(ChangeEvent e) {
            if (persistenceName == null || table.getTableHeader().getResizingColumn() == null)
                return;
            StringBuffer widths = new StringBuffer();
            for (int i = 0; i < table.getColumnCount(); i++) {
                if (i > 0)
                    widths.append(',');
                widths.append(table.getColumnModel().getColumn(i).getWidth());
            }
            getWidthPreferences().put(persistenceName, widths.toString());
        }

        public void columnAdded(TableColumnModelEvent e) {
        }

        public void columnRemoved(TableColumnModelEvent e) {
        }

        public void columnMoved(TableColumnModelEvent e) {
        }

        public void columnSelectionChanged(ListSelectionEvent e) {
        }
    }

    //
    // Model and renderer.
    //

    private class RowModel extends AbstractTableModel {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return columnNames.size();
        }

        public String getColumnName(int column) {
            return (String) columnNames.elementAt(column);
        }

        public Object getValueAt(int row, int column) {
            return ((Row) rows.elementAt(row)).values[column];
        }
    }

    /** Draws the row's icon in the first cell. */
    private class IconCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
            label.setIcon(column == 0 ? ((Row) rows.elementAt(row)).icon : null);
            return label;
        }
    }
}
