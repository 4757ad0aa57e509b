/*
 * Extends the progress window with a status line and an OK button that stays disabled until the
 * build ends. Callers set text through either setter, call stopProgress when work stops, and then
 * call showFailed or showSucceeded, each of which enables OK.
 */
package unnamed;

import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JLabel;

/** A build's progress window that ends with the build's result and an OK button. */
public class BuildProgressDialog extends BuildProgressView implements ProgressDisplay {
  public JLabel statusLabel = new JLabel(" ");
  public JButton okButton = new JButton(LocalizedStrings.getString("Designer.Customizer.ok"));

  public BuildProgressDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    okButton.setEnabled(false);
  }

  public void setMessage(String message) {
    statusLabel.setText(message);
  }

  public void setStatusText(String text) {
    statusLabel.setText(text);
  }

  public void refresh() {
    statusLabel.repaint();
  }

  /**
   * Disabling Stop here means that BuildThread's cancel listener on that button can no longer fire
   * once progress has ended.
   */
  public void stopProgress() {
    stop();
    stopButton.setEnabled(false);
  }

  public void showFailed() {
    progressBar.setForeground(java.awt.Color.red);
    okButton.setEnabled(true);
  }

  /**
   * Filling the bar to its maximum shows completion even if the last steps never advanced it.
   */
  public void showSucceeded() {
    progressBar.setValue(progressBar.getMaximum());
    okButton.setEnabled(true);
  }
}
