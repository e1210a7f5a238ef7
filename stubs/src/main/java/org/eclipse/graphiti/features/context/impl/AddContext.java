// Stand-in for Graphiti (not served): what is added and where.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.ITargetContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;

public class AddContext extends AreaContext implements IAddContext {

    private Object newObject;

    private ContainerShape targetContainer;

    public AddContext() {
    }

    public AddContext(IAreaContext area, Object newObject) {
        setLocation(area.getX(), area.getY());
        setSize(area.getWidth(), area.getHeight());
        if (area instanceof ITargetContext) {
            targetContainer = ((ITargetContext) area).getTargetContainer();
        }
        this.newObject = newObject;
    }

    public Object getNewObject() {
        return newObject;
    }

    public void setNewObject(Object newObject) {
        this.newObject = newObject;
    }

    public ContainerShape getTargetContainer() {
        return targetContainer;
    }

    public void setTargetContainer(ContainerShape targetContainer) {
        this.targetContainer = targetContainer;
    }
}
