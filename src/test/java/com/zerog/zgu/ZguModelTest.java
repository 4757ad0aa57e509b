/*
 * Builds a small installer tree through ZguFactory and the ZguPackage features alone, then checks
 * the object's class, two feature ids and the containment links that the package definition
 * produces.
 */
package com.zerog.zgu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

/** A ZGU installer description is built and read through the factory and the package's features. */
class ZguModelTest {
    @Test
    @SuppressWarnings("unchecked")
    void createsAndReadsAnInstaller() {
        ZguPackage zgu = ZguPackage.eINSTANCE;
        ZGUInstaller installer = ZguFactory.eINSTANCE.createZGUInstaller();
        FeaturesSectionType section = ZguFactory.eINSTANCE.createFeaturesSectionType();
        FeatureType feature = ZguFactory.eINSTANCE.createFeatureType();
        // The id feature belongs to ZGUElementType; it applies to a FeatureType through
        // inheritance.
        feature.eSet(zgu.getZGUElementType_ID(), "core");
        feature.eSet(zgu.getFeatureType_Name(), "Core files");
        ((List<EObject>) section.eGet(zgu.getFeaturesSectionType_Features())).add(feature);
        installer.eSet(zgu.getZGUInstaller_FeaturesSection(), section);

        assertSame(zgu.getZGUInstaller(), installer.eClass());
        // Feature ids count inherited features first, so they differ from the own-feature
        // positions the package getters use.
        assertEquals(ZguPackage.ZGU_INSTALLER__FEATURES_SECTION, installer.eClass().getFeatureID(zgu.getZGUInstaller_FeaturesSection()));
        assertEquals(ZguPackage.FEATURE_TYPE__NAME, feature.eClass().getFeatureID(zgu.getFeatureType_Name()));
        FeaturesSectionType read = (FeaturesSectionType) installer.eGet(zgu.getZGUInstaller_FeaturesSection());
        FeatureType first = (FeatureType) ((List<EObject>) read.eGet(zgu.getFeaturesSectionType_Features())).get(0);
        assertEquals("Core files", first.eGet(zgu.getFeatureType_Name()));
        // Containment set by add and eSet makes the feature's container the section and the
        // section's container the installer.
        assertSame(installer, first.eContainer().eContainer());
    }
}
