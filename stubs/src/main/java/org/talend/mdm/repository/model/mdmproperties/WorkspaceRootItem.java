// Stand-in for the community MDM repository's workspace root item (the top node of the repository view).
package org.talend.mdm.repository.model.mdmproperties;

public class WorkspaceRootItem extends ContainerItem {
}
