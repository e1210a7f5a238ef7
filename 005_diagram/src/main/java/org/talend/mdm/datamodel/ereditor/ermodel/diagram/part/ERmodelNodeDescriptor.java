package org.talend.mdm.datamodel.ereditor.ermodel.diagram.part;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.tooling.runtime.update.UpdaterNodeDescriptor;

/**
 * @generated
 */
public class ERmodelNodeDescriptor extends UpdaterNodeDescriptor {

    /**
     * @generated
     */
    public ERmodelNodeDescriptor(EObject modelElement, int visualID) {
        super(modelElement, visualID);
    }

}
