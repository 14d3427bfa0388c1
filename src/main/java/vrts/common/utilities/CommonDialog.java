package vrts.common.utilities;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * The base of the library's dialogs.
 */
public class CommonDialog extends JDialog {

    public CommonDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public CommonDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    public CommonDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /** Makes the button the root pane's default button. */
    public void setDefaultButton(JButton button) {
        getRootPane().setDefaultButton(button);
    }
}
