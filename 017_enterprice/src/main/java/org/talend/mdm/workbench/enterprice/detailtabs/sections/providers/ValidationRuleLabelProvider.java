/*
 * Labels validation rule infos by name in a JFace viewer. Any other element gets the default
 * LabelProvider text, which is its toString, or empty for null.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.providers;

import org.eclipse.jface.viewers.LabelProvider;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleAnnoInfo;

/**
 * A rule shows as its name.
 */
public class ValidationRuleLabelProvider extends LabelProvider {

    @Override
    public String getText(Object element) {
        if (element instanceof ValidationRuleAnnoInfo) {
            return ((ValidationRuleAnnoInfo) element).getName();
        }
        return super.getText(element);
    }
}
