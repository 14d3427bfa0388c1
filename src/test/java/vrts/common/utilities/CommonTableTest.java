/*
 * Tests the shared table component on its own: out-of-range rows and columns, sorting by header
 * clicks while each row's object, icon and selection move with it, and column widths saved and
 * restored by name. Header clicks are sent as synthetic mouse events on the event thread, and
 * icons are read back through the table's own renderer.
 */
package vrts.common.utilities;

import static org.junit.Assert.*;
import static vrts.common.utilities.SwingTestUtil.*;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.junit.Test;

public class CommonTableTest {

    /**
     * Each call gets a table from getInstance and adds the given columns.
     */
    private static CommonTable table(String... columns) {
        CommonTable table = CommonTable.getInstance();
        table.addColumns(columns);
        return table;
    }

    @Test
    public void badRowOrColumnThrows() throws Exception {
        CommonTable table = table("Key", "Host");
        // A row with more values than columns is accepted, but the extra value cannot be reached,
        // since column 2 throws below.
        table.addRowLast(new Object[] {"K1", "h", "extra"}, null, false);
        assertEquals("h", table.getValueAt(0, 1));
        // Column 2, row -1, and row 1 of a one-row table must each throw
        // InvalidRowColumnException, on both reads and writes: five attempts give five failures.
        int failures = 0;
        try { table.getValueAt(0, 2); } catch (InvalidRowColumnException e) { failures++; }
        try { table.getValueAt(-1, 0); } catch (InvalidRowColumnException e) { failures++; }
        try { table.getRowObject(1); } catch (InvalidRowColumnException e) { failures++; }
        try { table.setRowObject(1, "x"); } catch (InvalidRowColumnException e) { failures++; }
        try { table.setValueAt(new Object[] {"v"}, 0, 2); } catch (InvalidRowColumnException e) { failures++; }
        assertEquals(5, failures);
        // Row -1 answers false instead of throwing.
        assertFalse(table.isRowSelected(-1));
    }

    @Test
    public void headerClicksSortAndRowsKeepIconObjectAndSelection() throws Exception {
        final CommonTable table = table("Key");
        // Only row b has an icon, so after sorting the icon must be found on b's new row.
        Image icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        table.addRowLast(new Object[] {"b"}, icon, false);
        table.setRowObject(0, "objB");
        table.addRowLast(new Object[] {"a"}, null, false);
        table.setRowObject(1, "objA");
        table.addRowLast(new Object[] {"c"}, null, false);
        table.setRowObject(2, "objC");
        final JTable jtable = find(table, JTable.class);
        onEdt(() -> jtable.setRowSelectionInterval(0, 0));

        // The first click sorts ascending. b moves from row 0 to row 1, taking objB, the icon and
        // the selection with it.
        clickHeader(jtable);
        assertEquals("a,b,c", column0(table));
        assertEquals(0, table.getSortColumnIndex());
        assertEquals("objB", table.getRowObject(1));
        assertEquals(1, table.getSelectedRow());
        assertNotNull(iconAt(jtable, 1));
        assertNull(iconAt(jtable, 0));

        // The second click reverses the order, so objA, which belongs to a, ends up on row 2.
        clickHeader(jtable);
        assertEquals("c,b,a", column0(table));
        assertEquals("objA", table.getRowObject(2));

        // Removing all rows keeps the sort column.
        table.removeRows();
        assertEquals(0, table.getSortColumnIndex());
    }

    /**
     * Dispatches the click 5 pixels inside column 0's header rectangle, on the event thread.
     */
    private static void clickHeader(JTable jtable) throws Exception {
        final JTableHeader header = jtable.getTableHeader();
        final Rectangle r = header.getHeaderRect(0);
        onEdt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1)));
    }

    private static String column0(CommonTable table) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < table.getRowCount(); i++)
            s.append(i > 0 ? "," : "").append(table.getValueAt(i, 0));
        return s.toString();
    }

    private static Object iconAt(JTable jtable, int row) {
        // Has the renderer prepare the cell, so the label's icon is what the table would paint for
        // that row.
        return ((JLabel) jtable.prepareRenderer(jtable.getCellRenderer(row, 0), row, 0)).getIcon();
    }

    @Test
    public void userSetWidthsAreRestoredByName() throws Exception {
        // A name unique to each run, so that no width stored earlier is picked up.
        String name = "CommonTableTest." + System.nanoTime();
        CommonTable first = table("Key", "Host");
        first.loadPersistence(name);
        final JTable jtable = find(first, JTable.class);
        onEdt(() -> {
            TableColumn column = jtable.getColumnModel().getColumn(1);
            // Sets the header's resizing column before changing the width, as a drag would.
            jtable.getTableHeader().setResizingColumn(column);
            column.setWidth(137);
        });

        // A second table loading the same name starts column 1 at 137.
        CommonTable second = table("Key", "Host");
        second.loadPersistence(name);
        try {
            assertEquals(137, find(second, JTable.class).getColumnModel().getColumn(1).getPreferredWidth());
        } finally {
            // Removes the stored width so runs do not pile up entries in user preferences.
            Preferences.userNodeForPackage(CommonTable.class).node("tableColumnWidths").remove(name);
        }
    }
}
