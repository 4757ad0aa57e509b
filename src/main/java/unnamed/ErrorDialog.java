package unnamed;

import java.awt.Frame;

/** A build error shown to the user (MessageDialog). */
public class ErrorDialog extends MessageDialog {
  public ErrorDialog(Frame owner, String title, String heading, String text) {
    super(owner, title, heading, text);
  }
}
