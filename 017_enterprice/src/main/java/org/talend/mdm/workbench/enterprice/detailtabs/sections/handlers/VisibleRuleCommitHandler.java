/*
 * Commits the single visible rule of the submitted info to the annotation struct and returns the
 * struct's boolean as the commit result, with no validation step of its own.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers;

import com.amalto.workbench.detailtabs.exception.CommitException;
import com.amalto.workbench.detailtabs.sections.handlers.AnnotationInfoCommitHandler;

import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.VisibleRuleAnnoInfo;

/**
 * Writes the visible rule; a blank rule removes it.
 */
public class VisibleRuleCommitHandler extends AnnotationInfoCommitHandler<VisibleRuleAnnoInfo> {

    public VisibleRuleCommitHandler(VisibleRuleAnnoInfo submittedRule) {
        super(submittedRule);
    }

    @Override
    protected boolean doSubmit() throws CommitException {
        return getXSDAnnotationStruct().setVisibleRule(getCommitedObj().getInfo());
    }
}
