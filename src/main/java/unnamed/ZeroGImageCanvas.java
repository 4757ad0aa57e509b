package unnamed;

import java.awt.Image;

/** A component that shows one image. */
public interface ZeroGImageCanvas {
    void setImage(Image image);
}
