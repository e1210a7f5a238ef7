// Stand-in for EEF runtime (Extended Editing Framework, not served): a single reference of an element: its value, its choices and how to set it.
package org.eclipse.emf.eef.runtime.ui.widgets.eobjflatcombo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class EObjectFlatComboSettings {

    private final EObject source;

    private final EReference reference;

    public EObjectFlatComboSettings(EObject source, EReference[] path) {
        this.source = source;
        this.reference = path[path.length - 1];
    }

    public EObject getSource() {
        return source;
    }

    /**
     * The referenced element, or "" (the empty choice) when there is none.
     */
    public Object getValue() {
        Object value = source.eGet(reference);
        return value == null ? "" : value; //$NON-NLS-1$
    }

    public void setToReference(Object value) {
        source.eSet(reference, value instanceof EObject ? value : null);
    }

    /**
     * Every element of the source's resource set (or resource, or tree) that the reference can point at.
     */
    public List<EObject> getChoices() {
        Notifier scope = source.eResource() == null ? EcoreUtil.getRootContainer(source)
                : source.eResource().getResourceSet() != null ? source.eResource().getResourceSet() : source.eResource();
        List<EObject> choices = new ArrayList<>();
        TreeIterator<?> it = EcoreUtil.getAllContents(java.util.Collections.singleton(scope));
        if (scope instanceof EObject && reference.getEReferenceType().isInstance(scope)) {
            choices.add((EObject) scope);
        }
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof EObject && reference.getEReferenceType().isInstance(next)) {
                choices.add((EObject) next);
            }
        }
        return choices;
    }
}
