/*
 * A Jackson ObjectMapper that turns on indented output when its string property indentOutput is
 * set.
 */
package com.alnerel.framework.common.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class ConfigurableObjectMapper extends ObjectMapper
{
	private static final long serialVersionUID = 786117127591565349L;
	private String indentOutput;

	public String getIndentOutput()
	{
		return indentOutput;
	}

	public void setIndentOutput(String indentOutput)
	{
		this.indentOutput = indentOutput;
		// Only the exact value "true" changes the mapper. "false" or null is stored, but
		// indentation is never turned back off.
		if("true".equals(indentOutput))
		{
			configure(SerializationFeature.INDENT_OUTPUT, true);
		}
	}
	
}
