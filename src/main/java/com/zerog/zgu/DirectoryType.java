package com.zerog.zgu;

/** The <code>directory-type</code> element of a ZGU installer description. */
public interface DirectoryType extends ZGUElementType {
}
