package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>relationships-section-type</code> element of a ZGU installer description. */
public interface RelationshipsSectionType extends EObject {
}
