// Stand-in for GMF runtime's CreateRelationshipRequest: create a link from a source to a target.
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class CreateRelationshipRequest extends CreateElementRequest {

    private EObject source;

    private EObject target;

    public CreateRelationshipRequest(TransactionalEditingDomain domain, EObject container, EObject source,
            EObject target, IElementType elementType) {
        super(domain, container, elementType);
        this.source = source;
        this.target = target;
    }

    public CreateRelationshipRequest(EObject source, EObject target, IElementType elementType) {
        this(domainOf(source), null, source, target, elementType);
    }

    private boolean prompt = true;

    /** Whether the edit helpers may ask the user about the relationship. */
    public boolean isPrompt() {
        return prompt;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    public EObject getSource() {
        return source;
    }

    public void setSource(EObject source) {
        this.source = source;
    }

    public EObject getTarget() {
        return target;
    }

    public void setTarget(EObject target) {
        this.target = target;
    }

    @Override
    public Object getEditHelperContext() {
        return getContainer() != null ? getContainer() : source;
    }
}
