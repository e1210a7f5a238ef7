// Stand-in for the workflow studio's generated EMF model (process): Data implementation
package org.telnevio.studio.model.process.impl;

import org.telnevio.studio.model.ModelObjectImpl;
import org.telnevio.studio.model.process.Data;
import org.telnevio.studio.model.process.DataType;

/**
 * Holds name and dataType by feature name; dataType is cast on read.
 */
public class DataImpl extends ModelObjectImpl implements Data {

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
}
