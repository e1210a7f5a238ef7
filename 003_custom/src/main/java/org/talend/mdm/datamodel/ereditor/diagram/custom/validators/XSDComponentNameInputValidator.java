package org.talend.mdm.datamodel.ereditor.diagram.custom.validators;

import java.util.regex.Pattern;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

/**
 * Accepts only names an XSD component can carry (an NCName: a letter or '_' first, then letters, digits, '_', '-'
 * or '.'); an empty value is left to the other validators.
 */
public class XSDComponentNameInputValidator implements IValidator {

    private static final Pattern NCNAME = Pattern.compile("[\\p{L}_][\\p{L}\\p{N}_.\\-]*"); //$NON-NLS-1$

    private final String message;

    public XSDComponentNameInputValidator(String message) {
        this.message = message;
    }

    public IStatus validate(Object value) {
        String name = value == null ? "" : value.toString(); //$NON-NLS-1$
        if (!name.isEmpty() && !NCNAME.matcher(name).matches()) {
            return ValidationStatus.error(message);
        }
        return ValidationStatus.ok();
    }
}
