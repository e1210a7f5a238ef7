/*
 * Hands notifications from one graphical edit part to the NotificationDispatcher stored on its
 * viewer under SYNC_DISPATCH. It does nothing when no dispatcher is found or the edit part is
 * null.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;

public class SyncListener {

    private GraphicalEditPart editPart;

    private NotificationDispatcher dispatcher;

    public SyncListener(GraphicalEditPart editPart) {
        this.editPart = editPart;
    }

    private NotificationDispatcher getDispatcher() {
        // Once found, the dispatcher is cached; while the viewer property is absent, the lookup is
        // retried on every call.
        if (editPart != null && dispatcher == null) {
            dispatcher = (NotificationDispatcher) editPart.getViewer().getProperty(NotificationDispatcher.SYNC_DISPATCH);
        }
        return dispatcher;
    }

    public void fireNotification(Notification notification) {
        if (getDispatcher() != null) {
            getDispatcher().handleNotification(notification);
        }
    }
}
