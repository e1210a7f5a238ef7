/*
 * Adds the workflow variants to the lookup tables that the repository uses for trigger and process
 * editing. Two methods each put one workflow object and one workflow context object, built for the
 * given two-letter language code, into a caller-owned map under that object's JNDI name. The other
 * two build maps from operation type names to the external info holders an editor page can
 * consult, sharing one private helper. Nothing is kept between calls; all state lives in the maps
 * the caller passes in or receives.
 */
package org.talend.mdm.workbench.enterprice.widgets.exeditorpages.service;

import com.amalto.workbench.widgets.xmleditor.infoholder.ExternalInfoHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.talend.mdm.repository.core.service.ITriggerProcessService;
import org.talend.mdm.repository.core.service.ws.AbstractGetDocument;
import org.talend.mdm.repository.core.service.ws.AbstractPluginDetail;
import org.talend.mdm.repository.ui.widgets.xmleditor.infoholder.RepositoryExternalInfoHolder;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.wsimpl.WorkflowContextGetDocument;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.wsimpl.WorkflowContextTriggerPluginDetail;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.wsimpl.WorkflowGetDocument;
import org.talend.mdm.workbench.enterprice.widgets.exeditorpages.wsimpl.WorkflowTriggerPluginDetail;

public class TriggerProcessService implements ITriggerProcessService {

    /**
     * Entries are keyed by getJNDIName, so an existing entry under the same name is replaced by
     * Map.put.
     */
    public void addExtraGetDoc(Map<String, AbstractGetDocument> documentServiceMap, String twoLettersLanguageCode) {
        WorkflowGetDocument workflowGetDocument = new WorkflowGetDocument(twoLettersLanguageCode);
        WorkflowContextGetDocument workflowContextGetDocument = new WorkflowContextGetDocument(twoLettersLanguageCode);
        documentServiceMap.put(workflowGetDocument.getJNDIName(), workflowGetDocument);
        documentServiceMap.put(workflowContextGetDocument.getJNDIName(), workflowContextGetDocument);
    }

    /**
     * Same pattern as addExtraGetDoc but for plugin details; both objects are created with the
     * same language code.
     */
    public void addDetail(Map<String, AbstractPluginDetail> transformerPluginMap, String twoLettersLanguageCode) {
        WorkflowTriggerPluginDetail workflowTriggerPluginDetail = new WorkflowTriggerPluginDetail(twoLettersLanguageCode);
        WorkflowContextTriggerPluginDetail workflowContextTriggerPluginDetail = new WorkflowContextTriggerPluginDetail(
                twoLettersLanguageCode);
        transformerPluginMap.put(workflowTriggerPluginDetail.getJNDIName(), workflowTriggerPluginDetail);
        transformerPluginMap.put(workflowContextTriggerPluginDetail.getJNDIName(), workflowContextTriggerPluginDetail);
    }

    public Map<String, ExternalInfoHolder<?>[]> getTriggerExtraExternalInfoHolderForType() {
        // Trigger-side operation types; each one maps to the same pair of holders.
        String[] triggerOperaTypes = { "workflow", "workflowcontext" }; //$NON-NLS-1$
        Map<String, ExternalInfoHolder<?>[]> externalInfoName2Holder = getExtraExternalInfoHolderForType(triggerOperaTypes);
        return externalInfoName2Holder;
    }

    public Map<String, ExternalInfoHolder<?>[]> getProcessExtraExternalInfoHolderForType() {
        // Process-side operation types use the trigger names and get the same two holders.
        String[] processOperaTypes = { "workflowtrigger", "workflowcontexttrigger" }; //$NON-NLS-1$
        Map<String, ExternalInfoHolder<?>[]> externalInfoName2Holder = getExtraExternalInfoHolderForType(processOperaTypes);
        return externalInfoName2Holder;
    }

    private Map<String, ExternalInfoHolder<?>[]> getExtraExternalInfoHolderForType(String[] operaTypes) {
        // LinkedHashMap keeps the keys in the order of operaTypes, so for example workflow comes
        // before workflowcontext.
        Map<String, ExternalInfoHolder<?>[]> externalInfoName2Holder = new LinkedHashMap<String, ExternalInfoHolder<?>[]>();
        ExternalInfoHolder<?> workflowInfoHolder = RepositoryExternalInfoHolder.getAllWorkflowInfoHolder(null);
        ExternalInfoHolder<?> allDataModelHolderProxy = RepositoryExternalInfoHolder.getAllDataModelInfoHolderProxy(null);
        for (String operaType : operaTypes) {
            // Both holders are fetched once before the loop, so every array holds the same two
            // instances, workflow holder first and data model holder second.
            externalInfoName2Holder.put(operaType, new ExternalInfoHolder[] { workflowInfoHolder, allDataModelHolderProxy });
        }
        return externalInfoName2Holder;
    }
}
