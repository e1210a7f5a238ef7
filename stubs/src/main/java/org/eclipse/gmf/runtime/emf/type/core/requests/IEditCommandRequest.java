// Stand-in for GMF runtime's IEditCommandRequest: a request for a model edit command.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import java.util.List;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

@SuppressWarnings("rawtypes")
public interface IEditCommandRequest {

    TransactionalEditingDomain getEditingDomain();

    String getLabel();

    Object getParameter(String name);

    void setParameter(String name, Object value);

    /** The element (or element type) whose edit helper answers the request. */
    Object getEditHelperContext();

    List getElementsToEdit();
}
