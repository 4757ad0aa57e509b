package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>files-section-type</code> element of a ZGU installer description. */
public interface FilesSectionType extends EObject {
}
