/*
 * Checks that a bound field has a value. validate turns the value into a string and trims it. A
 * null value, or one left empty after trimming, gets an error that puts the field name before the
 * message; anything else gets an OK status.
 */
package org.talend.mdm.datamodel.ereditor.diagram.custom.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

/**
 * Refuses an empty (or blank) input; the message names the field.
 */
public class EmptyInputValidator implements IValidator {

    private final String fieldName;

    public EmptyInputValidator(String fieldName) {
        this.fieldName = fieldName;
    }

    public IStatus validate(Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return ValidationStatus.error(fieldName + " can not be empty"); //$NON-NLS-1$
        }
        return ValidationStatus.ok();
    }
}
