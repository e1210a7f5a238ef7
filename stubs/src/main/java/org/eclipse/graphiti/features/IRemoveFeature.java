// Stand-in for Graphiti (not served): removes a pictogram element (business objects stay).
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IRemoveContext;

public interface IRemoveFeature extends IFeature {

    boolean canRemove(IRemoveContext context);

    void preRemove(IRemoveContext context);

    void remove(IRemoveContext context);

    void postRemove(IRemoveContext context);
}
