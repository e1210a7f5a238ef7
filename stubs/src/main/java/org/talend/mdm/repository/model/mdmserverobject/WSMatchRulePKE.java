// Stand-in for the community MDM repository's primary key of a server match rule.
package org.talend.mdm.repository.model.mdmserverobject;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class WSMatchRulePKE extends MinimalEObjectImpl.Container {

    private String pk;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
}
