package vrts.common.utilities;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button with text and an optional icon.
 */
public class CommonImageButton extends JButton {

    public CommonImageButton(String text) {
        super(text);
    }

    public CommonImageButton(String text, Icon icon) {
        super(text, icon);
    }
}
