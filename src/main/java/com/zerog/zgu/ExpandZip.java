package com.zerog.zgu;

/** The <code>expand-zip</code> element of a ZGU installer description. */
public interface ExpandZip extends ActionType {
}
