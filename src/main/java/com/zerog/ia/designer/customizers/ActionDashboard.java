package com.zerog.ia.designer.customizers;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.installer.Installer;

import unnamed.CustomizerPanel;
import unnamed.DesignerColors;
import unnamed.DesignerTable;
import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.PanelBorder;

/**
 * Base of the customizers that edit one action. The designer hands the action over with
 * setObject, which stores it under every name the customizers read and loads the panel.
 */
public class ActionDashboard extends CustomizerPanel implements PropertyChangeListener {
    protected GridBagPanel contentPanel = new GridBagPanel();
    public Object editedAction;
    public Object editedObject;
    public Object action;
    public Object parentView;

    public ActionDashboard(String title) {
        setLayout(new BorderLayout());
        setBackground(DesignerColors.defaultBackground);
        contentPanel.setBackground(DesignerColors.defaultBackground);
        contentPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), title, TitledBorder.LEFT, TitledBorder.TOP,
                DesignerFonts.titledBorderFont));
        add(contentPanel, BorderLayout.CENTER);
    }

    public void setObject(Object object) {
        customizedObject = object;
        editedAction = object;
        editedObject = object;
        action = object;
        loadValues();
    }

    /** Shows the values of the edited object. */
    public void loadValues() {
        refresh();
        refreshEditors();
        refreshFromAction();
    }

    public void refresh() {
    }

    /** Writes one bean property of the target and shows the change. */
    public void setBeanProperty(Object target, String property, Object oldValue, Object newValue) {
        try {
            new PropertyDescriptor(property, target.getClass()).getWriteMethod().invoke(target, newValue);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot set " + property + " of " + target.getClass().getName(), e);
        }
        refreshDisplay();
    }

    public void setPropertyValue(Object target, String property, Object oldValue, Object newValue) {
        setBeanProperty(target, property, oldValue, newValue);
    }

    public void updateProperty(Object target, String property, Object oldValue, Object newValue) {
        setBeanProperty(target, property, oldValue, newValue);
    }

    public void setActionProperty(Object target, String property, Object oldValue, Object newValue) {
        setBeanProperty(target, property, oldValue, newValue);
    }

    public void setProperty(Object target, String property, Object oldValue, Object newValue) {
        setBeanProperty(target, property, oldValue, newValue);
    }

    /** Marks the project of the window that shows this customizer as changed and redraws the window. */
    public void refreshDisplay() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window instanceof DesignerHost) {
            ((DesignerHost) window).getInstaller().setDirtyFlags();
        }
        if (window != null) {
            window.repaint();
        }
    }

    /** The table of the view that lists the edited object; a dashboard shown alone has none. */
    public DesignerTable getTable() {
        return null;
    }

    /** Loaders under the names the subclasses give them; setObject runs them after refresh. */
    public void refreshEditors() {
    }

    public void refreshFromAction() {
    }

    /** The project of the window that shows this customizer, or null. */
    public Installer getProjectRoot() {
        Window window = SwingUtilities.getWindowAncestor(this);
        return window instanceof DesignerHost ? ((DesignerHost) window).getInstaller() : null;
    }

    /** Shows that the edited object changed. */
    public void notifyModified(Object changed) {
        refreshDisplay();
    }

    public void updateVisual() {
        refreshDisplay();
    }

    /** Puts a component in the dashboard itself, in the place of the content panel that the subclass removed. */
    public void addToDashboard(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets,
            int anchor, double weightx, double weighty) {
        add(c, BorderLayout.CENTER);
    }

    public void updateTitle() {
        refreshDisplay();
    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
