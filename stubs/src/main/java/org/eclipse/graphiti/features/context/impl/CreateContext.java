// Stand-in for Graphiti (not served): where a new object is created.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;

public class CreateContext extends AreaContext implements ICreateContext {

    private ContainerShape targetContainer;

    public ContainerShape getTargetContainer() {
        return targetContainer;
    }

    public void setTargetContainer(ContainerShape targetContainer) {
        this.targetContainer = targetContainer;
    }
}
