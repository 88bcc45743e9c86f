/*
 * Jackson ObjectMapper meant to be declared as a bean, with indented JSON output switched on
 * through a string property.
 */
package com.alnerel.framework.core.common.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * 
 * JsonSerializer, parent config.
 * spring config:
 * <bean id="objectMapper" class="com.alnerel.framework.core.common.json.ConfigurableObjectMapper"></bean>
 *
 * @deprecated
 */
@Deprecated
public class ConfigurableObjectMapper extends ObjectMapper {
	private static final long serialVersionUID = 786117127591565349L;

	private String indentOutput;

	public String getIndentOutput() {
		return indentOutput;
	}

	/**
	 * Only the exact string "true" enables INDENT_OUTPUT; any other value, null included, leaves
	 * the current setting as it was.
	 */
	public void setIndentOutput(String indentOutput) {
		this.indentOutput = indentOutput;
		if ("true".equals(indentOutput)) {
			configure(SerializationFeature.INDENT_OUTPUT, true);
		}
	}

}
