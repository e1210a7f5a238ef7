// Stand-in for EMF Compare's Match: the objects of the compared sides that match each other.
package org.eclipse.emf.compare;

import org.eclipse.emf.ecore.EObject;

public interface Match {

    EObject getLeft();

    EObject getRight();

    EObject getOrigin();
}
