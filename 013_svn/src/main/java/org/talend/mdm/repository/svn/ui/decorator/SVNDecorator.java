/*
 * Adds the current SVN branch path as a label suffix to the workspace root node, and only when the
 * project is an SVN project. decorate resolves the item behind the element and passes to
 * decorateSVNPath only a WorkspaceRootItem. The listener and dispose methods do nothing.
 */
package org.talend.mdm.repository.svn.ui.decorator;

import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.talend.core.model.properties.Item;
import org.talend.core.runtime.CoreRuntimePlugin;
import org.talend.mdm.repository.model.mdmproperties.WorkspaceRootItem;
import org.talend.mdm.repository.svn.i18n.Messages;
import org.talend.mdm.repository.utils.RepositoryResourceUtil;
import org.talend.repository.model.IProxyRepositoryFactory;
import org.talend.repository.svnprovider.utils.SVNUtil;

public class SVNDecorator implements ILightweightLabelDecorator {

    @Override
    public void addListener(ILabelProviderListener listener) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        // Returning false means no property change triggers re-decoration.
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
    }

    IProxyRepositoryFactory factory = CoreRuntimePlugin.getInstance().getProxyRepositoryFactory();

    @Override
    public void decorate(Object element, IDecoration decoration) {

        if (svnUtil.isSVNProject()) {
            Item item = RepositoryResourceUtil.getItemFromRepViewObj(element);
            // Null items and all items other than the workspace root are left undecorated.
            if (item != null && item instanceof WorkspaceRootItem) {
                decorateSVNPath(decoration);
            }
        }
    }

    /**
     * One SVNUtil per decorator, shared by decorate and decorateSVNPath; the field initializer
     * runs before any method is called.
     */
    SVNUtil svnUtil = new SVNUtil();

    private void decorateSVNPath(IDecoration decoration) {
        String path = svnUtil.getCurrentBranch();
        // Messages.bind puts the branch path into the SVNDecorator_path message.
        decoration.addSuffix(Messages.bind(Messages.SVNDecorator_path, path));
    }
}
