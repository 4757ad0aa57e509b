package unnamed;

/** A grid-bag panel styled like the customizer it helps lay out. */
public class PanelHelper extends GridBagPanel {
}
