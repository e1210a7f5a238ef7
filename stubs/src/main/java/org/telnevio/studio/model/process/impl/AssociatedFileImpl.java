// Stand-in for the workflow studio's generated EMF model (process): AssociatedFile implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.AssociatedFile;

public class AssociatedFileImpl extends ModelObjectImpl implements AssociatedFile {

    public String getPath() {
        return str("path");
    }

    public void setPath(String value) {
        set("path", value);
    }
}
