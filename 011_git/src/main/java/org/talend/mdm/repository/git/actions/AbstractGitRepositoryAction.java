/*
 * Base class for the Git repository actions: it places them in the "group.git" menu group and
 * shows them only when the current project is a Git project. That check uses a fresh GITUtil on
 * every visibility query.
 */
package org.talend.mdm.repository.git.actions;

import org.apache.log4j.Logger;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.core.AbstractRepositoryAction;
import org.talend.repository.gitprovider.utils.GITUtil;

public abstract class AbstractGitRepositoryAction extends AbstractRepositoryAction {

    protected static Logger log = Logger.getLogger(AbstractGitRepositoryAction.class);

    protected AbstractGitRepositoryAction(String text) {
        super(text);
    }

    @Override
    public String getGroupName() {
        return "group.git"; //$NON-NLS-1$
    }

    @Override
    public boolean isVisible(IRepositoryViewObject viewObj) {
        return new GITUtil().isGITProject();
    }
}
