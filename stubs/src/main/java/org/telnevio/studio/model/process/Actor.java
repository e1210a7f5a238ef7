// Stand-in for the workflow studio's generated EMF model (process): Actor
package org.telnevio.studio.model.process;

public interface Actor extends Element {

    boolean isInitiator();

    void setInitiator(boolean value);
}
