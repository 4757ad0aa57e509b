package panel;

import common.WindowsDefine;

import java.awt.Graphics;

/**
 * Translucent cover laid over the main dialog while another dialog is open.
 */
public class CoverPanel extends BasePanel {
	private static final long serialVersionUID = 1L;

	public CoverPanel() {
		super();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(WindowsDefine.COLOR_COVER_BACKGROUND);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
