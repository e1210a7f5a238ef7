// Stand-in for EEF runtime (Extended Editing Framework, not served): the event a part sends to its component.
package org.eclipse.emf.eef.runtime.impl.notify;

import org.eclipse.emf.eef.runtime.api.notify.IPropertiesEditionEvent;

public class PropertiesEditionEvent implements IPropertiesEditionEvent {

    private final Object source;

    private final Object affectedEditor;

    private final int state;

    private final int kind;

    private final Object oldValue;

    private final Object newValue;

    public PropertiesEditionEvent(Object source, Object affectedEditor, int state, int kind, Object oldValue,
            Object newValue) {
        this.source = source;
        this.affectedEditor = affectedEditor;
        this.state = state;
        this.kind = kind;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public Object getSource() {
        return source;
    }

    @Override
    public Object getAffectedEditor() {
        return affectedEditor;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public Object getOldValue() {
        return oldValue;
    }

    @Override
    public Object getNewValue() {
        return newValue;
    }
}
