/*
 * Customizer for the copy-file action that takes all behavior from AAbstractFileOperations and
 * only supplies CopyFileAction.VISUAL_NAME.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CopyFileAction;

import java.awt.event.ActionListener;

import unnamed.FileOperationCustomizer;
import unnamed.TextCommitListener;

public class ACopyFileAction extends AAbstractFileOperations implements ActionListener, TextCommitListener, FileOperationCustomizer {
    public ACopyFileAction() {
        super(CopyFileAction.VISUAL_NAME);
    }
}
