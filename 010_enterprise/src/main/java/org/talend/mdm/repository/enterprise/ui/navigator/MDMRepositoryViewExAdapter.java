/*
 * Extends the MDM repository view with a lookup from an editor to its item, plus a Git branch
 * dropdown. createBranchPartControl fetches the Git content service on first use and keeps it in a
 * static field shared by every instance. It builds the dropdown only when that service reports
 * Git. refreshBranchPartControl reads the same field, so it does nothing until
 * createBranchPartControl has found a service. The descriptor passed to the combo comes from
 * adapting the first element of the view's viewer input, or else from the repository factory's
 * navigator description.
 */
package org.talend.mdm.repository.enterprise.ui.navigator;

import com.amalto.workbench.exadapter.DefaultExAdapter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.talend.core.model.properties.Item;
import org.talend.core.repository.model.ProxyRepositoryFactory;
import org.talend.core.repository.model.provider.GitContentServiceProviderManager;
import org.talend.core.repository.services.IGitContentService;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.dataprofiler.core.ui.editor.matchrule.MatchRuleItemEditorInput;
import org.talend.mdm.repository.ui.navigator.IMDMRepositoryViewExAdapter;
import org.talend.mdm.repository.ui.navigator.MDMRepositoryView;
import org.talend.repository.model.IProxyRepositoryFactory;
import org.talend.repository.navigator.INavigatorDescriptor;

public class MDMRepositoryViewExAdapter extends DefaultExAdapter<MDMRepositoryView> implements
        IMDMRepositoryViewExAdapter {

    private static final Log log = LogFactory.getLog(MDMRepositoryViewExAdapter.class);

    IProxyRepositoryFactory factory;

    /**
     * Stays null while the provider manager returns null, so each createBranchPartControl call
     * tries again until a service is found.
     */
    private static IGitContentService service;

    public MDMRepositoryViewExAdapter() {
        super();
        factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();
    }

    /**
     * Yields an item only for an editor part whose input is a MatchRuleItemEditorInput; a
     * non-editor part, a null input or any other input type gives null.
     */
    public Item getItem(IWorkbenchPart part) {
        Item item = null;
        if (part instanceof IEditorPart) {
            IEditorInput editorInput = ((IEditorPart) part).getEditorInput();
            if (editorInput == null) {
                return null;
            } else {
                if (editorInput instanceof MatchRuleItemEditorInput) {
                    item = ((MatchRuleItemEditorInput) editorInput).getItem();
                }
            }
        }

        return item;
    }

    public void createBranchPartControl(Composite parent) {
        if (service == null) {
            service = GitContentServiceProviderManager.getGitContentService();
        }
        // In a non-Git project no composite is added, so the parent's layout is left unchanged.
        if (service != null && service.isGIT()) {
            Composite gitComboComposite = new Composite(parent, SWT.NONE);
            // Fills the width and centres vertically without taking extra height; GridData only
            // has effect when the parent uses a GridLayout.
            gitComboComposite.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
            service.createDropdownCombo(gitComboComposite);
        }
    }

    public void refreshBranchPartControl() {
        INavigatorDescriptor navDesc = getNavDesc();
        // A null descriptor means the viewer has no input yet, so the combo is not reconfigured.
        if (navDesc != null) {
            String descriptor = navDesc.getDescriptor();
            if (service != null && service.isGIT()) {
                service.configureCombo(descriptor);
            }
        }
    }

    /**
     * The viewer input must be an Object[]; a null or empty array gives null, and a first element
     * with no INavigatorDescriptor adapter falls back to the default. For example, input [node]
     * with no adapter for node ends up using the factory's navigator description.
     */
    private INavigatorDescriptor getNavDesc() {
        INavigatorDescriptor navDesc = null;
        Object[] selections = (Object[]) ((MDMRepositoryView) getAdaptable()).getCommonViewer().getInput();
        if (selections != null && selections.length > 0) {
            navDesc = Platform.getAdapterManager()
                    .getAdapter(selections[0], INavigatorDescriptor.class);
        } else {
            return null;
        }
        if (navDesc == null) {
            navDesc = getDefaultDesc();
        }

        return navDesc;
    }

    /**
     * The description is read on each getDescriptor call rather than once, so it reflects the
     * factory's state at refresh time.
     */
    private INavigatorDescriptor getDefaultDesc() {
        // use default
        return new INavigatorDescriptor() {

            @Override
            public String getDescriptor() {
                return ProxyRepositoryFactory.getInstance().getNavigatorViewDescription();
            }

        };
    }
}
