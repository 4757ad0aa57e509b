/*
 * A combo box that maps a numeric target check kind to a list position and back. With
 * installerMode true it keeps the six-entry noInstallerOptions list, where kind k sits at index
 * k-1. With installerMode false it swaps in installerOptions, where index 0 is kind 0, index 1 is
 * a separator and indexes 2 to 7 hold kinds 1 to 6. getTargetKind and setTargetKind are inverses
 * within those ranges.
 */
package com.zerog.ia.designer.customizers;

import java.util.Vector;

import unnamed.DesignerComboBox;
import unnamed.Localizer;

public class TargetCheckChooser extends DesignerComboBox {

        /**
         * Label texts are looked up once, when the class loads.
         */
        public static final String respectInstallerLabel = Localizer.getString("Designer.Customizer.TargetCheckChooser.respectInstaller");
        public static final String dontCheckLabel = Localizer.getString("Designer.Customizer.TargetCheckChooser.dontCheck");
        public static final String neverOverwriteLabel = Localizer.getString("Designer.Customizer.TargetCheckChooser.neverOverwrite");
        public static final String overwriteIfTargetOlderLabel = Localizer.getString("Designer.Customizer.TargetCheckChooser.overwriteIfTargeOlder");
        public static final String askForTargetNewerLabel = Localizer.getString("Designer.Customizer.TargetCheckChooser.askForTargetNewer");
        public static final String promptIfTargetOlderLabel = Localizer.getString("Designer.Customizer.TargetCheckChooser.promptIfTargetOlderOrSameDontOverwriteTargetNewer");
        public static final String askUserLabel = Localizer.getString("Designer.Customizer.TargetCheckChooser.askUser");

        public static String[] noInstallerOptions = {
                dontCheckLabel,
                neverOverwriteLabel,
                overwriteIfTargetOlderLabel,
                askForTargetNewerLabel,
                promptIfTargetOlderLabel,
                askUserLabel
        };

        /**
         * Index 1 is a plain-text separator entry with no target kind.
         */
        public static String[] installerOptions = {
                respectInstallerLabel,
                "------", // separator
                dontCheckLabel,
                neverOverwriteLabel,
                overwriteIfTargetOlderLabel,
                askForTargetNewerLabel,
                promptIfTargetOlderLabel,
                askUserLabel
        };

        private boolean installerMode;

        public TargetCheckChooser(boolean installerMode) {
                super(noInstallerOptions);
                this.installerMode = installerMode;
                // The longer list replaces the constructor's default only when installerMode is
                // false.
                if (!installerMode) {
                        Vector choices = new Vector();

                        for (int i = 0; i < installerOptions.length; i++) {
                                choices.addElement(installerOptions[i]);
                        }
                        setItems(choices);

                }
        }

        public int getTargetKind() {
                int index = getSelectedIndex();
                if (installerMode) {
                        // Example: the third entry, index 2, gives kind 3.
                        return index + 1;
                } else {
                        if (index == 0) {
                                return 0;
                        } else if (index == 1) {
                                throw new UnsupportedOperationException("tried to set to separator");
                        } else if (index > 1 && index < installerOptions.length) {
                                return index - 1;
                        } else {
                                throw new UnsupportedOperationException("tried to choose target kind out of bounds");
                        }

                }

        }

        public void setTargetKind(int newKind) {
                if (installerMode) {
                        // Unlike the other branch, this one has no range check on newKind.
                        setSelectedIndex(newKind - 1);
                } else {
                        if (newKind == 0) {
                                setSelectedIndex(0);
                        } else if (newKind >= 1 && newKind <= 6) {
                                // Kinds 1 to 6 shift up by one past the respect-installer entry
                                // and the separator, e.g. kind 1 selects index 2.
                                setSelectedIndex(newKind + 1);
                        } else {
                                throw new UnsupportedOperationException("tried to choose target kind out of bounds");
                        }
                }
        }

}
