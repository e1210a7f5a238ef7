// Stand-in for EMF databinding.edit's EMFEditObservables (not served): the factory class of editing-domain observables.
package org.eclipse.emf.databinding.edit;

public class EMFEditObservables {
}
