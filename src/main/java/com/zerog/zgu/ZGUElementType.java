package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>zgu-element-type</code> element of a ZGU installer description. */
public interface ZGUElementType extends EObject {
}
