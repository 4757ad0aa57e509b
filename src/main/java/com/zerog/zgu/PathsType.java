package com.zerog.zgu;

/** The <code>paths-type</code> element of a ZGU installer description. */
public interface PathsType extends PathType {
}
