package com.zerog.ia.designer.customizers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.ZeroGCheckBox;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGLabel;
import unnamed.ZeroGStrings;
import unnamed.ZeroGTextField;

/**
 * The fields that name installed software: its uuid, version and where it is installed. A
 * customizer lays them out and listens to them; this class makes them and keeps the version and
 * location fields enabled only while their boxes are checked.
 */
public class AIsmpGeneral implements ActionListener {

    public ZeroGLabel uuidLabel;
    public ZeroGLabel vpdLocationLabel;
    public ZeroGTextField uuidField;
    public ZeroGTextField versionField;
    public ZeroGTextField vpdLocationField;
    public ZeroGTextField installLocationField;
    public ZeroGCheckBox useVersionBox;
    public ZeroGCheckBox useInstallLocationBox;
    /** Item i is compare mode i. */
    public ZeroGComboBox versionModeCombo;

    public AIsmpGeneral(ActionDashboard dashboard) {
        uuidLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AIsmpGeneral.uuid"));
        vpdLocationLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AIsmpGeneral.vpdLocation"));
        uuidField = new ZeroGTextField();
        versionField = new ZeroGTextField();
        vpdLocationField = new ZeroGTextField();
        installLocationField = new ZeroGTextField();
        useVersionBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.AIsmpGeneral.useVersion"));
        useInstallLocationBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.AIsmpGeneral.useInstallLocation"));
        versionModeCombo = new ZeroGComboBox();
        for (int mode = 0; mode < 3; mode++)
            versionModeCombo.addItem(ZeroGStrings.get("Designer.Customizer.AIsmpGeneral.compareMode." + mode));
        useVersionBox.addActionListener(this);
        useInstallLocationBox.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        updateFields();
    }

    public void updateFields() {
        versionModeCombo.setEnabled(useVersionBox.isSelected());
        versionField.setEnabled(useVersionBox.isSelected());
        installLocationField.setEnabled(useInstallLocationBox.isSelected());
    }
}
