package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>actions-section-type</code> element of a ZGU installer description. */
public interface ActionsSectionType extends EObject {
}
