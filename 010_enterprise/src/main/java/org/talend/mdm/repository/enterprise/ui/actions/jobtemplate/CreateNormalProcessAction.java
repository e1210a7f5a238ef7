/*
 * Creates an empty job in the repository for a process, named after the process and at version
 * 0.1, and does nothing when a job of that name already exists. Subclasses change only the
 * description, through getJobDescription, which run reads once while it builds the property.
 */
package org.talend.mdm.repository.enterprise.ui.actions.jobtemplate;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.properties.ItemState;
import org.talend.core.model.properties.ProcessItem;
import org.talend.core.model.properties.PropertiesFactory;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

/**
 * Creates the job of a process in the repository, under the process name, unless a job of that name exists.
 */
public class CreateNormalProcessAction extends Action {

    private static final Logger LOG = Logger.getLogger(CreateNormalProcessAction.class);

    public static final String JOB_VERSION = "0.1"; //$NON-NLS-1$

    protected final String processName;

    public CreateNormalProcessAction(String processName) {
        this.processName = processName;
    }

    /**
     * CreateBeforeProcessAction overrides this to append the report the job returns.
     */
    protected String getJobDescription() {
        return MessagesE.bind(MessagesE.CreateNormalProcessAction_description, processName);
    }

    @Override
    public void run() {
        // An existing job of the same name ends the action, so running it twice still leaves one
        // job.
        if (RepositoryResourceUtil.findViewObjectByName(ERepositoryObjectType.PROCESS, processName) != null) {
            return;
        }
        ProcessItem item = PropertiesFactory.eINSTANCE.createProcessItem();
        Property property = PropertiesFactory.eINSTANCE.createProperty();
        property.setLabel(processName);
        property.setVersion(JOB_VERSION);
        property.setDescription(getJobDescription());
        item.setProperty(property);
        ItemState state = PropertiesFactory.eINSTANCE.createItemState();
        state.setPath(""); //$NON-NLS-1$
        item.setState(state);
        try {
            // A failed save is only logged; the action then ends with no job and no message to the
            // user.
            CoreRuntimePlugin.getInstance().getProxyRepositoryFactory().create(item, ""); //$NON-NLS-1$
        } catch (PersistenceException e) {
            LOG.error(e.getMessage(), e);
        }
    }
}
