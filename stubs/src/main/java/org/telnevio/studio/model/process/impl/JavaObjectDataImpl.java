// Stand-in for the workflow studio's generated EMF model (process): JavaObjectData implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.DataType;
import org.telnevio.studio.model.process.JavaObjectData;

/**
 * Keeps features under string keys, not the typed fields generated EMF code uses.
 */
public class JavaObjectDataImpl extends ModelObjectImpl implements JavaObjectData {

    public String getName() {
        return str("name");
    }

    public void setName(String value) {
        set("name", value);
    }

    public DataType getDataType() {
        return (DataType) get("dataType");
    }

    public void setDataType(DataType value) {
        set("dataType", value);
    }

    public String getClassName() {
        return str("className");
    }

    public void setClassName(String value) {
        set("className", value);
    }
}
