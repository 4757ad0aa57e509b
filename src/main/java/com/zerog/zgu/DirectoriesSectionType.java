package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>directories-section-type</code> element of a ZGU installer description. */
public interface DirectoriesSectionType extends EObject {
}
