package vrts.common.utilities.framework;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.TableSelectionListener;

/**
 * A DataDisplayer that shows its objects in a CommonTable, one row each, with the object as the
 * row object. Every selection change of the table is handed to updateSelection(), and
 * subclasses report the new selection with sendSelectionEvent(), which fires the property
 * "selection".
 */
public abstract class BaseDisplayerTable implements DataDisplayer, FrameworkConstants {

  /** The property fired by sendSelectionEvent. */
  public static final String SELECTION_PROPERTY = "selection";

  private String name_;
  private CommonTable table_;
  private PropertyChangeSupport propertyChangeSupport_ = new PropertyChangeSupport( this );

  /** True while rows are being added; selection updates are then deferred. */
  private boolean tableChangeBusy_ = false;
  /** True when a selection update was deferred. */
  private boolean updateSelectionRequired_ = false;

  /**
   * @param name  The name that prefixes this displayer's debug messages.
   * @param id    The caller's id for this displayer; the table does not use it.
   */
  public
  BaseDisplayerTable( String name, int id )
  {
    name_ = name;
    table_ = CommonTable.getInstance();
    table_.addSelectionListener( new TableSelectionListener() {
      public void selectionChanged() { updateSelection(); }
    } );
  }

  /** Rebuilds the selection from the table's selected rows. */
  abstract void updateSelection();

  /** The selected objects. */
  abstract Object[  ] getSelectedItems();

  public CommonTable
  getTable() { return table_; }

  public int
  getRowCount() { return table_.getRowCount(); }

  public Object
  getObjectAtRow( int row ) throws InvalidRowColumnException
  { return table_.getRowObject( row ); }

  /** The first selected object, or null. */
  public Object
  getSelectedObject() {
    Object [ ] selected = getSelectedItems();
    return ( selected == null || selected.length == 0 ) ? null : selected[ 0 ];
  }

  public Object [ ]
  getSelectedObjects() { return getSelectedItems(); }

  protected boolean
  isTableChangeBusy() { return tableChangeBusy_; }

  protected void
  setTableChangeBusy( boolean busy ) { tableChangeBusy_ = busy; }

  protected boolean
  isUpdateSelectionRequired() { return updateSelectionRequired_; }

  protected void
  setUpdateSelectionRequired( boolean required ) { updateSelectionRequired_ = required; }

  public void
  addPropertyChangeListener( PropertyChangeListener listener )
  { propertyChangeSupport_.addPropertyChangeListener( listener ); }

  /** Fires the property "selection" from oldItems to newItems. */
  protected void
  sendSelectionEvent( Object [ ] newItems, Object [ ] oldItems )
  { propertyChangeSupport_.firePropertyChange( SELECTION_PROPERTY, oldItems, newItems ); }

  protected void
  debugPrintln( int level, String msg )
  { Debug.println( name_ + "-> ", level, msg ); }

}
