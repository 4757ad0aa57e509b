/*
 * Builds the designer's editing panel for an UninstallAllOrFeaturesAction. The panel holds a step
 * title, instructions and, for each of the two choices ("all" and "some"), a label, a description
 * and a button image with a 32x32 preview. The constructor creates the widgets, lays them out and
 * then registers this object as their listener, in that order. refresh copies the inherited
 * editedAction into the action field and fills every widget from it. Text edits and button clicks
 * write back through setActionProperty, using property names built from the "all" or "some"
 * prefix. Every button click ends in refresh, so the previews reload from the stored path and
 * name.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;

import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ZeroGAwtUtil;
import unnamed.ZeroGFileUtil;
import unnamed.ZeroGColors;
import unnamed.ZeroGButton;
import unnamed.ZeroGFonts;
import unnamed.ZeroGImageCanvasFactory;
import unnamed.ZeroGPanel;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGLabel;
import unnamed.ZeroGValueListener;
import unnamed.ZeroGTextField;
import unnamed.ZeroGStyleUtil;
import unnamed.ZeroGFileDialog;
import unnamed.ZeroGImageCanvas;
import unnamed.ZeroGValueEvent;
import unnamed.ZeroGStrings;

public class AUninstallFeaturesAction extends ActionDashboard implements ZeroGValueListener, ActionListener {

    private ZeroGLabel titleLabel;
    private ZeroGTextField titleField;
    private ZeroGLabel instructionsLabel;
    private ZeroGTextField instructionsField;
    private ZeroGLabel uninstallAllLabel;
    private ZeroGLabel allLabelCaption;
    private ZeroGLabel allDescriptionCaption;
    private ZeroGTextField allLabelField;
    private ZeroGTextArea allDescriptionArea;
    private ZeroGLabel allImageLabel;
    private ZeroGButton allChooseImageButton;
    private ZeroGButton allDefaultImageButton;
    private ZeroGImageCanvas allImagePreview;
    private ZeroGPanel allPanel;
    private ZeroGLabel uninstallSomeLabel;
    private ZeroGLabel someLabelCaption;
    private ZeroGLabel someDescriptionCaption;
    private ZeroGTextField someLabelField;
    private ZeroGTextArea someDescriptionArea;
    private ZeroGLabel someImageLabel;
    private ZeroGButton someChooseImageButton;
    private ZeroGButton someDefaultImageButton;
    private ZeroGImageCanvas somePreview;
    private ZeroGPanel somePanel;
    /**
     * Starts null and is not assigned anywhere in this class, so the add and remove listener
     * methods below only forward when some other assignment has been made.
     */
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Set only by refresh; onValueChanged, chooseImage and actionPerformed all write through it,
     * so refresh must run before any user edit is pushed to the action.
     */
    public UninstallAllOrFeaturesAction action;

    public AUninstallFeaturesAction() {
        // Uses the action class's display name as the dashboard heading.
        this(UninstallAllOrFeaturesAction.DISPLAY_NAME);
    }

    public AUninstallFeaturesAction(String str) {
        super(str);
        setFont(ZeroGFonts.DIALOG_FONT);
        // The order of these three calls matters: layoutFields places the objects that
        // initComponents created, and addListeners needs every widget to exist.
        initComponents();
        layoutFields();
        addListeners();
        // Applied last, once contentPanel holds all of its children.
        ZeroGStyleUtil.applyStyle(super.contentPanel);
    }

    public void initComponents() {
        titleLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.title"));
        titleField = new ZeroGTextField(35);
        instructionsLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.instructions"));
        instructionsField = new ZeroGTextField(35);
        uninstallAllLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AUninstallFeaturesAction.uninstallAll"));
        allLabelCaption = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.label"));
        allDescriptionCaption = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.description"));
        allLabelField = new ZeroGTextField(36);
        allDescriptionArea = new ZeroGTextArea(2, 36);
        allImageLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AUninstallFeaturesAction.buttonImage"));
        allChooseImageButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.chooseImage"));
        allDefaultImageButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.default"));
        allPanel = new ZeroGPanel();
        // The preview starts with no image; refresh loads the real one from the action.
        allImagePreview = ZeroGImageCanvasFactory.create((Image)null);
        uninstallSomeLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AUninstallFeaturesAction.uninstallSome"));
        someLabelCaption = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.label"));
        someDescriptionCaption = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.description"));
        someLabelField = new ZeroGTextField(36);
        someDescriptionArea = new ZeroGTextArea(2, 36);
        someImageLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AUninstallFeaturesAction.buttonImage"));
        someChooseImageButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.chooseImage"));
        someDefaultImageButton = new ZeroGButton(ZeroGStrings.get("Designer.Customizer.default"));
        allPanel = new ZeroGPanel();
        somePreview = ZeroGImageCanvasFactory.create((Image)null);
    }

    public int layoutFields() {
        // These calls build new allPanel and somePanel objects. They must come before the
        // addComponent calls that place the panels, because those calls add whatever object each
        // field holds at that moment.
        layoutAllPanel();
        layoutSomePanel();
        // Rows run from 0 for the title down to 7 for the "some" description, so the method
        // returns 7, the index of the last row used rather than a row count.
        int y = 0;
        super.contentPanel.addComponent(titleLabel, 0, y, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(titleField, 1, y, 0, 1, 2, new Insets(3, 5, 0, 5), 17, 1.0D, 0.0D);
        y++;
        super.contentPanel.addComponent(instructionsLabel, 0, y, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(instructionsField, 1, y, 0, 1, 2, new Insets(3, 5, 0, 5), 17, 1.0D, 0.0D);
        y++;
        super.contentPanel.addComponent(uninstallAllLabel, 0, y, 2, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        y++;
        super.contentPanel.addComponent(allLabelCaption, 0, y, 1, 1, 0, new Insets(3, 25, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(allLabelField, 1, y, 1, 1, 2, new Insets(3, 5, 0, 5), 17, 1.0D, 0.0D);
        super.contentPanel.addComponent(allPanel, 2, y, 1, 2, 3, new Insets(0, 5, 0, 5), 17, 0.0D, 0.0D);
        y++;
        super.contentPanel.addComponent(allDescriptionCaption, 0, y, 1, 1, 0, new Insets(3, 25, 0, 0), 18, 0.0D, 0.0D);
        super.contentPanel.addComponent(allDescriptionArea, 1, y, 1, 1, 1, new Insets(3, 5, 0, 5), 17, 1.0D, 1.0D);
        y++;
        super.contentPanel.addComponent(uninstallSomeLabel, 0, y, 2, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        y++;
        super.contentPanel.addComponent(someLabelCaption, 0, y, 1, 1, 0, new Insets(3, 25, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(someLabelField, 1, y, 1, 1, 1, new Insets(3, 5, 0, 5), 17, 1.0D, 0.0D);
        super.contentPanel.addComponent(somePanel, 2, y, 1, 2, 3, new Insets(0, 5, 0, 5), 17, 0.0D, 0.0D);
        y++;
        super.contentPanel.addComponent(someDescriptionCaption, 0, y, 1, 1, 0, new Insets(3, 25, 0, 0), 18, 0.0D, 0.0D);
        super.contentPanel.addComponent(someDescriptionArea, 1, y, 1, 0, 1, new Insets(3, 5, 0, 5), 17, 1.0D, 1.0D);
        ZeroGStyleUtil.applyStyle(allPanel);
        // Each image panel takes contentPanel's background so it blends into the surrounding form.
        allPanel.setBackground(super.contentPanel.getBackground());
        ZeroGStyleUtil.applyStyle(somePanel);
        somePanel.setBackground(super.contentPanel.getBackground());
        return y;
    }

    /**
     * Replaces allPanel with a fresh sub-grid: a caption row, a preview row, then the choose and
     * default buttons side by side on the third row.
     */
    private void layoutAllPanel() {
        allPanel = new ZeroGPanel();
        int y = 0;
        allPanel.addComponent(allImageLabel, 0, y, 1, 1, 0, new Insets(0, 5, 0, 0), 18, 1.0D, 0.0D);
        y++;
        allPanel.addComponent((Component) allImagePreview, 0, y, 1, 1, 0, new Insets(5, 5, 0, 0), 17, 0.0D, 0.0D);
        y++;
        allPanel.addComponent(allChooseImageButton, 0, y, 1, 1, 0, new Insets(3, 5, 0, 0), 18, 0.0D, 1.0D);
        allPanel.addComponent(allDefaultImageButton, 1, y, 1, 1, 0, new Insets(3, 5, 0, 0), 18, 0.0D, 1.0D);
        ZeroGStyleUtil.applyStyle(allPanel);
    }

    /**
     * Builds somePanel the same way, with a caption, a preview, and the two buttons sharing the
     * last row.
     */
    private void layoutSomePanel() {
        somePanel = new ZeroGPanel();
        int y = 0;
        somePanel.addComponent(someImageLabel, 0, y, 1, 1, 0, new Insets(0, 5, 0, 0), 18, 1.0D, 0.0D);
        y++;
        somePanel.addComponent((Component) somePreview, 0, y, 1, 1, 0, new Insets(5, 5, 0, 0), 17, 0.0D, 0.0D);
        y++;
        somePanel.addComponent(someChooseImageButton, 0, y, 1, 1, 0, new Insets(3, 5, 0, 0), 18, 0.0D, 1.0D);
        somePanel.addComponent(someDefaultImageButton, 1, y, 1, 1, 0, new Insets(3, 5, 0, 0), 18, 0.0D, 1.0D);
        ZeroGStyleUtil.applyStyle(allPanel);
    }

    /**
     * Text widgets report through onValueChanged and buttons through actionPerformed; both methods
     * pick the widget by comparing the event source by reference.
     */
    public void addListeners() {
        titleField.addValueListener(this);
        instructionsField.addValueListener(this);
        allLabelField.addValueListener(this);
        allDescriptionArea.addValueListener(this);
        someLabelField.addValueListener(this);
        someDescriptionArea.addValueListener(this);
        allChooseImageButton.addActionListener(this);
        allDefaultImageButton.addActionListener(this);
        someChooseImageButton.addActionListener(this);
        someDefaultImageButton.addActionListener(this);
    }

    /**
     * Reads every property from the edited action into the widgets; it is also called after each
     * button click.
     */
    public void refresh() {
        action = (UninstallAllOrFeaturesAction) super.editedAction;
        String str = action.getStepTitle();
        // A blank title, such as null or "  " (which trims to ""), shows the default step title in
        // the inactive color, so the user can tell that no title has been set.
        if (str == null || str.trim().equals("")) {
            titleField.setText(InstallPanelAction.DEFAULT_STEP_TITLE);
            titleField.setForeground(ZeroGColors.inactiveTextColor());
        } else {
            titleField.setText(str);
            titleField.setForeground(ZeroGColors.activeTextColor());
        }
        instructionsField.setText(action.getInstructions());
        allLabelField.setText(action.getAllLabel());
        allDescriptionArea.setText(action.getAllDescription());
        someLabelField.setText(action.getSomeLabel());
        someDescriptionArea.setText(action.getSomeDescription());
        // The stored directory and file name are joined into one path, and the image is scaled to
        // 32x32 for the preview; the "some" preview on the next line follows the same steps.
        allImagePreview.setImage(ZeroGAwtUtil.loadScaledImage(ZeroGFileUtil.joinPath(action.getAllImagePath(), action.getAllImageName()), 32, 32));
        somePreview.setImage(ZeroGAwtUtil.loadScaledImage(ZeroGFileUtil.joinPath(action.getSomeImagePath(), action.getSomeImageName()), 32, 32));
    }

    /**
     * Each edit is written to the matching property with null passed as the old value; a source
     * that is not one of the six text widgets is ignored.
     */
    public void onValueChanged(ZeroGValueEvent evt) {
        Component obj = (Component) evt.getSource();
        if (obj == titleField) {
            setActionProperty(action, "stepTitle", null, titleField.getText());
            // After any edit the title switches to the active color, even when the text typed
            // equals the default title, and updateTitle reflects the change.
            titleField.setForeground(ZeroGColors.activeTextColor());
            updateTitle();
        } else if (obj == instructionsField) {
            setActionProperty(action, "instructions", null, instructionsField.getText());
        } else if (obj == allLabelField) {
            setActionProperty(action, "allLabel", null, allLabelField.getText());
        } else if (obj == allDescriptionArea) {
            setActionProperty(action, "allDescription", null, allDescriptionArea.getText());
        } else if (obj == someLabelField) {
            setActionProperty(action, "someLabel", null, someLabelField.getText());
        } else if (obj == someDescriptionArea) {
            setActionProperty(action, "someDescription", null, someDescriptionArea.getText());
        }
    }

    /**
     * Shows a file dialog for an existing file and stores the chosen name and directory under the
     * "all" or "some" prefix; for example, forAll true writes "allImageName" and then
     * "allImagePath".
     */
    private void chooseImage(boolean forAll) {
        ZeroGFileDialog fileDialog = new ZeroGFileDialog(ZeroGStrings.get("Designer.Customizer.AUninstallFeaturesAction.chooseAnImageFile"), 0);
        fileDialog.setFileMustExist(true);
        fileDialog.setParentFrame(ZeroGAwtUtil.getParentFrame(this));
        String fileName = fileDialog.getFileName();
        // A null or empty file name leaves the action unchanged.
        if (fileName != null && !"".equals(fileName)) {
            String directory = fileDialog.getDirectory();
            // A file that DesignerUtil.isImage rejects is also ignored, so the stored image never
            // points at a non-image file.
            if (DesignerUtil.isImage(fileName)) {
                String prefix = "";
                if (forAll) {
                    prefix = "all";
                } else {
                    prefix = "some";
                }
                setActionProperty(action, prefix + "ImageName", null, fileName);
                setActionProperty(action, prefix + "ImagePath", null, directory);
            }
        }
    }

    public void actionPerformed(ActionEvent evt) {
        // The choose buttons open the dialog, and the default buttons restore the action's default
        // image name and the shared default path for their side.
        Component component = (Component) evt.getSource();
        if (component == allChooseImageButton)
            chooseImage(true);
        else if (component == allDefaultImageButton) {
            setActionProperty(action, "allImageName", null, UninstallAllOrFeaturesAction.DEFAULT_ALL_IMAGE_NAME);
            setActionProperty(action, "allImagePath", null, UninstallAllOrFeaturesAction.DEFAULT_IMAGE_PATH);
            refresh();
        } else if (component == someChooseImageButton)
            chooseImage(false);
        else if (component == someDefaultImageButton) {
            setActionProperty(action, "someImageName", null, UninstallAllOrFeaturesAction.DEFAULT_SOME_IMAGE_NAME);
            setActionProperty(action, "someImagePath", null, UninstallAllOrFeaturesAction.DEFAULT_IMAGE_PATH);
            refresh();
        }
        // Runs for every click, so after chooseImage stores a new name and path the preview
        // reloads from them.
        refresh();
    }

    /**
     * Registration is forwarded only when propertyChangeSupport is non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null)
            propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null)
            propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Property changes are received but trigger no update here.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }

}
