package unnamed;

import javax.swing.JLabel;

/** A label whose text wraps at a given width. */
public class WrappingLabel extends JLabel {
    private final String text;

    public WrappingLabel(String text) {
        super(text);
        this.text = text;
    }

    public void setWrapWidth(int width) {
        setText("<html><body style='width:" + width + "px'>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</body></html>");
    }
}
