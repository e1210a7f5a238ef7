// Stand-in for the community MDM repository's server object (what an MDM server keeps under a name).
package org.talend.mdm.repository.model.mdmserverobject;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class MDMServerObject extends MinimalEObjectImpl.Container {

    private String name;

    private String description;

    private org.talend.mdm.repository.model.mdmmetadata.MDMServerDef lastServerDef;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The server the object was last deployed to, or null. */
    public org.talend.mdm.repository.model.mdmmetadata.MDMServerDef getLastServerDef() {
        return lastServerDef;
    }

    public void setLastServerDef(org.talend.mdm.repository.model.mdmmetadata.MDMServerDef lastServerDef) {
        this.lastServerDef = lastServerDef;
    }
}
