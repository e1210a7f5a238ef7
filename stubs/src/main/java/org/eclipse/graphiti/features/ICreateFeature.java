// Stand-in for Graphiti (not served): creates a business object from the palette.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.ICreateContext;

public interface ICreateFeature extends IFeature {

    boolean canCreate(ICreateContext context);

    Object[] create(ICreateContext context);

    String getCreateName();

    String getCreateDescription();

    String getCreateImageId();
}
