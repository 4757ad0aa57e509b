/*
 * Shows two text fields, each prefilled with the binding's large or small icon folder and name
 * joined into one path. Pressing OK splits each non-blank field into a file name and a parent
 * folder, stores them in the binding, sets approved and hides the dialog. Cancel only hides it.
 * The constructor does not show the dialog, so the caller calls setVisible and, when the dialog is
 * modal, reads approved after that call returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;

/**
 * Asks for the image files of a launcher's large and small icons and, when the user approves,
 * writes their names and folders into the binding it was given.
 */
public class IconSelectionDialog extends JDialog {
    /**
     * Stays false when the dialog is cancelled or closed; only OK sets it.
     */
    public boolean approved;

    public IconSelectionDialog(Frame owner, Installer installer, BindingWin32 binding, boolean modal) {
        super(owner, LocalizedStrings.getString("Designer.Customizer.AUpdateServiceClient.launcherIconLbl"), modal);
        DesignerTextField largeField = new DesignerTextField(30);
        DesignerTextField smallField = new DesignerTextField(30);
        // An icon with no name shows an empty field, whatever its folder.
        largeField.setText(binding.getLargeIconName() == null ? "" : ZeroGFileUtil.joinPath(binding.getLargeIconPath(), binding.getLargeIconName()));
        smallField.setText(binding.getSmallIconName() == null ? "" : ZeroGFileUtil.joinPath(binding.getSmallIconPath(), binding.getSmallIconName()));
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.IconSelectionDialog.large")));
        fields.add(largeField);
        fields.add(new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.IconSelectionDialog.small")));
        fields.add(smallField);
        JButton ok = new JButton(LocalizedStrings.getString("Designer.Gui.ok"));
        ok.addActionListener(e -> {
            File large = new File(largeField.getText().trim());
            File small = new File(smallField.getText().trim());
            // A blank field has an empty name, so that icon in the binding stays unchanged.
            // Example: /icons/app.png stores name app.png and folder /icons, while a bare app.png
            // stores folder null.
            if (large.getName().length() > 0) {
                binding.setLargeIconName(large.getName());
                binding.setLargeIconPath(large.getParent());
            }
            if (small.getName().length() > 0) {
                binding.setSmallIconName(small.getName());
                binding.setSmallIconPath(small.getParent());
            }
            approved = true;
            // Hiding rather than disposing leaves approved and the fields readable.
            setVisible(false);
        });
        JButton cancel = new JButton(LocalizedStrings.getString("Designer.Customizer.cancel"));
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
        setLocationRelativeTo(owner);
    }
}
