// Stand-in for the workflow studio's generated EMF model (process): Data
package org.telnevio.studio.model.process;

public interface Data extends Element {

    DataType getDataType();

    void setDataType(DataType value);
}
