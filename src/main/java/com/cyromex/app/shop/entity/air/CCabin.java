/*
 * Serializable cabin option on a flight: adult price and tax, child price, tax and fuel tax, total
 * fuel tax, discount, seat count, policy and protocol flags, and codes. Several getters adjust the
 * value when it is read. getShipping removes spaces. getCode and getShipping give an empty string
 * in place of a value Validator.isNotEmpty rejects. getContraryPolicyStr turns the policy flag
 * into "1" or "0".
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.util.Validator;

import java.io.Serializable;

/**
  *航班仓位信息
 **/
public class CCabin implements Serializable {
	private String id;
	private double price;
	private double tax;
	private String code;//仓位编号
	private String shipping;//仓位名称
	private String meal;//餐食
	private double discount = 0;
	private int amount;
	private boolean contraryPolicy;
	private boolean protocol;
	private String ei;
	private String contraryPolicyDesc;
	private String cacheId;

	private double  childFuelTax;//儿童机建
    private double  childPrice; //儿童票价
    private double  childTax;// 儿童税费
    /**
     * Unlike the child charges, this is a boxed Double, so getFuelTax returns null until
     * setFuelTax runs, and unboxing that null into a double throws NullPointerException.
     */
    private Double fuelTax;//总建设费

	/**
	 * Also boxed: getOrginPrice returns null until setOrginPrice is called, and that setter takes
	 * a primitive that is autoboxed.
	 */
	private Double orginPrice;
	private String subCode;
	private boolean ifAccountCodePrice;
	private String priceType;

	public Double getFuelTax() {
		return fuelTax;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShipping() {
		// Removes every space, not only leading or trailing ones, so "Economy Class" becomes
		// "EconomyClass". Any value that Validator.isNotEmpty rejects gives an empty string.
		if(Validator.isNotEmpty(shipping)) return shipping.replace(" ","");//去除英文名称中多余的空格
		else return "";
	}
	public void setShipping(String shipping) {
		this.shipping = shipping;
	}
	public String getCode() {
		// Returns an empty string in place of the stored code whenever Validator.isNotEmpty
		// rejects it.
		return Validator.isNotEmpty(code) ? code : "";
	}
	public void setCode(String code) {
		this.code = code;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getTax() {
		return tax;
	}
	public void setTax(double tax) {
		this.tax = tax;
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

	/**
	 * Text form of the policy flag: "1" for true and "0" for false.
	 */
	public String getContraryPolicyStr() {
		return isContraryPolicy() ? "1" : "0";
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
	public String getEi() {
		return ei;
	}
	public void setEi(String ei) {
		this.ei = ei;
	}
	public String getContraryPolicyDesc() {
		return contraryPolicyDesc;
	}
	public void setContraryPolicyDesc(String contraryPolicyDesc) {
		this.contraryPolicyDesc = contraryPolicyDesc;
	}
	public String getCacheId() {
		return cacheId;
	}
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public double getChildFuelTax() {
		return childFuelTax;
	}

	public void setChildFuelTax(double childFuelTax) {
		this.childFuelTax = childFuelTax;
	}

	public double getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(double childPrice) {
		this.childPrice = childPrice;
	}

	public double getChildTax() {
		return childTax;
	}

	public void setChildTax(double childTax) {
		this.childTax = childTax;
	}

	public void setFuelTax(double fuelTax) {
		this.fuelTax = fuelTax;
	}

	public boolean isIfAccountCodePrice() {
		return ifAccountCodePrice;
	}

	public void setIfAccountCodePrice(boolean ifAccountCodePrice) {
		this.ifAccountCodePrice = ifAccountCodePrice;
	}

	public Double getOrginPrice() {
		return orginPrice;
	}

	public void setOrginPrice(double orginPrice) {
		this.orginPrice = orginPrice;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	/**
	 * Meal has a getter but no setter in this class.
	 */
	public String getMeal() {
		return meal;
	}

}
