/*
 * Document service for the workflow context, named by a fixed JNDI name; its only override returns
 * that constant, and the language code goes to the base constructor.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.wsimpl;

import org.talend.mdm.repository.core.service.ws.AbstractGetDocument;

/**
 * The workflow-context trigger service, known by its JNDI name.
 */
public class WorkflowContextGetDocument extends AbstractGetDocument {

    /**
     * Public and static so other code can name the same service without an instance.
     */
    public static final String JNDI_NAME = "amalto/local/service/workflowcontext"; //$NON-NLS-1$

    public WorkflowContextGetDocument(String twoLettersLanguageCode) {
        super(twoLettersLanguageCode);
    }

    @Override
    public String getJNDIName() {
        return JNDI_NAME;
    }
}
