// Stand-in for Graphiti (not served): base of the palette's create features.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public abstract class AbstractCreateFeature extends AbstractFeature implements ICreateFeature {

    private final String name;

    private final String description;

    public AbstractCreateFeature(IFeatureProvider fp, String name, String description) {
        super(fp);
        this.name = name;
        this.description = description;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getCreateName() {
        return name;
    }

    public String getCreateDescription() {
        return description;
    }

    public String getCreateImageId() {
        return null;
    }

    protected PictogramElement addGraphicalRepresentation(IAreaContext context, Object newObject) {
        return getFeatureProvider().addIfPossible(new AddContext(context, newObject));
    }

    public boolean canExecute(IContext context) {
        return context instanceof ICreateContext && canCreate((ICreateContext) context);
    }

    public void execute(IContext context) {
        create((ICreateContext) context);
    }
}
