package com.zerog.zgu;

/** The <code>action-type</code> element of a ZGU installer description. */
public interface ActionType extends ZGUElementType {
}
