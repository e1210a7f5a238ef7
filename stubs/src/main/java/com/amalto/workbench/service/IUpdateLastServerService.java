// Stand-in for the community studio's service that remembers the last server an object was deployed to.
package com.amalto.workbench.service;

import org.talend.core.IService;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

public interface IUpdateLastServerService extends IService {

    void updateLastServerDefInfo(MDMServerDef serverDef, IRepositoryViewObject viewObj);
}
