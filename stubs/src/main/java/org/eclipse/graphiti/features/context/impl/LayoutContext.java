// Stand-in for Graphiti (not served): the element to layout.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class LayoutContext extends PictogramElementContext implements ILayoutContext {

    public LayoutContext(PictogramElement pictogramElement) {
        super(pictogramElement);
    }
}
