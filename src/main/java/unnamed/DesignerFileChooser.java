package unnamed;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The designer's file chooser. */
public class DesignerFileChooser extends JFileChooser {

    public DesignerFileChooser(String initialDirectory) {
        super(initialDirectory);
    }

    public DesignerFileChooser(String title, int mode) {
        setDialogTitle(title);
        setDialogType(mode);
    }

    /** The extension may be given with its dot. */
    public void addExtensionFilter(String extension, String description) {
        setFileFilter(new FileNameExtensionFilter(description, extension.startsWith(".") ? extension.substring(1) : extension));
    }

    public void setInitialDirectory(String directory) {
        setCurrentDirectory(new File(directory));
    }

    public String getSelectedFileName() {
        return getSelectedFile() == null ? null : getSelectedFile().getName();
    }

    /** The folder of the chosen file, ending with a separator. */
    public String getSelectedDirectory() {
        return getSelectedFile() == null ? null : getSelectedFile().getAbsoluteFile().getParent() + File.separator;
    }
}
