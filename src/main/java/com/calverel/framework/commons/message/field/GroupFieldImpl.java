package com.calverel.framework.commons.message.field;

import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.commons.util.DateUtil;
import com.calverel.framework.commons.util.FormatUtil;

import java.io.BufferedReader;
import java.sql.Clob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;

/**
 * 필드 그룹 관리 구현 클래스
 *
 */
public class GroupFieldImpl implements GroupField
{
	private Map<String, Object> fieldMap;
	private List<Object> fieldList;
	private String prefixKey = "";

	/**
	 * 생성자
	 * 
	 */
	public GroupFieldImpl()
	{
		this(null, null);
	}

	/**
	 * 생성자
	 * 
	 * @param map
	 * 	멥데이터 구성값
	 */
	public GroupFieldImpl(Map<String, Object> map)
	{
		this(map, null );
	}


	/**
	 * 생성자
	 * 
	 * @param map
	 * 	멥데이터 구성값
	 * @param key
	 * 	필드 그룹 접두값
	 */
	public GroupFieldImpl(Map<String, Object> map, String key)
	{
		fieldMap = new HashMap<String, Object>();
		fieldList = new ArrayList<Object>();
		
		// The entries are copied, so later changes to the caller's map do not reach this group.
		if ( map != null )
			fieldMap.putAll(map);

		if ( key != null )
			prefixKey = key + ".";
	}		

	/**
	 * 필드 맵 데이터 크기 
	 * 
	 * @return 필드 맵 데이터 크기
	 */
	public int size()
	{
		return fieldMap.size();
	}

	/**
	 * 필드 맵 데이터 Empty 여부 확인
	 * 
	 * @return 필드 맵 데이터 Empty 여부
	 */
	public boolean isEmpty()
	{
		return fieldMap.isEmpty();
	}

	/**
	 * 해당 키값 포함 여부
	 * 
	 * @param key
	 * 	Map 키값
	 * @return 해당 키값 포함 여부
	 */
	public boolean containsKey(String key)
	{
		return fieldMap.containsKey(key);
	}

	/**
	 * 해당 멥데이터 포함 여부
	 * 
	 * @param value
	 * 	Map 값 데이터
	 * @return 해당 멥데이터 포함 여부
	 */
	public boolean containsValue(Object value)
	{
		return fieldMap.containsValue(value);
	}

	/**
	 * 입력된 키값에 대한 멥데이터 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return 입력된 키값에 대한 멥데이터
	 *  
	 * @throws CommonException
	 * 
	 */
	public Object get(String key) throws CommonException
	{
		return fieldMap.get(key);
	}

	/**
	 * 입력된 Index에 대한 멥데이터 반환
	 * 
	 * @param index
	 * 	리스트 Index
	 * @return 입력된 Index에 대한 멥데이터
	 *  
	 * @throws CommonException
	 * 
	 */
	public Object get(int index) throws CommonException
	{
		return fieldList.get(index);
	}

	/**
	 * 멥데이터에 포함된 전체 키값
	 * 
	 * @return 멥데이터에 포함된 전체 키값 집합
	 */
	public Set<String> keySet()
	{
		return fieldMap.keySet();
	}

	/**
	 * 멥데이터에 값 추가
	 * 
	 * @param key
	 * 	Map 키값
	 * @param value
	 * 	Map 값 오브젝트
	 * @return 멥데이터에 추가된 값
	 */
	public Object put(String key, Object value)
	{
		return fieldMap.put(key, value);
	}	
	
	/**
	 * 멥데이터 값들 추가
	 * 
	 * @param m
	 * 		추가할 값들의 Map 객체
	 */
	public void putAll(Map<String, Object> m)
	{
		fieldMap.putAll(m);
	}	
	
	/**
	 * 필드 그룹 멥데이터에 값 추가
	 * 
	 * @param key
	 * 		Map 키값
	 * @param value
	 * 		Map 값 오브젝트
	 * @return 멥데이터에 추가된 값
	 * 
	 * @throws CommonException
	 * 		이미 존재하는 키값일때 발생
	 */
	public Object add(String key, Object value) throws CommonException
	{
		// A repeated key fails with NC21020 before either collection changes, so map and list stay
		// in step for values added here.
		if ( containsKey(key) )
			throw new CommonException("NC21020", new String[]{key});

		fieldMap.put(key, value);
		// This is the only place that appends to fieldList. Values stored by put, putAll, setValue
		// or addAll are never seen by get(int) or iterator(), and remove leaves fieldList
		// untouched.
		fieldList.add(value);
		
		return value;
	}

	/**
	 * 필드 그룹 멥데이터 값들 추가
	 * 
	 * @param gf
	 * 		추가할 값들의 필드그룹 객체
	 */
	public void addAll(GroupField gf)
	{
		fieldMap.putAll(gf.toMap());
	}

	/**
	 * 필드 그룹 멥데이터 값들 추가
	 * 
	 * @param m
	 * 		추가할 값들의 Map 객체
	 */
	public void addAll(Map<String, Object> m)
	{
		// A null or empty map is ignored.
		if ( m == null || m.isEmpty() )
		{
			return ;
		}
		else
		{
			for ( String key : m.keySet() )
			{
				// CommonException from setValue is ignored, so one failing key does not stop the
				// rest.
				try {
					this.setValue(key, m.get(key));
				} catch (CommonException e) {
				}
			}
			
			fieldMap.putAll(m);
		}
	}
	
	/**
	 * 해당 키에 대한 멥데이터 삭제
	 * 
	 * @param key
	 * 		삭제할 멥데이터에 대한 Map 키값
	 * @return 삭제된 멥데이터
	 */
	public Object remove(String key)
	{
		return fieldMap.remove(key);
	}	
	
	/**
	 * 필드 그룹 멥데이터 삭제
	 * 
	 */
	public void clear()
	{
		fieldMap.clear();
		fieldList.clear();
	}	

	/**
	 * 필드 그룹 멥데이터 값 집합
	 * 
	 * @return 멥데이터 Map 값만으로 구성된 Collection 객체
	 */
	public Collection<?>  values()
	{
		return fieldMap.values();
	}
	
	
	/**
	 * 필드 그룹 멥객체 복제
	 * @return 복제된 필드 그룹 멥객체
	 */
	public GroupField clone()
	{
		// The map entries are copied into a new HashMap and prefixKey carries over. The values
		// themselves are shared, and fieldList does not carry over.
		GroupFieldImpl params = new GroupFieldImpl( fieldMap );
		params.prefixKey = prefixKey;

		return params;
	}

	/**
	 * 필드 그룹을 멥객체로 반환
	 * @return 멥데이터 반환
	 */
	public Map<String, Object> toMap()
	{
		// This returns the live map, not a copy. Changes made by the caller show up in this group,
		// and addAll/setValue(GroupField) read the other group's map directly.
		return fieldMap;
	}

	/**
	 * 필드 그룹 멥객체 데이터를 문자열로 반환
	 * @return 문자열로 변환된 필드 그룹 멥객체 데이터
	 */
	public String toString()
	{
		return "[GroupField]\n[\n" + toString("");
	}

	/**
	 * 필드 그룹 멥객체 데이터를 문자열로 반환
	 * 
	 * @param tab
	 * 		Tab 문자열
	 * @return 문자열로 변환된 필드 그룹 멥객체 데이터
	 */
	public String toString(String tab)
	{
		StringBuilder buf = new StringBuilder();

		for ( String key : fieldMap.keySet() )
			buf.append(tab).append("\t").append("[FIELD][KEY][").append(key).append("][").append(fieldMap.get(key)).append("]\n");

		buf.append(tab).append("]\n");

		return buf.toString();
	}

	/**
	 * 필드 그룹 멥객체 데이터를 JSON 문자열로 반환
	 * @return JSON 형식의 문자열로 변환된 필드 그룹 멥객체 데이터
	 */
	public String toJson()
	{
		return JSONObject.toJSONString(fieldMap); 
	}

	/**
	 * 해당 객체와 비교하여 데이터가 같은지 여부 확인
	 * 
	 * @param o 
	 * 	비교하려는 객체 
	 * @return 해당 객체와 비교하여 데이터가 같은지 여부
	 */
	public boolean equals( Object o )
	{
		return o instanceof GroupFieldImpl && fieldMap.equals(((GroupFieldImpl) o).fieldMap);
	}

	/**
	 * 해당 멥데이터의 해시값 반환
	 * 
	 * @return 해당 멥데이터의 해시값
	 */
	public int hashCode()
	{
		return fieldMap.hashCode();
	}

	/**
	 * [필드그룹].[필드명]으로 구성된 멥데이터를 [필드명]으로 구성된 멥데이터로 반환
	 * 
	 * @return [필드명]으로 구성된 멥데이터타입 값
	 * @throws CommonException
	 * 
	 */
	public Map<String, Object> toNonMap() throws CommonException
	{
		Map<String, Object> newMap = fieldMap;
		
		if ( !"".equals(prefixKey) )
		{
			String subKey ="";
			newMap = new HashMap<String, Object>();
			
			for ( String key : fieldMap.keySet() )
			{
				// Everything up to the first '.' is dropped, so "user.name" becomes "name". A key
				// with no dot stays as it is, because indexOf gives -1 and +1 gives 0. Two keys
				// that end in the same name collapse to one, and HashMap order decides which value
				// wins.
				subKey = key.substring( key.indexOf('.') + 1 );
				newMap.put(subKey, get(key));
			}
		}

		return newMap;
	}	

	/**
	 * [필드명]으로 구성된 멥데이터를 [필드그룹].[필드명]으로 구성된 멥데이터로 반환
	 * 
	 * @param prefix
	 * 	추가할 필드 그룹 이름 
	 * @return [필드그룹].[필드명]으로 구성된 멥데이터타입 값
	 * @throws CommonException
	 * 
	 */
	public Map<String, Object> toPrefixMap(String prefix) throws CommonException
	{
		Map<String, Object> newMap = fieldMap;
		
		// The prefix is applied only when this group was built without one. Otherwise the live
		// fieldMap is returned.
		if ( "".equals(prefixKey) )
		{
			String subKey ="";
			newMap = new HashMap<String, Object>();
			
			for ( String key : fieldMap.keySet() )
			{
				Object value = get(key);

				if( value != null && value.getClass() == ArrayList.class ){
					subKey = key.substring( key.indexOf('.') + 1 );
				}else{
					// With prefix "user", "name" becomes "user.name" and "a.b" becomes "user.b".
					// ArrayList values keep only the part after the first dot, with no prefix.
					subKey = prefix + "." + key.substring( key.indexOf('.') + 1 );
				}
				newMap.put(subKey, get(key));
			}
		}

		return newMap;
	}	
	
	/**
	 * 필드그룹 멥데이터 추가
	 * 
	 * @param key
	 * 		Map 키값
	 * @param value
	 * 		Map 값 오브젝트
	 * @return 멥데이터에 추가된 값
	 * @throws CommonException
	 * 		
	 */
	public Object setValue(String key, Object value) throws CommonException
	{
		return fieldMap.put(key, value);
	}
	
	/**
	 * 필드 그룹 멥데이터 값들 추가
	 * 
	 * @param m
	 * 		추가할 값들의 Map 객체
	 * @throws CommonException
	 * 		
	 */
	public void setValue(Map<String, Object> m) throws CommonException
	{
		fieldMap.putAll(m);
	}
	
	/**
	 * 필드 그룹 멥데이터 값들 추가
	 * 
	 * @param gf
	 * 		추가할 값들의 필드그룹 객체
	 * @throws CommonException
	 * 		
	 */
	public void setValue(GroupField gf) throws CommonException
	{
		fieldMap.putAll(gf.toMap());
	}

	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환
	 * <br><br>값이 없는 경우는 0 문자열을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 
	 */
	public String getValue(String key) throws CommonException
	{
		return getValue(key, "");
	}

	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환
	 * <br><br>값이 없는 경우는 해당 디폴트 값을 반환
	 * 
	 * @param key
	 *	Map 키값
	 * @param defaultValue
	 * 	디폴트값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 	디폴트 값이 null인 경우는 0 문자열을 반환
	 * 
	 */
	public String getValue(String key, String defaultValue) throws CommonException
	{
		if(key == null)
			return "";
		
		// Typed getters add prefixKey, but get(String), containsKey, put and getClobToString use
		// the key exactly as given.
		Object value = fieldMap.get(prefixKey + key);
		
		// Unlike getString, the value is not trimmed. Only null or an empty toString() falls back
		// to the default.
		if(value == null || "".equals(value.toString()))
			return defaultValue;
		else
			return value.toString();
	}	

	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 리스트 값을 반환
	 * 
	 * @param key
	 *	Map 키값
	 * @return Map 오브젝트의 문자열 리스트 값
	 * @throws CommonException
	 * 	디폴트 값이 null인 경우는 0 문자열을 반환
	 * 
	 */
	public String[] getArray(String key) throws CommonException
	{
		Object value = fieldMap.get(prefixKey + key);

		// A String[] is returned as the same array instance. A missing value gives an empty array,
		// and any other value is wrapped as one toString() element.
		if( value instanceof String[] ) {
			return (String[])value;
		}
		if( value == null ) {
			return new String[0];
		}

		return new String[]{value.toString()};
	}	


	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환
	 * <br><br>값이 없는 경우는 0 문자열을 반환
	 * 
	 * @param key
	 *	Map 키값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 
	 */
	public String getString(String key) throws CommonException
	{
		return getString(key, "");
	}

	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환
	 * <br><br>값이 없는 경우는 해당 디폴트 값을 반환
	 * 
	 * @param key
	 *	Map 키값
	 * @param defaultValue
	 * 	디폴트값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 	디폴트 값이 null인 경우는 0 문자열을 반환
	 * 
	 */
	public String getString(String key, String defaultValue) throws CommonException
	{
		if(key == null)
			return "";
		
		Object value = fieldMap.get(prefixKey + key);
		
		// A value made only of whitespace counts as missing and returns the default. Any other
		// value is returned trimmed.
		if(value == null || "".equals(value.toString().trim()))
			return defaultValue;
		else
			return value.toString().trim();
	}	
	
	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환 
	 * <br><br>값이 없는 경우는 0 문자열을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 
	 */
	public int getInt(String key) throws CommonException
	{
		return getInt(key, 0);
	}

	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환 
	 * <br><br>값이 없는 경우는 해당 디폴트 값을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @param defaultValue
	 * 	디폴트값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 	디폴트 값이 null인 경우는 0 문자열을 반환
	 * 
	 */
	public int getInt(String key, int defaultValue) throws CommonException
	{
		String value = getString(key);
		
		if(value == null || "".equals(value))
			return defaultValue;
		else
			return Integer.parseInt(value);
	}	
	
	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환 
	 * <br><br>값이 없는 경우는 0 문자열을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 
	 */
	public long getLong(String key) throws CommonException
	{
		return getLong(key, 0L);
	}

	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환 
	 * <br><br>값이 없는 경우는 해당 디폴트 값을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @param defaultValue
	 * 	디폴트값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 	디폴트 값이 null인 경우는 0 문자열을 반환
	 * 
	 */
	public long getLong(String key, long defaultValue) throws CommonException
	{
		String value = getString(key);
		
		if(value == null || "".equals(value))
			return defaultValue;
		else
			return Long.valueOf(value);
	}	
	
	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환 
	 * <br><br>값이 없는 경우는 0 문자열을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 
	 */
	public float getFloat(String key) throws CommonException
	{
		return getFloat(key, 0.0f);
	}

	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환 
	 * <br><br>값이 없는 경우는 해당 디폴트 값을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @param defaultValue
	 * 	디폴트값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 	디폴트 값이 null인 경우는 0 문자열을 반환
	 * 
	 */
	public float getFloat(String key, float defaultValue) throws CommonException
	{
		String value = getString(key);
		
		if(value == null || "".equals(value))
			return defaultValue;
		else
			return Float.valueOf(value);
	}	
	
	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환
	 * <br><br>값이 없는 경우는 0 문자열을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 
	 */
	public double getDouble(String key) throws CommonException
	{
		return getDouble(key, 0.0d);
	}

	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 문자열 값을 반환
	 * <br><br>값이 없는 경우는 해당 디폴트 값을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @param defaultValue
	 * 	디폴트값
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 	디폴트 값이 null인 경우는 0 문자열을 반환
	 * 
	 */
	public double getDouble(String key, double defaultValue) throws CommonException
	{
		String value = getString(key);
		
		if(value == null || "".equals(value))
			return defaultValue;
		else
			return Double.valueOf(value);
	}	
	
	/**
	 * yyyyMMdd -> 형식으로 문자열을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @param format
	 * 	날짜 출력 포맷
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 
	 */
	public String getStringDate(String key, String format) throws CommonException
	{
		return getStringDate(key, "yyyyMMdd", format);
	}
	
	/**
	 * 멥데이터 키값에 대한 Map 오브젝트의 날자 값을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @param infmt
	 * 	날짜 입력 포맷
	 * @param outfmt
	 * 	날짜 출력 포맷
	 * @return Map 오브젝트의 문자열 값
	 * @throws CommonException
	 * 
	 */
	public String getStringDate(String key, String infmt, String outfmt) throws CommonException
	{
		String value = getString(key);

		// "00000000" is treated as no date and returns "" without reaching DateUtil.
		if(value == null || "".equals(value) || "00000000".equals(value))
			return "";
		else
			return DateUtil.getFormatDate(value, infmt, outfmt);
	}	
				
	/**
	 * 콤마 없이 소수점 이하 자리수를 표현하지 않는 숫자 문자열을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 숫자변환 문자열
	 * @throws CommonException
	 * 
	 */
	public String getNumberString(String key) throws CommonException
	{
		return getFormatMoney(key, false, 0);
	}
	
	/**
	 * 숫자만으로 구성된 Map 오브젝트의 키값에 대한 값을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 숫자변환 문자열
	 * @throws CommonException
	 * 
	 */
	public String getNumberFormat(String key) throws CommonException
	{
		return getNumberFormat(key, "#,##0");
	}	

	/**
	 * 숫자만으로 구성된 Map 오브젝트의 키값에 대한 값을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @param format
	 * 	포맷형태
	 * @return Map 오브젝트의 숫자변환 문자열
	 * @throws CommonException
	 * 	입력 포맷은 소수점을 포함할 수 없는 정수 형으로 반드시 입력해야 함(예:#,##0)
	 * 
	 */
	public String getNumberFormat(String key, String format) throws CommonException
	{
		return getNumberFormat(key, format, false);
	}	
	
	/**
	 * 숫자만으로 구성된 Map 오브젝트의 키값에 대한 값을 반환
	 * 입력 포맷이 소수점 이하 자리수를 포함한 포맷일때 isFloor 플래그 값에 따라
	 *  소수점 이하는 절삭하고 정수만 반환할지 혹은 포맷그대로 반환할지 선택 가능
	 * 
	 * @param key
	 * 	Map 키값
	 * @param format
	 * 	포맷형태
	 * @param isFloor
	 * 	소수점 이하를 절삭 여부
	 * @return Map 오브젝트의 숫자변환 문자열
	 * @throws CommonException
	 * 	입력 포맷은 소수점을 포함할 수 있는 형태로 입력해야 하며, isFloor 플래그에 따라 결과값이 다름
	 * 
	 */
	public String getNumberFormat(String key, String format, boolean isFloor) throws CommonException
	{
		// A missing or blank value is formatted as "0".
		String sValue = getString(key, "0");

		if(isFloor)
		{
			// The count covers the dot and the digits after it, so "#,##0.00" gives 8 - 5 = 3. A
			// format with no dot gives 0.
			int pointCnt = format.lastIndexOf('.') > -1 ? format.length() - format.lastIndexOf('.') : 0;
			if(sValue.lastIndexOf('.') > -1)
			{
				// This cuts the value after as many decimals as the format shows, so nothing is
				// rounded. For example, "1234.5678" with "#,##0.00" gives 4 + 3 = 7, then
				// "1234.56", then "1,234.56". With "#,##0", "12.789" gives 2 + 0, so "12".
				pointCnt = sValue.lastIndexOf('.') + pointCnt;
				sValue = sValue.substring(0, (pointCnt > sValue.length()) ? sValue.length():pointCnt );
			}
		}		

		double dValue = Double.valueOf(sValue);
		DecimalFormat df = new DecimalFormat(format);

		return df.format(dValue);
	}
	
	/**
	 * 금액 포맷 문자열 반환 
	 * 
	 * @param key
	 * 	Map 키값
	 * @param comma
	 * 	콤마 처리를 할지
	 * @param point
	 * 	장수점 표현자리를 표현할지 여부(0보다 크면 자리수 표현)
	 * 
	 * @return 금액 포맷 문자열
	 * @throws CommonException
	 * 	Map 키값이 수치형이 아닌 경우 발생
	 * 
	 */
	public String getFormatMoney(String key, boolean comma, int point) throws CommonException
	{
		double value = getDouble(key);
		// Double.toString gives "1234.0" for 1234. From 10^7 up it uses exponent form, such as
		// "1.0E7".
		return FormatUtil.formatMoney(Double.toString(value), comma, point);
	}
	
	/**
	 * 문자열의 길이를 byte 단위로 체크하고 limit 길이 이하인 경우 해당문자열만 반환하고, 
	 * limit 길이 초과일때는 ..을 붙여서 문자열 반환
	 *  
	 * @param key
	 * 		Map 키값
	 * @param lmtByteLen
	 * 		byte 단위길이
	 * 
	 * @return limit 길이 이하인 경우는 해당 문자열을 반환하고, limit 길이 초과일 때는 ..붙여서 반환
	 * @throws CommonException
	 * 		
	 */
	public String getStringOmitted(String key, int lmtByteLen) throws CommonException
	{
		String target = getString(key, "");
		
		if ( "".equals(target) )
			return "";

		StringBuffer sb = new StringBuffer();
		double curByteLen = 0;
		
		// A character whose default-charset encoding is one byte counts 1.5. Any other character
		// counts its byte length, which depends on the platform charset. With limit 6, "abcd" uses
		// 6.0 and is returned whole, while "abcde" reaches 7.5 at 'e' and gives "abcd..". The
		// appended ".." is not counted against the limit.
		for( int i = 0; i < target.length(); i++)
		{
			// 1바이트 문자는 1.5로 계산
			if ( 1 == String.valueOf(target.charAt(i)).getBytes().length )
				curByteLen += 1.5;
			else
				curByteLen += String.valueOf(target.charAt(i)).getBytes().length;
			
			if ( curByteLen > lmtByteLen )
				return sb.append("..").toString();

			sb.append(target.charAt(i));
		}
		
		return sb.toString();
	}	
	
	/**
	 * Map 의 데이터를 Clob에서 String 변환하여 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return 해당 키값에 대한 문자열
	 * @throws CommonException
	 * 
	 */
	public String getClobToString(String key) throws CommonException
	{
		if(key == null || "".equals(key))
			return "";
		
		Object obj = get(key); 
		
		if( obj == null )
			return "";
		
		// A value that is not a Clob yields "", just like a missing value.
		if(!(obj instanceof Clob) )
			return "";
		
		int len=0;
		char[] charBuf = new char[256];
		StringBuffer sb = new StringBuffer();
		Clob clob = (Clob)obj;
		
		BufferedReader br = null;
		try{
			br = new BufferedReader(clob.getCharacterStream());
			// The Clob is read 256 chars at a time until the reader returns -1.
			while((len=br.read(charBuf)) != -1){
				sb.append(charBuf,0,len);
			}						
		}
		catch(Exception e){
			// Any read failure becomes NC21010. An error while closing is ignored so that it
			// cannot hide the result.
			throw new CommonException("NC21010", new String[]{"getClobToString"});
		}
		finally
		{
			if(br != null)
			{
				try{br.close(); br=null;}catch(Exception e){}
			}
		}
		
		return sb.toString();
	}
	
	
	/**
	 * 필드 그룹 리스트 반복지정자 객체 반환
	 * @return 필드 그룹 리스트 반복지정자
	 */
	public Iterator<Object> iterator()
	{
		return new InternalIterator();
	}

	/**
	 * 필드 그룹 리스트 반복지정자 구현
	 *
	 */
	class InternalIterator implements Iterator<Object>, Cloneable
	{

		int index = 0;

		/**
		 * 다음 리스트 존재 여부 확인
		 * 
		 * @return 다음 리스트 존재 여부
		 */
		public boolean hasNext()
		{
			return index < fieldList.size();
		}

		/**
		 * 다음 객체 반환
		 * 
		 * @return 다음 객체 반환
		 */
		public Object next()
		{
			// Reading past the end throws IndexOutOfBoundsException from the list. Because the
			// iterator works by index, values added during iteration are still reached.
			return fieldList.get(index++);
		}

		/**
		 * remove() does nothing, so the list is never changed through the iterator.
		 */
		public void remove() 
		{
		}
	}


}
