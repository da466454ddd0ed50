/*
 * Holds the shared string keys and values that the framework uses for request attributes, message
 * headers, HTTP headers, property lookups, model map entries and service types. Every field is
 * public static but not final, so any code can reassign one at runtime, and every reader then sees
 * the new value. Aliases copy their source field's value when the class initializes, so a later
 * reassignment of the source does not reach the alias.
 */
package com.calverel.framework.commons;

public class Const {

	/**
	 * Has no initializer, so it stays null until some code assigns it.
	 */
	public static String							WEBAPPLICATION_ROOTPATH;

	public static String							MESSAGE_HEADER_KEY_SERVICE_ID						= "service";

	/**
	 * Names the request attribute from which both controllers read the service type.
	 */
	public static String							MESSAGE_HEADER_KEY_SERVICE_TYPE						= "service_type";

	public static String							MESSAGE_HEADER_KEY_REQUESTURI						= "request_uri";

	public static String							PROPERTIES_KEY_INPUT_CHANNEL_PROTOCOL				= "CHANNEL_PROTOCOL";

	public static String							PROPERTIES_VALUE_INPUT_CHANNEL_HTTP								= "HTTP";

	public static String							PROPERTIES_VALUE_INPUT_CHANNEL_PROTOCOL_HTTP				= "HTTP";

	public static String							PROPERTIES_VALUE_INPUT_CHANNEL_PROTOCOL_TCP				= "TCP";

	public static String							HTTP_ATTRIBUTE_KEY_TILES_BODY_URL									= "BODY_URL";

	public static String							HTTP_ATTRIBUTE_KEY_TILES_ROOT_BODY_URL								= "ROOT_BODY_URL";

	public static String							HTTP_ATTRIBUTE_KEY_TILES_DEIVCE_BODY_URL							= "DEVICE_BODY_URL";

	public static String							HTTP_ATTRIBUTE_KEY_TILES_I18N_BODY_URL								= "I18N_BODY_URL";

	public static String							HTTP_ATTRIBUTE_KEY_TILES_PREFIX_BODY_URL							= "PREFIX_BODY_URL";

	public static String							HTTP_ATTRIBUTE_KEY_TILES_ORG_BODY_URL							= "ORG_BODY_URL";

	public static String							HTTP_ATTRIBUTE_KEY_CONTENTS_PAGE_URL							= "CONTENTS_PAGE_URL";						

	public static String							HTTP_ATTRIBUTE_KEY_TILES_TEMPLATE_PATTERN							= "TILES_TEMPLATE_PATTERN";	

	public static String							HTTP_ATTRIBUTE_KEY_SCREEN_ID												= "screen_id";
	
	public static String							HTTP_ATTRIBUTE_KEY_SERVICE_TYPE									= "SERVICE_TYPE";
	
	public static String							MESSAGE_HEADER_KEY_TILES_TEMPLATE_PREFIX							= "TEMPLATE_PREFIX";

	public static String							HTTP_ATTRIBUTE_KEY_MENU_ID											= "menu_id";

	/**
	 * Takes the attribute key's value at class initialization; declaration order matters, because
	 * each alias must come after the field it copies.
	 */
	public static String							HTTP_PARAMETER_KEY_MENU_ID											= HTTP_ATTRIBUTE_KEY_MENU_ID;

	public static String							MV_MODELMAP_KEY_DATASET_KEY											= "DATASET";

	public static String							MV_MODELMAP_KEY_REQUEST_MAP_KEY										= "REQUEST_MAP";

	public static String							MV_MODELMAP_KEY_COMMON_MAP_KEY										= "COMMON_MAP";

	public static String							MV_MODELMAP_KEY_RESULT_MAP_KEY										= "RESULT_MAP";

	public static String							MV_MODELMAP_KEY_OUTPUT												= "OUTPUT_STRING";

	/**
	 * These are service type values; the page move types below reuse the same view and frag
	 * strings, so a value alone does not tell which set it came from.
	 */
	public static String							CONST_SERVICE_TYPE_VIEW												= "view";

	public static String							CONST_SERVICE_TYPE_FRAG												= "frag";

	public static String							CONST_SERVICE_TYPE_CMD												= "cmd";

	public static String							CONST_SERVICE_TYPE_XML												= "xml";

	/**
	 * The content controller compares the service type against this value and the next one. It
	 * strips as many trailing bytes as the value has characters, 5 here and 4 for tjsp, which
	 * leaves the dot in place before the new extension.
	 */
	public static String							CONST_SERVICE_TYPE_HTMLCONTENTS										= "thtml";

	public static String							CONST_SERVICE_TYPE_JSPCONTENTS										= "tjsp";

	public static String							CONST_VALUE_PAGE_MOVE_TYPE_PAGE_VIEW								= "view";

	public static String							CONST_VALUE_PAGE_MOVE_TYPE_PAGE_FRAG								= "frag";

	public static String							CONST_VALUE_PAGE_MOVE_TYPE_PAGE_DIRECT								= "direct";

	public static String							CONST_VALUE_PAGE_MOVE_TYPE_CONTENTS									= "contents";

	public static String							CONST_VALUE_PAGE_MOVE_TYPE_PAGE_FORWARD								= "forward";

	public static String							CONST_URL_ENCODING_CHARSET											= "UTF-8";

	/**
	 * Has the same value as the service ID header key, copied at class initialization.
	 */
	public static String						  	THREAD_LOCAL_MAP_KEY_SERVICE_ID										= MESSAGE_HEADER_KEY_SERVICE_ID;

	/**
	 * These are paging keys; the start and end row constants hold the strings startPage and
	 * endPage, so their names and values differ.
	 */
	public static String							CONST_KEY_ROW_PER_PAGE												= "pageSize";

	public static String							CONST_KEY_CURRENT_PAGE												= "nowPage";

	public static String							CONST_KEY_TOTAL_PAGE_COUNT											= "totalPage";

	public static String							CONST_KEY_TOTAL_ROW_COUNT											= "totalCount";

	public static String							CONST_KEY_START_ROW													= "startPage";

	public static String							CONST_KEY_END_ROW													= "endPage";
	
	public static String							PROPERTIES_KEY_ERROR_CODE											= "ERROR_CODE";
	
	public static String							PROPERTIES_KEY_CONVERTED_ERROR_CODE									= "CONVERTED_ERROR_CODE";

	public static String							PROPERTIES_KEY_ORGIN_ERROR_CODE										= "ORGIN_ERROR_CODE";

	/**
	 * The attribute and header keys for error code and message alias the property keys, so all
	 * three contexts use ERROR_CODE or ERROR_MESSAGE.
	 */
	public static String							HTTP_ATTRIBUTE_KEY_ERROR_CODE										= PROPERTIES_KEY_ERROR_CODE;

	public static String							PROPERTIES_KEY_ERROR_MESSAGE										= "ERROR_MESSAGE";

	public static String							PROPERTIES_KEY_CONVERTED_ERROR_MESSAGE								= "CONVERTED_ERROR_MESSAGE";

	public static String							HTTP_ATTRIBUTE_KEY_ERROR_MESSAGE									= PROPERTIES_KEY_ERROR_MESSAGE;

	public static String							HTTP_ATTRIBUTE_KEY_ORG_ERROR_MESSAGE								= "ORG_ERROR_MESSAGE";

	public static String							HTTP_ATTRIBUTE_KEY_ERROR_PROGRAM_NAME								= "ERROR_PROGRAM_NAME";

	public static String							HTTP_ATTRIBUTE_KEY_ERROR_PROGRAM_LINE								= "ERROR_PROGRAM_LINE";

	public static String							HTTP_ATTRIBUTE_KEY_ERROR_SERVER_INFO								= "ERROR_SERVER_INFO";

	/**
	 * Same literal as HTTP_ATTRIBUTE_KEY_EXCHANGE_ID, so both constants address one attribute.
	 */
	public static String							HTTP_ATTRIBUTE_KEY_ERROR_EXCHANGE_ID								= "EXCHANGE_ID";

	/**
	 * Matches the attribute key above, so the header and the attribute share the name
	 * ERROR_SERVER_INFO.
	 */
	public static String							HTTP_HEADER_KEY_ERROR_SERVER_INFO									= "ERROR_SERVER_INFO";

	public static String							HTTP_HEADER_KEY_ERROR_PROGRAM_NAME									= "ERROR_PROGRAM_NAME";

	public static String							HTTP_HEADER_KEY_ERROR_PROGRAM_LINE									= "ERROR_PROGRAM_LINE";

	public static String							HTTP_ATTRIBUTE_KEY_ORG_ERROR_CODE									= "ORG_ERROR_CODE";

	/**
	 * The header names reuse the attribute names for the original error message and code.
	 */
	public static String							HTTP_HEADER_KEY_ORG_ERROR_MESSAGE									= HTTP_ATTRIBUTE_KEY_ORG_ERROR_MESSAGE;

	public static String							HTTP_HEADER_KEY_ORG_ERROR_CODE										= HTTP_ATTRIBUTE_KEY_ORG_ERROR_CODE;

	public static String							HTTP_ATTRIBUTE_KEY_ERROR_PAGE										= "ERROR_PAGE";

	public static String							HTTP_ATTRIBUTE_KEY_EXCHANGE_ID										= "EXCHANGE_ID";

	public static String							HTTP_ATTRIBUTE_KEY_PREPROCESS_DEFINE_ERROR_PAGE						= "PREPROCESS_DEFINE_ERROR_PAGE";

	public static String							HTTP_HEADER_KEY_ERROR_PAGE											= HTTP_ATTRIBUTE_KEY_ERROR_PAGE;

	public static String							HTTP_HEADER_KEY_ERROR_MESSAGE										= PROPERTIES_KEY_ERROR_MESSAGE;

	public static String							HTTP_HEADER_KEY_ERROR_CODE											= PROPERTIES_KEY_ERROR_CODE;

	public static String							PROPERTIES_KEY_ERROR_TYPE											= "ERROR_TYPE";

	public static String							HTTP_ATTRIBUTE_KEY_ERROR_RETURN_SERVICE_ID							= "ERROR_RETURN_SERVICE_ID";

	public static String							HTTP_HEADER_KEY_ERROR_RETURN_SERVICE_ID								= HTTP_ATTRIBUTE_KEY_ERROR_RETURN_SERVICE_ID;

	/**
	 * The four constants that follow are the environment names defined alongside this property
	 * key.
	 */
	public static String							PROPERTIES_KEY_RUNTIME_ENVIRONMENT									= "RUNTIME_ENVIRONMENT";

	public static String							PROPERTIES_VALUE_RUNTIME_ENVIRONMENT_LOCAL							= "LOCAL";

	public static String							PROPERTIES_VALUE_RUNTIME_ENVIRONMENT_REAL							= "REAL";

	public static String							PROPERTIES_VALUE_RUNTIME_ENVIRONMENT_DEV							= "DEV";

	public static String							PROPERTIES_VALUE_RUNTIME_ENVIRONMENT_STAGING						= "STAGING";

	/**
	 * The session key and the message header key share the string USER_AGENT.
	 */
	public static String							HTTP_SESSION_KEY_USER_AGENT											= "USER_AGENT";

	public static String							MESSAGE_HEADER_KEY_USER_AGENT										= "USER_AGENT";
	
	public static String 							HTTP_PRAMETER_KEY_SERVICE_TOKEN 									= "SERVICE_TOKEN";
	
	/**
	 * These are parameter names; the global page key holds the lowercase fwglobal, unlike the
	 * uppercase token key.
	 */
	public static String 							HTTP_PRAMETER_KEY_GLOBAL_PAGE 										= "fwglobal";
}
