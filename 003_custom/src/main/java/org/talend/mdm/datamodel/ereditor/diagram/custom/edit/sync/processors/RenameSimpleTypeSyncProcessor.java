/*
 * Narrows the inherited rename processing to notifications that come from SimpleType objects;
 * which events and features it then accepts, and what it changes, are decided by
 * AbstractRenameTypeSyncProcessor.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;

/**
 * Applies the shared type rename handling to simple types.
 */
public class RenameSimpleTypeSyncProcessor extends AbstractRenameTypeSyncProcessor {

    public RenameSimpleTypeSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Object getListenClass() {
        // Simple types only; complex types are matched by another processor.
        return ERmodelPackage.Literals.SIMPLE_TYPE;
    }
}
