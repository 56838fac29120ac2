/*
 * Holds only TypeEnum, whose four constants carry lower-case type names returned by getTypeEnum.
 */
package com.cyromex.app.shop.constant;

/**
 * 计算价格类型程业务定义 说明：
 * 酒店：hotel；  特惠行程：travel；  优享行程：special
 */

public class CalcpriceEnum {
	 
	public static enum TypeEnum {

		Hotel("hotel"),Travel("travel"),Special("special"),Adv("adv");

		private String typeName;

		TypeEnum(String typeName) {
			this.typeName = typeName;
		}
		public String getTypeEnum(){
			return typeName;
		}
	}
}
