/*
 * Orders validation rule infos by String.compareTo on their names, which is case-sensitive: "Zip"
 * sorts before "age". Any pair that includes another kind of element falls back to the default
 * ViewerSorter comparison of labels.
 */
package org.talend.mdm.workbench.enterprice.detailtabs.sections.providers;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.talend.mdm.workbench.enterprice.detailtabs.sections.model.rules.ValidationRuleAnnoInfo;

/**
 * Rules in name order.
 */
public class ValidationRuleSorter extends ViewerSorter {

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        if (e1 instanceof ValidationRuleAnnoInfo && e2 instanceof ValidationRuleAnnoInfo) {
            return ((ValidationRuleAnnoInfo) e1).getName().compareTo(((ValidationRuleAnnoInfo) e2).getName());
        }
        return super.compare(viewer, e1, e2);
    }
}
