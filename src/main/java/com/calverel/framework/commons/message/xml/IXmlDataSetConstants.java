package com.calverel.framework.commons.message.xml;

/**
 * 
 * @ClassName:     IXmlDataSetConstants.java
 * @Description:   XML File들의 Tag 및 DataSet내 값에 대한 Constant
 */
public interface IXmlDataSetConstants {
	//***********************************************************
	//** Message DataSet Const ***
	//***********************************************************
	/** Message Type Const 필드 **/
	public static final int MESSAGE_TYPE_FLD 				=	1;
	/** Message Type Const XML **/
	public static final int MESSAGE_TYPE_XML			= 2;
	/** Message Type Const Java **/
	public static final int MESSAGE_TYPE_JAVA			= 3;
	/** Message Type Const Json **/
	public static final int MESSAGE_TYPE_JSON			= 4;
	/** Message Type Const Http Get **/
	public static final int MESSAGE_HTTP_GET			= 5;
	/** Message Type Const Http Post **/
	public static final int MESSAGE_HTTP_POST			= 6;
	/** Message Type Const Http Delimeter **/
	public static final int MESSAGE_HTTP_DELIMETER		= 7;
	
	/***********************************************************
	 *** Message Definition ATTRIBUTES ID ***
	 **********************************************************/
	/** DATAFIELD_ELEMENT Tag **/
	public final static String ID_MESSAGE                   = "message";
	/** 전문, 거래, 장애코드 id **/
	public final static String ID_IDENTIFIER                = "id";
	/** XML 파일의 상대 경로 **/
	public final static String ID_FILEPATH                  = "path";
	/** XML 파일의 AppID **/
	public final static String ID_APPLICATION_ID            = "appId";
	/** XML 파일의 HeaderID **/
	public final static String ID_HEDERID                   = "headerId";
	/** XML 파일의 MSA Service Class Name **/
	public final static String ID_SERVICE_CLASS             = "serviceClass";
	/** XML 파일의 MSA 그룹명 **/
	public final static String ID_CONTEXT_GROUP             = "contextGroup";
	/** XML 파일의 MSA 서비스명 **/
	public final static String ID_CONTEXT_NAME              = "contextName";
	/** Header, Body ID **/
	public final static String ID_STRUCTURE_ID              = "structure";
	/** 전문, 거래, 장애코드 transaction **/
	public final static String ID_TRANSACTION               = "transaction";
	/** 전문, 거래, 장애코드 sessionCheck **/
	public final static String ID_SESSION_CHECK             = "sessionCheck";
	/** 전문, 거래, 장애코드 OTP사용 **/
	public final static String ID_USE_OTP					= "useOTP";
	/** 로그인 체크여부 0, 1 **/
	public final static String ID_LOGIN_TYPE                = "loginType";
	/** 거래 Frondt Ser 여부 **/
	public final static String ID_FRONT_SVC                 = "frontSrv";
	/** 거래 Backend SRV 여부 **/
	public final static String ID_BACKEND_LIST              = "backendList";
	/** 거래 Backend SRV 여부 **/
	public final static String ID_BACKEND_SVC               = "backendSrv";
	/** Mobile Single Service (Proxy)거래 return Service ID **/
	public final static String ID_RETURN_SID 				= "returnServiceId";
	/** 거래 Request Msg **/
	public final static String ID_REQUEST                   = "request";
	/** 거래 Response Msg **/
	public final static String ID_RESPONSE                  = "response";
	/** 거래 View Name 리스트 **/
	public final static String ID_VIEWNAME                  = "viewname";
	/** 거래 Screen view 명, 단말용 화면-url 매핑, ANDROID 시 필요 **/
	public final static String ID_VIEWSCREEN                = "screen";
	/** 단말용 화면 URL **/
	public final static String ID_VIEWSCREEN_URL            = "url";
	/** 거래 Service Method **/
	public final static String ID_SVCMETHOD                 = "method";
	/** 채널 ID (전문용 MAP의: channelId) **/
	public final static String ID_CHANNEL_ID                = "channelId";
	/** 단일 거래 채널 ID (전문용 MAP의: operation) **/
	public final static String ID_OPERATION                 = "operation";
	// 거래 가능 시간
	/** Business HOurs. **/
	public final static String ID_BUSINESSHORS              = "businessHours";
	/** Business Day. **/
	public final static String ID_BIZDAY                    = "bizDay";
	/** Saturday. **/
	public final static String ID_SATURDAY                  = "saturDay";
	/** SunDay. **/
	public final static String ID_SUNDAY                    = "sunDay";
	/** HoliDay. **/
	public final static String ID_HOLIDAY                   = "holiDay";

	// 거래별 설정 옵션
	/** 거래 Options 정보 **/
	public final static String ID_OPTIONS                   = "options";
	/** Option List **/
	public final static String ID_OPTION                    = "option";
	/** Option List **/
	public final static String ID_OPTION_KEY                = "key";
	/** Option List **/
	public final static String ID_OPTION_VALUE              = "value";

	//Attribute
	/** Data 항목의 Type.**/
	public final static String ID_TYPE                      = "type";
	/** Type String. **/
	public final static String ID_TYPE_STRING               = "String";
	/** Type double. **/
	public final static String ID_TYPE_DOUBLE               = "double";
	/** Type long. **/
	public final static String ID_TYPE_LONG                 = "long";
	/** Type vString. **/
	public final static String ID_TYPE_VARSTRING            = "vString";
	/** Type Byte. **/
	public final static String ID_TYPE_BYTE                 = "byte";
	/** Type Int. **/
	public final static String ID_TYPE_INT                  = "int";
	/** Type vByte. **/
	public final static String ID_TYPE_VARBYTE              = "vbyte";

	/** Type RecordSet **/
	public final static String ID_TYPE_RECODESET            = "recordSet";

	/** Type Flat Data(-) 형태 **/
	public final static String ID_TYPE_FLAT                 = "flat";
	/** Type Json Data 형태 **/
	public final static String ID_TYPE_JSON                 = "json";
	/** Type XML Data 형태 **/
	public final static String ID_TYPE_XML                  = "xml";

	/** Message 항목의 length. **/
	public final static String ID_MESSAGE_LENGTH            = "length";
	/** Message 항목의 값. **/
	public final static String ID_MESSAGE_DATA              = "data";
	/** Message 항목의 Default 값. **/
	public final static String ID_MESSAGE_DEFAULT_VALUE     = "defaultValue";
	/** Message 항목의 Padding 정보. **/
	public final static String ID_MESSAGE_PADDING           = "padding";
	/** Message 항목의 PadCahr. **/
	public final static String ID_MESSAGE_PADCHAR           = "padChar";
	/** Message 항목의 Name. **/
	public final static String ID_MESSAGE_NAME              = "name";
	/** Message 항목의 DataFormat. **/
	public final static String ID_MESSAGE_DATAFORMAT        = "dataFormat";
	/** Message 항목의 필수 Data 여부 **/
	public final static String ID_MESSAGE_MANDATORY         = "mandatory";
	/** Message 항목의 LOG 여부 **/
	public final static String ID_MESSAGE_LOGGING           = "logging";
	/** Message 항목의 암호화 대상 값 여부 **/
	public final static String ID_MESSAGE_ENCRYPT           = "encrypted";
	/** Message 항목의 Encoding **/
	public final static String ID_MESSAGE_ENCODE            = "encoding";
	/** Message 항목의 Desc. **/
	public final static String ID_MESSAGE_DESC              = "description";

	/** Message 항목의 상수값. **/
	public final static String ID_MESSAGE_CONST             = "constantValue";
	/** Message 항목의 수식. **/
	public final static String ID_MESSAGE_EXPRESSION        = "expression";
	/** Message 항목의 수식 Type. **/
	public final static String ID_MESSAGE_EXPRESSION_TYPE   = "expressionType";
	/** Message 항목의 Masking 정보 **/
	public final static String ID_MESSAGE_MASKING           = "masking";
	/** Message 항목의 Escape 값 사용 여부. **/
	public final static String ID_MESSAGE_USEESC            = "useEscape";
	/** Message 항목의 Count Reference **/
	public final static String ID_MESSAGE_COUNTREF          = "count-ref";
	/** Message 항목의 Count **/
	public final static String ID_MESSAGE_COUNT             = "count";
	/** Message 항목의 Mapping Key **/
	public final static String ID_MESSAGE_MAPPING_KEY       = "mapping-key";
	/** Message 항목의 ref. StructureID Reference. **/
	public final static String ID_MESSAGE_STRUCTURE_REF     = "ref-structure";

}
