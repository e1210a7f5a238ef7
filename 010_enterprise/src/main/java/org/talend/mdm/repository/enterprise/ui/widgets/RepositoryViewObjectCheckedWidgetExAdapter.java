/*
 * Adds a severity count widget to the checked repository object widget and forwards selection
 * changes to it. initSeverityControl must run before updateSeverityCount, because until then
 * updates are dropped by the null check. Each init call replaces the field, so only the most
 * recently created widget receives counts.
 */
package org.talend.mdm.repository.enterprise.ui.widgets;

import com.amalto.workbench.exadapter.DefaultExAdapter;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.talend.core.model.repository.IRepositoryViewObject;
import org.talend.mdm.repository.enterprise.ui.composites.SeverityCountWidget;
import org.talend.mdm.repository.ui.widgets.IRepositoryViewObjectCheckedWidgetExAdapter;
import org.talend.mdm.repository.ui.widgets.RepositoryViewObjectCheckedWidget;

public class RepositoryViewObjectCheckedWidgetExAdapter extends DefaultExAdapter<RepositoryViewObjectCheckedWidget> implements
        IRepositoryViewObjectCheckedWidgetExAdapter {

    private SeverityCountWidget severityCountWidget;

    @Override
    public void initSeverityControl(Composite parent) {
        severityCountWidget = new SeverityCountWidget(parent);
        // Fills one grid column horizontally and centres vertically, without taking extra height.
        severityCountWidget.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    }

    @Override
    public void updateSeverityCount(List<IRepositoryViewObject> selectededViewObjs) {
        if (severityCountWidget != null) {
            severityCountWidget.updateSeverityCount(selectededViewObjs);
        }
    }

}
