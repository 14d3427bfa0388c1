package vrts.common.utilities;

import javax.swing.AbstractAction;

/**
 * The base of the library's actions.
 */
public abstract class CommonAbstractAction extends AbstractAction {
}
