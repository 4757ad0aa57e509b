package unnamed;

import javax.swing.JButton;

/** The button that shows or hides a window's details. */
public class DisclosureButton extends JButton {
    public DisclosureButton(String text) {
        super(text);
    }
}
