/*
 * Serializable fare for one flight option: price, discount, seat count, policy and protocol flags,
 * the flights and cabins it covers, and transfer details for routes that are not direct. clone
 * makes a shallow copy, so a cloned fare shares its flight and cabin lists with the original.
 */
package com.cyromex.app.shop.entity.air;

import java.io.Serializable;
import java.util.List;

/**
  *航班价格
 **/
public class CAirfare implements Serializable, Cloneable {
	private String id;
	private double price;
	private List<CFlight> flightInfos;
	private List<CCabin> cabins;
	private String cacheId;
	private double discount;
	private int amount;
	private boolean contraryPolicy;
	private boolean protocol;
	private boolean direct;//是否直飞
	private String transferAirport;//中转机场(三字码)
	private String transferTime;//中转时间
	private String transferCity;//经停城市名
	private String selectDisableMsg;//不允许选择提示
	private boolean protocolPrice;
	private long refreshTime;//刷新时间

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public boolean isContraryPolicy() {
		return contraryPolicy;
	}
	public void setContraryPolicy(boolean contraryPolicy) {
		this.contraryPolicy = contraryPolicy;
	}
	public boolean isProtocol() {
		return protocol;
	}
	public void setProtocol(boolean protocol) {
		this.protocol = protocol;
	}
	public boolean isDirect() {
		return direct;
	}
	public void setDirect(boolean direct) {
		this.direct = direct;
	}
	public List<CFlight> getFlightInfos() {
		return flightInfos;
	}
	public void setFlightInfos(List<CFlight> flightInfos) {
		this.flightInfos = flightInfos;
	}
	public List<CCabin> getCabins() {
		return cabins;
	}
	public void setCabins(List<CCabin> cabins) {
		this.cabins = cabins;
	}
	public String getCacheId() {
		return cacheId;
	}
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
	public String getTransferAirport() {
		return transferAirport;
	}
	public void setTransferAirport(String transferAirport) {
		this.transferAirport = transferAirport;
	}
	public String getTransferCity() {
		return transferCity;
	}
	public void setTransferCity(String transferCity) {
		this.transferCity = transferCity;
	}
	public String getTransferTime() {
		return transferTime;
	}
	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

	/**
	 * Object.clone copies each field value. Primitives and string references are copied, but
	 * flightInfos and cabins point to the same lists, so changing a list through one fare shows up
	 * in the other.
	 */
	@Override
	public Object clone() {
		CAirfare o = null;
		// The class implements Cloneable, so super.clone does not throw here and this method does
		// not return null through the catch branch.
		try {
			o = (CAirfare) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * 是否为协议价
	 * @return
	 */
	public boolean isProtocolPrice() {
		return protocolPrice;
	}

	/**
	 * 不允许选择提示
	 * @return
	 */
	public String getSelectDisableMsg() {
		return selectDisableMsg;
	}

	/**
	 * 设置刷新时间
	 * @param refreshTime
	 */
	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}
}
