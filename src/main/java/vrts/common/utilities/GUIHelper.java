package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * GridBag and spacing helpers. The addTo methods expect a container with a GridBagLayout.
 */
public class GUIHelper {

    /**
     * Adds the component at cell (x, y) spanning width x height cells.
     */
    public static void addTo(Container container, Component component, int x, int y, int width,
        int height, double weightx, double weighty, int anchor, int fill, Insets insets,
        int ipadx, int ipady) {
        container.add(component, new GridBagConstraints(x, y, width, height, weightx, weighty,
            anchor, fill, insets, ipadx, ipady));
    }

    /**
     * Adds the component at the next relative position.
     */
    public static void addTo(Container container, Component component, int anchor, int fill,
        Insets insets, double weightx, double weighty, int gridwidth, int gridheight) {
        addTo(container, component, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
            gridwidth, gridheight, weightx, weighty, anchor, fill, insets, 0, 0);
    }

    /**
     * Adds the component in one cell, at the given row and column.
     */
    public static void addTo(Container container, Component component, int row, int column,
        int anchor, int fill, Insets insets, double weightx, double weighty) {
        addTo(container, component, column, row, 1, 1, weightx, weighty, anchor, fill, insets,
            0, 0);
    }

    /**
     * Adds a horizontal strut of the given percentage of the screen width, kept within
     * minWidth and maxWidth.
     */
    public static void addHorizontalStrut(Container container, int percentageWidth, int minWidth,
        int maxWidth) {
        container.add(Box.createHorizontalStrut(
            percentOfScreen(percentageWidth, getScreenSize().width, minWidth, maxWidth)));
    }

    /**
     * Adds a vertical strut of the given percentage of the screen height, kept within
     * minHeight and maxHeight.
     */
    public static void addVerticalStrut(Container container, int percentageHeight, int minHeight,
        int maxHeight) {
        container.add(Box.createVerticalStrut(
            percentOfScreen(percentageHeight, getScreenSize().height, minHeight, maxHeight)));
    }

    /**
     * Adds a rigid area of the given percentages of the screen, at least minHeight high and at
     * least minSize in both directions.
     */
    public static void addRigidArea(Container container, int percentageHeight,
        int percentageWidth, int minHeight, Dimension minSize) {
        Dimension screen = getScreenSize();
        int width = percentOfScreen(percentageWidth, screen.width, minSize.width, Integer.MAX_VALUE);
        int height = percentOfScreen(percentageHeight, screen.height,
            Math.max(minHeight, minSize.height), Integer.MAX_VALUE);
        container.add(Box.createRigidArea(new Dimension(width, height)));
    }

    /**
     * Returns a panel with the label on the left of the widget. With growX the widget takes the
     * spare width; otherwise it keeps its preferred width.
     */
    public static JPanel createLabelWidgetPanel(String label, Component widget, boolean growX) {
        JPanel panel = new LabelWidgetPanel(new BorderLayout(5, 0));
        panel.add(new JLabel(label), BorderLayout.WEST);
        if (growX) {
            panel.add(widget, BorderLayout.CENTER);
        } else {
            JPanel holder = new LabelWidgetPanel(new BorderLayout());
            holder.add(widget, BorderLayout.WEST);
            panel.add(holder, BorderLayout.CENTER);
        }
        return panel;
    }

    /**
     * The panel of createLabelWidgetPanel: enabling or disabling it does the same to the label
     * and the widget.
     */
    private static class LabelWidgetPanel extends JPanel {
        LabelWidgetPanel(LayoutManager layout) {
            super(layout);
        }

        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            Component[] parts = getComponents();
            for (int i = 0; i < parts.length; i++)
                parts[i].setEnabled(enabled);
        }
    }

    private static Dimension getScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    private static int percentOfScreen(int percentage, int screenSize, int min, int max) {
        return Math.max(min, Math.min(max, screenSize * percentage / 100));
    }
}
