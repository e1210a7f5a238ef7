package org.talend.mdm.repository.enterprise.ui.composites;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.talend.dataquality.rules.MatchRuleDefinition;

/**
 * Rows of the match-rule combo: column 1 is the rule name (or the plain text of "(None)" and of names missing from
 * the repository), column 2 the record linkage algorithm. Column 0 stays empty.
 */
public class MatchRuleComboLabelProvider extends LabelProvider implements ITableLabelProvider {

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {
        if (element instanceof MatchRuleDefinition) {
            MatchRuleDefinition definition = (MatchRuleDefinition) element;
            if (columnIndex == 1) {
                return definition.getName();
            }
            if (columnIndex == 2) {
                return definition.getRecordLinkageAlgorithm();
            }
            return ""; //$NON-NLS-1$
        }
        return columnIndex == 1 ? String.valueOf(element) : ""; //$NON-NLS-1$
    }
}
