package unnamed;

/** A manifest or DIM file that is not well-formed XML, or that cannot be read. */
public class XmlParseException extends Exception {
    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
