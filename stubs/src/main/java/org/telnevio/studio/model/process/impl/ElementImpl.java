// Stand-in for the workflow studio's generated EMF model (process): Element implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Element;

public abstract class ElementImpl extends ModelObjectImpl implements Element {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }
}
