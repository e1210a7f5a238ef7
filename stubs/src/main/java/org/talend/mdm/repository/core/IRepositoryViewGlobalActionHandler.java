// Stand-in for the community MDM repository view's handler of global actions (copy, paste, delete).
package org.talend.mdm.repository.core;

public interface IRepositoryViewGlobalActionHandler {
}
