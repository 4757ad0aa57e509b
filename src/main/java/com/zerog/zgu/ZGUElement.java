package com.zerog.zgu;

/** The <code>zgu-element</code> element of a ZGU installer description. */
public interface ZGUElement extends ZGUElementType {
}
