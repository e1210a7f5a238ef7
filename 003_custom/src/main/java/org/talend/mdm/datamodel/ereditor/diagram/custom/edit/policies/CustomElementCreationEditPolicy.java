/*
 * Creation policy that declines reparenting: shouldReparent returns false for every element and
 * every target context.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.edit.policies;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.tooling.runtime.edit.policies.reparent.CreationEditPolicyWithCustomReparent;
import org.eclipse.gmf.tooling.runtime.structure.DiagramStructure;

public class CustomElementCreationEditPolicy extends CreationEditPolicyWithCustomReparent {

    public CustomElementCreationEditPolicy(DiagramStructure diagramStructure) {
        super(diagramStructure);
    }

    @Override
    protected boolean shouldReparent(EObject element, EObject newContext) {
        return false;
    }

}
