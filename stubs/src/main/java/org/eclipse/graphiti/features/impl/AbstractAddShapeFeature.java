// Stand-in for Graphiti (not served): base of the add features that draw shapes.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IContext;

public abstract class AbstractAddShapeFeature extends AbstractFeature implements IAddFeature {

    public AbstractAddShapeFeature(IFeatureProvider fp) {
        super(fp);
    }

    public boolean canExecute(IContext context) {
        return context instanceof IAddContext && canAdd((IAddContext) context);
    }

    public void execute(IContext context) {
        add((IAddContext) context);
    }
}
