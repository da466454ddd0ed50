package com.calverel.framework.biz;

import com.calverel.framework.commons.model.Parameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 사이트 전체 DTO 에서 사용할 Methods
 */
public abstract class BaseDTO implements Serializable, Cloneable {
	public static enum Status {
		Y("Y"), N("N");

		private String status;

		Status(String status) {
			this.status = status;
		}

		/**
		 * Returns the letter itself, "Y" or "N", matching the constant's name.
		 */
		public String getString() {
			return this.status;
		}
	}
	
	/**
	 * 현재 페이지
	 */
	private int nowPage = 1;
	/**
	 * 전체 데이터 수
	 */
	private int totalCount;
	/**
	 * 한페이지에 보여줄 데이터 수
	 */
	private int pageSize = 10;
	/**
	 * 페이징 블럭 카운트
	 */
	private int pageBlock = 10;
	/**
	 * 쿼리에 의한 ROWNUM
	 */
	private int rnum = 0;
	/**
	 * 검색할 필드명
	 */
	private String searchField = "";
	/**
	 * 검색할 문자열
	 */
	private String searchValue = "";
	/**
	 * 검색할 다중 문자열
	 */
	private String[] searchValues;
	/**
	 * 검색 값을 구분하여 다중 검색일 때 사용
	 */
	private Parameters searchMap = new Parameters();
	/**
	 * Spring Bean Validation Annotation 활성화 여부
	 */
	private boolean validateYn = false;
	/**
	 * 화면으로부터 유입된 POJO 객체를 매핑할때 검증할 필드명을 설정
	 */
	private String validateFields = ""; 
	
	/**
	 * Constructor
	 */
	public BaseDTO() {}
	
	/**
	 * Return the paging start index.
	 * @return
	 */
	@XmlTransient @JsonIgnore
	public int getNowPageIndex() {
		// Zero-based row offset for the query: nowPage 3 with pageSize 10 gives 20. nowPage is
		// expected to start at 1; 0 gives a negative offset.
		return pageSize * (nowPage - 1);
	}
	
	/**
	 * nowPage를 리턴
	 * @return nowPage
	 */
	@XmlTransient @JsonIgnore
	public int getNowPage() {
		return nowPage;
	}
	
	/**
	 * nowPage를 설정
	 * @param nowPage  nowPage
	 */
	public void setNowPage(int nowPage) {
		this.nowPage = nowPage;
	}
	
	/**
	 * totalCount를 리턴
	 * @return totalCount
	 */
	@XmlTransient @JsonIgnore
	public int getTotalCount() {
		return totalCount;
	}
	
	/**
	 * totalCount를 설정
	 * @param totalCount  totalCount
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	/**
	 * pageSize를 리턴
	 * @return pageSize
	 */
	@XmlTransient @JsonIgnore
	public int getPageSize() {
		return pageSize;
	}
	
	/**
	 * pageSize를 설정
	 * @param pageSize  pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * pageBlock를 리턴
	 * @return pageBlock
	 */
	@XmlTransient @JsonIgnore
	public int getPageBlock() {
		return pageBlock;
	}
	
	/**
	 * pageBlock를 설정
	 * @param pageBlock  pageBlock
	 */
	public void setPageBlock(int pageBlock) {
		this.pageBlock = pageBlock;
	}

	/**
	 * rnum을 리턴
	 * @return rnum
	 */
	public int getRnum() {
		return rnum;
	}

	/**
	 * rnum을 설정
	 * @param rnum  rnum
	 */
	public void setRnum(int rnum) {
		this.rnum = rnum;
	}

	/**
	 * searchField를 리턴
	 * @return searchField
	 */
	public String getSearchField() {
		return searchField;
	}
	
	/**
	 * searchField를 설정
	 * @param searchField  searchField
	 */
	public void setSearchField(String searchField) {
		this.searchField = searchField;
	}
	
	/**
	 * searchValue를 리턴
	 * @return searchValue
	 */
	public String getSearchValue() {
		return searchValue;
	}
	
	/**
	 * searchValue를 설정
	 * @param searchValue  searchValue
	 */
	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}
	
	/**
	 * searchValues를 리턴
	 * @return searchValues
	 */
	public String[] getSearchValues() {
		return searchValues;
	}
	
	/**
	 * searchValues를 설정
	 * @param searchValues  searchValues
	 */
	public void setSearchValues(String[] searchValues) {
		this.searchValues = searchValues;
	}
	
	/**
	 * validateYn를 리턴
	 * @return validateYn
	 */
	@XmlTransient @JsonIgnore
	public boolean isValidateYn() {
		return validateYn;
	}
	
	/**
	 * validateYn를 설정
	 * @param validateYn  validateYn
	 */
	public void setValidateYn(boolean validateYn) {
		this.validateYn = validateYn;
	}
	
	/**
	 * validateFields를 리턴
	 * @return validateFields
	 */
	@XmlTransient @JsonIgnore
	public String getValidateFields() {
		return validateFields;
	}
	
	/**
	 * validateFields를 설정
	 * @param validateFields  validateFields
	 */
	public void setValidateFields(String validateFields) {
		this.validateFields = validateFields;
	}
	
	
	/**
	 * searchMap를 리턴
	 * @return searchMap
	 */
	public Parameters getSearchMap() {
		return searchMap;
	}

	/**
	 * searchMap를 설정
	 * @param searchMap  searchMap
	 */
	public void setSearchMap(Parameters searchMap) {
		this.searchMap = searchMap;
	}

	/**
	 * JSP 화면단에서 Validation을 구분하기 위한 flag
	 * 
	 * @return validateYn이 true이면 "Y", 아니면 빈 문자열
	 */
	@XmlTransient @JsonIgnore
	public String getValidateFlag() {
		return (validateYn ? "Y" : "");
	}
	
	/**
	 * 전체 페이지 수
	 * @return
	 */
	@XmlTransient @JsonIgnore
	public int getTotalPage() {
		// Rounds up, so 25 rows at pageSize 10 give (24 / 10) + 1 = 3. With 0 rows, integer
		// division truncates -1 / 10 to 0, so an empty result still reports 1 page. pageSize must
		// be non-zero or this throws ArithmeticException.
		return ((this.totalCount - 1) / this.pageSize) + 1;
	}
	
	/**
	 * 시작 페이지
	 * @return
	 */
	@XmlTransient @JsonIgnore
	public int getStartPage() {
		// First page of the block holding nowPage: nowPage 13 with pageBlock 10 gives (12 / 10) *
		// 10 + 1 = 11.
		return ((this.nowPage - 1) / this.pageBlock) * this.pageBlock + 1;
	}
	
	/**
	 * 끝 페이지
	 * @return
	 */
	@XmlTransient @JsonIgnore
	public int getEndPage() {
		// The block end, capped at the total page count: start 11, block 10 and 15 total pages
		// give 15 rather than 20.
		return (getStartPage() + (this.pageBlock - 1)) < getTotalPage() ? getStartPage() + (this.pageBlock - 1) : getTotalPage();
	}
	
	/**
	 * 페이지 리스트
	 * @return
	 */
	@XmlTransient @JsonIgnore
	public List<Integer> getPages() {
		List<Integer> list = new ArrayList<Integer>();
		// Inclusive range. It is empty when nowPage lies beyond the last page, since startPage
		// then exceeds endPage.
		for (int i = getStartPage(); i <= getEndPage(); i++) {
			list.add(i);
		}
		return list;
	}
	
	/**
	 * Page 관련 정보 맵
	 */
	public Map<String, Object> getPageMap() {
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("nowPage", this.nowPage);
		props.put("totalCount", this.totalCount);
		props.put("pageSize", this.pageSize);
		props.put("pageBlock", this.pageBlock);
		props.put("totalPage", getTotalPage());
		props.put("startPage", getStartPage());
		props.put("endPage", getEndPage());
		props.put("pages", getPages());
		// None of these are clamped. firstPage is 0 in the first block, prevPage is 0 on page 1,
		// and nextPage and lastPage can exceed totalPage, so the view must check bounds.
		props.put("firstPage", getStartPage() - 1);
		props.put("prevPage", this.nowPage - 1);
		props.put("nextPage", this.nowPage + 1);
		props.put("lastPage", getEndPage() + 1);
		
		return props;
	}
	
	/**
	 * Returns a String representation of this object.
	 * @return String
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	/**
	 * Indicates whether some other object is "equal to" this one.
	 * @param o other object
	 * @return boolean
	 */
	public boolean equals(Object o) {
		// Compares every non-transient field by reflection, paging and search state included, so
		// two DTOs with the same data but different nowPage are unequal. hashCode follows the same
		// fields, so an instance must not be mutated while it is a key in a hash-based collection.
		return EqualsBuilder.reflectionEquals(this, o);
	}

	/**
	 * Returns a hash code value for the object
	 * @return int
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
	
	/**
	 * Returns a clone of this object.
	 * @return clone
	 */
	public Object clone() {
		try {
			// Shallow copy: searchMap and searchValues are shared with the original. The catch
			// never runs, because this class implements Cloneable.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
}
