/*
 * A JLabel whose two constructors pass straight to JLabel's and add nothing else.
 */
package vrts.common.utilities;

import javax.swing.JLabel;

/**
 * The library's label.
 */
public class CommonLabel extends JLabel {

    public CommonLabel() {
        super();
    }

    public CommonLabel(String text) {
        super(text);
    }
}
