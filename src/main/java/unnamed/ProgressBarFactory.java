/*
 * Hands out Swing progress bars typed as ProgressBar; JProgressBar's own setValue and getValue
 * fulfil that interface.
 */
package unnamed;

import javax.swing.JProgressBar;

/** Makes the designer's progress bars. */
public class ProgressBarFactory {
    public static ProgressBar create(int style) {
        return new Bar();
    }

    static class Bar extends JProgressBar implements ProgressBar {
    }
}
