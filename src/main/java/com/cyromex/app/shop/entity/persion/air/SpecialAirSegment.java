/*
 * Holds one flight segment as eighteen string fields and carries it between Android components
 * through a Parcel. The only constructor takes a Parcel and reads the strings in exactly the order
 * writeToParcel writes them; CREATOR is the hook the platform calls to rebuild instances from a
 * Parcel. Two getters turn the stored "yyyy-MM-dd HH:mm:ss" takeoff and arrival strings into epoch
 * milliseconds through DateUtil and return 0 when the string is empty. Three getters return ""
 * instead of an empty or null code or terminal.
 */
package com.cyromex.app.shop.entity.persion.air;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;

public class SpecialAirSegment implements Parcelable {

    private String arriveTime;//到达时间 格式:yyyy-MM-dd HH:mm:ss
    private String company;//航空公司名称
    private String companyCode;//航空公司代码
    private String crafttype;//飞机型号(英文简写）
    private String crafttypeCH;//飞机型号（中文）
    private String departure;//出发站
    private String departureTerminal;//出发航站楼
    private String departureCode;//出发机场代码
    private String destination;//到达站
    private String destinationTerminal;//到达航站楼
    private String destinationCode;//到达机场代码
    private String flightno;//航班号
    private String stopAirport;//经停机场
    private String stopAirportCode;//经停机场代码
    private String stopTime;//经停时间
    private String takeOffTime;//起飞时间 格式:yyyy-MM-dd HH:mm:ss
    private String flightTime;//飞行时长
    private String flightDate;//航班日期

    /**
     * Every field is a String, so reading them in a different order from writeToParcel would raise
     * no error and would put each value into the wrong field. Keep both lists in the same sequence
     * when adding or moving a field.
     */
    protected SpecialAirSegment(Parcel in) {
        arriveTime = in.readString();
        company = in.readString();
        companyCode = in.readString();
        crafttype = in.readString();
        crafttypeCH = in.readString();
        departure = in.readString();
        departureTerminal = in.readString();
        departureCode = in.readString();
        destination = in.readString();
        destinationTerminal = in.readString();
        destinationCode = in.readString();
        flightno = in.readString();
        stopAirport = in.readString();
        stopAirportCode = in.readString();
        stopTime = in.readString();
        takeOffTime = in.readString();
        flightTime = in.readString();
        flightDate = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects; newArray
     * only sizes the array and leaves its slots null.
     */
    public static final Creator<SpecialAirSegment> CREATOR = new Creator<SpecialAirSegment>() {
        @Override
        public SpecialAirSegment createFromParcel(Parcel in) {
            return new SpecialAirSegment(in);
        }

        @Override
        public SpecialAirSegment[] newArray(int size) {
            return new SpecialAirSegment[size];
        }
    };

    public String getArriveTime() {
        return arriveTime;
    }

    /**
     * Parses arriveTime with the same pattern the field comment gives and returns its epoch
     * milliseconds. When Validator reports the string as empty, it returns 0 instead.
     */
    public long getArriveTimeLong() {
        if (Validator.isNotEmpty(arriveTime)) {
            return DateUtil.str2Date(arriveTime, "yyyy-MM-dd HH:mm:ss").getTime();
        }
        // A result of 0 means "no arrival time", so callers comparing or subtracting times must
        // check for it first.
        return 0;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyCode() {
        // Falls back to "" whenever Validator rejects companyCode, so callers can concatenate the
        // result without checking for null.
        return Validator.isNotEmpty(companyCode) ? companyCode : "";
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCrafttype() {
        return crafttype;
    }

    public void setCrafttype(String crafttype) {
        this.crafttype = crafttype;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public String getStopAirport() {
        return stopAirport;
    }

    public void setStopAirport(String stopAirport) {
        this.stopAirport = stopAirport;
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    /**
     * Works like getArriveTimeLong but on takeOffTime; an empty value also gives 0.
     */
    public long getTakeOffTimeLong() {
        if (Validator.isNotEmpty(takeOffTime)) {
            return DateUtil.str2Date(takeOffTime, "yyyy-MM-dd HH:mm:ss").getTime();
        }
        return 0;
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    /**
     * This field and the ones read below have no setters here; only the Parcel constructor fills
     * them.
     */
    public String getCrafttypeCH() {
        return crafttypeCH;
    }

    public String getFlightTime() {
        return flightTime;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getDepartureCode() {
        return departureCode;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getStopAirportCode() {
        return stopAirportCode;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getDepartureTerminal() {
        // Same "" fallback as getCompanyCode, so a terminal is never returned as null.
        return Validator.isNotEmpty(departureTerminal) ? departureTerminal : "";
    }

    public String getDestinationTerminal() {
        return Validator.isNotEmpty(destinationTerminal) ? destinationTerminal : "";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field for field; here arriveTime goes
        // first and flightDate last.
        dest.writeString(arriveTime);
        dest.writeString(company);
        dest.writeString(companyCode);
        dest.writeString(crafttype);
        dest.writeString(crafttypeCH);
        dest.writeString(departure);
        dest.writeString(departureTerminal);
        dest.writeString(departureCode);
        dest.writeString(destination);
        dest.writeString(destinationTerminal);
        dest.writeString(destinationCode);
        dest.writeString(flightno);
        dest.writeString(stopAirport);
        dest.writeString(stopAirportCode);
        dest.writeString(stopTime);
        dest.writeString(takeOffTime);
        dest.writeString(flightTime);
        dest.writeString(flightDate);
    }
}
