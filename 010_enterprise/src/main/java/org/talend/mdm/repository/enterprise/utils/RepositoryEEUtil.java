/*
 * Editor and server helpers for the enterprise repository. isStagingDBExist asks an MDM server
 * whether a data cluster supports staging and turns any failure into false. refreshEditor closes
 * an object's open editor, reloads the repository and refreshes the object's parent in the
 * repository view. It then reopens the editor with the revision appended to its title. Match rule
 * objects are found and reopened through a match rule editor input instead of the provider's
 * input.
 */
package org.talend.mdm.repository.enterprise.utils;

import com.amalto.workbench.utils.Util;
import com.amalto.workbench.utils.XtentisException;
import com.amalto.workbench.webservices.TMDMService;
import com.amalto.workbench.webservices.WSBoolean;
import com.amalto.workbench.webservices.WSDataClusterPK;

import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.talend.core.model.repository.ERepositoryObjectType;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.dataprofiler.core.ui.editor.matchrule.MatchRuleItemEditorInput;
import org.talend.mdm.repository.core.IRepositoryNodeActionProvider;
import org.talend.mdm.repository.core.IRepositoryNodeConfiguration;
import org.talend.mdm.repository.core.service.ContainerCacheService;
import org.talend.mdm.repository.enterprise.core.impl.matchrule.MDMMatchRuleEditor;
import org.talend.mdm.repository.extension.RepositoryNodeConfigurationManager;
import org.talend.mdm.repository.ui.actions.IPostOpenAction;
import org.talend.mdm.repository.ui.editors.IRepositoryViewEditorInput;
import org.talend.mdm.repository.ui.editors.ISvnGitHistory;
import org.talend.mdm.repository.ui.editors.XSDEditorInput2;
import org.talend.mdm.repository.ui.navigator.MDMRepositoryView;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;

public class RepositoryEEUtil {

    private static final Logger log = Logger.getLogger(RepositoryEEUtil.class);

    /**
     * The flag starts true, but both catch blocks log the error and set it to false, so the result
     * is true only when the server answers and reports staging support.
     */
    public static boolean isStagingDBExist(String endpointAddress, String dataCluster, String username, String password) {

        boolean exist = true;
        try {
            TMDMService service = Util.getMDMService(new URL(endpointAddress), username, password);
            // Check if staging is supported for the data cluster.
            WSBoolean supportStaging = service.supportStaging(new WSDataClusterPK(dataCluster));
            exist = supportStaging.isTrue();
        } catch (XtentisException e) {
            log.error(e.getMessage(), e);
            exist = false;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            exist = false;
        }
        return exist;
    }

    /**
     * Closes the opened editor of the object, refreshes the repository view and reopens the editor with the revision in
     * its title.
     * 
     * @param repositoryObject {@link IRepositoryViewObject}
     */
    public void refreshEditor(IRepositoryViewObject repositoryObject, String revision) {
        IRepositoryNodeConfiguration configuration = RepositoryNodeConfigurationManager.getConfiguration(repositoryObject);
        if (configuration != null) {
            IRepositoryNodeActionProvider actionProvider = configuration.getActionProvider();
            if (actionProvider != null) {
                IRepositoryViewEditorInput editorInput = actionProvider.getOpenEditorInput(repositoryObject);
                // getActiveWorkbenchWindow returns null off the UI thread, so this method has to
                // be called from the UI thread.
                IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                IEditorPart part = page.findEditor(editorInput);
                // For match rule objects, the result of the lookup by the provider's input is
                // replaced by a lookup with a match rule input built from the object's item.
                if (repositoryObject.getRepositoryObjectType() == ERepositoryObjectType.TDQ_RULES_MATCHER) {
                    MatchRuleItemEditorInput matchRuleItemEditorInput = new MatchRuleItemEditorInput(repositoryObject.getProperty().getItem());
                    part = page.findEditor(matchRuleItemEditorInput);
                }
                if (part != null) {
                    // Passing true asks the workbench to save dirty contents before the editor
                    // closes.
                    page.closeEditor(part, true);
                }
                // The repository is reinitialized before anything is reopened, and only a parent
                // found in the container cache has its subtree refreshed in the view.
                RepositoryResourceUtil.initialize();
                IRepositoryViewObject parent = ContainerCacheService.getParent(repositoryObject);
                if (parent != null) {
                    MDMRepositoryView.show().getCommonViewer().refresh(parent);
                }
                // reopen the editor with (Revision x) in its title
                try {
                    // With revision "5" the suffix is " (Revision:5)"; it is set as the version on
                    // XSD inputs and, appended to the input name, as the name on editors that
                    // implement ISvnGitHistory.
                    String revisionString = " (Revision:" + revision + ")"; //$NON-NLS-1$ //$NON-NLS-2$
                    // The input is requested again after the repository was reinitialized, instead
                    // of reusing the one that located the old editor.
                    editorInput = actionProvider.getOpenEditorInput(repositoryObject);
                    if (editorInput != null) {
                        String editorId = editorInput.getEditorId();
                        String name = editorInput.getName() + revisionString;
                        // The version is set on the XSD input only after openEditor returns, and
                        // doPostOpen runs last, after the name is set.
                        IEditorPart editor = page.openEditor(editorInput, editorId, true);
                        if (editorInput instanceof XSDEditorInput2) {
                            ((XSDEditorInput2) editorInput).setVersion(revisionString);
                        }
                        if (editor instanceof ISvnGitHistory) {
                            ((ISvnGitHistory) editor).setName(name);
                        }
                        if (editor instanceof IPostOpenAction) {
                            ((IPostOpenAction) editor).doPostOpen();
                        }
                    } else {
                        // When the provider gives no input, only match rule objects are reopened,
                        // with the match rule editor chosen by its class name; other objects stay
                        // closed.
                        if (repositoryObject.getRepositoryObjectType() == ERepositoryObjectType.TDQ_RULES_MATCHER) {
                            MatchRuleItemEditorInput matchRuleItemEditorInput = new MatchRuleItemEditorInput(
                                    repositoryObject.getProperty().getItem());
                            IEditorPart openEditor = page.openEditor(matchRuleItemEditorInput, MDMMatchRuleEditor.class.getName());
                            MDMMatchRuleEditor matchRuleEditor = (MDMMatchRuleEditor) openEditor;
                            matchRuleEditor.setPartName(matchRuleItemEditorInput.getName() + revisionString);
                        }
                    }
                } catch (PartInitException e) {
                    // A failure to open is only logged, and the editor closed above is not
                    // restored.
                    log.error(e.getMessage(), e);
                }
            }
        }
    }
}
