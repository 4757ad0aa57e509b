package com.zerog.zgu;

/** The <code>speed-folder-type</code> element of a ZGU installer description. */
public interface SpeedFolderType extends ActionType {
}
