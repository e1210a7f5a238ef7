// Stand-in for Graphiti (not served): draws a business object.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IAddFeature extends IFeature {

    boolean canAdd(IAddContext context);

    PictogramElement add(IAddContext context);
}
