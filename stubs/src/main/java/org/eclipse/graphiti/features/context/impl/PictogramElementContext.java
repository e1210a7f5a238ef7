// Stand-in for Graphiti (not served): a context on one pictogram element.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IPictogramElementContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class PictogramElementContext implements IPictogramElementContext {

    private final PictogramElement pictogramElement;

    public PictogramElementContext(PictogramElement pictogramElement) {
        this.pictogramElement = pictogramElement;
    }

    public PictogramElement getPictogramElement() {
        return pictogramElement;
    }
}
