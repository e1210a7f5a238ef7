package org.talend.mdm.datamodel.ereditor.properties.composites.validationrule;

/**
 * Stores the validation rules edited in a {@link ValidationRuleComposite}.
 */
public interface IValidationRuleModifier {

    void doAdd(ValidationRuleAnnoInfo annInfo);

    void doRemove(ValidationRuleAnnoInfo annInfo);

    void doUpdate(ValidationRuleAnnoInfo annInfo);

    String getDataModelName();

    boolean isReadOnly();
}
