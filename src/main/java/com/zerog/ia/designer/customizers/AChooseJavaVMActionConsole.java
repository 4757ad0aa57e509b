/*
 * Designer panel that edits a console choose-Java-VM action: it shows a title field, a header
 * field and four checkboxes, copies the action's current values into them in loadValues, and
 * writes each edit back through setBeanProperty. Construction builds the widgets, places them on
 * contentPanel, then registers this object as the listener for every editable control. Text
 * commits and checkbox clicks both arrive at this object and are routed by comparing the event
 * source with the stored fields. The chooseJavaVMAction field is set only once loadValues has run.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.LayoutHelper;
import unnamed.LocalizedStrings;
import unnamed.TextCommitEvent;
import unnamed.TextCommitListener;
import unnamed.ThemeColors;

public class AChooseJavaVMActionConsole extends ActionDashboard implements ActionListener, TextCommitListener {
    private DesignerLabel titleLabel;
    private DesignerLabel searchVMsLabel;
    private DesignerLabel promptLabel;
    private DesignerTextField titleField;
    private DesignerTextField headerField;
    private DesignerCheckBox offerInstallVMCheckBox;
    private DesignerCheckBox canUseJRECheckBox;
    private DesignerCheckBox canUseJDKCheckBox;
    private DesignerCheckBox canUseMicrosoftCheckBox;
    private PropertyChangeSupport changeSupport = null;
    /**
     * Cast copy of customizedObject, replaced on every loadValues call and null before the first
     * one.
     */
    private ChooseJavaVMActionConsole chooseJavaVMAction;

    public AChooseJavaVMActionConsole(String string) {
        super(string);
        this.setFont(DesignerFonts.defaultFont);
        // Order matters: layoutComponents and addListeners dereference the fields created here, so
        // running either first would throw a NullPointerException.
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        LayoutHelper.finishLayout(super.contentPanel);
    }

    public AChooseJavaVMActionConsole() {
        // Passes the action's VISUAL_NAME as the string argument of the main constructor.
        this(ChooseJavaVMActionConsole.VISUAL_NAME);
    }

    private void createComponents() {
        this.titleLabel = new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.title"));
        this.titleField = new DesignerTextField(35);
        this.promptLabel = new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.prompt"));
        this.headerField = new DesignerTextField(35);
        this.offerInstallVMCheckBox = new DesignerCheckBox(LocalizedStrings.getString("Designer.Customizer.AChooseJavaVMAction.offerInstallVMoption"));
        this.searchVMsLabel = new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.AChooseJavaVMAction.searchForFollowingVMs"));
        this.canUseJRECheckBox = new DesignerCheckBox(LocalizedStrings.getString("Designer.Customizer.AChooseJavaVMAction.findJreExecutables"));
        this.canUseJDKCheckBox = new DesignerCheckBox(LocalizedStrings.getString("Designer.Customizer.AChooseJavaVMAction.findJavaExecutables"));
        this.canUseMicrosoftCheckBox = new DesignerCheckBox(LocalizedStrings.getString("Designer.Customizer.AChooseJavaVMAction.findJviewExecutables"));
    }

    private void layoutComponents() {
        // n is the grid row and each ++n starts a new one: title 0, prompt 1, offer checkbox 2,
        // search label 3, then the three VM checkboxes on rows 4 to 6.
        int n = 0;
        super.contentPanel.addComponent(this.titleLabel, 0, n, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.titleField, 1, n, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.promptLabel, 0, ++n, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.headerField, 1, n, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.offerInstallVMCheckBox, 0, ++n, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.searchVMsLabel, 0, ++n, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        // A left inset of 30 rather than 10 indents the three VM checkboxes beneath the search
        // label.
        super.contentPanel.addComponent(this.canUseJRECheckBox, 0, ++n, 0, 1, 2, new Insets(5, 30, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.canUseJDKCheckBox, 0, ++n, 0, 1, 2, new Insets(5, 30, 0, 10), 17, 1.0, 0.0);
        // The last row alone gets a bottom inset of 10 and 1.0 as its final argument, where every
        // other row passes 0.0.
        super.contentPanel.addComponent(this.canUseMicrosoftCheckBox, 0, ++n, 0, 1, 2, new Insets(5, 30, 10, 10), 18, 1.0, 1.0);
    }

    private void addListeners() {
        this.titleField.addTextCommitListener(this);
        this.headerField.addTextCommitListener(this);
        this.offerInstallVMCheckBox.addActionListener(this);
        this.canUseJRECheckBox.addActionListener(this);
        this.canUseJDKCheckBox.addActionListener(this);
        this.canUseMicrosoftCheckBox.addActionListener(this);
    }

    @Override
    public void loadValues() {
        // Throws ClassCastException if the customized object is not a ChooseJavaVMActionConsole.
        this.chooseJavaVMAction = (ChooseJavaVMActionConsole)super.customizedObject;
        String string = this.chooseJavaVMAction.getTitle();
        // A null or whitespace-only title, e.g. "  ", trims to "" and shows
        // InstallConsoleAction.DEFAULT_TITLE in the dimmed color, so the placeholder can be told
        // apart from a real title.
        if (string == null || string.trim().equals("")) {
            this.titleField.setText(InstallConsoleAction.DEFAULT_TITLE);
            this.titleField.setForeground(ThemeColors.getDimmedTextColor());
        } else {
            this.titleField.setText(string);
            this.titleField.setForeground(ThemeColors.getTextColor());
        }
        // Unlike the title, the header gets no placeholder; its value is copied as returned.
        this.headerField.setText(this.chooseJavaVMAction.getHeader());
        this.offerInstallVMCheckBox.setSelected(this.chooseJavaVMAction.getUserHasVMChoice());
        this.canUseJRECheckBox.setSelected(this.chooseJavaVMAction.getCanUseJRE());
        this.canUseJDKCheckBox.setSelected(this.chooseJavaVMAction.getCanUseJDK());
        this.canUseMicrosoftCheckBox.setSelected(this.chooseJavaVMAction.getCanUseMicrosoft());
    }

    @Override
    public void onTextCommitted(TextCommitEvent event) {
        // Routing is by object identity against the two fields; commits from any other source are
        // ignored.
        Component component = (Component)event.getSource();
        if (component == this.titleField) {
            // Whatever the field holds is stored, including the default placeholder if it is
            // committed unchanged; the color is then reset because the text now counts as a real
            // value.
            this.setBeanProperty(super.customizedObject, "title", null, this.titleField.getText());
            this.titleField.setForeground(ThemeColors.getTextColor());
            this.refreshDisplay();
        } else if (component == this.headerField) {
            // Only a title commit calls refreshDisplay; a header commit stores the value without
            // it.
            this.setBeanProperty(super.customizedObject, "header", null, this.headerField.getText());
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        if (component == this.offerInstallVMCheckBox) {
            // Each checkbox maps to one boolean bean property, set to its selection state after
            // the click and boxed as a Boolean for setBeanProperty.
            this.setBeanProperty(super.customizedObject, "userHasVMChoice", null, new Boolean(this.offerInstallVMCheckBox.isSelected()));
        } else if (component == this.canUseJRECheckBox) {
            this.setBeanProperty(super.customizedObject, "canUseJRE", null, new Boolean(this.canUseJRECheckBox.isSelected()));
        } else if (component == this.canUseJDKCheckBox) {
            this.setBeanProperty(super.customizedObject, "canUseJDK", null, new Boolean(this.canUseJDKCheckBox.isSelected()));
        } else if (component == this.canUseMicrosoftCheckBox) {
            this.setBeanProperty(super.customizedObject, "canUseMicrosoft", null, new Boolean(this.canUseMicrosoftCheckBox.isSelected()));
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        // Forwards only when changeSupport exists; while it is null, adding or removing a listener
        // has no effect.
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    }
}
