/*
 * Sorts WorkflowInfo rows by name and, when the names are equal, by version, both compared with
 * their own compareTo. Any pair that is not two WorkflowInfo objects falls back to the default
 * viewer ordering.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.util.provider;

import com.amalto.workbench.widgets.xmleditor.util.WorkflowInfo;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class WorkflowInfoSorter extends ViewerSorter {

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    public int compare(Viewer viewer, Object e1, Object e2) {
        if ((e1 instanceof WorkflowInfo) && (e2 instanceof WorkflowInfo)) {
            // A nonzero name comparison settles the order, so version only breaks ties.
            int result = ((WorkflowInfo) e1).getName().compareTo(((WorkflowInfo) e2).getName());
            if (result != 0)
                return result;

            return ((WorkflowInfo) e1).getVersion().compareTo(((WorkflowInfo) e2).getVersion());
        }

        return super.compare(viewer, e1, e2);
    }

}
