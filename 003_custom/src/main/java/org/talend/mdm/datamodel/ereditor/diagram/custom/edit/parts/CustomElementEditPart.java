package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.parts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gmf.runtime.notation.View;
import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.SyncListener;
import org.talend.mdm.datamodel.ereditor.ermodel.diagram.edit.parts.ElementEditPart;

/**
 * A field of an entity node drawn as a {@link CustomElementFigure}, so a drop on the field list finds the field under
 * the pointer; the field's changes go to the sync processors.
 */
public class CustomElementEditPart extends ElementEditPart {

    private SyncListener syncListener = new SyncListener(this);

    public CustomElementEditPart(View view) {
        super(view);
    }

    @Override
    protected IFigure createNodeShape() {
        CustomElementFigure shape = new CustomElementFigure();
        nameLabel = new Label();
        shape.add(nameLabel);
        return primaryShape = shape;
    }

    @Override
    protected void handleNotificationEvent(Notification notification) {
        super.handleNotificationEvent(notification);
        syncListener.fireNotification(notification);
    }
}
