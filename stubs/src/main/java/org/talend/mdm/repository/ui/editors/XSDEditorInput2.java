// Stand-in for the community repository's editor input of a data model item, which shows a chosen version.
package org.talend.mdm.repository.ui.editors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;

public class XSDEditorInput2 implements IRepositoryViewEditorInput {

    public static final String EDITOR_ID = "com.amalto.workbench.editors.xsdeditor.XSDEditor"; //$NON-NLS-1$

    private final IRepositoryViewObject viewObject;

    private String version;

    public XSDEditorInput2(IRepositoryViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public Item getInputItem() {
        return viewObject.getProperty().getItem();
    }

    public IRepositoryViewObject getViewObject() {
        return viewObject;
    }

    @Override
    public String getEditorId() {
        return EDITOR_ID;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public boolean exists() {
        return true;
    }

    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    public String getName() {
        return viewObject.getLabel();
    }

    public IPersistableElement getPersistable() {
        return null;
    }

    public String getToolTipText() {
        return getName();
    }

    public <T> T getAdapter(Class<T> adapter) {
        return null;
    }
}
