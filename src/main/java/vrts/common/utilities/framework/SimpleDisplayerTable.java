/*
 * Shows objects as table rows and keeps an array of the objects in the currently selected rows.
 * Whenever that array is replaced, it sends a selection event carrying both the new and the old
 * array. Subclasses supply getColumnValues, which turns an object into cell values; addLastRows
 * passes this provider to the table when appending rows. Row changes and selection updates
 * synchronize on the CommonTable. While an append is running, the table-change-busy flag makes
 * updateSelection record that an update is owed, and the append reruns it once it finishes.
 */
package vrts.common.utilities.framework;

import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.TableColumnValueProvider;

public abstract class SimpleDisplayerTable
    extends BaseDisplayerTable
    implements TableColumnValueProvider {

  public
  SimpleDisplayerTable( String name, int id, boolean multipleSelectionAllowed )
    throws ClassCastException, InstantiationException,
           IllegalAccessException, ClassNotFoundException
  {
    super( name, id );
    // The table exists only after the superclass constructor returns, so the selection mode is set
    // afterwards.
    getTable().setMultipleSelectionAllowed( multipleSelectionAllowed );
  }

  public Object
  getSelectedObject()
  { return super.getSelectedObject(); }

  public Object [ ]
  getSelectedObjects()
  { return super.getSelectedObjects(); }

  /**
   * Sends a selection event on every call that is not deferred, even when the selection is
   * unchanged.
   */
  void
  updateSelection() {
    if( Debug.doDebug( DEBUG_LEVEL ) )
      debugPrintln( DEBUG_LEVEL,
                    "updateSelection: tableChangeBusy_ = " + isTableChangeBusy() );

    /* Synchronize on the table so that selectedItems_ isn't changed
       concurrently by another thread.
     */
    Object[  ] selected =  new Object[ 0 ];
    CommonTable table = getTable();
    synchronized( table ){
      if( isTableChangeBusy() ) {
        setUpdateSelectionRequired( true );
        return;
      }

      int [ ] selectedRows = table.getSelectedRows();

      if( Debug.doDebug( DEBUG_LEVEL ) )
        debugPrintln( DEBUG_LEVEL,
                      "updateSelection(): selected rows count = " + selectedRows.length );

      if( selectedRows != null && selectedRows.length > 0 ) {
        selected = new Object [ selectedRows.length ];

        for( int i = 0; i < selectedRows.length; i++ ) {
          try {
            selected[ i ] = getObjectAtRow( selectedRows[ i ] );
            if( Debug.doDebug( DEBUG_LEVEL ) )
              debugPrintln( DEBUG_LEVEL,
                            "updateSelection(): selected Object = "
                            + selected[ i ] + ", " + selected[ i ].getClass().getName()
                           );
          } catch( InvalidRowColumnException ex ) {
            debugPrintln( DEBUG_LEVEL,
                          "updateSelection(): " + ex );
            // If any row lookup fails, the selection becomes empty rather than partial. For
            // example, if rows {0, 5} are selected and row 5 fails, the result is an empty array.
            selected = new Object [ 0 ];
            break;
          }
        }
      }
      changeSelection( selected );
    }
  }


  /**
   * Callers already hold the table lock; Java monitors are reentrant, so locking again here does
   * not block.
   */
  private void
  changeSelection( Object[  ] newItems ) {
    synchronized ( getTable() ) {
      Object [ ] oldItems = selectedItems_;
      selectedItems_ = newItems;
      sendSelectionEvent( selectedItems_, oldItems );
    }
  }


  public void
  removeAllRows() {
    if( Debug.doDebug( DEBUG_LEVEL ) )
      debugPrintln( DEBUG_LEVEL, "removeAllRows()" );
    CommonTable table = getTable();
    synchronized( table ){
      boolean hadSelectionArray = ( selectedItems_ != null );
      int n = table.getRowCount();
      // An InvalidRowColumnException on one row is ignored, so the remaining rows are still
      // cleared.
      for( int i = 0; i < n; i++ )
        try {
          table.setRowObject( i, null );
        } catch( vrts.common.utilities.InvalidRowColumnException e ) {
        }

      table.removeRows();
      if( hadSelectionArray )
        changeSelection( new Object [ 0 ] );
    }
  }

  public void
  clearSelection() {
    boolean hadSelectionArray = ( selectedItems_ != null );
    getTable().clearSelection();
    if( hadSelectionArray )
      changeSelection( new Object [ 0 ] );
  }

  public void
  addObjects( Object[  ] objects ) { addLastRows( objects ); }

  protected void
  addLastRows( Object [  ] objectArr ) {
    if( objectArr == null ) return;
    CommonTable table = getTable();
    synchronized( table ){
      setTableChangeBusy( true );
      // wasSelected says if the last row was selected
      boolean wasSelected = table.isRowSelected( table.getRowCount() - 1 );

      // add the rows at the end of the table
      table.addRowsLast( this, objectArr, false );
      setTableChangeBusy( false );

      // The selection is recomputed if the old last row was selected, or if an updateSelection
      // call was deferred during the append.
      if( wasSelected || isUpdateSelectionRequired() ) {
        setUpdateSelectionRequired( false );
        updateSelection();
      }
    }
  }


  public abstract Object[  ] getColumnValues( Object object );


  /**
   * Compares row objects by identity (==), not equals. An equal but distinct object is therefore
   * not found and raises InvalidRowColumnException.
   */
  int
  findRow( Object item ) throws InvalidRowColumnException {
    int index = -1;
    int rows = getRowCount();
    for( int i = 0; i < rows; i++ ) {
      if( ( getTable().getRowObject( i ) ) == item ) {
        index = i;
        break;
      }
    }

    if( index == -1 ) {
      debugPrintln( DEBUG_LEVEL, "findRow: "
                    + "unable to find row for " + item );
      throw new InvalidRowColumnException(  );
    } else
      return index;
  }


  /**
   * Returns the stored array itself, not a copy.
   */
  Object[  ] getSelectedItems() { return selectedItems_; }

  /**
   * Starts empty, so the first event reports an empty old selection.
   */
  private Object [ ] selectedItems_ = new Object [ 0 ];

} // SimpleDisplayerTable
