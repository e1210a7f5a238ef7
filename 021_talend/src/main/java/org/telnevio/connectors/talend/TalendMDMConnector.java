/*
 * Writes one item update to the MDM server. Inputs are read into fields and checked, then copied
 * onto a TalendMDMItemUpdater when the base class connects, and executeBusinessLogic runs the
 * update with no update user. The update map arrives as a list of two-element rows and is turned
 * into a map keyed by String. Only createAdapter sets the updater field, so connect must run
 * before executeBusinessLogic.
 */
package org.telnevio.connectors.talend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telnevio.engine.connector.ConnectorException;
import org.talend.mdm.workflow.client.TalendMDMAdapter;
import org.talend.mdm.workflow.client.TalendMDMItemUpdater;

public class TalendMDMConnector extends AbstractTalendMDMConnector {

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

    @Override
    protected TalendMDMAdapter createAdapter() {
        // Each call builds a new updater from the current fields, so inputs changed after connect
        // do not reach the updater that executeBusinessLogic uses.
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
            // Passes null as the update user; the context variant passes the user taken from its
            // MDM context instead.
            itemUpdater.update(null);
        } catch (Exception e) {
            throw new ConnectorException(e);
        }
    }

    protected void doRetrieveInputParameters() {
        // Missing string inputs become empty strings rather than null, so the later trim check on
        // pivot never meets a null value.
        datamodel = (String) (getInputParameter("datamodel") != null ? getInputParameter("datamodel") : "");
        datacontainer = (String) (getInputParameter("datacontainer") != null ? getInputParameter("datacontainer") : "");
        // When this input is absent, updatemap stays null, and validation reports it as empty.
        if (getInputParameter("updatemap") != null) {
            setUpdatemap((List<List<Object>>) getInputParameter("updatemap"));
        }
        pivot = (String) (getInputParameter("pivot") != null ? getInputParameter("pivot") : "");
        // A missing flag falls back to the base-class default; a value that is not a Boolean fails
        // the cast here.
        partial = (Boolean) (getInputParameter("partial") != null ? getInputParameter("partial") : PARTIAL_UPDATE_DEFAULT_VALUE);
        overwrite = (Boolean) (getInputParameter("overwrite") != null ? getInputParameter("overwrite") : OVERWRITE_DEFAULT_VALUE);
        delete = (Boolean) (getInputParameter("delete") != null ? getInputParameter("delete") : PARTIAL_DELETE_DEFAULT_VALUE);
        key = (String) (getInputParameter("key") != null ? getInputParameter("key") : "");
        position = (Integer) (getInputParameter("position") != null ? getInputParameter("position") : POSITION_DEFAULT_VALUE);
    }

    private void setUpdatemap(List<List<Object>> updatemaplist) {
        this.updatemap = bonitaListToMap(updatemaplist, String.class, Object.class);
    }

    protected void doValidateInputParameters(List<String> errorMessages) {
        // The title only changes the wording of the message, for example "Partial update settings
        // can not be empty!" when partial is true.
        String errorTitle = partial ? "Partial update settings" : "Simple update settings";
        if (updatemap == null || updatemap.isEmpty()) {
            errorMessages.add(errorTitle + " can not be empty!");
        }

        // A pivot is required when either partial mode is on; with both modes off, an empty pivot
        // passes.
        if (partial || delete) {
            if (pivot == null || pivot.trim().isEmpty()) {
                errorMessages.add("pivot can not be empty!");
            }
        }

        if (partial && delete) {
            errorMessages.add("Partial update and partial delete can not be enabled at the same time!");
        }
    }

    @SuppressWarnings("unchecked")
    protected <K, V> Map<K, V> bonitaListToMap(List<List<Object>> array, Class<K> key, Class<V> value) throws IllegalArgumentException {
        Map<K, V> map = null;
        if (array != null && array.size() > 0) {
            map = new HashMap<K, V>(array.size());
            for (List<Object> list : array) {
                try {
                    map.put(key.cast(list.get(0)), value.cast(list.get(1)));
                } catch (IndexOutOfBoundsException e) {
                    throw new IllegalArgumentException("Cannot convert the list of list in map because a sub list size is different from 2");
                }
            }
        }
        return map;
    }

}
