/*
 * Orders jobs by name with case-sensitive String.compareTo; any pair that is not two jobs falls
 * back to the default ViewerSorter ordering.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import com.amalto.workbench.utils.JobInfo;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class JobInfoSorter extends ViewerSorter {
	public JobInfoSorter() {
		super();
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		if (e1 instanceof JobInfo && e2 instanceof JobInfo)
			return ((JobInfo) e1).getJobname().compareTo(((JobInfo) e2).getJobname());
		else
			return super.compare(viewer, e1, e2);
	}

}
