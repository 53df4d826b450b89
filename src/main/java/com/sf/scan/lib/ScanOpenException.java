/*
 * Checked exception thrown when the scanner cannot be opened, optionally keeping the underlying
 * cause.
 */
package com.sf.scan.lib;

public class ScanOpenException extends Exception {

    public ScanOpenException(String message) {
        super(message);
    }

    public ScanOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}
