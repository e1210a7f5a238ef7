// Stand-in for GMF tooling runtime's CreationEditPolicyWithCustomReparent: a creation policy that asks before it moves a
// dropped element into the host's element.
package org.eclipse.gmf.tooling.runtime.edit.policies.reparent;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.tooling.runtime.structure.DiagramStructure;

public class CreationEditPolicyWithCustomReparent extends CreationEditPolicy {

    public CreationEditPolicyWithCustomReparent(DiagramStructure diagramStructure) {
    }

    protected boolean shouldReparent(EObject element, EObject newContext) {
        return element != null && element != newContext && element.eContainer() != newContext;
    }
}
