// Stand-in for the community repository's ExAdapter contract of the export tree: extra types, dependency buttons, count.
package org.talend.mdm.repository.ui.wizards.exports.viewers;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.talend.core.model.repository.IRepositoryViewObject;

public interface IExportRepObjCheckTreeViewerExAdapter {

    void addSortedViewObjects(List<IRepositoryViewObject> sortedViewObjs);

    Composite createSelectionButton(Composite container);

    void createOtherControl(Composite itemComposite);

    void updateCountStatus();
}
