/*
 * Lets the generated container part handle each notification, then forwards the same notification
 * to a SyncListener created for this part, so the processors can react to entities being added or
 * removed.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.SyncListener;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.EntityContainerEditPart;

/**
 * The entities' container node, whose changes (entities added and removed) go to the sync processors.
 */
public class CustomEntityContainerEditPart extends EntityContainerEditPart {

    /**
     * Each container part has its own listener, bound to the part when the part is constructed.
     */
    private SyncListener syncListener = new SyncListener(this);

    public CustomEntityContainerEditPart(View view) {
        super(view);
    }

    @Override
    protected void handleNotificationEvent(Notification notification) {
        // The generated handling must stay first, before the notification is passed on.
        super.handleNotificationEvent(notification);
        syncListener.fireNotification(notification);
    }
}
