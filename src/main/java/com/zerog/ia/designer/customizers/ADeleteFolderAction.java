/*
 * Customizer for a delete-folder action built on the shared file-operations layout. It adds a
 * remove-if-empty checkbox to the options, removes the source and overwrite controls, and records
 * a folderOptions value when the checkbox is clicked.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DeleteFolderAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.CustomizerListener;
import unnamed.DesignerCheckBox;
import unnamed.EditFinishedListener;
import unnamed.LocalizedStrings;

public class ADeleteFolderAction extends AAbstractFileOperations implements ActionListener, EditFinishedListener, CustomizerListener {

	/**
	 * remove the folder only if it is empty
	 */
	private DesignerCheckBox removeIfEmptyBox;
public ADeleteFolderAction(){
	super(DeleteFolderAction.VISUAL_NAME);
}
public void initComponents() {
	super.initComponents();
	removeIfEmptyBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.ADeleteFolderAction.removeFolderIfEmpty")); 
	optionsGroup.add(removeIfEmptyBox);
}
public void layoutComponents() {
	layoutAllComponents = false;
	// The checkbox is placed in the options panel before the inherited layout runs.
	optionsPanel.addComponent(removeIfEmptyBox,0,2,1,1,GridBagConstraints.NONE,new
		Insets(0,0,0,0),GridBagConstraints.WEST,1.0,0.0);
	super.layoutComponents();
	contentPanel.remove(sourceLabel);
	contentPanel.remove(sourceField);
	contentPanel.remove(sourceBrowseButton);
	contentPanel.remove(overwriteChoice);
	contentPanel.remove(overwriteLabel);
}
public String getDisplayName() {
	return AAbstractFileOperations.folderDisplayName;
}
public void onInit() {
}
public void addListeners() {
	super.addListeners();
	removeIfEmptyBox.addActionListener(this);
}
public void actionPerformed(ActionEvent e) {

	// The source is captured before delegating so the superclass handles every event first; a
	// click on the checkbox then sets folderOptions to 2 through updateProperty, with null passed
	// as the old value.
	Component source = (Component)e.getSource();
	super.actionPerformed(e);
	if (source == removeIfEmptyBox) {
		updateProperty(action,"folderOptions",null,new Integer(2));
	} 
}
public boolean allowsFolderTarget() {
	return false;
}
public boolean allowsOverwrite() {
	return false;
}
}
