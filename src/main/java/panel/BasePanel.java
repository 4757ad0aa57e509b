package panel;

import java.awt.Frame;

import javax.swing.JPanel;

import listener.UtilityEventListener;

/**
 * Base of the views and bars of the main dialog: a transparent panel with a null layout, so each
 * subclass places its children by bounds and paints only its own area.
 */
public class BasePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Listener that receives this panel's events */
	protected UtilityEventListener m_eventSender;

	/** Owner frame of the dialogs this panel opens */
	protected Frame m_owner;

	public BasePanel() {
		setLayout(null);
		setOpaque(false);
	}

	public void showView(boolean show) {
		setVisible(show);
	}
}
