/*
 * Sets up workflow repository nodes: the constructor sets the resource and action providers, and
 * the overridden init hooks set the label and content providers.
 */
package org.talend.mdm.repository.enterprise.core.impl.workflow;

import org.talend.mdm.repository.core.impl.RepositoryNodeConfigurationAdapter;

public class WorkflowNodeConfiguration extends RepositoryNodeConfigurationAdapter {

    public WorkflowNodeConfiguration() {
        super();
        setResourceProvider(new WorkflowNodeResourceProvider());
        setActionProvider(new WorkflowActionProvider());
    }

    @Override
    protected void initLabelProvider() {
        setLabelProvider(new WorkflowLabelProvider());
    }

    @Override
    protected void initContentProvider() {
        setContentProvider(new WorkflowContentProvider());
    }
    
}
