/*
 * Trigger process plug-in for the workflow context, named by a fixed JNDI name; its only override
 * returns that constant, and the language code goes to the base constructor.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.wsimpl;

import org.talend.mdm.repository.core.service.ws.AbstractPluginDetail;

/**
 * The workflow-context trigger process plug-in, known by its JNDI name.
 */
public class WorkflowContextTriggerPluginDetail extends AbstractPluginDetail {

    /**
     * Public and static so other code can name the same plug-in without an instance.
     */
    public static final String JNDI_NAME = "amalto/local/transformer/plugin/workflowcontexttrigger"; //$NON-NLS-1$

    public WorkflowContextTriggerPluginDetail(String twoLettersLanguageCode) {
        super(twoLettersLanguageCode);
    }

    @Override
    public String getJNDIName() {
        return JNDI_NAME;
    }
}
