package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.SyncListener;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ComplexType2EditPart;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ERmodelNameEditPart;

/**
 * The type shown inside an entity node; its name can be shown again once the view is bound to another type. The
 * type's changes go to the sync processors (an entity's own anonymous type has no other view).
 */
public class CustomComplexType2EditPart extends ComplexType2EditPart {

    private SyncListener syncListener = new SyncListener(this);

    public CustomComplexType2EditPart(View view) {
        super(view);
    }

    /**
     * Shows the name of the type the view now stands for.
     */
    public void refreshTypeName() {
        for (Object child : getChildren()) {
            if (child instanceof ERmodelNameEditPart) {
                ((EditPart) child).refresh();
            }
        }
        refreshVisuals();
    }

    @Override
    protected void handleNotificationEvent(Notification notification) {
        super.handleNotificationEvent(notification);
        syncListener.fireNotification(notification);
    }
}
