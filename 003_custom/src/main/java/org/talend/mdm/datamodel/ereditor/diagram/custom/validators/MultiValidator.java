package org.talend.mdm.datamodel.ereditor.diagram.custom.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

/**
 * Runs validators in order and answers the first refusal. Built with leading validators, those judge every value
 * (an empty one too) and the normal validators judge a non-empty value only.
 */
public class MultiValidator implements IValidator {

    private final IValidator[] leading;

    private final IValidator[] normal;

    public MultiValidator(IValidator... validators) {
        this(new IValidator[0], validators);
    }

    public MultiValidator(IValidator[] leadingValidators, IValidator[] normalValidators) {
        this.leading = leadingValidators;
        this.normal = normalValidators;
    }

    public IStatus validate(Object value) {
        IStatus status = validate(leading, value);
        if (!status.isOK() || (leading.length > 0 && (value == null || value.toString().isEmpty()))) {
            return status;
        }
        return validate(normal, value);
    }

    private static IStatus validate(IValidator[] validators, Object value) {
        for (IValidator validator : validators) {
            IStatus status = validator.validate(value);
            if (!status.isOK()) {
                return status;
            }
        }
        return ValidationStatus.ok();
    }
}
