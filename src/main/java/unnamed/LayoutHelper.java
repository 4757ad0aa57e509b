package unnamed;

/** Ends the layout of a customizer's content panel: styles it and lays it out again. */
public class LayoutHelper {
    public static void finishLayout(GridBagPanel panel) {
        ComponentStyler.applyStyle(panel);
        panel.revalidate();
    }
}
