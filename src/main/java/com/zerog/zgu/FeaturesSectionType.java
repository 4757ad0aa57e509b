package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>features-section-type</code> element of a ZGU installer description. */
public interface FeaturesSectionType extends EObject {
}
