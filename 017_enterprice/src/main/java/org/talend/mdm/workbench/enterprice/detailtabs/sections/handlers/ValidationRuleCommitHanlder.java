/*
 * Commits the edited validation rules by passing the collection's rule infos to the annotation
 * struct's setSchematrons, whose boolean becomes the commit result.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import com.amalto.workbench.detailtabs.exception.CommitException;
import com.amalto.workbench.detailtabs.sections.handlers.AnnotationInfoCommitHandler;

import java.util.Arrays;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleXSDExpressionCollection;

/**
 * Replaces the component's "X_Schematron" appinfos by one per rule pattern.
 */
public class ValidationRuleCommitHanlder extends AnnotationInfoCommitHandler<ValidationRuleXSDExpressionCollection> {

    public ValidationRuleCommitHanlder(ValidationRuleXSDExpressionCollection submittedRules) {
        super(submittedRules);
    }

    @Override
    protected boolean doSubmit() throws CommitException {
        // Arrays.asList wraps the array as a fixed-size list view, keeping the order in which the
        // collection holds the rules.
        return getXSDAnnotationStruct().setSchematrons(Arrays.asList(getCommitedObj().getInfos()));
    }
}
