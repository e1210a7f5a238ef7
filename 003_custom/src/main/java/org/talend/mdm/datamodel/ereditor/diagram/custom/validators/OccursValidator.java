package org.talend.mdm.datamodel.ereditor.diagram.custom.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Spinner;

/**
 * Checks the two occurrence spinners together: the minimum is not negative and, unless the maximum is unbounded
 * (-1), it does not exceed the maximum.
 */
public class OccursValidator implements IValidator {

    private final Spinner maxOccurs;

    private final Spinner minOccurs;

    public OccursValidator(Spinner maxOccurs, Spinner minOccurs) {
        this.maxOccurs = maxOccurs;
        this.minOccurs = minOccurs;
    }

    public IStatus validate(Object value) {
        int min = minOccurs.getSelection();
        int max = maxOccurs.getSelection();
        if (min < 0) {
            return ValidationStatus.error("The minimum occurrence can not be negative"); //$NON-NLS-1$
        }
        if (max != -1 && min > max) {
            return ValidationStatus.error("The minimum occurrence can not exceed the maximum occurrence"); //$NON-NLS-1$
        }
        return ValidationStatus.ok();
    }
}
