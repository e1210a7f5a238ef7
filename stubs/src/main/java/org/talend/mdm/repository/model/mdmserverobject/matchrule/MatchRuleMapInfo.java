// Stand-in for the community MDM repository's match-rule map info of a data model: one entry per entity.
package org.talend.mdm.repository.model.mdmserverobject.matchrule;

import org.eclipse.emf.common.util.EList;
import org.talend.mdm.repository.model.mdmserverobject.matchrule.impl.MatchRuleObjectImpl;

public class MatchRuleMapInfo extends MatchRuleObjectImpl {

    public String getModelName() {
        return typed("modelName"); //$NON-NLS-1$
    }

    public void setModelName(String modelName) {
        set("modelName", modelName); //$NON-NLS-1$
    }

    public EList<EntityMapInfo> getEntityMapInfos() {
        return list("entityMapInfos"); //$NON-NLS-1$
    }
}
