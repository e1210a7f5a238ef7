// Stand-in for the workflow studio's generated EMF model (process): Connection
package org.telnevio.studio.model.process;

public interface Connection extends Element {

    Element getSource();

    void setSource(Element value);

    Element getTarget();

    void setTarget(Element value);
}
