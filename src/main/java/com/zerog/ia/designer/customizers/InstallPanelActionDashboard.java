package com.zerog.ia.designer.customizers;

import java.awt.Insets;

import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

/**
 * Base of the customizers of the installer's panel steps: their settings go into contentContainer,
 * and setup() loads them from the edited step.
 */
public class InstallPanelActionDashboard extends ActionDashboard {
    protected ZGGridBagContainer contentContainer = new ZGGridBagContainer();

    public InstallPanelActionDashboard(String title) {
        super(title);
        contentPanel.addComponent(contentContainer, 0, 0, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    }

    public void loadValues() {
        setup();
    }

    public void setup() {
    }
}
