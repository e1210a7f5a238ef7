// Stand-in for the community MDM repository's role item (its label is the role name).
package org.talend.mdm.repository.model.mdmproperties;

public class WSRoleItem extends MDMServerObjectItem {
}
