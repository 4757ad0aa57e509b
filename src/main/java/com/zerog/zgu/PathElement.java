package com.zerog.zgu;

/** The <code>path</code> element of a ZGU installer description. */
public interface PathElement extends PathElementType {
}
