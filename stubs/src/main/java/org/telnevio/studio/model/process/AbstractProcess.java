// Stand-in for the workflow studio's generated EMF model (process): AbstractProcess
package org.telnevio.studio.model.process;

import org.eclipse.emf.common.util.EList;

public interface AbstractProcess extends Container {

    String getVersion();

    void setVersion(String value);

    EList<Actor> getActors();

    EList<Data> getData();
}
