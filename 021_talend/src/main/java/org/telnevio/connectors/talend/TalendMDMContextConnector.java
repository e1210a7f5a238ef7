/*
 * Updates an MDM item using an MDMContext stored in a process data variable, which the contextName
 * input names. The context supplies the data container, data model, update map and update user.
 * Parameter retrieval reads the simple inputs and then, for a non-blank name, loads that variable
 * for the current process instance; validation rejects a blank name. createAdapter copies the
 * fields onto a new TalendMDMItemUpdater during connect, and executeBusinessLogic later runs the
 * update as the context's user, so both the lookup and connect must come before it.
 */
package org.telnevio.connectors.talend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnevio.engine.bpm.data.DataInstance;
import org.telnevio.engine.connector.ConnectorException;
import org.telnevio.engine.exception.BonitaException;
import org.talend.mdm.workflow.client.MDMContext;
import org.talend.mdm.workflow.client.TalendMDMAdapter;
import org.talend.mdm.workflow.client.TalendMDMItemUpdater;

public class TalendMDMContextConnector extends AbstractTalendMDMConnector {

    private final static Logger LOGGER = Logger.getLogger(TalendMDMContextConnector.class.getName());

    private String contextName;
    private String datacontainer;
    private String datamodel;
    private Map<String, Object> updatemap;
    private String pivot;
    private boolean partial;
    private boolean overwrite;
    private boolean delete;
    private String key;
    private Integer position;
    private TalendMDMItemUpdater itemUpdater;
    private String updateUser;

    @Override
    protected TalendMDMAdapter createAdapter() {
        itemUpdater = new TalendMDMItemUpdater(endpointUrl, user, password);

        itemUpdater.setPartial(partial);
        itemUpdater.setDataCluster(datacontainer);
        itemUpdater.setDataModel(datamodel);
        itemUpdater.setItemUpdateMap(updatemap);
        itemUpdater.setPivot(pivot);
        itemUpdater.setKey(key);
        itemUpdater.setOverwrite(overwrite);
        itemUpdater.setDelete(delete);
        itemUpdater.setPosition(position);

        return itemUpdater;
    }

    protected void executeBusinessLogic() throws ConnectorException {
        try {
            // updateUser is null when no context was loaded, which matches the call made by the
            // plain connector.
            itemUpdater.update(updateUser);
        } catch (Exception e) {
            throw new ConnectorException(e);
        }
    }

    protected void doRetrieveInputParameters() {
        // Unlike the plain connector, datamodel, datacontainer and updatemap are not read from
        // inputs; they come only from the context.
        contextName = (String) (getInputParameter("contextName") != null ? getInputParameter("contextName") : "");
        pivot = (String) (getInputParameter("pivot") != null ? getInputParameter("pivot") : "");
        partial = (Boolean) (getInputParameter("partial") != null ? getInputParameter("partial") : PARTIAL_UPDATE_DEFAULT_VALUE);
        overwrite = (Boolean) (getInputParameter("overwrite") != null ? getInputParameter("overwrite") : OVERWRITE_DEFAULT_VALUE);
        delete = (Boolean) (getInputParameter("delete") != null ? getInputParameter("delete") : PARTIAL_DELETE_DEFAULT_VALUE);
        key = (String) (getInputParameter("key") != null ? getInputParameter("key") : "");
        position = (Integer) (getInputParameter("position") != null ? getInputParameter("position") : POSITION_DEFAULT_VALUE);

        // The trim guard avoids a lookup with a blank name; contextName cannot be null here
        // because a missing input has already become an empty string.
        if (!contextName.trim().isEmpty()) {
            retrieveMDMContextAndValues();
        }
    }

    protected void doValidateInputParameters(List<String> errorMessages) {
        // The context lookup above is skipped for an empty contextName, so this check reports it.
        if (contextName == null || contextName.trim().isEmpty()) {
            errorMessages.add("Context name cannot be empty!");
        }

        if (partial || delete) {
            if (pivot == null || pivot.trim().isEmpty()) {
                errorMessages.add("Pivot cannot be empty!");
            }
        }

        if (partial && delete) {
            errorMessages.add("Partial update and partial delete can not be enabled at the same time!");
        }
    }

    /**
     * Fetches the named data variable of the running process instance and overwrites updateUser,
     * updatemap, datacontainer and datamodel from it. Failures come out as unchecked exceptions,
     * so validation cannot collect them as messages.
     */
    private void retrieveMDMContextAndValues() {
        MDMContext context;
        try {
            long processInstanceId = getExecutionContext().getProcessInstanceId();
            DataInstance dataInstance = getAPIAccessor().getProcessAPI().getProcessDataInstance(contextName, processInstanceId);

            // A value of another type fails this cast with ClassCastException, and a null value
            // becomes an IllegalStateException that names the variable.
            context = (MDMContext) dataInstance.getValue();
            if (context == null) {
                throw new IllegalStateException("MDM context variable '" + contextName + "' has no value");
            }
        } catch (BonitaException e) {
            // Checked engine errors are wrapped so the failure can pass through
            // doRetrieveInputParameters, which declares no checked exceptions.
            throw new RuntimeException("Unable to retrieve MDM context", e);
        }

        updateUser = context.getUpdateUsername();

        // The whole context object goes into a new map under the single key mdm_context, replacing
        // any earlier map.
        updatemap = new HashMap<String, Object>();
        updatemap.put("mdm_context", context);

        datacontainer = context.getDataContainer();
        datamodel = context.getDataModel();

        // The guard skips building the message string when fine logging is off.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Retrieved from context: datamodel=" + datamodel + " datacontainer=" + datacontainer);
        }
    }
}
