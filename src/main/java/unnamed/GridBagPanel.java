package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out by a GridBagLayout. A width or height of 0 means the rest of the row or column.
 */
public class GridBagPanel extends JPanel {

    public GridBagPanel() {
        super(new GridBagLayout());
    }

    public void addComponent(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets,
            int anchor, double weightx, double weighty) {
        add(c, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, 0, 0));
    }

    public void addConstrained(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets,
            int anchor, double weightx, double weighty) {
        addComponent(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
    }
}
