// Stand-in for the workflow studio's generated EMF model (process): SequenceFlow
package org.telnevio.studio.model.process;

public interface SequenceFlow extends Connection {

    String getPathToken();

    void setPathToken(String value);
}
