// Stand-in for the community MDM repository's folder item (a folder node of the repository view).
package org.talend.mdm.repository.model.mdmproperties;

import org.talend.core.model.properties.Item;

public class ContainerItem extends Item {
}
