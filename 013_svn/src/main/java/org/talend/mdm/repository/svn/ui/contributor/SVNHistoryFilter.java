/*
 * Accepts only repository view objects that belong to an SVN project, have a labelled item and are
 * not ContainerItem instances; every other object is rejected.
 */
package org.talend.mdm.repository.svn.ui.contributor;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IFilter;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.model.mdmproperties.ContainerItem;
import org.talend.repository.svnprovider.utils.SVNUtil;

public class SVNHistoryFilter implements IFilter {

    private static Logger log = Logger.getLogger(SVNHistoryFilter.class);

    public SVNHistoryFilter() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IFilter#select(java.lang.Object)
     */
    @Override
    public boolean select(Object viewObj) {
        if (viewObj instanceof IRepositoryViewObject) {
            // The chain assumes the object has a property and an item.
            Item item = ((IRepositoryViewObject) viewObj).getProperty().getItem();
            if ((item.getProperty().getLabel() == null) || (item instanceof ContainerItem))
                return false;
            // A new SVNUtil is created on every select call.
            boolean isSvnProject = new SVNUtil().isSVNProject();
            return isSvnProject;
        } else
            return false;
    }
}
