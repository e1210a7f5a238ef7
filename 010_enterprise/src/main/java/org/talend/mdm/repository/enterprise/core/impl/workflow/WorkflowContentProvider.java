/*
 * Content provider that lists workflow view objects under a parent item by delegating to the
 * repository type lookup.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import java.util.List;

import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.IServerObjectRepositoryType;
import org.talend.mdm.repository.core.impl.AbstractContentProvider;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class WorkflowContentProvider extends AbstractContentProvider {

    @Override
    protected List<IRepositoryViewObject> getViewObjFromSystemFolder(Item parentItem) {
        return RepositoryResourceUtil.findViewObjectsByType(IServerObjectRepositoryType.TYPE_WORKFLOW, parentItem, 29);
    }

    @Override
    public Class<?> getWSObjectClass() {
        // Returns null rather than a class, so this provider reports no associated object class.
        return null;
    }
}
