// Stand-in for the community MDM repository's view: the entity paths it shows ("Entity/field").
package org.talend.mdm.repository.model.mdmserverobject;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class WSViewE extends MDMServerObject {

    private final EList<String> viewableBusinessElements = new BasicEList<String>();

    public EList<String> getViewableBusinessElements() {
        return viewableBusinessElements;
    }
}
