package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import org.talend.mdm.datamodel.ereditor.ermodel.Type;

/**
 * The XPath expression that decides whether the element is shown (appinfo X_Visible_Rule).
 */
public class VisibleRuleSectionBlock extends AbstractRuleExpressionSectionBlock {

    @Override
    protected String getAnnotationKey() {
        return "X_Visible_Rule"; //$NON-NLS-1$
    }

    @Override
    protected boolean isVisible(Type type) {
        return true;
    }
}
