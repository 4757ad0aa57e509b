package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>path-element-type</code> element of a ZGU installer description. */
public interface PathElementType extends EObject {
}
