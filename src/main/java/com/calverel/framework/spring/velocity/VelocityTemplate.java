/*
 * Renders Velocity templates with a model, either into a caller's Writer or into a returned
 * String, by delegating to Spring's VelocityEngineUtils with the engine held here. The engine must
 * be set through setVelocityEngine before any merge call. The overloads without an encoding read
 * the engine's input-encoding property and fall back to ISO-8859-1 when it is null or empty.
 */
package com.calverel.framework.spring.velocity;

import java.io.Writer;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.VelocityException;
import org.springframework.stereotype.Component;
import org.springframework.ui.velocity.VelocityEngineUtils;

@Component
public class VelocityTemplate {

	/**
	 * Assigned only by setVelocityEngine; until then it is null and the encoding-reading merges
	 * fail on getProperty.
	 */
	private VelocityEngine velocityEngine;

	public void mergeTemplate(String templateLocation, Map<String, Object> model, Writer writer) throws VelocityException {
		// Example: an engine configured with input.encoding=UTF-8 reads templates as UTF-8, while
		// one with the property unset reads them as ISO-8859-1.
		String encoding = StringUtils.defaultIfEmpty((String) velocityEngine.getProperty(VelocityEngine.INPUT_ENCODING), "ISO-8859-1");
		VelocityEngineUtils.mergeTemplate(this.velocityEngine, templateLocation, encoding, model, writer);
	}

	public void mergeTemplate(String templateLocation, String encoding, Map<String, Object> model, Writer writer) throws VelocityException {
		VelocityEngineUtils.mergeTemplate(this.velocityEngine, templateLocation, encoding, model, writer);
	}

	public String mergeTemplateIntoString(String templateLocation, Map<String, Object> model) throws VelocityException {
		// Same encoding fallback as the Writer overload, but the rendered text is returned instead
		// of written.
		String encoding = StringUtils.defaultIfEmpty((String) velocityEngine.getProperty(VelocityEngine.INPUT_ENCODING), "ISO-8859-1");
		return VelocityEngineUtils.mergeTemplateIntoString(this.velocityEngine, templateLocation, encoding, model);
	}

	public String mergeTemplateIntoString(String templateLocation, String encoding, Map<String, Object> model) throws VelocityException {
		return VelocityEngineUtils.mergeTemplateIntoString(this.velocityEngine, templateLocation, encoding, model);
	}
	
	public VelocityEngine getVelocityEngine() {
		return velocityEngine;
	}

	public void setVelocityEngine(VelocityEngine velocityEngine) {
		this.velocityEngine = velocityEngine;
	}

}
