/*
 * Stores the default-value rule under X_Default_Value_Rule and shows the editor for every type
 * except simple types named UUID or AUTO_INCREMENT. A null type or a complex type therefore shows
 * it.
 */
package org.talend.mdm.datamodel.ereditor.properties.sectionblocks.element;

import org.talend.mdm.datamodel.ereditor.ermodel.SimpleType;
import org.talend.mdm.datamodel.ereditor.ermodel.Type;

public class DefaultValueSectionBlock extends AbstractRuleExpressionSectionBlock {

    @Override
    protected String getAnnotationKey() {
        return "X_Default_Value_Rule"; //$NON-NLS-1$
    }

    @Override
    protected boolean isVisible(Type type) {
        if (type != null && type instanceof SimpleType) {
            final String typeName = type.getName();
            return !("UUID".equals(typeName) || "AUTO_INCREMENT".equals(typeName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return true;
    }

}
