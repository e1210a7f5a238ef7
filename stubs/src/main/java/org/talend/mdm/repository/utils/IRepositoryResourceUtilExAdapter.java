// Stand-in for the community repository's ExAdapter contract of its resource utilities: workflow editors and files.
package org.talend.mdm.repository.utils;

import org.eclipse.ui.IEditorReference;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;

public interface IRepositoryResourceUtilExAdapter {

    IEditorReference getOpenedWFEditor(IRepositoryViewObject viewObj, IEditorReference ref);

    String getWorkflowConfigFilename(Item item);
}
