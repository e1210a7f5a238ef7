// Stand-in for Graphiti (not served): hands out the features of a diagram type.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IFeatureProvider {

    IDiagramTypeProvider getDiagramTypeProvider();

    IAddFeature getAddFeature(IAddContext context);

    ICreateFeature[] getCreateFeatures();

    ILayoutFeature getLayoutFeature(ILayoutContext context);

    IDeleteFeature getDeleteFeature(IDeleteContext context);

    IRemoveFeature getRemoveFeature(IRemoveContext context);

    IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context);

    IDirectEditingFeature getDirectEditingFeature(IDirectEditingContext context);

    IDirectEditingInfo getDirectEditingInfo();

    Object getBusinessObjectForPictogramElement(PictogramElement pe);

    PictogramElement getPictogramElementForBusinessObject(Object businessObject);

    void link(PictogramElement pe, Object[] businessObjects);

    PictogramElement addIfPossible(IAddContext context);

    /**
     * Graphiti's version returns an IReason, whose toBoolean gives the answer, where this stub
     * returns a plain boolean.
     */
    boolean layoutIfPossible(ILayoutContext context);
}
