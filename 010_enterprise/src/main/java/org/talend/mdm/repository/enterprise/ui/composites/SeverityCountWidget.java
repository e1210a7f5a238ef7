/*
 * Shows one label with three counts (errors, warnings, infos) for a list of repository objects.
 * The caller passes the list on each update, and the widget keeps no list of its own. The severity
 * of each object comes from the relation service, which is looked up again on every update.
 */
package org.talend.mdm.repository.enterprise.ui.composites;

import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.enterprise.core.service.IRelationService;
import org.talend.mdm.repository.enterprise.i18n.MessagesE;
import org.talend.mdm.repository.utils.ServiceUtil;

/**
 * Counts the selected objects by the worst severity of their problems (error, warning, info), as the relation service
 * computes it; objects without problems are not counted.
 */
public class SeverityCountWidget extends Composite {

    private final Label countLabel;

    public SeverityCountWidget(Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        countLabel = new Label(this, SWT.NONE);
        // Null input gives all three counts as zero, so the label has text before the first real
        // update.
        updateSeverityCount(null);
    }

    public void updateSeverityCount(List<IRepositoryViewObject> viewObjs) {
        int[] counts = new int[3];
        IRelationService service = (IRelationService) ServiceUtil.getService(IRelationService.class);
        // Without the service or without a list, every count stays zero.
        if (service != null && viewObjs != null) {
            for (IRepositoryViewObject viewObj : viewObjs) {
                int severity = service.computeSeverity(viewObj);
                // IMarker severities are INFO 0, WARNING 1 and ERROR 2. ERROR minus severity
                // therefore puts errors in slot 0 and infos in slot 2; a warning (1) increments
                // counts[1]. Values outside 0..2 are not counted.
                if (severity >= IMarker.SEVERITY_INFO && severity <= IMarker.SEVERITY_ERROR) {
                    counts[IMarker.SEVERITY_ERROR - severity]++;
                }
            }
        }
        countLabel.setText(MessagesE.bind(MessagesE.SeverityCountWidget_counts,
                new Object[] { counts[0], counts[1], counts[2] }));
        // Lays the composite out again so the label is sized to its new text.
        layout();
    }
}
