/*
 * Checked exception type that only forwards a message, a cause, or both to Exception, so callers
 * must catch or declare it.
 */
package com.elmelix.common.exception;

public class PrintException extends Exception {
    public PrintException(String message) {
        super(message);
    }

    public PrintException(String message, Throwable cause) {
        super(message, cause);
    }

    public PrintException(Throwable cause) {
        super(cause);
    }
}
