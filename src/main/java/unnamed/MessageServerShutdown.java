package unnamed;

import java.util.Date;

/** The message server's Quit: logs the shutdown and ends the server. */
public class MessageServerShutdown {
  private static MessageServerShutdown instance = new MessageServerShutdown();

  public static MessageServerShutdown getInstance() {
    return instance;
  }

  public void shutdown() {
    MessageServerLog.getInstance().log(new Date().toString() + "(MS) Shutdown.");
    System.exit(0);
  }
}
