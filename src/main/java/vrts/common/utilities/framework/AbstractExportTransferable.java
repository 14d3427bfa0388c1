package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This provides a basic Transferable capable of holding data
 * for clipboard or drag/drop transfers.
 */
public abstract class AbstractExportTransferable implements Transferable 
{
    //
    // Static initialization.
    //
    
    /** The default set of supported flavor(s). */
    private static DataFlavor[] supportedFlavors;

    /** The default text dataflavor: plain text delivered through a Reader. */
    private static DataFlavor DEFAULT_TEXT_FLAVOR = null;

    
    /**
     * If the flavor cannot be built, the exception is swallowed and both DEFAULT_TEXT_FLAVOR and
     * supportedFlavors stay null.
     */
    static
    {
	try
	{
	    DEFAULT_TEXT_FLAVOR = 
	        new DataFlavor("text/plain;class=java.io.Reader");
	    supportedFlavors    = new DataFlavor[] { DEFAULT_TEXT_FLAVOR };
	}

	catch (ClassNotFoundException exc)
	{
	    // (We can ignore this one.)
	}
    }
    
    
    //
    // Transferable interface methods...
    //

    /**
     * Determine the list of DataFlavors that serve as wrappers.
     * 
     * @return  An array containing the supported DataFlavors.
     * 
     */
    public DataFlavor[] getTransferDataFlavors()
    {
	// Returns the shared static array itself, so every instance reports the same flavors, and a
	// change to an element is seen by all instances.
	return supportedFlavors;
    }
    
    /**
     * Tests if the specified flavor is supported.
     * 
     * @param flavor  The DataFlavor to check for support.
     * 
     * @return  <code>true</code> if the specified DataFlavor is supported,
     *          <code>false</code> otherwise.
     * 
     */
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // Goes through getTransferDataFlavors(), so a subclass that overrides it also changes what
        // is reported as supported.
        for (DataFlavor flavor0 : getTransferDataFlavors())
	{
	    // Null entries are skipped, and a null flavor argument never matches.
	    if ((flavor0 != null) && (flavor0.equals(flavor)))
	        return true;
	}
	
	return false;
    }
    
    /**
     * Returns an object which represents the data to be transferred.
     * The class of the object returned is defined by the representation
     * class of the flavor.
     * 
     * @param flavor  The DataFlavor representing the requested type(s).
     * 
     * @return  The transferred data (which is part of this container).
     * 
     * @exception UnsupportedFlavorException
     * @exception IOException
     */
    public abstract Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException;

    
    //
    // Protected setters/getters.
    //
    
    /**
     * Return the default text DataFlavor to use for derived classes.
     * 
     * @return  The text DataFlavor.
     * 
     */
    protected DataFlavor getDefaultTextDataFlavor()
    {
        return DEFAULT_TEXT_FLAVOR;
    }
}
