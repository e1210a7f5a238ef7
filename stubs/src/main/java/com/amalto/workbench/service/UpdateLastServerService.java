// Stand-in for the community studio's implementation of IUpdateLastServerService: stores the server on the item.
package com.amalto.workbench.service;

import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.mdm.repository.model.mdmproperties.MDMServerObjectItem;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;

public class UpdateLastServerService implements IUpdateLastServerService {

    @Override
    public void updateLastServerDefInfo(MDMServerDef serverDef, IRepositoryViewObject viewObj) {
        Item item = viewObj.getProperty().getItem();
        if (item instanceof MDMServerObjectItem) {
            ((MDMServerObjectItem) item).getMDMServerObject().setLastServerDef(serverDef);
            try {
                ProxyRepositoryFactory.getInstance().save(item);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
