// Stand-in for the workflow engine's base checked exception.
package org.telnevio.engine.exception;

public class BonitaException extends Exception {

    private static final long serialVersionUID = 1L;

    public BonitaException(String message) {
        super(message);
    }

    public BonitaException(String message, Throwable cause) {
        super(message, cause);
    }
}
