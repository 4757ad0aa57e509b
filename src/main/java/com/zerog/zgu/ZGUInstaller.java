package com.zerog.zgu;

/** The <code>ZGUInstaller</code> element of a ZGU installer description. */
public interface ZGUInstaller extends ZGUElementType {
}
