package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.commands;

import org.eclipse.core.runtime.IAdaptable;

/**
 * An adapter over one object, set now or later: it adapts to any class the object is an instance of.
 */
public class ObjectAdapter implements IAdaptable {

    private Object object;

    public ObjectAdapter() {
    }

    public ObjectAdapter(Object object) {
        this.object = object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAdapter(Class<T> adapter) {
        return adapter.isInstance(object) ? (T) object : null;
    }
}
