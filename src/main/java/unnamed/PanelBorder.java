/*
 * Forwards every Border call to one EtchedBorder held by this instance, so the painting, insets
 * and opacity all match that etched line.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/** The etched line drawn round a designer panel. */
public class PanelBorder implements Border {
    private final Border line = new EtchedBorder();

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        line.paintBorder(c, g, x, y, width, height);
    }

    /**
     * The insets come from the etched border for the given component, so layouts reserve exactly
     * the room it paints.
     */
    public Insets getBorderInsets(Component c) {
        return line.getBorderInsets(c);
    }

    public boolean isBorderOpaque() {
        return line.isBorderOpaque();
    }
}
