/*
 * Single-value annotation info for an XSD component, built from a default string that
 * SingleContentAnnotationInfo stores. When asked for a commit handler, it returns a new
 * VisibleRuleCommitHandler bound to itself.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules;

import com.amalto.workbench.detailtabs.sections.handlers.CommitHandler;
import com.amalto.workbench.detailtabs.sections.model.annotationinfo.SingleContentAnnotationInfo;

import org.eclipse.xsd.XSDComponent;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.handlers.VisibleRuleCommitHandler;

public class VisibleRuleAnnoInfo extends SingleContentAnnotationInfo {

    public VisibleRuleAnnoInfo(XSDComponent sourceComponent, String defaultValue) {
        super(sourceComponent, defaultValue);
    }

    @SuppressWarnings("unchecked")
    @Override
    public CommitHandler<VisibleRuleAnnoInfo> createCommitHandler() {
        return new VisibleRuleCommitHandler(this);
    }
}
