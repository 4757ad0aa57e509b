package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** A modal message of the designer: a heading, a text and an OK button. */
public class MessageDialog extends JDialog {

    public MessageDialog(Frame owner, String title, String heading, String text) {
        super(owner, title, true);
        JLabel headingLabel = new JLabel(heading);
        headingLabel.setFont(DesignerFonts.titledBorderFont);
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setOpaque(false);
        textArea.setColumns(40);
        JButton ok = new JButton(LocalizedStrings.getString("Designer.Gui.ok"));
        ok.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(headingLabel, BorderLayout.NORTH);
        content.add(textArea, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }
}
