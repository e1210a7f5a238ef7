// Stand-in for the workflow studio's generated EMF model (process): JavaObjectData
package org.telnevio.studio.model.process;

public interface JavaObjectData extends Data {

    String getClassName();

    void setClassName(String value);
}
