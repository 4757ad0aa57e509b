/*
 * A JLabel created with its text; it adds nothing else.
 */
package unnamed;

import javax.swing.JLabel;

/** A one-line label. */
public class SimpleLabel extends JLabel {
    public SimpleLabel(String text) {
        super(text);
    }
}
