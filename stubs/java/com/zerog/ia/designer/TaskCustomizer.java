package com.zerog.ia.designer;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.beans.PropertyDescriptor;
import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's task customizer base: a grid-bag panel that edits one task of the open
 * project. The host creates it, then calls createUI() and refresh(). The project comes from the
 * designer the customizer was made for or, failing that, from the window that shows it or the
 * open designer window.
 */
public abstract class TaskCustomizer extends JPanel {

  protected Object taskDescriptor;
  private final DesignerHost host;

  public TaskCustomizer() {
    this(null, null);
  }

  public TaskCustomizer(ZGTaskButton taskButton, DesignerHost host) {
    super(new GridBagLayout());
    this.host = host;
  }

  public abstract void createUI();

  public abstract void refresh();

  public void addComponent(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill,
      Insets insets, int anchor, double weightx, double weighty) {
    add(c, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, 0, 0));
  }

  public Installer getInstaller() {
    if (host != null)
      return host.getInstaller();
    Window window = SwingUtilities.getWindowAncestor(this);
    if (window instanceof DesignerHost)
      return ((DesignerHost) window).getInstaller();
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++) {
      if (frames[i] instanceof DesignerHost && frames[i].isDisplayable())
        return ((DesignerHost) frames[i]).getInstaller();
    }
    return null;
  }

  /**
   * Writes a bean property of the edited object and marks the project as changed, unless the
   * property already has that value.
   */
  public void setBeanProperty(Object target, String property, Object oldValue, Object newValue) {
    try {
      PropertyDescriptor descriptor = new PropertyDescriptor(property, target.getClass());
      if (Objects.equals(descriptor.getReadMethod().invoke(target), newValue))
        return;
      descriptor.getWriteMethod().invoke(target, newValue);
    } catch (Exception e) {
      throw new IllegalArgumentException("cannot set " + property + " on " + target, e);
    }
    Installer installer = getInstaller();
    if (installer != null)
      installer.setDirtyFlags();
  }
}
