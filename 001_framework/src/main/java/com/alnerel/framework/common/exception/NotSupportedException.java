/*
 * Signals an unsupported operation, passing its message and optional error code on to
 * GenericException.
 */
package com.alnerel.framework.common.exception;

public class NotSupportedException extends GenericException {
    public NotSupportedException(String message) {
        super(message);
    }

    public NotSupportedException(String errorCode, String message) {
        super(errorCode, message);
    }
}
