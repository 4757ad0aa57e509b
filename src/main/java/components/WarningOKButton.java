package components;

import common.WindowsDefine;

import java.awt.Color;

/**
 * OK button of the warning dialog, in the warning colours.
 */
public class WarningOKButton extends ApplyButton {
	private static final long serialVersionUID = 1L;

	public WarningOKButton() {
		super();
	}

	@Override
	protected Color getFillColor() {
		switch (m_styleFlag) {
		case WindowsDefine.BUTTON_MOUSE_HOVER:
			return WindowsDefine.COLOR_WARNNING_BUTTON_HOVER;
		case WindowsDefine.BUTTON_MOUSE_CLICK:
			return WindowsDefine.COLOR_WARNNING_BUTTON_CLICK;
		case WindowsDefine.BUTTON_MOUSE_DISABLE:
			return WindowsDefine.COLOR_WARNNING_BUTTON_DISABLE;
		default:
			return WindowsDefine.COLOR_WARNNING_BUTTON_DEFAULT;
		}
	}
}
