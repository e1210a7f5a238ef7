// Stand-in for the community studio's provider of the git content service: a branch combo over the current git
// project's local repository (git provider stand-in).
package org.talend.core.repository.model.provider;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.talend.core.repository.services.IGitContentService;
import org.talend.repository.gitprovider.core.GitHandler;
import org.talend.repository.gitprovider.core.GitHandlerFactory;
import org.talend.repository.gitprovider.utils.GITUtil;

public final class GitContentServiceProviderManager {

    private static final Logger LOG = Logger.getLogger(GitContentServiceProviderManager.class);

    private static final IGitContentService SERVICE = new BranchComboService();

    private GitContentServiceProviderManager() {
    }

    public static IGitContentService getGitContentService() {
        return SERVICE;
    }

    /** The combo lists the branches of the project's repository and selects the current one. */
    private static final class BranchComboService implements IGitContentService {

        private Combo combo;

        public boolean isGIT() {
            return new GITUtil().isGITProject();
        }

        public void createDropdownCombo(Composite parent) {
            parent.setLayout(new org.eclipse.swt.layout.FillLayout());
            combo = new Combo(parent, SWT.READ_ONLY);
            configureCombo(null);
        }

        /** Lists the branches again and selects the current one; the tooltip shows the view's description. */
        public void configureCombo(String descriptor) {
            if (combo == null || combo.isDisposed()) {
                return;
            }
            try {
                GitHandler handler = GitHandlerFactory.getHandler(new GITUtil().getProject());
                List<String> branches = handler.getBranches();
                combo.setItems(branches.toArray(new String[branches.size()]));
                combo.select(branches.indexOf(handler.getCurrentBranch()));
                combo.setToolTipText(descriptor);
            } catch (Exception e) {
                LOG.error(e.getMessage(), e);
            }
        }
    }
}
