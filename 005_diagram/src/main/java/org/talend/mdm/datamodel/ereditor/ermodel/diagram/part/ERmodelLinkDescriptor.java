package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.tooling.runtime.update.UpdaterLinkDescriptor;

/**
 * @generated
 */
public class ERmodelLinkDescriptor extends UpdaterLinkDescriptor {

    /** @generated */
    public ERmodelLinkDescriptor(EObject source, EObject destination, IElementType elementType, int linkVID) {
        super(source, destination, elementType, linkVID);
    }
}
