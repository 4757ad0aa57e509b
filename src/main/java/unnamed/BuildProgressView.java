package unnamed;

import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

/** A build's progress window: a progress bar and a Stop button. */
public class BuildProgressView extends JDialog {
  public JButton stopButton;
  protected JProgressBar progressBar = new JProgressBar();

  public BuildProgressView(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    stopButton = new JButton(LocalizedStrings.getString("Designer.Customizer.stop"));
  }

  /** Ends the progress display: the bar stops moving. */
  public void stop() {
    progressBar.setIndeterminate(false);
  }
}
