// Stand-in for the community studio's server-operation failure.
package com.amalto.workbench.utils;

public class XtentisException extends Exception {

    private static final long serialVersionUID = 1L;

    public XtentisException(String message) {
        super(message);
    }

    public XtentisException(String message, Throwable cause) {
        super(message, cause);
    }
}
