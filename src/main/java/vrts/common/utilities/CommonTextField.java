/*
 * A Swing text field that can install a document filter keeping only letters, digits, '-', '_' and
 * '.' from typed or pasted text, dropping the rest before it reaches the document. The filter sees
 * only new input, so text already in the field when it is switched on stays as it is.
 */
package vrts.common.utilities;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The library's text field. It can be limited to the characters of a label.
 */
public class CommonTextField extends JTextField {

    public CommonTextField(String text) {
        super(text);
    }

    /**
     * While on, only letters, digits, '-', '_' and '.' can be typed or pasted; other characters
     * are dropped.
     */
    public void allowLabelCharsOnly(boolean on) {
        ((AbstractDocument) getDocument()).setDocumentFilter(on ? new LabelCharsFilter() : null);
    }

    static class LabelCharsFilter extends DocumentFilter {

        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
            throws BadLocationException {
            // Inserts only the kept characters, so an input of nothing but dropped characters
            // inserts an empty string.
            super.insertString(fb, offset, labelChars(text), attr);
        }

        public void replace(FilterBypass fb, int offset, int length, String text,
            AttributeSet attrs) throws BadLocationException {
            // Typing and pasting reach the document through replace, so this is the path that
            // filters user input.
            super.replace(fb, offset, length, labelChars(text), attrs);
        }

        private static String labelChars(String text) {
            if (text == null)
                return null;
            StringBuffer kept = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Character.isLetterOrDigit also accepts non-ASCII letters and digits; for example
                // "a b/c.d" is kept as "abc.d".
                if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.')
                    kept.append(c);
            }
            return kept.toString();
        }
    }
}
