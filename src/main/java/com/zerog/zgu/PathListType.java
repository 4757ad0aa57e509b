package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>path-list-type</code> element of a ZGU installer description. */
public interface PathListType extends EObject {
}
