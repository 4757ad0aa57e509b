package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/** The <code>actions-type</code> element of a ZGU installer description. */
public interface ActionsType extends EObject {
}
