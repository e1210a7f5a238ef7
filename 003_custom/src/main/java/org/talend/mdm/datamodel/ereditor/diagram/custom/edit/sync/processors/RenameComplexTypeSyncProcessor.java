/*
 * Reuses AbstractRenameTypeSyncProcessor's handling for notifications from complex types, and only
 * chooses the listened model class.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;

public class RenameComplexTypeSyncProcessor extends AbstractRenameTypeSyncProcessor {

    public RenameComplexTypeSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Object getListenClass() {
        // Complex types are the one model class this processor listens to.
        return ERmodelPackage.Literals.COMPLEX_TYPE;
    }

}
