package unnamed;

/** A grid-bag panel; the same as GridBagPanel. */
public class ZeroGPanel extends GridBagPanel {
}
