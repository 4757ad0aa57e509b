/*
 * Wraps a JTextArea as the scroll pane's viewport and forwards text and styling calls to it, so
 * callers can treat the pane as the area.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A text area in its own scroll pane; text, font and colours go to the area. */
public class ScrollingTextArea extends JScrollPane {
    private final JTextArea area;

    public ScrollingTextArea(int rows, int columns) {
        area = new JTextArea(rows, columns);
        setViewportView(area);
    }

    public void append(String text) {
        area.append(text);
    }

    public String getText() {
        return area.getText();
    }

    public void setEditable(boolean editable) {
        area.setEditable(editable);
    }

    public void setLineWrap(boolean wrap) {
        area.setLineWrap(wrap);
    }

    public void setFont(Font font) {
        super.setFont(font);
        // JScrollPane's constructor installs look-and-feel fonts and colours through these setters
        // before area is assigned, so this null check, like those in the colour setters, skips
        // forwarding at that point.
        if (area != null) {
            area.setFont(font);
        }
    }

    public void setBackground(Color color) {
        super.setBackground(color);
        if (area != null) {
            area.setBackground(color);
        }
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        if (area != null) {
            area.setForeground(color);
        }
    }
}
