/*
 * Tests SimpleDisplayerTable through FileTable, which turns each String[] of name and size into
 * one row. It checks that rows are looked up by identity, not equality. It checks that a selection
 * is reported as a "selection" property change carrying the selected objects, and it covers
 * clearing and removal. A selection changed while addObjects is calling getColumnValues must be
 * reported only after the add finishes. setUp builds a fresh table for each test and collects
 * every property change event in a list.
 */
package vrts.common.utilities.framework;

import static org.junit.Assert.*;
import static vrts.common.utilities.SwingTestUtil.*;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import vrts.common.utilities.InvalidRowColumnException;

public class SimpleDisplayerTableTest {

    /** A displayer as a caller writes one: a row of name and size per file. */
    static class FileTable extends SimpleDisplayerTable {
        /**
         * When set, this hook runs inside getColumnValues, so a test can act while a row is being
         * added.
         */
        Runnable duringAdd;

        FileTable() throws Exception {
            super("files", 1, true);
            getTable().addColumns(new String[] {"Name", "Size"});
        }

        public Object[] getColumnValues(Object object) {
            if (duringAdd != null)
                duringAdd.run();
            String[] file = (String[]) object;
            return new Object[] {file[0], file[1]};
        }
    }

    private FileTable displayer;
    private JTable jtable;
    private final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
    private final String[] a = {"a.txt", "1"}, b = {"b.txt", "2"}, c = {"c.txt", "3"};

    @Before
    public void setUp() throws Exception {
        displayer = new FileTable();
        // Finds the JTable inside the component that getTable returns, so selections can be made
        // on it directly.
        jtable = find(displayer.getTable(), JTable.class);
        displayer.addPropertyChangeListener(events::add);
    }

    @Test
    public void rowsSelectionAndRemoval() throws Exception {
        displayer.addObjects(new Object[] {a, b, c});
        assertEquals(3, displayer.getRowCount());
        assertEquals("b.txt", displayer.getTable().getValueAt(1, 0));
        // c is found at index 2 because it is the same array. An equal but distinct array must
        // raise InvalidRowColumnException.
        assertEquals(2, displayer.findRow(c));
        try {
            displayer.findRow(new String[] {"c.txt", "3"});
            fail("found an equal object that is not in the table");
        } catch (InvalidRowColumnException expected) {
        }

        // Selecting rows 1 to 2 must produce a last event whose new value is the objects of those
        // rows, b and c.
        onEdt(() -> jtable.setRowSelectionInterval(1, 2));
        PropertyChangeEvent last = events.get(events.size() - 1);
        assertEquals("selection", last.getPropertyName());
        assertArrayEquals(new Object[] {b, c}, (Object[]) last.getNewValue());
        // With several rows selected, the single selected object is the first one, b.
        assertSame(b, displayer.getSelectedObject());

        displayer.clearSelection();
        assertEquals(0, displayer.getSelectedObjects().length);
        assertNull(displayer.getSelectedObject());

        displayer.removeAllRows();
        assertEquals(0, displayer.getRowCount());
        // Removing all rows also sends a selection event, and its value is an empty array.
        assertEquals(0, ((Object[]) events.get(events.size() - 1).getNewValue()).length);
    }

    @Test
    public void selectionChangedWhileRowsAreAddedIsSentAfterTheAdd() throws Exception {
        displayer.addObjects(new Object[] {a});
        events.clear();
        final List<Integer> eventsDuringAdd = new ArrayList<Integer>();
        // Selecting row 0 while b's row is being built records how many events had arrived at that
        // moment.
        displayer.duringAdd = () -> {
            jtable.setRowSelectionInterval(0, 0);
            eventsDuringAdd.add(events.size());
        };
        displayer.addObjects(new Object[] {b});
        // No event had been sent yet while the add was running; it is held back until the add
        // finishes.
        assertEquals(java.util.Arrays.asList(0), eventsDuringAdd);
        assertEquals(1, events.size());
        // Exactly one event follows, carrying only a, the object in the selected row 0.
        assertArrayEquals(new Object[] {a}, (Object[]) events.get(0).getNewValue());
    }
}
