package org.talend.mdm.datamodel.ereditor.diagram.custom.validators;

import java.util.Collection;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.talend.mdm.datamodel.ereditor.ermodel.AbstractModel;

/**
 * Refuses a name that another model of the collection (not the edited one) already has.
 */
public class CheckOtherModelNameExistValidator implements IValidator {

    private final Collection<? extends AbstractModel> models;

    private final AbstractModel self;

    public CheckOtherModelNameExistValidator(Collection<? extends AbstractModel> models, AbstractModel self) {
        this.models = models;
        this.self = self;
    }

    public IStatus validate(Object value) {
        String name = value == null ? null : value.toString().trim();
        if (name != null && !name.isEmpty()) {
            for (AbstractModel model : models) {
                if (model != self && name.equals(model.getName())) {
                    return ValidationStatus.error("\"" + name + "\" already exists"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        return ValidationStatus.ok();
    }
}
