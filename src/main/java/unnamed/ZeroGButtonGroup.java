package unnamed;

import javax.swing.ButtonGroup;

/** A group of mutually exclusive buttons. */
public class ZeroGButtonGroup extends ButtonGroup {
}
