// Stand-in for Graphiti (not served): a color kept by the diagram.
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;

public interface Color extends EObject {

    int getRed();

    int getGreen();

    int getBlue();
}
