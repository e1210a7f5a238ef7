// Stand-in for the community repository's ExAdapter contract of the checked object widget: the severity counts.
package org.talend.mdm.repository.ui.widgets;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.talend.core.model.repository.IRepositoryViewObject;

public interface IRepositoryViewObjectCheckedWidgetExAdapter {

    void initSeverityControl(Composite parent);

    void updateSeverityCount(List<IRepositoryViewObject> selectededViewObjs);
}
