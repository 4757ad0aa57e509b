package unnamed;

import java.util.Date;

/** The message server's Flush: writes the request to the server's log. */
public class MessageFlusher {
  private static MessageFlusher instance = new MessageFlusher();

  public static MessageFlusher getInstance() {
    return instance;
  }

  public void flush() {
    MessageServerLog.getInstance().log(new Date().toString() + "(MS) Flush requested.");
  }
}
