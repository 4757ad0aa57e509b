package com.zerog.zgu;

/** The <code>speed-folder</code> element of a ZGU installer description. */
public interface SpeedFolder extends SpeedFolderType {
}
