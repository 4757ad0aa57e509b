/*
 * Customizer for the copy-folder action built on AAbstractFileOperations; it passes
 * CopyFolderAction.VISUAL_NAME up, keeps the inherited component setup and returns the inherited
 * DEFAULT_NAME constant from getDefaultName.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CopyFolderAction;

import java.awt.event.ActionListener;

import unnamed.FileOperationCustomizer;
import unnamed.TextCommitListener;

public class ACopyFolderAction extends AAbstractFileOperations implements ActionListener, TextCommitListener, FileOperationCustomizer {
    public ACopyFolderAction() {
        super(CopyFolderAction.VISUAL_NAME);
    }

    @Override
    public void initializeComponents() {
        super.initializeComponents();
    }

    public String getDefaultName() {
        return DEFAULT_NAME;
    }
}
