// Stand-in for the community MDM repository's server object (what an MDM server keeps under a name).
package org.talend.mdm.repository.model.mdmserverobject;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class MDMServerObject extends MinimalEObjectImpl.Container {

    private String name;

    private String description;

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
}
