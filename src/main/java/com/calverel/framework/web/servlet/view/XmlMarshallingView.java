/*
 * Builds an XML document from the model map and writes it to the response body. The model becomes
 * a JDOM tree, and XMLOutputter serialises that tree with pretty formatting. The content type
 * comes from the view's setting, which the constructor presets to UTF-8 XML. The writer's encoding
 * is fixed to UTF-8 to match.
 */
package com.calverel.framework.web.servlet.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.springframework.web.servlet.view.AbstractView;

/**
 * Writes the model as an XML document: a root element "result" holding one element per model
 * entry, named by its key, with the value's text. A null value gives an empty element.
 */
public class XmlMarshallingView extends AbstractView {

	public static final String DEFAULT_CONTENT_TYPE = "application/xml;charset=UTF-8";

	public XmlMarshallingView() {
		setContentType(DEFAULT_CONTENT_TYPE);
	}

	@Override
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Element root = new Element("result");
		for (Map.Entry<String, Object> entry : model.entrySet()) {
			// The model key becomes the element name, so a key that is not a legal XML name makes
			// JDOM refuse the element and rendering fails. Values go through String.valueOf, so
			// nested objects appear as their toString text, not as child elements.
			root.addContent(new Element(entry.getKey()).setText(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
		}
		response.setContentType(getContentType());
		// The declared encoding must agree with the charset in DEFAULT_CONTENT_TYPE. The content
		// type is set before the stream is opened so the header is in place before any bytes are
		// written.
		new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8")).output(new Document(root), response.getOutputStream());
	}
}
