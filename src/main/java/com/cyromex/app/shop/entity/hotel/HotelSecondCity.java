/*
 * Read-only holder of a city id, city name and district id; it has getters and no setters.
 */
package com.cyromex.app.shop.entity.hotel;

public class HotelSecondCity {
	private String cityId;
	private String cityName;
	private String distId;

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDistId() {
		return distId;
	}

}
