// Stand-in for Graphiti (not served): base of the features: the diagram, links, layout and colors.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.LayoutContext;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.util.IColorConstant;

public abstract class AbstractFeature implements IFeature {

    private final IFeatureProvider featureProvider;

    protected AbstractFeature(IFeatureProvider featureProvider) {
        this.featureProvider = featureProvider;
    }

    public IFeatureProvider getFeatureProvider() {
        return featureProvider;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getDescription() {
        return getName();
    }

    protected Diagram getDiagram() {
        return featureProvider.getDiagramTypeProvider().getDiagram();
    }

    protected IDiagramBehavior getDiagramBehavior() {
        return featureProvider.getDiagramTypeProvider().getDiagramBehavior();
    }

    protected Object getBusinessObjectForPictogramElement(PictogramElement pe) {
        return featureProvider.getBusinessObjectForPictogramElement(pe);
    }

    protected void link(PictogramElement pe, Object businessObject) {
        link(pe, new Object[] { businessObject });
    }

    protected void link(PictogramElement pe, Object[] businessObjects) {
        featureProvider.link(pe, businessObjects);
    }

    protected boolean layoutPictogramElement(PictogramElement pe) {
        return featureProvider.layoutIfPossible(new LayoutContext(pe));
    }

    protected Color manageColor(IColorConstant color) {
        return Graphiti.getGaService().manageColor(getDiagram(), color);
    }
}
