package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A modal message with a row of buttons. After it closes, getSelectedButtonIndex() tells which
 * button was clicked.
 */
public class AttentionDialog extends CommonDialog {

    /** The message, one line of text per line of the message. */
    protected JTextArea messageArea;

    private JButton[] buttons;
    private int selectedButtonIndex = -1;

    public AttentionDialog(Frame parent, String msg, String[] buttonLabels, String title) {
        super(parent, title, true);
        init(msg, buttonLabels);
    }

    public AttentionDialog(Dialog parent, String msg, String[] buttonLabels, String title) {
        super(parent, title, true);
        init(msg, buttonLabels);
    }

    /** A message with one OK button. */
    public AttentionDialog(Dialog parent, String msg, String title) {
        this(parent, msg, new String[] {vrts.LocalizedConstants.BT_OK}, title);
    }

    private void init(String msg, String[] buttonLabels) {
        messageArea = new JTextArea(msg);
        messageArea.setEditable(false);
        messageArea.setFocusable(false);
        messageArea.setOpaque(false);
        messageArea.setFont(UIManager.getFont("Label.font"));

        JPanel buttonRow = new JPanel(new GridLayout(1, 0, 5, 0));
        buttons = new JButton[buttonLabels.length];
        for (int i = 0; i < buttonLabels.length; i++) {
            final int index = i;
            buttons[i] = new CommonImageButton(buttonLabels[i]);
            buttons[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    selectedButtonIndex = index;
                    dispose();
                }
            });
            buttonRow.add(buttons[i]);
        }
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(buttonRow);

        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        content.add(createMessageComponent(), BorderLayout.CENTER);
        content.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(content);
        if (buttons.length > 0)
            setDefaultButtonIndex(0);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Returns the component that shows messageArea. It is called while the dialog is built.
     */
    protected Component createMessageComponent() {
        return messageArea;
    }

    /** Shows the icon of a JOptionPane message type left of the message. */
    protected void setMessageType(int messageType) {
        Icon icon = null;
        if (messageType == JOptionPane.ERROR_MESSAGE)
            icon = UIManager.getIcon("OptionPane.errorIcon");
        else if (messageType == JOptionPane.INFORMATION_MESSAGE)
            icon = UIManager.getIcon("OptionPane.informationIcon");
        else if (messageType == JOptionPane.WARNING_MESSAGE)
            icon = UIManager.getIcon("OptionPane.warningIcon");
        else if (messageType == JOptionPane.QUESTION_MESSAGE)
            icon = UIManager.getIcon("OptionPane.questionIcon");
        if (icon != null) {
            getContentPane().add(new JLabel(icon), BorderLayout.WEST);
            pack();
        }
    }

    /** Makes the button at the index the default button. */
    public void setDefaultButtonIndex(int index) {
        setDefaultButton(buttons[index]);
    }

    /** The index of the button that closed the dialog, or -1 when none did. */
    public int getSelectedButtonIndex() {
        return selectedButtonIndex;
    }

    /** Fits the dialog to its message. */
    public static void resizeDialog(AttentionDialog dialog) {
        dialog.pack();
    }

    public static void showMessageDialog(Component parent, String msg, String title) {
        showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows the message with an OK button over the parent's window, with the icon of the
     * JOptionPane message type, and waits until it is closed.
     */
    public static void showMessageDialog(Component parent, String msg, String title,
        int messageType) {
        Window window = Util.getWindow(parent);
        String[] ok = new String[] {vrts.LocalizedConstants.BT_OK};
        AttentionDialog dialog = (window instanceof Dialog)
            ? new AttentionDialog((Dialog) window, msg, ok, title)
            : new AttentionDialog((Frame) (window instanceof Frame ? window : null), msg, ok, title);
        dialog.setMessageType(messageType);
        dialog.setVisible(true);
    }
}
