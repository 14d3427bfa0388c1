package vrts.common.utilities;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JScrollPane;

/**
 * A modal message in a scrolled, read-only text area, closed by OK.
 */
public class ScrolledMessageDialog extends AttentionDialog {

    /**
     * @param messageType  a JOptionPane message type, for the icon.
     */
    public ScrolledMessageDialog(Dialog parent, String msg, int messageType) {
        super(parent, msg, null);
        setMessageType(messageType);
        setSize(450, 300);
        setLocationRelativeTo(parent);
    }

    protected Component createMessageComponent() {
        messageArea.setOpaque(true);
        messageArea.setText(messageArea.getText() + "\n");
        return new JScrollPane(messageArea);
    }

    /** Adds the text at the end of the message. */
    public void appendText(String text) {
        messageArea.append(text);
    }
}
