// Stand-in for EEF runtime (Extended Editing Framework, not served): an edit made in a part.
package org.eclipse.emf.eef.runtime.api.notify;

public interface IPropertiesEditionEvent {

    int CHANGE = 0;

    int COMMIT = 1;

    int SET = 1;

    int UNSET = 2;

    int ADD = 3;

    int REMOVE = 4;

    Object getSource();

    Object getAffectedEditor();

    int getState();

    int getKind();

    Object getOldValue();

    Object getNewValue();
}
