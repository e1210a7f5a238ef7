/*
 * Workflow document service, named by a fixed JNDI name; it overrides only getJNDIName, and the
 * language code goes to the base constructor.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.wsimpl;

import org.talend.mdm.repository.core.service.ws.AbstractGetDocument;

/**
 * The workflow trigger service, known by its JNDI name.
 */
public class WorkflowGetDocument extends AbstractGetDocument {

    /**
     * Public and static so other code can name the same service without an instance.
     */
    public static final String JNDI_NAME = "amalto/local/service/workflow"; //$NON-NLS-1$

    public WorkflowGetDocument(String twoLettersLanguageCode) {
        super(twoLettersLanguageCode);
    }

    @Override
    public String getJNDIName() {
        return JNDI_NAME;
    }
}
