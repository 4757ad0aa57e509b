/*
 * A grid-bag panel that lets callers place components through the inherited addComponent method
 * under the name addGridComponent.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;

/** A grid-bag panel of the designer. */
public class DesignerPanel extends GridBagPanel {
    /**
     * Passes every argument through unchanged and in the same order, so placement follows whatever
     * rules addComponent applies.
     */
    public void addGridComponent(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets,
            int anchor, double weightx, double weighty) {
        addComponent(c, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
    }
}
