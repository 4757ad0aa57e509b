package unnamed;

import javax.swing.JPanel;

/** A panel of the designer that edits one object of the project. */
public class CustomizerPanel extends JPanel {
    public Object customizedObject;
}
