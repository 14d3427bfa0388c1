package vrts.common.utilities;

import java.awt.Dialog;

/**
 * An AttentionDialog whose message is the given lines, one under another.
 */
public class MultiLineAttentionDlg extends AttentionDialog {

    public MultiLineAttentionDlg(Dialog parent, String[] lines, String[] buttonLabels,
        String title) {
        super(parent, String.join("\n", lines), buttonLabels, title);
    }

    /** Makes the button at the index the default button. */
    public void setDefaultButton(int index) {
        setDefaultButtonIndex(index);
    }
}
