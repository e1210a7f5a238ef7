// Stand-in for EEF runtime (Extended Editing Framework, not served): keeps notifications about the given features.
package org.eclipse.emf.eef.runtime.api.notify;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EStructuralFeature;

public class EStructuralFeatureNotificationFilter extends NotificationFilter {

    private final List<EStructuralFeature> features;

    public EStructuralFeatureNotificationFilter(EStructuralFeature... features) {
        this.features = Arrays.asList(features);
    }

    @Override
    public boolean select(Notification notification) {
        return features.contains(notification.getFeature());
    }
}
