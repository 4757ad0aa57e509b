package unnamed;

import com.installshield.dim.factory.DimParseException;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.dim.DIMMetaTag;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.dim.DIMVariable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import java.io.File;
import java.util.Vector;

/**
 * Reads DIM files. A DIM file is XML: its root element names the DIM (attribute name, else the
 * file's name), each folder element below it names a magic folder by its id (attribute id), and
 * each file element in a folder holds the path of a file to install there, relative to the DIM
 * file. For example: {@code <dim name="core"><folder id="155"><file>bin/demo.sh</file></folder></dim>}.
 * The root may also give the DIM's uuid and version (attributes), and hold variable elements (a
 * variable the project sets at build time, or at run time with kind="runtime") and meta elements
 * (descriptive tags), each with attributes name and description and the value as text.
 */
public class DimLoader {
    /** A reference to the DIM file; a file that is not a well-formed DIM is refused. */
    public static DIMReference load(String path) throws DimParseException {
        XmlElement root = parse(path);
        contents(root, path);
        DIMReference dim = new DIMReference();
        dim.setDimName(root.getAttribute("name") != null ? root.getAttribute("name") : new File(path).getName());
        dim.setSourcePath(path);
        dim.setUuid(root.getAttribute("uuid"));
        dim.setVersion(root.getAttribute("version"));
        for (Object element : root.getChildren()) {
            XmlElement entry = (XmlElement) element;
            if (entry.name.equals("variable")) {
                DIMVariable variable = new DIMVariable();
                variable.setName(entry.getAttribute("name"));
                variable.setDescription(entry.getAttribute("description"));
                variable.setValue(entry.value);
                ("runtime".equals(entry.getAttribute("kind")) ? dim.getRuntimeVariables() : dim.getBuildVariables()).add(variable);
            } else if (entry.name.equals("meta")) {
                DIMMetaTag tag = new DIMMetaTag();
                tag.setName(entry.getAttribute("name"));
                tag.setDescription(entry.getAttribute("description"));
                tag.setValue(entry.value);
                dim.getDIMMetaTags().add(tag);
            }
        }
        return dim;
    }

    /** One GhostDirectory per folder of the DIM, holding an InstallFile per file. */
    public static Vector getContents(DIMReference dim) {
        try {
            return contents(parse(dim.getSourcePath()), dim.getSourcePath());
        } catch (DimParseException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static XmlElement parse(String path) throws DimParseException {
        try {
            return new XmlParser(new File(path)).parse();
        } catch (XmlParseException e) {
            throw new DimParseException(e.getMessage(), e);
        }
    }

    private static Vector contents(XmlElement root, String path) throws DimParseException {
        File base = new File(path).getAbsoluteFile().getParentFile();
        Vector folders = new Vector();
        for (Object element : root.getChildren()) {
            XmlElement folder = (XmlElement) element;
            if (folder.name.equals("variable") || folder.name.equals("meta")) {
                continue;
            }
            MagicFolder destination = null;
            try {
                destination = MagicFolder.get(Integer.parseInt(String.valueOf(folder.getAttribute("id"))));
            } catch (NumberFormatException e) {
            }
            if (!folder.name.equals("folder") || destination == null) {
                throw new DimParseException(path + ": <" + folder.name + " id=\"" + folder.getAttribute("id") + "\"> is not a known folder", null);
            }
            GhostDirectory directory = new GhostDirectory();
            directory.setDestinationFolder(destination);
            for (Object entry : folder.getChildren()) {
                File file = new File(base, String.valueOf(((XmlElement) entry).value));
                InstallFile install = new InstallFile();
                install.setSourceName(file.getName());
                install.setSourcePath(file.getParent());
                install.setDestinationName(file.getName());
                install.setDestinationFolder(destination);
                directory.addVisualChild(install);
            }
            folders.add(directory);
        }
        return folders;
    }
}
