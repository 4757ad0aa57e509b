/* Stand-in for the update service client's download and install events. */
package isus;

public interface IUpdateEvents {
    boolean OnInstallStart();

    boolean OnInstallEnd(int result);

    boolean OnDownloadBegin();

    boolean OnDownloadProgress(int received, int expected, int percentcomplete);

    boolean OnDownloadComplete();

    boolean OnDownloadError(String message);
}
