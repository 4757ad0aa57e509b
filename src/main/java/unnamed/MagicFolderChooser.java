package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import javax.swing.DefaultComboBoxModel;

/** A combo box of the magic folders added to it, shown by their short names. */
public class MagicFolderChooser extends DesignerComboBox {
    /** Names the kind of folders this chooser is for; the list holds only what is added to it. */
    public void setFilterFlags(int flags) {
    }

    public void setFolderContext(int flags) {
        setFilterFlags(flags);
    }

    public void addMagicFolder(MagicFolder folder) {
        if (folder != null && ((DefaultComboBoxModel) getModel()).getIndexOf(folder) < 0)
            addItem(folder);
    }

    public MagicFolder getSelectedMagicFolder() {
        return (MagicFolder) getSelectedItem();
    }

    public MagicFolder getSelectedFolder() {
        return getSelectedMagicFolder();
    }

    public void selectMagicFolder(MagicFolder folder) {
        setSelectedItem(folder);
    }

    public void setSelectedFolder(MagicFolder folder) {
        selectMagicFolder(folder);
    }
}
