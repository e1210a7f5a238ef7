// Stand-in for GMF runtime's AbstractEditCommandRequest.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;

@SuppressWarnings("rawtypes")
public abstract class AbstractEditCommandRequest implements IEditCommandRequest {

    private final TransactionalEditingDomain editingDomain;

    private final Map<String, Object> parameters = new HashMap<>();

    private String label;

    protected AbstractEditCommandRequest(TransactionalEditingDomain editingDomain) {
        this.editingDomain = editingDomain;
    }

    protected static TransactionalEditingDomain domainOf(EObject object) {
        return TransactionUtil.getEditingDomain(object);
    }

    public TransactionalEditingDomain getEditingDomain() {
        return editingDomain;
    }

    public String getLabel() {
        return label == null ? getClass().getSimpleName() : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public void setParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public List getElementsToEdit() {
        Object context = getEditHelperContext();
        return context instanceof EObject ? Collections.singletonList(context) : Collections.emptyList();
    }
}
