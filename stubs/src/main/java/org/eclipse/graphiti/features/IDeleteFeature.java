// Stand-in for Graphiti (not served): deletes a pictogram element and its business objects.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IDeleteContext;

public interface IDeleteFeature extends IFeature {

    boolean canDelete(IDeleteContext context);

    void preDelete(IDeleteContext context);

    void delete(IDeleteContext context);

    void postDelete(IDeleteContext context);
}
