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

    /**
     * A self outside the collection may be a copy that a wizard edits (the field's type wizard): the model of the
     * collection named as self was is its original, not another model.
     */
    private final String ownName;

    public CheckOtherModelNameExistValidator(Collection<? extends AbstractModel> models, AbstractModel self) {
        this.models = models;
        this.self = self;
        this.ownName = models.contains(self) ? null : self.getName();
    }

    public IStatus validate(Object value) {
        String name = value == null ? null : value.toString().trim();
        if (name != null && !name.isEmpty()) {
            for (AbstractModel model : models) {
                if (model != self && name.equals(model.getName()) && !name.equals(ownName)) {
                    return ValidationStatus.error("\"" + name + "\" already exists"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        return ValidationStatus.ok();
    }
}
