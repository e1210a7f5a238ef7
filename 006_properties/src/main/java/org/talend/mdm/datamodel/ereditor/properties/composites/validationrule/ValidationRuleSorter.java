/*
 * Orders two ValidationRuleAnnoInfo elements by name using case-sensitive String comparison; any
 * other pair falls back to the default ViewerSorter order.
 */
package org.talend.mdm.datamodel.ereditor.properties.composites.validationrule;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class ValidationRuleSorter extends ViewerSorter {

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		if(e1 instanceof ValidationRuleAnnoInfo && e2 instanceof ValidationRuleAnnoInfo){
			return ((ValidationRuleAnnoInfo)e1).getName().compareTo(((ValidationRuleAnnoInfo)e2).getName());
		}
		return super.compare(viewer, e1, e2);
	}
}
