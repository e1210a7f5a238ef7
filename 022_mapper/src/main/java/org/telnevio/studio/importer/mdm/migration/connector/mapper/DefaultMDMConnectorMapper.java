/*
 * Maps legacy MDM connector settings onto a connector definition; subclasses supply only the id,
 * which getDefinitionId and getLegacyConnectorId both return. Setter-style keys are renamed, and
 * string values that isGroovyString accepts are wrapped in ${...} and reported as constant-type
 * expressions, while all other input goes to the parent mapper.
 */
package org.telnevio.studio.importer.mdm.migration.connector.mapper;

import java.util.Map;

import org.telnevio.studio.common.ExpressionConstants;
import org.telnevio.studio.connectors.extension.AbstractConnectorDefinitionMapper;
import org.telnevio.studio.connectors.extension.IConnectorDefinitionMapper;

public abstract class DefaultMDMConnectorMapper extends AbstractConnectorDefinitionMapper
		implements IConnectorDefinitionMapper {

	protected abstract String getConnectorId();

	public String getDefinitionId() {
		return getConnectorId();
	}

	public String getLegacyConnectorId() {
		return getConnectorId();
	}

	@Override
	public String getParameterKeyFor(String legacyParameterKey) {
		// Turns a setter-style key into a property name, for example "setUserName" becomes
		// "userName". A bare "set" leaves an empty remainder and falls through to the parent. The
		// key must be non-null.
		if(legacyParameterKey.startsWith("set")) {
			String newKey = legacyParameterKey.substring(3);
			int length = newKey.length();
			if(length >0) {
				return newKey.substring(0, 1).toLowerCase() + (length > 1 ? newKey.substring(1) : "");
			}
		}
		return super.getParameterKeyFor(legacyParameterKey);
	}
	
	@Override
	public Object transformParameterValue(String parameterKeyFor, Object value,
			Map<String, Object> otherInputs) {
		if(value instanceof String && isGroovyString((String) value)) {
			// For example, "abc" becomes "${abc}".
			return new StringBuilder("${").append(value).append("}").toString();
		}
		return super.transformParameterValue(parameterKeyFor, value, otherInputs);
	}
	
	@Override
	public String getExpectedExpresstionType(String input, Object value) {
		// Matches the wrapping in transformParameterValue, so such values are typed as constants.
		if(value instanceof String && isGroovyString((String) value)) {
			return ExpressionConstants.CONSTANT_TYPE;
		}
		return super.getExpectedExpresstionType(input, value);
	}
}
