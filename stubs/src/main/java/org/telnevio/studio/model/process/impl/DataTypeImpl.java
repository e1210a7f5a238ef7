// Stand-in for the workflow studio's generated EMF model (process): DataType implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.DataType;

public class DataTypeImpl extends ModelObjectImpl implements DataType {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }
}
