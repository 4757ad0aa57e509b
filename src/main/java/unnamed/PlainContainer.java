package unnamed;

import java.awt.Container;

/** A lightweight container with no painting of its own. */
public class PlainContainer extends Container {
}
