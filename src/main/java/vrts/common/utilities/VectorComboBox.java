package vrts.common.utilities;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box whose items are the elements of a Vector.  The caller keeps
 * the Vector, edits it in place and then reports the change with
 * vectorContentsChanged().
 * <p>
 * The listener given to the constructor gets an action event each time the
 * user selects an item.  The methods of this class that change the items or
 * the selection send it an event only when their notify argument is true.
 */
public class VectorComboBox extends JComboBox {

    private final VectorModel model_ = new VectorModel();

    /** While true, no action events are sent */
    private boolean quiet_ = false;

    /**
     * Creates an empty combo box.
     *
     * @param listener the listener for the action events, or null
     */
    public VectorComboBox(ActionListener listener) {
        super();
        setModel(model_);
        if (listener != null) {
            addActionListener(listener);
        }
    }

    /**
     * Makes the given Vector the list of items.  The selection is cleared.
     *
     * @param data the items; the combo box keeps this Vector
     * @param notify true to send an action event
     */
    public void changeData(Vector data, boolean notify) {
        changeQuietly(() -> model_.setData(data), notify);
    }

    /**
     * Reports that the items from index <i>from</i> to index <i>to</i> of the
     * Vector have changed.
     *
     * @param notify true to send an action event
     */
    public void vectorContentsChanged(int from, int to, boolean notify) {
        changeQuietly(() -> model_.contentsChanged(from, to), notify);
    }

    /**
     * Reports that any items of the Vector may have changed.
     *
     * @param notify true to send an action event
     */
    public void vectorContentsChanged(boolean notify) {
        vectorContentsChanged(0, Math.max(0, model_.getSize() - 1), notify);
    }

    /**
     * Selects the item at the index; -1 clears the selection.
     *
     * @param notify true to send an action event
     */
    public void setSelectedIndex(int index, boolean notify) {
        changeQuietly(() -> setSelectedIndex(index), notify);
    }

    /**
     * Selects the item; null clears the selection.
     *
     * @param notify true to send an action event
     */
    public void setSelectedItem(Object item, boolean notify) {
        changeQuietly(() -> setSelectedItem(item), notify);
    }

    /**
     * Sends the action event unless one of the methods above is at work.
     */
    protected void fireActionEvent() {
        if (!quiet_) {
            super.fireActionEvent();
        }
    }

    /**
     * Makes the change with no action events, then sends one if notify is true.
     */
    private void changeQuietly(Runnable change, boolean notify) {
        boolean wasQuiet = quiet_;
        quiet_ = true;
        try {
            change.run();
        } finally {
            quiet_ = wasQuiet;
        }
        if (notify) {
            fireActionEvent();
        }
    }

    /**
     * The items are the elements of the Vector; the selection is kept apart.
     */
    private static class VectorModel extends AbstractListModel implements ComboBoxModel {
        private Vector data_ = new Vector();
        private Object selected_ = null;

        void setData(Vector data) {
            data_ = data;
            selected_ = null;
            fireContentsChanged(this, 0, Math.max(0, data_.size() - 1));
        }

        void contentsChanged(int from, int to) {
            fireContentsChanged(this, from, to);
        }

        public int getSize() {
            return data_.size();
        }

        public Object getElementAt(int index) {
            return (index >= 0 && index < data_.size()) ? data_.elementAt(index) : null;
        }

        public Object getSelectedItem() {
            return selected_;
        }

        public void setSelectedItem(Object item) {
            if ((selected_ != null && !selected_.equals(item)) || (selected_ == null && item != null)) {
                selected_ = item;
                fireContentsChanged(this, -1, -1);
            }
        }
    }
}
