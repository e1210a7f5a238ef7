// Stand-in for the community MDM repository's base node configuration: holds the providers; the label and content
// providers are made on first use through the init hooks.
package org.talend.mdm.repository.core.impl;

import org.talend.mdm.repository.core.IRepositoryNodeActionProvider;
import org.talend.mdm.repository.core.IRepositoryNodeConfiguration;
import org.talend.mdm.repository.core.IRepositoryNodeContentProvider;
import org.talend.mdm.repository.core.IRepositoryNodeLabelProvider;
import org.talend.mdm.repository.core.IRepositoryNodeResourceProvider;

/**
 * Holds four provider references set from outside; the label and content getters call their init
 * hook under the object's lock while the field is null, so the hook must call the matching setter
 * or the getter returns null.
 */
public abstract class RepositoryNodeConfigurationAdapter implements IRepositoryNodeConfiguration {

    private IRepositoryNodeResourceProvider resourceProvider;

    private IRepositoryNodeLabelProvider labelProvider;

    private IRepositoryNodeContentProvider contentProvider;

    private IRepositoryNodeActionProvider actionProvider;

    protected abstract void initLabelProvider();

    protected abstract void initContentProvider();

    public IRepositoryNodeResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public void setResourceProvider(IRepositoryNodeResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public synchronized IRepositoryNodeLabelProvider getLabelProvider() {
        if (labelProvider == null) {
            initLabelProvider();
        }
        return labelProvider;
    }

    public void setLabelProvider(IRepositoryNodeLabelProvider labelProvider) {
        this.labelProvider = labelProvider;
    }

    public synchronized IRepositoryNodeContentProvider getContentProvider() {
        if (contentProvider == null) {
            initContentProvider();
        }
        return contentProvider;
    }

    public void setContentProvider(IRepositoryNodeContentProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    public IRepositoryNodeActionProvider getActionProvider() {
        return actionProvider;
    }

    public void setActionProvider(IRepositoryNodeActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }
}
