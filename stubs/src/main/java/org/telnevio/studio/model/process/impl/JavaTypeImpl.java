// Stand-in for the workflow studio's generated EMF model (process): JavaType implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.JavaType;

public class JavaTypeImpl extends ModelObjectImpl implements JavaType {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }
}
