/*
 * Holds a company's hotline numbers for air, car, hotel and train service, plus the aprvSMS
 * switch; CUserBaseInfo carries one as corpBsaeInfo. Every field has a plain getter and setter
 * with no checks.
 */
package com.cyromex.app.shop.entity.user;

/**
 * 类名 CompanyPhone
 * 功能 公司的服务热线
 * <p>
 */
public class CompanyPhone {


    private String airHotline;
    /**
     * A primitive boolean, so it reads false unless it is set to true.
     */
    private boolean aprvSMS;
    private String carHotline;
    private String hotelHotline;
    private String trainHotline;

    public CompanyPhone() {
        super();
    }

    public String getAirHotline() {
        return airHotline;
    }

    public void setAirHotline(String airHotline) {
        this.airHotline = airHotline;
    }

    public boolean isAprvSMS() {
        return aprvSMS;
    }

    public void setAprvSMS(boolean aprvSMS) {
        this.aprvSMS = aprvSMS;
    }

    public String getCarHotline() {
        return carHotline;
    }

    public void setCarHotline(String carHotline) {
        this.carHotline = carHotline;
    }

    public String getHotelHotline() {
        return hotelHotline;
    }

    public void setHotelHotline(String hotelHotline) {
        this.hotelHotline = hotelHotline;
    }

    public String getTrainHotline() {
        return trainHotline;
    }

    public void setTrainHotline(String trainHotline) {
        this.trainHotline = trainHotline;
    }
}
