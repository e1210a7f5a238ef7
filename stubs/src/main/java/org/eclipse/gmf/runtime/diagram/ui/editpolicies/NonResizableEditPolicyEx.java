// Stand-in for GMF runtime's NonResizableEditPolicyEx: GEF's non-resizable drag policy.
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

public class NonResizableEditPolicyEx extends NonResizableEditPolicy {
}
