// Stand-in for Graphiti (not served): removes a pictogram element from the diagram; its business objects stay.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.services.Graphiti;

public class DefaultRemoveFeature extends AbstractFeature implements IRemoveFeature {

    public DefaultRemoveFeature(IFeatureProvider fp) {
        super(fp);
    }

    public boolean canRemove(IRemoveContext context) {
        return context.getPictogramElement() != null;
    }

    public void preRemove(IRemoveContext context) {
    }

    /**
     * Graphiti's version also removes the connections attached to a removed shape; this stub only
     * deletes the element itself.
     */
    public void remove(IRemoveContext context) {
        preRemove(context);
        if (context.getPictogramElement().eContainer() != null) {
            Graphiti.getPeService().deletePictogramElement(context.getPictogramElement());
        }
        postRemove(context);
    }

    public void postRemove(IRemoveContext context) {
    }

    public boolean canExecute(IContext context) {
        return context instanceof IRemoveContext && canRemove((IRemoveContext) context);
    }

    public void execute(IContext context) {
        remove((IRemoveContext) context);
    }
}
