/*
 * A dialog that asks for one line of text with OK and Cancel. Each showing resets result to 1, and
 * only the OK listener sets it to 0, after an optional blank-text check, so Cancel or closing the
 * window leaves 1. Callers set the text and validator, show the dialog, then read getResult and
 * getInputText once it hides. requestInputFocus sets a flag that the next window activation uses,
 * so focus reaches the field even when asked for before the dialog is visible.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Asks for one line of text. getResult() is 0 when the dialog was closed with OK and 1
 * otherwise.
 */
public class InputTextDialog extends CommonDialog {

    private CommonTextField textField = new CommonTextField("");
    private int result = 1;
    private String emptyStringMessage = null;
    private boolean focusInputOnShow = false;

    public InputTextDialog(Dialog parent, String title, String label, boolean modal) {
        super(parent, title, modal);

        JButton okButton = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no validator the message is null and blank text is accepted; "   " counts
                // as blank because isBlank trims.
                if (emptyStringMessage != null && Util.isBlank(getInputText())) {
                    AttentionDialog.showMessageDialog(InputTextDialog.this, emptyStringMessage,
                        getTitle(), JOptionPane.ERROR_MESSAGE);
                    // Returning here keeps the dialog open and leaves result at 1.
                    return;
                }
                // Set before hiding, so a modal caller whose setVisible(true) returns on hide
                // already reads 0.
                result = 0;
                setVisible(false);
            }
        });
        JButton cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttonRow = new JPanel(new GridLayout(1, 2, 5, 0));
        buttonRow.add(okButton);
        buttonRow.add(cancelButton);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(buttonRow);

        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        content.add(new JLabel(label), BorderLayout.NORTH);
        content.add(textField, BorderLayout.CENTER);
        content.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(content);
        setDefaultButton(okButton);

        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                if (focusInputOnShow) {
                    // The flag is cleared so later activations, such as returning from the
                    // blank-text message, do not move the focus again.
                    focusInputOnShow = false;
                    textField.requestFocusInWindow();
                }
            }
        });
        pack();
        setLocationRelativeTo(parent);
    }

    /** Each showing starts with a result of 1 (not OK). */
    public void setVisible(boolean visible) {
        // Resetting on each show keeps an OK from an earlier showing from carrying over.
        if (visible)
            result = 1;
        super.setVisible(visible);
    }

    /** 0 after OK, 1 otherwise. */
    public int getResult() {
        return result;
    }

    /** From now on, OK on blank text shows the message and keeps the dialog open. */
    public void addEmptyStringValidator(String message) {
        emptyStringMessage = message;
    }

    public void setInputText(String text) {
        textField.setText(text);
    }

    public String getInputText() {
        return textField.getText();
    }

    /** Gives the text field the focus, now or when the dialog is next shown. */
    public void requestInputFocus() {
        focusInputOnShow = true;
        textField.requestFocusInWindow();
    }

    public CommonTextField getTextField() {
        return textField;
    }
}
