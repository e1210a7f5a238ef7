// Stand-in for GMF runtime's notation LayoutConstraint.
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EObject;

public interface LayoutConstraint extends EObject {
}
