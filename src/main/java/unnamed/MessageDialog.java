/*
 * Builds a modal dialog with a heading, wrapping read-only text and a right-aligned button row.
 * Cancel and the check box start hidden; their visibility setters show them and pack again so the
 * size fits. Each button records its code and disposes the dialog, so the caller reads
 * getLastButtonPressed and isCheckboxSelected after setVisible(true) returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A modal message of the designer: a heading, a text and an OK button; a Cancel button and a
 * check box can be shown too. getLastButtonPressed tells 1 for OK, 2 for Cancel, 0 for neither.
 */
public class MessageDialog extends JDialog {
    private final JButton ok;
    private final JButton cancel = new JButton(LocalizedStrings.getString("Designer.Customizer.cancel"));
    private final JCheckBox checkbox = new JCheckBox();
    /**
     * Stays 0 when the window is closed without a button, since no button handler runs.
     */
    private int lastButtonPressed;

    public MessageDialog(Frame owner, String title, String heading, String text) {
        super(owner, title, true);
        JLabel headingLabel = new JLabel(heading);
        headingLabel.setFont(DesignerFonts.titledBorderFont);
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // Not opaque, so the text takes the panel's background and reads like a label.
        textArea.setOpaque(false);
        // Forty columns set the packed width, and longer text wraps at word breaks.
        textArea.setColumns(40);
        ok = new JButton(LocalizedStrings.getString("Designer.Gui.ok"));
        ok.addActionListener(e -> close(1));
        cancel.addActionListener(e -> close(2));
        cancel.setVisible(false);
        checkbox.setVisible(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The check box sits to the left of the buttons in the same row.
        buttons.add(checkbox);
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(headingLabel, BorderLayout.NORTH);
        content.add(textArea, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter presses OK.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    protected void close(int button) {
        lastButtonPressed = button;
        dispose();
    }

    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    /**
     * Unlike the visibility setters, this does not pack the dialog again.
     */
    public void setDefaultButtonLabel(String label) {
        ok.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancel.setText(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancel.setVisible(visible);
        pack();
    }

    public void setCheckboxVisible(boolean visible) {
        checkbox.setVisible(visible);
        pack();
    }

    public void setCheckboxLabel(String label) {
        checkbox.setText(label);
    }

    public boolean isCheckboxSelected() {
        return checkbox.isSelected();
    }
}
