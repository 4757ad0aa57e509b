package unnamed;

/** A grid-bag panel; the same as GridBagPanel. */
public class ZeroGGridPanel extends GridBagPanel {
}
