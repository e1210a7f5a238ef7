// Stand-in for EMF Compare's ReferenceChange: a difference in the value of a reference.
package org.eclipse.emf.compare;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public interface ReferenceChange extends Diff {

    EReference getReference();

    EObject getValue();
}
