package unnamed;

/** What each task customizer edits, as the designer names the task. */
public class CustomizerDescriptors {
    public static String forWin32() {
        return LocalizedStrings.getString("Designer.Task.TWin32.visualName");
    }

    public static String forSolutionInstallPackages() {
        return LocalizedStrings.getString("Designer.Task.TSolutionInstallPackages.visualName");
    }
}
