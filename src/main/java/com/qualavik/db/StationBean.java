/*
 * Plain holder for one station row: pinyin codes, telephone area, country, alias, station telecode
 * and a check flag. StationBeanDao fills it through the full constructor or the setters, and
 * writes it out through the getters. Every String getter passes its field through checkNull, so
 * callers never receive null.
 */
package com.qualavik.db;

/**
 * 车站表实体类
 *
 */
public class StationBean {

    private  String PinYin;// 拼音码
    private  String FirstPinYin;//拼音首码
    private int telArea;//城市的电话区号
    private String country;// 国家
    private String brief;// 别名
    private  String start_station_telecode;//车站编码
    private boolean isCheck;
    
    /**
     * The parameter order matches the DAO's column order 0 to 6, which readEntity relies on.
     */
    public StationBean(String PinYin,String FirstPinYin,int telArea,String country,String brief,String start_station_telecode,boolean isCheck) {
        this.PinYin = PinYin;
        this.FirstPinYin = FirstPinYin;
        this.telArea = telArea;
        this.country = country;
        this.brief = brief;
        this.start_station_telecode = start_station_telecode;
        this.isCheck = isCheck;
    }
    public StationBean() {
		super();
	}
	public String getPinYin() {
		return checkNull(PinYin);
	}
	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}
	public String getFirstPinYin() {
		return checkNull(FirstPinYin);
	}
	public void setFirstPinYin(String firstPinYin) {
		FirstPinYin = firstPinYin;
	}
	public int getTelArea() {
		return telArea;
	}
	public void setTelArea(int telArea) {
		this.telArea = telArea;
	}
	public String getCountry() {
		return checkNull(country);
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getBrief() {
		return checkNull(brief);
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public String getStart_station_telecode() {
		return checkNull(start_station_telecode);
	}
	public void setStart_station_telecode(String start_station_telecode) {
		this.start_station_telecode = start_station_telecode;
	}
	public boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	/**
	 * Maps null to the empty string. For example, a bean built with brief set to null returns ""
	 * from getBrief.
	 */
	private String checkNull(String str)
	{
		return str == null ? "" : str;
	}
}
