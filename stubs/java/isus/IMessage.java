/* Stand-in for the update service client's message; media type 10 is an update whose files are synchronized. */
package isus;

public interface IMessage {
    int getMediaType();

    String getTitle();

    void addUpdateListener(IUpdateEvents listener);

    void FileSynchronization(String destDir, boolean overwrite);

    void CancelDownload();
}
