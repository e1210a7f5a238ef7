/*
 * Lets the generated part handle each notification for a complex type's field, then forwards the
 * same notification to a SyncListener made for this part.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.SyncListener;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.TypeElementEditPart;

/**
 * A field of a complex type node whose changes go to the sync processors.
 */
public class CustomTypeElementEditPart extends TypeElementEditPart {

    /**
     * Each field's part gets its own listener, bound to that part.
     */
    private SyncListener syncListener = new SyncListener(this);

    public CustomTypeElementEditPart(View view) {
        super(view);
    }

    @Override
    protected void handleNotificationEvent(Notification notification) {
        // The notification is forwarded only after the generated handling has run.
        super.handleNotificationEvent(notification);
        syncListener.fireNotification(notification);
    }
}
