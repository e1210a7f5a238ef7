// Stand-in for the community MDM repository's item of a server object.
package org.talend.mdm.repository.model.mdmproperties;

import org.talend.core.model.properties.Item;
import org.talend.mdm.repository.model.mdmserverobject.MDMServerObject;

public class MDMServerObjectItem extends Item {

    private MDMServerObject serverObject;

    public MDMServerObject getMDMServerObject() {
        return serverObject;
    }

    public void setMDMServerObject(MDMServerObject serverObject) {
        this.serverObject = serverObject;
    }
}
