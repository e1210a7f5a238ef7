// Stand-in for the community studio's item state: folder path under the type folder and the deleted flag.
package org.talend.core.model.properties;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class ItemState extends MinimalEObjectImpl.Container {

    private String path = ""; //$NON-NLS-1$

    private boolean deleted;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
