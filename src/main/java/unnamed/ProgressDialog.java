/*
 * Builds the window's layout once in the constructor and then accepts updates from a worker
 * thread. Each text and bar change is queued onto the Swing event thread with invokeLater, while
 * the step counter is advanced on the caller's thread. run only makes the window visible, so
 * calling it on a thread of its own keeps a modal dialog from blocking the work.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The progress window of a save, a build or a manifest import. It runs on its own thread (run shows
 * it); signal and nextStep move the bar one of stepCount steps, and the log area collects the
 * messages.
 */
public class ProgressDialog extends BuildProgressDialog implements Runnable {
  public int stepCount;
  /**
   * Steps done so far. The queued tasks read this field when they run, not when they are queued,
   * so quick calls may show a later count.
   */
  private int step;
  private JTextArea messages = new JTextArea(12, 50);

  public ProgressDialog(Frame owner, String title, boolean modal) {
    // Builds a dialog that can't be cancelled, shows its bar and has zero steps, so the bar's
    // maximum grows with each step.
    this(owner, title, modal, false, true, 0);
  }

  public ProgressDialog(Frame owner, String title, boolean modal, boolean canBeCanceled, boolean showProgress, int steps) {
    super(owner, title, modal);
    stepCount = steps;
    messages.setEditable(false);
    progressBar.setVisible(showProgress);
    stopButton.setVisible(canBeCanceled);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(stopButton);
    buttons.add(okButton);
    okButton.addActionListener(e -> dispose());
    JPanel north = new JPanel(new BorderLayout(0, 5));
    north.add(statusLabel, BorderLayout.NORTH);
    north.add(progressBar, BorderLayout.SOUTH);
    JPanel content = new JPanel(new BorderLayout(0, 10));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    content.add(north, BorderLayout.NORTH);
    content.add(new JScrollPane(messages), BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    setContentPane(content);
    pack();
    setLocationRelativeTo(owner);
  }

  public void run() {
    setVisible(true);
  }

  public void appendMessage(String message) {
    SwingUtilities.invokeLater(() -> messages.append(message));
  }

  public void log(String message) {
    appendMessage(message);
  }

  public void setStatus(String status) {
    SwingUtilities.invokeLater(() -> statusLabel.setText(status));
  }

  public void signal() {
    nextStep();
  }

  public void nextStep() {
    step++;
    SwingUtilities.invokeLater(() -> {
      // Using the larger of stepCount and step keeps the value inside the bar's range when more
      // steps arrive than were announced; for example, stepCount 0 on the third step gives maximum
      // 3 and value 3, a full bar.
      progressBar.setMaximum(Math.max(stepCount, step));
      progressBar.setValue(step);
    });
  }

  public void finish() {
    // Sets the counter to stepCount without queuing a bar update.
    step = stepCount;
    showSucceeded();
  }
}
