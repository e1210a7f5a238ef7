// Stand-in for the workflow studio's base connector definition mapper: keys and values pass unchanged.
package org.telnevio.studio.connectors.extension;

import java.util.Map;

import org.telnevio.studio.common.ExpressionConstants;

public abstract class AbstractConnectorDefinitionMapper implements IConnectorDefinitionMapper {

    @Override
    public String getParameterKeyFor(String legacyParameterKey) {
        return legacyParameterKey;
    }

    @Override
    public Object transformParameterValue(String parameterKeyFor, Object value, Map<String, Object> otherInputs) {
        return value;
    }

    /**
     * A value holding a <code>${...}</code> placeholder is a script; anything else a constant.
     */
    @Override
    public String getExpectedExpresstionType(String input, Object value) {
        if (value instanceof String && ((String) value).contains("${")) { //$NON-NLS-1$
            return ExpressionConstants.SCRIPT_TYPE;
        }
        return ExpressionConstants.CONSTANT_TYPE;
    }

    /**
     * A legacy Groovy string is a value written as a double-quoted Groovy literal.
     */
    protected boolean isGroovyString(String value) {
        return value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
