package com.calverel.framework.commons.message.field;

import com.calverel.framework.commons.exception.CommonException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 필드 그룹 관리 인터페이스
 *
 */
public interface GroupField extends Iterable<Object>, Serializable
{
	/**
	 * 필드 맵 데이터 크기 
	 * 
	 * @return 필드 맵 데이터 크기
	 */
	public int size();
	
	/**
	 * 필드 맵 데이터 Empty 여부 확인
	 * 
	 * @return 필드 맵 데이터 Empty 여부
	 */
	public boolean isEmpty();
	
	/**
	 * 해당 키값 포함 여부
	 * 
	 * @param key
	 * 	Map 키값
	 * @return 해당 키값 포함 여부
	 */
	public boolean containsKey(String key);
	
	/**
	 * 해당 멥데이터 포함 여부
	 * 
	 * @param value
	 * 	Map 값 데이터
	 * @return 해당 멥데이터 포함 여부
	 */
	public boolean containsValue(Object value);
	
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
	public Object get(String key) throws CommonException; 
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
	public Object get(int index) throws CommonException; 
	
	/**
	 * 멥데이터에 포함된 전체 키값
	 * 
	 * @return 멥데이터에 포함된 전체 키값 집합
	 */
	public Set<String> keySet();
	
	/**
	 * 멥데이터에 값 추가
	 * 
	 * @param key
	 * 	Map 키값
	 * @param value
	 * 	Map 값 오브젝트
	 * @return 멥데이터에 추가된 값
	 */
	public Object put(String key, Object value);
	
	/**
	 * 멥데이터 값들 추가
	 * 
	 * @param m
	 * 	추가할 값들의 Map 객체
	 */
	public void putAll(Map<String, Object> m);

	/**
	 * 필드 그룹 멥데이터에 값 추가
	 * 
	 * @param key
	 * 	Map 키값
	 * @param value
	 * 	Map 값 오브젝트
	 * @return 멥데이터에 추가된 값
	 * 
	 * @throws CommonException
	 * 	이미 존재하는 키값일때 발생
	 */
	public Object add(String key, Object value) throws CommonException;

	/**
	 * 필드 그룹 멥데이터 값들 추가
	 * 
	 * @param gf
	 * 		추가할 값들의 필드그룹 객체
	 */
	public void addAll(GroupField gf);

	/**
	 * 필드 그룹 멥데이터 값들 추가
	 * 
	 * @param m
	 * 		추가할 값들의 Map 객체
	 */
	public void addAll(Map<String, Object> m);
	
	/**
	 * 해당 키에 대한 멥데이터 삭제
	 * 
	 * @param key
	 * 	삭제할 멥데이터에 대한 Map 키값
	 * @return 삭제된 멥데이터
	 */
	public Object remove(String key);	
	
	/**
	 * 필드 그룹 멥데이터 삭제
	 * 
	 */
	public void clear();	

	/**
	 * 필드 그룹 멥데이터 값 집합
	 * 
	 * @return 멥데이터 Map 값만으로 구성된 Collection 객체
	 */
	public Collection<?>  values(); 

	/**
	 * 현재 객체를 복제
	 * 
	 * @return 현재 객체로 부터 복제된 객체
	 */
	public GroupField clone();

	/**
	 * 멥데이터 반환
	 * 
	 * @return 멥데이터
	 */
	public Map<String, Object> toMap();
	
	/**
	 * 필드 그룹 멥객체 데이터를 문자열로 반환
	 * @return 문자열로 변환된 필드 그룹 멥객체 데이터
	 */
	public String toString();

	/**
	 * 필드 그룹 멥객체 데이터를 문자열로 반환
	 * @param tab
	 * 		Tab 문자열
	 * @return 문자열로 변환된 필드 그룹 멥객체 데이터
	 */
	public String toString(String tab);
	
	/**
	 * 필드 그룹 멥객체 데이터를 JSON 문자열로 반환
	 * @return JSON 형식의 문자열로 변환된 필드 그룹 멥객체 데이터
	 */
	public String toJson();
	
	/**
	 * 해당 객체와 비교하여 데이터가 같은지 여부 확인
	 * 
	 * @param o 
	 * 	비교하려는 객체 
	 * @return 해당 객체와 비교하여 데이터가 같은지 여부
	 */
	public boolean equals(Object o);
	
	/**
	 * 해당 멥데이터의 해시값 반환
	 * 
	 * @return 해당 멥데이터의 해시값
	 */
	public int hashCode();

	/**
	 * [필드그룹].[필드명]으로 구성된 멥데이터를 [필드명]으로 구성된 멥데이터로 반환
	 * 
	 * @return [필드명]으로 구성된 멥데이터타입 값
	 * @throws CommonException
	 * 
	 */
	public Map<String, Object> toNonMap() throws CommonException; 

	/**
	 * [필드명]으로 구성된 멥데이터를 [필드그룹].[필드명]으로 구성된 멥데이터로 반환
	 * 
	 * @param prefix
	 * 	추가할 필드 그룹 이름 
	 * @return [필드그룹].[필드명]으로 구성된 멥데이터타입 값
	 * @throws CommonException
	 * 
	 */
	public Map<String, Object> toPrefixMap(String prefix) throws CommonException; 
	
	/**
	 * 필드그룹 멥데이터 추가
	 * 
	 * @param key
	 * 	Map 키값
	 * @param value
	 * 	Map 값 오브젝트
	 * @return 멥데이터에 추가된 값
	 * @throws CommonException
	 */
	public Object setValue(String key, Object value) throws CommonException;

	/**
	 * 필드 그룹 멥데이터 값들 추가
	 * 
	 * @param m
	 * 		추가할 값들의 Map 객체
	 * @throws CommonException
	 * 		
	 */
	public void setValue(Map<String, Object> m) throws CommonException;

	/**
	 * 필드 그룹 멥데이터 값들 추가
	 * 
	 * @param gf
	 * 		추가할 값들의 필드그룹 객체
	 * @throws CommonException
	 * 		
	 */
	public void setValue(GroupField gf) throws CommonException;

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
	public String getValue(String key) throws CommonException;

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
	public String getValue(String key, String defaultValue) throws CommonException; 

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
	public String[] getArray(String key) throws CommonException; 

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
	public String getString(String key) throws CommonException;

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
	public String getString(String key, String defaultValue) throws CommonException; 
	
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
	public int getInt(String key) throws CommonException;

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
	public int getInt(String key, int defaultValue) throws CommonException; 
	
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
	public long getLong(String key) throws CommonException;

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
	public long getLong(String key, long defaultValue) throws CommonException; 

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
	public float getFloat(String key) throws CommonException;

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
	public float getFloat(String key, float defaultValue) throws CommonException; 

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
	public double getDouble(String key) throws CommonException;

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
	public double getDouble(String key, double defaultValue) throws CommonException; 
	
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
	public String getStringDate(String key, String format) throws CommonException;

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
	public String getStringDate(String key, String infmt, String outfmt) throws CommonException; 

	/**
	 * 콤마 없이 소수점 이하 자리수를 표현하지 않는 숫자 문자열을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 숫자변환 문자열
	 * @throws CommonException
	 * 
	 */
	public String getNumberString(String key) throws CommonException;
	
	/**
	 * 숫자만으로 구성된 Map 오브젝트의 키값에 대한 값을 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return Map 오브젝트의 숫자변환 문자열
	 * @throws CommonException
	 * 
	 */
	public String getNumberFormat(String key) throws CommonException;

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
	public String getNumberFormat(String key, String format) throws CommonException; 
	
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
	public String getNumberFormat(String key, String format, boolean isFloor) throws CommonException;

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
	public String getFormatMoney(String key, boolean comma, int point) throws CommonException;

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
	public String getStringOmitted(String key, int lmtByteLen) throws CommonException;
	
	/**
	 * Map 의 데이터를 Clob에서 String 변환하여 반환
	 * 
	 * @param key
	 * 	Map 키값
	 * @return 해당 키값에 대한 문자열
	 * @throws CommonException
	 * 
	 */
	public String getClobToString(String key) throws CommonException;
	
}
