/* Stand-in for the DIM toolkit's error for a DIM file that cannot be read. */
package com.installshield.dim.factory;

public class DimParseException extends Exception {
    public DimParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
