package unnamed;

import java.awt.Frame;
import java.io.File;

/** A file dialog in the manner of java.awt.FileDialog: after showDialog, getFile is null if cancelled. */
public class FileChooserDialog extends DesignerFileChooser {
    private boolean approved;

    /** mode is FileDialog.LOAD or FileDialog.SAVE. */
    public FileChooserDialog(String title, int mode) {
        super(title, mode);
    }

    public void addFilter(String extension, String description) {
        addExtensionFilter(extension, description);
    }

    public void setDirectory(String directory) {
        if (directory != null)
            setInitialDirectory(directory);
    }

    public void setFile(String name) {
        setSelectedFile(new File(getCurrentDirectory(), name));
    }

    public void showDialog(Frame owner) {
        approved = showDialog(owner, null) == APPROVE_OPTION;
    }

    public String getFile() {
        return approved ? getSelectedFileName() : null;
    }

    public String getDirectory() {
        return approved ? getSelectedDirectory() : null;
    }
}
