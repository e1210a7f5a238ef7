// Stand-in for the community MDM repository's server-object types (folders of the MDM project and their item classes).
package org.talend.mdm.repository.core;

import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.mdm.repository.model.mdmproperties.WSDataModelItem;
import org.talend.mdm.repository.model.mdmproperties.WSTransformerV2Item;
import org.talend.mdm.repository.model.mdmproperties.WSViewItem;

public interface IServerObjectRepositoryType {

    ERepositoryObjectType TYPE_DATAMODEL = new ERepositoryObjectType("MDM.DataModel", "MDM/datamodel", //$NON-NLS-1$ //$NON-NLS-2$
            WSDataModelItem.class);

    ERepositoryObjectType TYPE_VIEW = new ERepositoryObjectType("MDM.View", "MDM/view", WSViewItem.class); //$NON-NLS-1$ //$NON-NLS-2$

    ERepositoryObjectType TYPE_TRANSFORMERV2 = new ERepositoryObjectType("MDM.TransformerV2", "MDM/process", //$NON-NLS-1$ //$NON-NLS-2$
            WSTransformerV2Item.class);

    ERepositoryObjectType TYPE_WORKFLOW = new ERepositoryObjectType("MDM.Workflow", "MDM/workflow", //$NON-NLS-1$ //$NON-NLS-2$
            org.talend.mdm.repository.model.mdmproperties.WSWorkflowItem.class);

    /** Match rules are the data-quality rule items, shown in the MDM repository view too. */
    ERepositoryObjectType TYPE_MATCH_RULE = ERepositoryObjectType.TDQ_RULES_MATCHER;

    ERepositoryObjectType TYPE_ROLE = new ERepositoryObjectType("MDM.Role", "MDM/role", //$NON-NLS-1$ //$NON-NLS-2$
            org.talend.mdm.repository.model.mdmproperties.WSRoleItem.class);

    ERepositoryObjectType TYPE_RESOURCE = new ERepositoryObjectType("MDM.Resource", "MDM/resource", null); //$NON-NLS-1$ //$NON-NLS-2$

    ERepositoryObjectType TYPE_CUSTOM_FORM = new ERepositoryObjectType("MDM.CustomForm", "MDM/customform", //$NON-NLS-1$ //$NON-NLS-2$
            org.talend.mdm.repository.model.mdmproperties.WSCustomFormItem.class);

    ERepositoryObjectType TYPE_RECYCLE_BIN = new ERepositoryObjectType("MDM.RecycleBin", "MDM/recyclebin", null); //$NON-NLS-1$ //$NON-NLS-2$

    /** The server-object types, in the order the repository view lists them. */
    ERepositoryObjectType[] ALL_TYPES = { TYPE_DATAMODEL, TYPE_VIEW, TYPE_TRANSFORMERV2, TYPE_WORKFLOW, TYPE_MATCH_RULE,
            TYPE_ROLE, TYPE_RESOURCE, TYPE_CUSTOM_FORM };
}
