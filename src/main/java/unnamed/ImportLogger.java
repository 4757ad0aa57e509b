package unnamed;

/** Where an import reports its progress and the problems it meets. */
public interface ImportLogger {
    void logMessage(String message);

    void logError(String message, Exception e);
}
