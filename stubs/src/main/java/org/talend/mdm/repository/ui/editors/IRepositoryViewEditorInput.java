// Stand-in for the community MDM repository view's editor input: the input of an editor opened on a repository item.
package org.talend.mdm.repository.ui.editors;

import org.eclipse.ui.IEditorInput;
import org.talend.core.model.properties.Item;

public interface IRepositoryViewEditorInput extends IEditorInput {

    Item getInputItem();
}
