package unnamed;

import javax.swing.JTabbedPane;

/** A tabbed pane of the designer. */
public class DesignerTabbedPane extends JTabbedPane {
}
