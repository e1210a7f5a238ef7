// Stand-in for the community repository's wizard that opens an object at another version or saves it as a new
// version; its ExAdapter may take over the finish.
package org.talend.mdm.repository.ui.wizards;

import org.apache.log4j.Logger;
import org.talend.commons.exception.PersistenceException;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.core.repository.model.ProxyRepositoryFactory;

import com.amalto.workbench.exadapter.ExAdapterManager;

public class MDMOpenExistVersionProcessWizard {

    private static final Logger LOG = Logger.getLogger(MDMOpenExistVersionProcessWizard.class);

    private final IMDMOpenExistVersionProcessWizardExAdapter exAdapter = ExAdapterManager.getAdapter(this,
            IMDMOpenExistVersionProcessWizardExAdapter.class);

    private final IRepositoryViewObject viewObj;

    private final String originalVersion;

    private String newVersion;

    private boolean anotherVersionOpened;

    public MDMOpenExistVersionProcessWizard(IRepositoryViewObject viewObj) {
        this.viewObj = viewObj;
        this.originalVersion = viewObj.getVersion();
    }

    public IRepositoryViewObject getViewObj() {
        return viewObj;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public boolean performFinish(boolean createNewVersion) {
        return exAdapter != null ? exAdapter.performFinish(createNewVersion) : callParentPerformFinish();
    }

    /** Whether the object may be opened now at the version it shows. */
    public boolean canOpen() {
        return exAdapter == null || exAdapter.canOpen(viewObj, originalVersion);
    }

    /** The wizard's own finish: stores the item under the new version. */
    public boolean callParentPerformFinish() {
        if (newVersion != null) {
            viewObj.getProperty().setVersion(newVersion);
            try {
                ProxyRepositoryFactory.getInstance().save(viewObj.getProperty().getItem());
            } catch (PersistenceException e) {
                LOG.error(e.getMessage(), e);
                return false;
            }
        }
        openAnotherVersion();
        return true;
    }

    /** Marks the version shown as opened (the editor opens with the running workbench). */
    public void openAnotherVersion() {
        anotherVersionOpened = true;
    }

    public boolean isAnotherVersionOpened() {
        return anotherVersionOpened;
    }
}
