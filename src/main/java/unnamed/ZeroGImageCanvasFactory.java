/*
 * create sets a private Canvas's preferred size and its first image; later setImage calls replace
 * the icon.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** Makes image canvases: 32 by 32 labels that show an image, or nothing. */
public class ZeroGImageCanvasFactory {
    public static ZeroGImageCanvas create(Image image) {
        Canvas canvas = new Canvas();
        // The image itself is not scaled to this size.
        canvas.setPreferredSize(new Dimension(32, 32));
        canvas.setImage(image);
        return canvas;
    }

    private static class Canvas extends JLabel implements ZeroGImageCanvas {
        public void setImage(Image image) {
            // A null image clears the icon.
            setIcon(image == null ? null : new ImageIcon(image));
        }
    }
}
