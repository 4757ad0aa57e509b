package com.zerog.ia.designer.customizers;

/**
 * Declares no fields or methods.
 */
public class ADIMReference$1
{
}
