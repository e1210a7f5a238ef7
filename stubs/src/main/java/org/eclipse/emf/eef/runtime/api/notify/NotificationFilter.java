// Stand-in for EEF runtime (Extended Editing Framework, not served): selects the model notifications a component reacts to.
package org.eclipse.emf.eef.runtime.api.notify;

import org.eclipse.emf.common.notify.Notification;

public abstract class NotificationFilter {

    public abstract boolean select(Notification notification);
}
