// Stand-in for the workflow studio's generated EMF model (process): ResourceFolder implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.ResourceFolder;

public class ResourceFolderImpl extends ModelObjectImpl implements ResourceFolder {

    public String getPath() {
        return str("path");
    }

    public void setPath(String value) {
        set("path", value);
    }
}
