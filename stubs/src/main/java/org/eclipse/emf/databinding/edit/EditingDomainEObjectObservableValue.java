// Stand-in for EMF databinding.edit's EditingDomainEObjectObservableValue (not served): a feature of an object whose
// writes run as a SetCommand on the editing domain's command stack.
package org.eclipse.emf.databinding.edit;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.emf.databinding.EObjectObservableValue;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class EditingDomainEObjectObservableValue extends EObjectObservableValue {

    protected EditingDomain domain;

    public EditingDomainEObjectObservableValue(Realm realm, EditingDomain domain, EObject eObject,
            EStructuralFeature eStructuralFeature) {
        super(realm, eObject, eStructuralFeature);
        this.domain = domain;
    }

    @Override
    protected void doSetValue(Object value) {
        domain.getCommandStack().execute(SetCommand.create(domain, eObject, eStructuralFeature, value));
    }
}
