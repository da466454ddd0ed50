package com.calverel.framework.commons.model;

import com.calverel.framework.commons.util.DateUtil;
import com.calverel.framework.commons.util.FormatUtil;

import java.io.BufferedReader;
import java.io.Serializable;
import java.sql.Clob;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 
 * @ClassName:     Parameters.java
 * @Description:   실제 DataSet의 Data Field를 Map형태로 가짐
 */
@SuppressWarnings("serial")
public class Parameters extends HashMap<String, Object> implements Map<String, Object>, Cloneable, Serializable {

	/**
	 * 생성자.
	 */
    public Parameters() {
		super();
	}
	/**
	 * 생성자.<br>
	 * 
	 * @param initialCapacity
	 */
	public Parameters(int initialCapacity){
    		super(initialCapacity);
    	}
	/**
	 * 생성자.<br>
	 * Map객체를 이용하여 생성함<br>
	 * 
	 * @param map
	 */
	public Parameters(Map<String, Object> map){
		super(map);
	}
	/**
	 * 생성자.<br>
	 * 
	 * @param initialCapacity
	 * @param loadFactor
	 */
	public Parameters(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }
	/**
	 * Override.
	 * Map을 복제함.
	 */
	@Override
	public Parameters clone() {
		// HashMap's clone is shallow: a new map holding the same value objects.
		return (Parameters) super.clone();
	}

	/**
	 * Map으로 변환.<br>
	 * @MethodName: Parameters.java
	 * @Description:  Map으로 변환.
	 *
	 * @return
	 */
	public Map<String, Object> toMap() {
		// Changes to the returned map's entries do not affect this one, but mutable values are
		// shared.
		return clone();
	}
	/**
	 * 객체 정보를 String으로 반환.
	 * 
	 * @MethodName: Parameters.java
	 * @Description:  객체 정보를 String으로 반환한다.
	 *
	 * @return
	 */
	public String display() {
		return "[Parameters]\n[\n" + display("");
	}
	/**
	 * (Exception 발생 시 로그 찍는 용도로 사용.)
	 * 
	 * @MethodName: Parameters.java
	 * @Description:   객체 정보를 String으로 반환한다.
	 * (Exception 발생 시 로그 찍는 용도로 사용.)
	 *
	 * @param tab
	 * @return
	 */
	public String display(String tab) {
		StringBuilder buf = new StringBuilder();
		for (String key : super.keySet()) {
			// One line per entry in HashMap iteration order. The tab prefix lets nested output
			// indent, and the closing "]" matches the opening from display().
			buf.append(tab).append("\t").append("[FIELD][KEY][").append(key).append("][").append(super.get(key)).append("]\n");
		}
		buf.append(tab).append("]\n");
		return buf.toString();
	}
	/**
	 * Override toString
	 * @see java.util.HashMap#toString()
	 */
	@Override
	public String toString() {
		// Reflection lists the object's fields, not the map entries; display() or toJson() show
		// the entries.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	/**
	 * 전늠 Log용 Json 문자열 출력
	 * 
	 * @MethodName: Parameters.java
	 * @Description: 전늠 Log용 Json 문자열 출력
	 *
	 * @return
	 */
	public String toJson() {
		return JSONObject.fromObject(this).toString();
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 String타입으로 변환하여 return한다.<br>
	 * (값이 null이면 "" return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description:  Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 String타입으로 변환하여 return한다.
	 *
	 * @param key
	 * @return
	 */
	public String getValue(String key){
		return this.getValue(key, "");
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 String타입으로 변환하여 return한다.<br>
	 * (값이 null이면 defaultValue return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 String타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getValue(String key, String defaultValue) {
		if(key == null){
			// A null key returns "" even when a defaultValue is given.
			return "";
		}
		Object value = super.get(key);
		// A value whose toString() is "" counts as missing. Whitespace is kept here, unlike in
		// getString.
		if (value == null || "".equals(value.toString())) {
			return defaultValue;
		} else {
			return value.toString();
		}
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 String 배열로 return한다.<br>
	 * (String[]이 아니면 값 하나를 가진 배열로 반환)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description:  Map에 저장된 값들 중 Key에 해당하는 값을 String 배열로 return한다.
	 *
	 * @param key
	 * @return
	 */
	public String[] getArray(String key) {
		Object value = super.get(key);
		if(value instanceof String[]){
			return (String[])value;
		}
		// Only a String[] is returned as stored. A missing value gives an empty array, and any
		// other value, including other array types, is wrapped via toString(): Integer 3 gives {"3"}.
		if(value == null){
			return new String[0];
		}
		return new String[]{value.toString()};
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 String타입으로 변환 후 앞 뒤 공백을 제거한 값을 return한다.<br>
	 * (값이 null이면 "" return) <br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 String타입으로 변환 후 앞 뒤 공백을 제거한 값을 return한다.<br>
	 *
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		return this.getString(key, "");
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 String타입으로 변환 후 앞 뒤 공백을 제거한 값을 return한다.<br>
	 * (값이 null이면 defaultValue return) <br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description:  Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 String타입으로 변환 후 앞 뒤 공백을 제거한 값을 return한다.
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getString(String key, String defaultValue) {
		if(key == null){
			return "";
		}
		Object value = super.get(key);
		// Whitespace-only values count as missing, and returned values are trimmed.
		if (value == null || "".equals(value.toString().trim())) {
			return defaultValue;
		} else {
			return value.toString().trim();
		}
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 int타입으로 변환하여 return한다.<br>
	 * (값이 null이면 0 return, 숫자에 해당되지 않는 값은 제거 후 변환 - /[^0-9-+.]/g)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 int타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @return
	 */
	public int getNumber(String key) {
		return this.getNumber(key, 0);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 int타입으로 변환하여 return한다.<br>
	 * (값이 null이면 defaultValue return, 숫자에 해당되지 않는 값은 제거 후 변환 - /[^0-9-+.]/g)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 int타입으로 변환하여 return한다.
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public int getNumber(String key, int defaultValue) {
		String value = this.getString(key);
		// getString(key) turns null, empty and blank values into "", so all three return
		// defaultValue.
		if (value == null || "".equals(value)) {
			return defaultValue;
		}
		
		// 숫자가 아닌 문자는 제거한다.
		value = StringUtils.removePattern(value, "[^0-9-+.]");

		// Decimals are cut off: "1,234.56" gives 1234.
		return Integer.parseInt(StringUtils.substringBefore(value, "."));
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 int타입으로 변환하여 return한다.<br>
	 * (값이 null이면 0 return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 int타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @return
	 */
	public int getInt(String key) {
		return this.getInt(key, 0);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 int타입으로 변환하여 return한다.<br>
	 * (값이 null이면 defaultValue return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 int타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public int getInt(String key, int defaultValue) {
		String value = this.getString(key);
		if (value == null || "".equals(value)) {
			return defaultValue;
		}
		// No characters are stripped here, so "1,000" throws NumberFormatException. getNumber
		// removes them first.
		return Integer.parseInt(value);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 long타입으로 변환하여 return한다.<br>
	 * (값이 null이면 0L return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 long타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @return
	 */
	public long getLong(String key) {
		return this.getLong(key, 0);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 long타입으로 변환하여 return한다.<br>
	 * (값이 null이면 defaultValue return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 long타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public long getLong(String key, long defaultValue) {
		String value = this.getString(key);
		if (value == null || "".equals(value)) {
			return defaultValue;
		}
		return Long.valueOf(value);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 float타입으로 변환하여 return한다.<br>
	 * (값이 null이면 0.0f return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 float타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @return
	 */
	public float getFloat(String key) {
		return this.getFloat(key, 0.0f);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 float타입으로 변환하여 return한다.<br>
	 * (값이 null이면 defaultValue return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 float타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public float getFloat(String key, float defaultValue) {
		String value = this.getString(key);
		if (value == null || "".equals(value)) {
			return defaultValue;
		}
		return Float.valueOf(value);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 double타입으로 변환하여 return한다.<br>
	 * (값이 null이면 0.0 return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 double타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @return
	 */
	public double getDouble(String key) {
		return this.getDouble(key, 0.0);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 double타입으로 변환하여 return한다.<br>
	 * (값이 null이면 defaultValue return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 double타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public double getDouble(String key, double defaultValue) {
		String value = this.getString(key);
		if (value == null || "".equals(value)) {
			return defaultValue;
		}
		return Double.valueOf(value);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 "yyyyMMdd" 형식의 값을  format에 지정된 포멧으로 변환하여 return한다.<br>
	 * (값이 null이면 "" return)<br>
	 * 
	 * @see DateFormat<br>
	 *  <br>yyyy-MM-dd
	 *  <br>yyyy/MM/dd
	 *  <br>yyyyMMdd
	 * @param key KEY
	 * @param format 변환을 원하는 date Type
	 * @return
	 */
	public String getStringDate(String key, String format) {
		return this.getStringDate(key, "yyyyMMdd", format);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 infmt 형식의 값을  outfmt에 지정된 포멧으로 변환하여 return한다.<br>
	 * (값이 null이거나 "00000000"이면 "" return)<br>
	 * 
	 * @see DateFormat
	 * <br>yyyy-MM-dd
	 * <br>yyyy/MM/dd
	 * <br>yyyyMMdd
	 * 
	 * @param key KEY
	 * @param infmt value에 저장된 값의 Type
	 * @param outfmt 변환을 원하는 date Type
	 * @return
	 */
	public String getStringDate(String key, String infmt, String outfmt) {
		String value = this.getString(key);
		// "00000000" is treated as no date and returns "" without calling DateUtil.
		if (value == null || "".equals(value) || "00000000".equals(value)) {
			return "";
		}
		
		return DateUtil.getFormatDate(value, infmt, outfmt);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아  콤마 없는 소숫점 0자리 금액 형식으로 변환하여 return한다.<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아  콤마 없는 소숫점 0자리 금액 형식으로 변환하여 return한다.<br>
	 *
	 * @param key
	 */
	public String getNumberString(String key) {
		// Passes no comma and 0 decimal places. Non-numeric text throws NumberFormatException from
		// getDouble.
		return this.getFormatMoney(key, false, 0);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아  #,##0 포멧으로 변환하여 return한다.<br>
	 * (값이 null이면 "0" return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아  #,##0 포멧으로 변환하여 return한다.<br>
	 *
	 * @param key
	 */
	public String getNumberFormat(String key) {
		return this.getNumberFormat(key, "#,##0");
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아  #,##0,[#,##0.00..] Type의 값을  format에 지정된 포멧으로 변환하여 return한다.<br>
	 * (값이 null이면 "0" 기준으로 변환)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아  #,##0,[#,##0.00..] Type의 값을  format에 지정된 포멧으로 변환하여 return한다.<br>
	 *
	 * @param key
	 */
	public String getNumberFormat(String key, String format) {
		return this.getNumberFormat(key, format, false);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아  #,##0.00 Type의 값을  format에 지정된 포멧으로 변환하여 return한다.<br>
	 * (값이 null이면 "0" 기준으로 변환)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아  #,##0.00 Type의 값을  format에 지정된 포멧으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @param format
	 * @param isFloor true : format에 지정한 소숫점 자리 개수 만큼 값의 소숫점 이하를 절삭
	 * @return
	 */
	public String getNumberFormat(String key, String format, boolean isFloor) {
		String sValue = this.getString(key, "0");

		if (isFloor) { //true : (#,##0.00) 유형으로 들어온 값(소숫점 존재)의 절삭이 필요
			// For truncation the cut point counts the dot plus the format's decimals. With
			// "#,##0.00" (length 8, dot at 5) pointCnt is 3, so "1234.5678" is cut at 4+3 to
			// "1234.56" and prints "1,234.56" instead of rounding to "1,234.57". With no '.' in
			// the format pointCnt is 0, so "12.789" is cut to "12".
			int pointCnt = format.lastIndexOf('.') > -1 ? format.length() - format.lastIndexOf('.') : 0;

			if (sValue.lastIndexOf('.') > -1) {
				pointCnt = sValue.lastIndexOf('.') + pointCnt;

				sValue = sValue.substring(0, pointCnt > sValue.length() ? sValue.length() : pointCnt);
			}
		}

		// Commas are not removed, so a stored "1,234" or any non-numeric text throws
		// NumberFormatException.
		double dValue = Double.valueOf(sValue);
		DecimalFormat df = new DecimalFormat(format);
		return df.format(dValue);
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 double타입으로 변환한 후 "," 옵션을 주어  return한다.<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object타입으로 받아 double타입으로 변환한 후 "," 옵션을 주어  return한다.<br>
	 *
	 * @param key
	 * @param comma
	 * @param point
	 * @return
	 */
	public String getFormatMoney(String key, boolean comma, int point) {
		
		double value = this.getDouble(key);
		return FormatUtil.formatMoney(Double.toString(value), comma, point);

	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 값을 Object 받아 String타입으로 변환한 후 lmtByteLen에 해당하는 Size 만큼의 Data를 추출하여 ..를 붙여 return한다.<br>
	 * (값이 null이면 "" return), 1Byte 문자는 1.5, 그 외는 byte 길이로 계산<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 값을 Object 받아 String타입으로 변환한 후 lmtByteLen에 해당하는 Size 만큼의 Data를 추출하여 ..를 붙여 return한다.<br>
	 *
	 * @param key
	 * @param lmtByteLen Byte 길이
	 * @return
	 */
	public String getStringOmitted(String key, int lmtByteLen) {
		String target = this.getString(key, "");
		double curByteLen = 0;

		if ("".equals(target)) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0 ; i < target.length() ; i++) {
			// Lengths come from getBytes() in the platform default charset. A single-byte char
			// costs 1.5 and any other char costs its encoded length. With lmtByteLen 4, "abc" adds
			// up 1.5, 3.0 and then 4.5, which exceeds 4, so the result is "ab..".
			if (1 == String.valueOf(target.charAt(i)).getBytes().length) {
				curByteLen += 1.5;
			} else {
				curByteLen += String.valueOf(target.charAt(i)).getBytes().length;
			}

			// lmtByteLen을 넘으면 ".."을 붙여 반환
			if (curByteLen > lmtByteLen) {
				// The char that crosses the limit is dropped and ".." is appended, which may
				// exceed lmtByteLen.
				return sb.append("..").toString();
			}

			sb.append(target.charAt(i));
		}

		return sb.toString();
	}
	/**
	 * Map에 저장된 값들 중 Key에 해당하는 Clob 값을 String타입으로 변환하여 return한다.<br>
	 * (값이 null이거나 Clob이 아니면 "" return)<br>
	 * 
	 * @MethodName: Parameters.java
	 * @Description: Map에 저장된 값들 중 Key에 해당하는 Clob 값을 String타입으로 변환하여 return한다.<br>
	 *
	 * @param key
	 * @return
	 */
	public String getClobToString(String key) throws Exception {
		if(key == null || "".equals(key)){
			return "";
		}
		
		Object obj = this.get(key);
		
		if(obj == null) return "";
		// A value that is not a Clob returns "" rather than its toString().
		if(!(obj instanceof Clob)){
			return "";
		}
		else{
			int len = 0;
			// Reads in 256-char chunks until read returns -1.
			char[] charBuf = new char[256];
			StringBuffer sb = new StringBuffer();
			Clob clob = (Clob)obj;
			
			BufferedReader br = null;
			try{
				br = new BufferedReader(clob.getCharacterStream());
				
				while
				( (len = br.read(charBuf)) != -1 ){
					sb.append(charBuf, 0, len);
				}
			}
			catch(Exception e){
				// Read errors reach the caller unchanged, and the finally block still closes the
				// reader.
				throw e;
			}
			finally{
				if(br != null) {
					try {
						br.close();
					} catch (Exception e) {
					}
				}
			}
			return sb.toString();
		}
	}
}
