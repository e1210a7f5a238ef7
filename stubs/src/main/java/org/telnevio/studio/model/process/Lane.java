// Stand-in for the workflow studio's generated EMF model (process): Lane
package org.telnevio.studio.model.process;

public interface Lane extends Container {

    Actor getActor();

    void setActor(Actor value);
}
