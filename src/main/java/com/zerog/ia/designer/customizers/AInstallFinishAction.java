package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.util.FinishAction;

import unnamed.Localizer;

/** Customizer of the install's finish step: one message per install status. */
public class AInstallFinishAction extends AFinishAction {

    public AInstallFinishAction() {
        super(Localizer.getString("Designer.Action.InstallFinishAction.visualName"));
    }

    public String[] getChoices() {
        return FinishAction.INSTALL_CHOICES;
    }

    public String propertyNameFor(String choice) {
        return FinishAction.propertyNameFor(choice);
    }
}
