/*
 * Code source with a settable parent source for lookup fallbacks.
 */
package com.calverel.framework.commons.util.code;

public interface HierarchicalCodeSource extends CodeSource {
	void setParentCodeSource(CodeSource parentCodeSource);

	CodeSource getParentCodeSource();
}
