/*
 * Writes a project file for a new Installer into a temporary folder and runs BuildInstaller.main
 * with "-b", the project path and "+o" while stderr is captured. It then checks for the edition
 * message and that neither Demo_Build_Output nor DemoBuild.iap_xml was created next to the
 * project.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zerog.ia.installer.Installer;

/** The command-line build is an edition feature this edition lacks: it says so and builds nothing. */
class BuildCommandLineTest {
    @TempDir
    Path dir;

    @Test
    void commandLineBuildStopsAtTheEditionCheck() throws Exception {
        File project = dir.resolve("Demo.iap_xml").toFile();
        Installer installer = new Installer();
        installer.setProjectFile(project);
        ProjectWriter.write(project, installer, false);
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush writes the message into the buffer at once. The finally block restores stderr
        // even if main throws.
        System.setErr(new PrintStream(out, true));
        try {
            BuildInstaller.main(new String[] {"-b", project.getPath(), "+o"});
        } finally {
            System.setErr(err);
        }
        assertTrue(out.toString().contains("Command line building is not available in this edition"), out.toString());
        assertFalse(dir.resolve("Demo_Build_Output").toFile().exists());
        assertFalse(dir.resolve("DemoBuild.iap_xml").toFile().exists());
    }
}
