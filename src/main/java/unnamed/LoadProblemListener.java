/*
 * Reports a failed project read in a modal message dialog over the owner frame. When the owner is
 * not a Frame, or PlatformInfo reports headless, the message goes to standard error instead.
 */
package unnamed;

import java.awt.Frame;
import java.beans.ExceptionListener;

/** Shows the owner window's user why a project could not be read. */
public class LoadProblemListener implements ExceptionListener {
  private final Object owner;

  public LoadProblemListener(Object owner) {
    this.owner = owner;
  }

  public void exceptionThrown(Exception problem) {
    if (owner instanceof Frame && !PlatformInfo.isHeadless()) {
      // The dialog is modal, so this call blocks until it is dismissed.
      new MessageDialog((Frame) owner, LocalizedStrings.getString("Designer.Frame.title"),
          LocalizedStrings.getString("Designer.Frame.projectError"), problem.getMessage()).setVisible(true);
    } else {
      System.err.println(problem.getMessage());
    }
  }
}
