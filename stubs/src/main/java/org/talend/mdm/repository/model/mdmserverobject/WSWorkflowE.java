// Stand-in for the community MDM repository's workflow server object (its files are the item's reference files).
package org.talend.mdm.repository.model.mdmserverobject;

public class WSWorkflowE extends MDMServerObject {
}
