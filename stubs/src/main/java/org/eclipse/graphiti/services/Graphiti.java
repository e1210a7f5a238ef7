// Stand-in for Graphiti (not served): the entry to the services.
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.services.impl.GraphitiServices;

public final class Graphiti {

    /**
     * One object serves all four here, unlike Graphiti.
     */
    private static final GraphitiServices SERVICES = new GraphitiServices();

    private Graphiti() {
    }

    public static IGaService getGaService() {
        return SERVICES;
    }

    public static IPeCreateService getPeCreateService() {
        return SERVICES;
    }

    public static IPeService getPeService() {
        return SERVICES;
    }

    public static ILinkService getLinkService() {
        return SERVICES;
    }
}
