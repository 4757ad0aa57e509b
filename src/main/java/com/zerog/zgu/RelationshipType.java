package com.zerog.zgu;

/** The <code>relationship-type</code> element of a ZGU installer description. */
public interface RelationshipType extends ZGUElementType {
}
