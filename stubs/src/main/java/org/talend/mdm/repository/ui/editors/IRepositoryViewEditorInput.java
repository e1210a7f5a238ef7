// Stand-in for the community MDM repository view's editor input: the input of an editor opened on a repository item.
package org.talend.mdm.repository.ui.editors;

import org.eclipse.ui.IEditorInput;
import org.talend.core.model.properties.Item;
import org.talend.core.model.repository.IRepositoryViewObject;

public interface IRepositoryViewEditorInput extends IEditorInput {

    Item getInputItem();

    IRepositoryViewObject getViewObject();

    /**
     * An item locked by another user or deleted opens read-only.
     */
    default boolean isReadOnly() {
        IRepositoryViewObject viewObject = getViewObject();
        if (viewObject == null) {
            return false;
        }
        org.talend.commons.runtime.model.repository.ERepositoryStatus status = viewObject.getRepositoryStatus();
        return status == org.talend.commons.runtime.model.repository.ERepositoryStatus.LOCK_BY_OTHER
                || status == org.talend.commons.runtime.model.repository.ERepositoryStatus.DELETED;
    }

    /** The id of the editor this input opens in; inputs opened by editor id give it. */
    default String getEditorId() {
        return null;
    }

    /** The item version the editor shows; inputs that open a chosen version keep it. */
    default void setVersion(String version) {
    }
}
