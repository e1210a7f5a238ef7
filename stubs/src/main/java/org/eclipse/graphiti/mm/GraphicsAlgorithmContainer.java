// Stand-in for Graphiti (not served): what can hold a graphics algorithm (a pictogram element or another algorithm).
package org.eclipse.graphiti.mm;

import org.eclipse.emf.ecore.EObject;

public interface GraphicsAlgorithmContainer extends EObject {
}
