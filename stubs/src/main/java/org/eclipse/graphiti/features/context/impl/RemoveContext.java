// Stand-in for Graphiti (not served): the element to remove.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class RemoveContext extends PictogramElementContext implements IRemoveContext {

    public RemoveContext(PictogramElement pictogramElement) {
        super(pictogramElement);
    }
}
