/*
 * A file dialog that opens only when getFileName first asks for a name and can insist on existing
 * files.
 */
package unnamed;

import java.awt.Frame;

/** A file dialog that shows itself when first asked for the file name. */
public class ZeroGFileDialog extends FileChooserDialog {
    private boolean fileMustExist;
    private Frame parentFrame;
    private boolean shown;

    public ZeroGFileDialog(String title, int mode) {
        super(title, mode);
    }

    public void setFileMustExist(boolean fileMustExist) {
        this.fileMustExist = fileMustExist;
    }

    public void setParentFrame(Frame parentFrame) {
        this.parentFrame = parentFrame;
    }

    public void approveSelection() {
        // With fileMustExist set, a choice that is not an existing file is not approved.
        if (!fileMustExist || getSelectedFile().isFile())
            super.approveSelection();
    }

    public String getFileName() {
        // Only the first call shows the dialog; later calls just return getFile.
        if (!shown) {
            shown = true;
            showDialog(parentFrame);
        }
        return getFile();
    }
}
