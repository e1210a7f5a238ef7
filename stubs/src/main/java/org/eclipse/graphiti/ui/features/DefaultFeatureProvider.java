// Stand-in for Graphiti (not served): the feature provider base: links, default delete/remove/move and the add/layout dispatch.
package org.eclipse.graphiti.ui.features;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.ILayoutFeature;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

public class DefaultFeatureProvider implements IFeatureProvider {

    private final IDiagramTypeProvider diagramTypeProvider;

    private final IDirectEditingInfo directEditingInfo = new DirectEditingInfo();

    public DefaultFeatureProvider(IDiagramTypeProvider diagramTypeProvider) {
        this.diagramTypeProvider = diagramTypeProvider;
    }

    public IDiagramTypeProvider getDiagramTypeProvider() {
        return diagramTypeProvider;
    }

    public IAddFeature getAddFeature(IAddContext context) {
        return null;
    }

    public ICreateFeature[] getCreateFeatures() {
        return new ICreateFeature[0];
    }

    public ILayoutFeature getLayoutFeature(ILayoutContext context) {
        return null;
    }

    public IDeleteFeature getDeleteFeature(IDeleteContext context) {
        return new DefaultDeleteFeature(this);
    }

    public IRemoveFeature getRemoveFeature(IRemoveContext context) {
        return new DefaultRemoveFeature(this);
    }

    public IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context) {
        return new DefaultMoveShapeFeature(this);
    }

    public IDirectEditingFeature getDirectEditingFeature(IDirectEditingContext context) {
        return null;
    }

    public IDirectEditingInfo getDirectEditingInfo() {
        return directEditingInfo;
    }

    public Object getBusinessObjectForPictogramElement(PictogramElement pe) {
        return Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
    }

    public PictogramElement getPictogramElementForBusinessObject(Object businessObject) {
        if (!(businessObject instanceof EObject)) {
            return null;
        }
        List<PictogramElement> pes = Graphiti.getLinkService().getPictogramElements(diagramTypeProvider.getDiagram(),
                (EObject) businessObject);
        return pes.isEmpty() ? null : pes.get(0);
    }

    public void link(PictogramElement pe, Object[] businessObjects) {
        Graphiti.getLinkService().setLinkForPictogramElement(pe, businessObjects);
    }

    public PictogramElement addIfPossible(IAddContext context) {
        IAddFeature feature = getAddFeature(context);
        return feature != null && feature.canAdd(context) ? feature.add(context) : null;
    }

    public boolean layoutIfPossible(ILayoutContext context) {
        ILayoutFeature feature = getLayoutFeature(context);
        // Answers with a boolean here, where Graphiti's layoutIfPossible returns an IReason.
        return feature != null && feature.canLayout(context) && feature.layout(context);
    }

    static final class DirectEditingInfo implements IDirectEditingInfo {

        private boolean active;

        private PictogramElement mainPictogramElement;

        private PictogramElement pictogramElement;

        private GraphicsAlgorithm graphicsAlgorithm;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public PictogramElement getMainPictogramElement() {
            return mainPictogramElement;
        }

        public void setMainPictogramElement(PictogramElement pe) {
            this.mainPictogramElement = pe;
        }

        public PictogramElement getPictogramElement() {
            return pictogramElement;
        }

        public void setPictogramElement(PictogramElement pe) {
            this.pictogramElement = pe;
        }

        public GraphicsAlgorithm getGraphicsAlgorithm() {
            return graphicsAlgorithm;
        }

        public void setGraphicsAlgorithm(GraphicsAlgorithm ga) {
            this.graphicsAlgorithm = ga;
        }
    }
}
