package com.zerog.zgu;

/** The <code>file-type</code> element of a ZGU installer description. */
public interface FileType extends ZGUElementType {
}
