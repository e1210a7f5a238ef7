// Stand-in for Graphiti (not served): the palette holds every create feature; guides are shown.
package org.eclipse.graphiti.tb;

import java.util.Arrays;
import java.util.List;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.ICreateFeature;

public class DefaultToolBehaviorProvider implements IToolBehaviorProvider {

    private final IDiagramTypeProvider diagramTypeProvider;

    public DefaultToolBehaviorProvider(IDiagramTypeProvider diagramTypeProvider) {
        this.diagramTypeProvider = diagramTypeProvider;
    }

    public IDiagramTypeProvider getDiagramTypeProvider() {
        return diagramTypeProvider;
    }

    /**
     * Gives the create features as a flat list; Graphiti's palette returns compartment entries.
     */
    public List<ICreateFeature> getPalette() {
        return Arrays.asList(diagramTypeProvider.getFeatureProvider().getCreateFeatures());
    }

    public boolean isShowGuides() {
        return true;
    }
}
