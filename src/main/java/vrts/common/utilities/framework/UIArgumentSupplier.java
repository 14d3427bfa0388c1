package vrts.common.utilities.framework;

import java.awt.Frame;

/**
 * What a dialog needs from the application that opens it. The application implements it.
 */
public interface UIArgumentSupplier {

    /** The application's frame, the owner of the dialogs. */
    Frame getFrame();

    /** The current server. */
    String getServerName();

    /** The port of the hosts' license service. */
    int getServerPort();
}
