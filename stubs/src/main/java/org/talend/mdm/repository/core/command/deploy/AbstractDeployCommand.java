// Stand-in for the community MDM repository's deploy command: one repository object to deploy to (or remove from) a
// server.
package org.talend.mdm.repository.core.command.deploy;

import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

public abstract class AbstractDeployCommand {

    private IRepositoryViewObject viewObject;

    private MDMServerDef serverDef;

    public void init(IRepositoryViewObject viewObj, MDMServerDef serverDef) {
        this.viewObject = viewObj;
        this.serverDef = serverDef;
    }

    public IRepositoryViewObject getViewObject() {
        return viewObject;
    }

    public MDMServerDef getServerDef() {
        return serverDef;
    }
}
