package unnamed;

/** A serial number that can't be stored. */
public class SerialException extends Exception {
  public SerialException(String message) {
    super(message);
  }
}
