/*
 * Describes one flight leg. Each end has a date, time, terminal, airport name and city. Two
 * parallel sets of airline code, flight number, short airline name and flight name are kept, one
 * marketing and one operating. All values are Strings with no parsing or checks, so their format
 * is whatever the caller supplies. The class is Serializable with no declared serialVersionUID, so
 * Java derives one from the class shape, and adding or removing a field stops older serialized
 * copies from being read back.
 */
package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;

/**
 * 航段数据
 */

public class PFlightLegVo implements Serializable
{
    private String arriveDate;          //抵达日期
    private String arriveTerminal;      //抵达航站楼
    private String arriveTime;          //抵达时间
    private String arriveStnTxt;        //抵达机场名称
    private String takeOffDate;         //起飞日期
    private String takeOffStnTxt;       //起飞机场名称
    private String takeOffTerminal;     //起飞航站楼
    private String takeOffTime;         //起飞时间
    private String marketAirlineCode;   //承运编号
    private String marketFlightNo;      //承运航班号
    private String marketAirlineShort; //承运航司
    private String marketFlightName;    //承运航班名称
    private String carriageAirlineCode; //执行编号
    private String carriageFlightNo;    //执行航班号
    private String carriageAirlineShort; //执行航司
    private String carriageFlightName;  //执行航班名称
    private String takeOffCity;      //起飞城市
    private String arriveCity;      //抵达城市

    /**
     * PFlightMainVo also holds takeOffCity and arriveCity for a whole search; nothing here keeps a
     * leg's cities in step with those.
     */
    public String getTakeOffCity() {
        return takeOffCity;
    }

    public void setTakeOffCity(String takeOffCity) {
        this.takeOffCity = takeOffCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    /**
     * Date and time are separate fields, so any check that a leg lands after it takes off has to
     * combine arriveDate with arriveTime and takeOffDate with takeOffTime.
     */
    public String getArriveDate()
    {
        return this.arriveDate;
    }

    public void setArriveDate(String arriveDate)
    {
        this.arriveDate = arriveDate;
    }

    public String getArriveTerminal()
    {
        return this.arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal)
    {
        this.arriveTerminal = arriveTerminal;
    }

    public String getArriveTime()
    {
        return this.arriveTime;
    }

    public void setArriveTime(String arriveTime)
    {
        this.arriveTime = arriveTime;
    }

    /**
     * Holds the arrival airport's display name as given; arriveCity holds the city separately, and
     * the two are not checked against each other.
     */
    public String getArriveStnTxt()
    {
        return this.arriveStnTxt;
    }

    public void setArriveStnTxt(String arriveStnTxt)
    {
        this.arriveStnTxt = arriveStnTxt;
    }

    public String getTakeOffDate()
    {
        return this.takeOffDate;
    }

    public void setTakeOffDate(String takeOffDate)
    {
        this.takeOffDate = takeOffDate;
    }

    public String getTakeOffStnTxt()
    {
        return this.takeOffStnTxt;
    }

    public void setTakeOffStnTxt(String takeOffStnTxt)
    {
        this.takeOffStnTxt = takeOffStnTxt;
    }

    public String getTakeOffTerminal()
    {
        return this.takeOffTerminal;
    }

    public void setTakeOffTerminal(String takeOffTerminal)
    {
        this.takeOffTerminal = takeOffTerminal;
    }

    public String getTakeOffTime()
    {
        return this.takeOffTime;
    }

    public void setTakeOffTime(String takeOffTime)
    {
        this.takeOffTime = takeOffTime;
    }

    /**
     * The four market fields are independent of the four carriage fields; setting one set never
     * fills or compares the other. The codeShare flag on PFlightVo is also not derived from them
     * here.
     */
    public String getMarketAirlineCode()
    {
        return this.marketAirlineCode;
    }

    public void setMarketAirlineCode(String marketAirlineCode)
    {
        this.marketAirlineCode = marketAirlineCode;
    }

    public String getMarketFlightNo()
    {
        return this.marketFlightNo;
    }

    public void setMarketFlightNo(String marketFlightNo)
    {
        this.marketFlightNo = marketFlightNo;
    }

    public String getMarketAirlineShort()
    {
        return this.marketAirlineShort;
    }

    public void setMarketAirlineShort(String marketAirlineShort)
    {
        this.marketAirlineShort = marketAirlineShort;
    }

    public String getMarketFlightName()
    {
        return this.marketFlightName;
    }

    public void setMarketFlightName(String marketFlightName)
    {
        this.marketFlightName = marketFlightName;
    }

    /**
     * Setting these alone leaves the market fields as they were, possibly null.
     */
    public String getCarriageAirlineCode()
    {
        return this.carriageAirlineCode;
    }

    public void setCarriageAirlineCode(String carriageAirlineCode)
    {
        this.carriageAirlineCode = carriageAirlineCode;
    }

    public String getCarriageFlightNo()
    {
        return this.carriageFlightNo;
    }

    public void setCarriageFlightNo(String carriageFlightNo)
    {
        this.carriageFlightNo = carriageFlightNo;
    }

    public String getCarriageAirlineShort()
    {
        return this.carriageAirlineShort;
    }

    public void setCarriageAirlineShort(String carriageAirlineShort)
    {
        this.carriageAirlineShort = carriageAirlineShort;
    }

    public String getCarriageFlightName()
    {
        return this.carriageFlightName;
    }

    public void setCarriageFlightName(String carriageFlightName)
    {
        this.carriageFlightName = carriageFlightName;
    }

    /**
     * Lists the fields in declaration order, so takeOffCity and arriveCity come last. Each value
     * is wrapped in single quotes, which means an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "PFlightLegVo{" +
                "arriveDate='" + arriveDate + '\'' +
                ", arriveTerminal='" + arriveTerminal + '\'' +
                ", arriveTime='" + arriveTime + '\'' +
                ", arriveStnTxt='" + arriveStnTxt + '\'' +
                ", takeOffDate='" + takeOffDate + '\'' +
                ", takeOffStnTxt='" + takeOffStnTxt + '\'' +
                ", takeOffTerminal='" + takeOffTerminal + '\'' +
                ", takeOffTime='" + takeOffTime + '\'' +
                ", marketAirlineCode='" + marketAirlineCode + '\'' +
                ", marketFlightNo='" + marketFlightNo + '\'' +
                ", marketAirlineShort='" + marketAirlineShort + '\'' +
                ", marketFlightName='" + marketFlightName + '\'' +
                ", carriageAirlineCode='" + carriageAirlineCode + '\'' +
                ", carriageFlightNo='" + carriageFlightNo + '\'' +
                ", carriageAirlineShort='" + carriageAirlineShort + '\'' +
                ", carriageFlightName='" + carriageFlightName + '\'' +
                ", takeOffCity='" + takeOffCity + '\'' +
                ", arriveCity='" + arriveCity + '\'' +
                '}';
    }
}
