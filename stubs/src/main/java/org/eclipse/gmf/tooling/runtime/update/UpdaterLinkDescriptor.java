// Stand-in for GMF tooling runtime's UpdaterLinkDescriptor: a semantic link between two elements.
package org.eclipse.gmf.tooling.runtime.update;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class UpdaterLinkDescriptor extends UpdaterNodeDescriptor {

    private final EObject source;

    private final EObject destination;

    private final IElementType elementType;

    public UpdaterLinkDescriptor(EObject source, EObject destination, IElementType elementType, int linkVID) {
        super(null, linkVID);
        this.source = source;
        this.destination = destination;
        this.elementType = elementType;
    }

    public EObject getSource() {
        return source;
    }

    public EObject getDestination() {
        return destination;
    }

    public IAdaptable getSemanticAdapter() {
        return elementType;
    }
}
