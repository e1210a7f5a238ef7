package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.wsimpl;

import org.talend.mdm.repository.core.service.ws.AbstractPluginDetail;

/**
 * The workflow trigger process plug-in, known by its JNDI name.
 */
public class WorkflowTriggerPluginDetail extends AbstractPluginDetail {

    public static final String JNDI_NAME = "amalto/local/transformer/plugin/workflowtrigger"; //$NON-NLS-1$

    public WorkflowTriggerPluginDetail(String twoLettersLanguageCode) {
        super(twoLettersLanguageCode);
    }

    @Override
    public String getJNDIName() {
        return JNDI_NAME;
    }
}
