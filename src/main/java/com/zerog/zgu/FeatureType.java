package com.zerog.zgu;

/** The <code>feature-type</code> element of a ZGU installer description. */
public interface FeatureType extends ZGUElementType {
}
