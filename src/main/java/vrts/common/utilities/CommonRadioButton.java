/*
 * A JRadioButton whose one constructor passes its text straight through.
 */
package vrts.common.utilities;

import javax.swing.JRadioButton;

/**
 * The library's radio button.
 */
public class CommonRadioButton extends JRadioButton {

    public CommonRadioButton(String text) {
        super(text);
    }
}
