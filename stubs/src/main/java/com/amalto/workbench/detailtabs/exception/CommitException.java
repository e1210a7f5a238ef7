// Stand-in for the studio data-model editor's failure of a property-section commit.
package com.amalto.workbench.detailtabs.exception;

public class CommitException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommitException(String message) {
        super(message);
    }

    public CommitException(String message, Throwable cause) {
        super(message, cause);
    }
}
