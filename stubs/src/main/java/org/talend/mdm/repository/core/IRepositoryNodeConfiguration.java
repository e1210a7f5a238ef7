// Stand-in for the community MDM repository's node configuration: the providers that make one kind of repository node.
package org.talend.mdm.repository.core;

public interface IRepositoryNodeConfiguration {

    IRepositoryNodeResourceProvider getResourceProvider();

    IRepositoryNodeLabelProvider getLabelProvider();

    IRepositoryNodeContentProvider getContentProvider();

    IRepositoryNodeActionProvider getActionProvider();
}
