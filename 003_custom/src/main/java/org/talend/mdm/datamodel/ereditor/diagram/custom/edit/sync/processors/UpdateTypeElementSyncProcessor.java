package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.processors;

import org.talend.mdm.datamodel.ereditor.diagram.custom.edit.sync.NotificationDispatcher;
import org.talend.mdm.datamodel.ereditor.ermodel.ERmodelPackage;

/**
 * Keeps the elements that show a field of a complex type in step when the field is renamed, retyped or its
 * occurrences change.
 */
public class UpdateTypeElementSyncProcessor extends RenameTypeElementSyncProcessor {

    public UpdateTypeElementSyncProcessor(NotificationDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean apply2Feature(Object feature) {
        return super.apply2Feature(feature) || feature == ERmodelPackage.Literals.TYPE_ELEMENT__MIN_OCCURS
                || feature == ERmodelPackage.Literals.TYPE_ELEMENT__MAX_OCCURS;
    }
}
