/*
 * Renders the classpath template velocity/greeting.vm through VelocityTemplate, using an engine
 * built by Spring's VelocityEngineFactoryBean. The model carries a name and a list. The tests
 * compare the merged text written to a String and to a Writer, with and without a named encoding.
 */
package com.calverel.framework.spring.velocity;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.ui.velocity.VelocityEngineFactoryBean;

public class VelocityTemplateTest {

	private VelocityTemplate template;
	private Map<String, Object> model;

	@Before
	public void setUp() throws Exception {
		VelocityEngineFactoryBean engine = new VelocityEngineFactoryBean();
		engine.setResourceLoaderPath("classpath:velocity/");
		// afterPropertiesSet must run before getObject, since it is what creates the engine.
		engine.afterPropertiesSet();
		template = new VelocityTemplate();
		template.setVelocityEngine(engine.getObject());
		model = new HashMap<String, Object>();
		model.put("name", "김철수");
		model.put("items", Arrays.asList("pen", "ink"));
	}

	@Test
	public void mergesIntoAStringOrAWriter() {
		// The expected text shows each list item followed by a comma and a space, trailing one
		// included.
		assertEquals("Dear 김철수: pen, ink, ", template.mergeTemplateIntoString("greeting.vm", "UTF-8", model));

		StringWriter writer = new StringWriter();
		template.mergeTemplate("greeting.vm", "UTF-8", model, writer);
		assertEquals("Dear 김철수: pen, ink, ", writer.toString());

		// without an input encoding on the engine, templates are read as ISO-8859-1
		model.put("name", "Kim");
		// The name is switched to ASCII first, so reading the template as ISO-8859-1 cannot change
		// the result.
		assertEquals("Dear Kim: pen, ink, ", template.mergeTemplateIntoString("greeting.vm", model));
	}
}
