package com.zerog.zgu;

/** The <code>reference-element-type</code> element of a ZGU installer description. */
public interface ReferenceElementType extends ZGUElementType {
}
