package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>paths-section-type</code> element of a ZGU installer description. */
public interface PathsSectionType extends EObject {
}
