// Stand-in for Graphiti (not served): the element to delete.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IMultiDeleteInfo;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class DeleteContext extends PictogramElementContext implements IDeleteContext {

    private IMultiDeleteInfo multiDeleteInfo;

    public DeleteContext(PictogramElement pictogramElement) {
        super(pictogramElement);
    }

    public IMultiDeleteInfo getMultiDeleteInfo() {
        return multiDeleteInfo;
    }

    public void setMultiDeleteInfo(IMultiDeleteInfo multiDeleteInfo) {
        this.multiDeleteInfo = multiDeleteInfo;
    }
}
