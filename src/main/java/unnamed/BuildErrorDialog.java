package unnamed;

import java.awt.Frame;

/** A build error shown to the user (MessageDialog). */
public class BuildErrorDialog extends MessageDialog {
  public BuildErrorDialog(Frame owner, String title, String heading, String text) {
    super(owner, title, heading, text);
  }
}
