package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.talend.mdm.datamodel.ereditor.ermodel.Entity;
import org.talend.mdm.datamodel.ereditor.ermodel.TypeElement;

/**
 * The answer of a foreign-key dialog once it is given: the configuration, the referenced entity and (for a new
 * field) the field.
 */
class ForeignKeyResultAdapter implements IAdaptable {

    ForeignKeyConfig config;

    TypeElement typeElement;

    @SuppressWarnings("unchecked")
    public <T> T getAdapter(Class<T> adapter) {
        if (adapter == ForeignKeyConfig.class) {
            return (T) config;
        }
        if (adapter == Entity.class) {
            return config == null ? null : (T) config.getRefEntity();
        }
        if (adapter == TypeElement.class) {
            return (T) typeElement;
        }
        return null;
    }
}
