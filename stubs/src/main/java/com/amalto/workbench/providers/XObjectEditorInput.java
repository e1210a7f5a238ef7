// Stand-in for the community studio's editor input of a server tree object.
package com.amalto.workbench.providers;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

import com.amalto.workbench.models.TreeObject;

public class XObjectEditorInput implements IEditorInput {

    private final TreeObject model;

    private final String name;

    public XObjectEditorInput(TreeObject model, String name) {
        this.model = model;
        this.name = name;
    }

    public Object getModel() {
        return model;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean exists() {
        return false;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public IPersistableElement getPersistable() {
        return null;
    }

    @Override
    public String getToolTipText() {
        return name;
    }

    @Override
    public <T> T getAdapter(Class<T> adapter) {
        return null;
    }
}
