// Stand-in for the studio data-model editor's commit of a submitted object: validate, then write.
package com.amalto.workbench.detailtabs.sections.handlers;

import com.amalto.workbench.detailtabs.exception.CommitException;
import com.amalto.workbench.detailtabs.exception.CommitValidationException;
import com.amalto.workbench.detailtabs.sections.model.ISubmittable;

public abstract class CommitHandler<T extends ISubmittable> {

    private final T commitedObj;

    public CommitHandler(T commitedObj) {
        this.commitedObj = commitedObj;
    }

    public T getCommitedObj() {
        return commitedObj;
    }

    /**
     * Validates first; a validation failure leaves the model untouched.
     */
    public boolean submit() throws CommitException {
        validateCommit();
        return doSubmit();
    }

    protected void validateCommit() throws CommitValidationException {
    }

    protected abstract boolean doSubmit() throws CommitException;
}
