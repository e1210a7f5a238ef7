/*
 * Fills an import wizard's server tree with the custom forms read from an MDM server, and after an
 * import refreshes the dependency relations of the imported repository items. retrieverCustomForms
 * connects with the server definition's URL and credentials, fetches the list of custom form keys,
 * then loads each form by its key and hangs it under a new custom form node. updateRelations works
 * only on the local repository: it maps each imported id back to its item and hands that item to
 * the relation service, if one is registered.
 */
package org.talend.mdm.repository.enterprise.ui.wizards.imports;

import com.amalto.workbench.exadapter.DefaultExAdapter;
import com.amalto.workbench.models.TreeObject;
import com.amalto.workbench.models.TreeParent;
import com.amalto.workbench.utils.Util;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSCustomForm;
import com.amalto.workbench.webservices.WSCustomFormPK;
import com.amalto.workbench.webservices.WSCustomFormPKArray;
import com.amalto.workbench.webservices.WSGetCustomForm;
import com.amalto.workbench.webservices.WSGetCustomFormPKs;

import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.ws.WebServiceException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.talend.core.GlobalServiceRegister;
import org.talend.core.model.properties.Item;
import org.talend.core.model.properties.Property;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.enterprise.core.service.IRelationService;
import org.talend.mdm.repository.i18n.Messages;
import org.talend.mdm.repository.model.mdmmetadata.MDMServerDef;
import org.talend.mdm.repository.ui.wizards.imports.IImportServerObjectWizardExAdapter;
import org.talend.mdm.repository.ui.wizards.imports.ImportServerObjectWizard;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class ImportServerObjectWizardExAdapter extends DefaultExAdapter<ImportServerObjectWizard> implements
        IImportServerObjectWizardExAdapter {

    private static final Logger LOG = Logger.getLogger(ImportServerObjectWizardExAdapter.class);

    /**
     * Any failure before the loop, such as a malformed URL or a failed key request, is logged and
     * leaves parent unchanged, because the new node is attached only at the end.
     */
    public void retrieverCustomForms(MDMServerDef serverDef, TreeParent parent, IProgressMonitor monitor) {
        try {
            TMDMService service = Util.getMDMService(new URL(serverDef.getUrl()), serverDef.getUser(), serverDef.getPasswd());

            // 36 is the tree object type of custom forms
            TreeParent models = new TreeParent(Messages.ImportServerObjectWizard_customForm, parent, 36,
                    null, null);

            List<WSCustomFormPK> xdmPKs = null;
            WSCustomFormPKArray customFormPKs = service.getCustomFormPKs(new WSGetCustomFormPKs(""));
            xdmPKs = customFormPKs.getWsCustomFormPK();

            // When the server returns no key list, no forms are loaded, but the empty custom form
            // node is still added to parent below.
            if (xdmPKs != null) {
                monitor.subTask(Messages.ImportServerObjectWizard_loadCustomForm);
                for (WSCustomFormPK xdmPK : xdmPKs) {
                    try {
                        WSCustomForm wsobj = null;
                        wsobj = service.getCustomForm(new WSGetCustomForm(xdmPK));

                        TreeObject obj = new TreeObject(wsobj.getName(), parent, 36, xdmPK, wsobj);
                        models.addChild(obj);
                    } catch (WebServiceException e) {
                        LOG.error(e.getMessage(), e);
                    }
                }
            }
            parent.addChild(models);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * Looked up from the global service register on every call; it can return null when no
     * relation service is registered, which updateRelations checks.
     */
    private IRelationService getRelationService() {
        return ((IRelationService) GlobalServiceRegister.getDefault().getService(IRelationService.class));
    }

    public void updateRelations(List<String> importedIds) {
        IRelationService relationService = getRelationService();
        if (relationService == null) {
            return;
        }
        if (!relationService.isDisableDependencyChecking()) {
            // The ids are copied into a set so an id listed twice, e.g. [a, b, a], triggers two
            // updates rather than three.
            Set<String> importedIdSet = new HashSet<String>(importedIds);
            for (String id : importedIdSet) {
                // Ids with no view object, property or item are skipped without any message.
                IRepositoryViewObject viewObject = RepositoryResourceUtil.findViewObjectById(id);
                if (viewObject != null) {
                    Property property = viewObject.getProperty();
                    if (property != null) {
                        Item item = property.getItem();
                        if (item != null) {
                            relationService.updateRelationMap(item, false, false);
                        }
                    }
                }
            }
        }
    }
}
