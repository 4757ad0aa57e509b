/*
 * Customizer for a delete-file action that reuses the shared file-operations layout, then removes
 * the source field, its browse button and the overwrite controls, and reports that neither folder
 * targets nor overwriting are allowed.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DeleteFileAction;

import java.awt.event.ActionListener;

import unnamed.CustomizerListener;
import unnamed.EditFinishedListener;

public class ADeleteFileAction extends AAbstractFileOperations implements ActionListener, EditFinishedListener, CustomizerListener {

public ADeleteFileAction(){
	super(DeleteFileAction.VISUAL_NAME);
}

public void layoutComponents(){
	layoutAllComponents = false;
	super.layoutComponents();
	contentPanel.remove(sourceLabel);
	contentPanel.remove(sourceField);
	contentPanel.remove(sourceBrowseButton);
	contentPanel.remove(overwriteLabel);
	contentPanel.remove(overwriteChoice);
}
public boolean allowsFolderTarget() {
	return false;
}
public boolean allowsOverwrite() {
	return false;
}
}
