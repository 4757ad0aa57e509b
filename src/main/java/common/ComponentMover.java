/*
 * Moves a window as the mouse drags across any registered component. A press records the screen
 * point, and each drag shifts the window by the distance moved since the last recorded point. One
 * stored point is shared by all components registered on this instance.
 */
package common;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Lets the user drag an undecorated window by pressing the mouse anywhere on a registered
 * component.
 */
public class ComponentMover extends MouseAdapter {
	private Point m_pressed;

	public ComponentMover() {

	}

	public void registerComponent(Component... components) {
		for (Component component : components) {
			component.addMouseListener(this);
			component.addMouseMotionListener(this);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		m_pressed = e.getLocationOnScreen();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Component source = e.getComponent();
		// A registered component may itself be the window. Otherwise the drag moves the window
		// that contains it.
		Window window = source instanceof Window ? (Window) source : SwingUtilities.getWindowAncestor(source);
		if (window == null || m_pressed == null) {
			return;
		}
		Point now = e.getLocationOnScreen();
		Point location = window.getLocation();
		// With the window at (100,100), a press at (300,200) and a drag to (310,205), the window
		// moves to (110,105).
		window.setLocation(location.x + now.x - m_pressed.x, location.y + now.y - m_pressed.y);
		// Saving the new point makes the next drag step relative to this one, not to the original
		// press.
		m_pressed = now;
	}
}
