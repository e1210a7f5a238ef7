// Stand-in for the studio data-model editor's refusal of a property-section commit before anything is written.
package com.amalto.workbench.detailtabs.exception;

public class CommitValidationException extends CommitException {

    private static final long serialVersionUID = 1L;

    public CommitValidationException(String message) {
        super(message);
    }
}
