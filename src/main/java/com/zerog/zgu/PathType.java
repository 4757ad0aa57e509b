package com.zerog.zgu;

/** The <code>path-type</code> element of a ZGU installer description. */
public interface PathType extends ZGUElementType {
}
