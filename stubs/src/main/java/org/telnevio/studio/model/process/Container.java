// Stand-in for the workflow studio's generated EMF model (process): Container
package org.telnevio.studio.model.process;

import org.eclipse.emf.common.util.EList;

public interface Container extends Element {

    EList<Element> getElements();

    EList<Connection> getConnections();
}
