// Stand-in for Graphiti (not served): deletes a pictogram element through the remove feature, then its business objects.
package org.eclipse.graphiti.ui.features;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IMultiDeleteInfo;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class DefaultDeleteFeature extends AbstractFeature implements IDeleteFeature {

    public DefaultDeleteFeature(IFeatureProvider fp) {
        super(fp);
    }

    public boolean canDelete(IDeleteContext context) {
        return getBusinessObjectForPictogramElement(context.getPictogramElement()) != null;
    }

    public void preDelete(IDeleteContext context) {
    }

    public void postDelete(IDeleteContext context) {
    }

    public void delete(IDeleteContext context) {
        PictogramElement pe = context.getPictogramElement();
        List<EObject> businessObjects = new ArrayList<>();
        if (pe.getLink() != null) {
            businessObjects.addAll(pe.getLink().getBusinessObjects());
        }
        if (!businessObjects.isEmpty() && !getUserDecision(context)) {
            return;
        }
        preDelete(context);
        RemoveContext removeContext = new RemoveContext(pe);
        IRemoveFeature removeFeature = getFeatureProvider().getRemoveFeature(removeContext);
        if (removeFeature != null) {
            removeFeature.remove(removeContext);
        }
        for (EObject bo : businessObjects) {
            EcoreUtil.delete(bo, true);
        }
        postDelete(context);
    }

    protected boolean getUserDecision(IDeleteContext context) {
        IMultiDeleteInfo info = context.getMultiDeleteInfo();
        // The answer is not written back to the multi-delete info, so each element shows its own
        // dialog; Graphiti stores it so one answer covers the selection.
        if (info != null && !info.isShowDialog()) {
            return !info.isDeleteCanceled();
        }
        Display display = Display.getCurrent();
        return display != null && MessageDialog.openQuestion(display.getActiveShell(), "Confirm Delete", //-NLS-1$
                "Do you really want to delete the selected element?"); //-NLS-1$
    }

    public boolean canExecute(IContext context) {
        return context instanceof IDeleteContext && canDelete((IDeleteContext) context);
    }

    public void execute(IContext context) {
        delete((IDeleteContext) context);
    }
}
