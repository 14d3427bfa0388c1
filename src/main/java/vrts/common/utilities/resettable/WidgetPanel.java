package vrts.common.utilities.resettable;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel on which the resettable controls and the property panels are built.
 */
public class WidgetPanel extends JPanel {

    /**
     * Creates a panel with the default layout.
     */
    public WidgetPanel() {
        super();
    }

    /**
     * Creates a panel with the given layout.
     *
     * @param layout layout for this panel
     */
    public WidgetPanel(LayoutManager layout) {
        super(layout);
    }
}
