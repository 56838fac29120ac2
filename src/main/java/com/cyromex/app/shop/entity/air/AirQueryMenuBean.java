/*
 * Holds the departure and arrival airport codes and names, plus a date string picked in a query
 * menu, and passes them between Android components as a Parcelable. Each constructor fills a
 * different subset of fields and leaves the rest null. writeToParcel and the Parcel constructor
 * move all five strings in the same fixed order.
 */
package com.cyromex.app.shop.entity.air;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询菜单传递数据bean
 **/
public class AirQueryMenuBean implements Parcelable{
    private String startAirportCode;

    private String endAirportCode;

    private String startAirport;

    private String endAirport;

    /**
     * The date is kept as free text; nothing here parses or checks its format.
     */
    private String date;

    public AirQueryMenuBean(String startAirportCode, String startAirport, String endAirport, String endAirportCode) {
        super();
        this.startAirportCode = startAirportCode;
        this.startAirport = startAirport;
        this.endAirport = endAirport;
        this.endAirportCode = endAirportCode;
    }

    public AirQueryMenuBean() {
        super();
    }

    /**
     * One-way form: sets only the departure side and the date, and leaves both arrival fields
     * null.
     */
    public AirQueryMenuBean(String startAirportCode, String startAirport, String date) {
        super();
        this.startAirportCode = startAirportCode;
        this.startAirport = startAirport;
        this.date = date;
    }

    public AirQueryMenuBean(String startAirportCode, String startAirport, String endAirport, String endAirportCode, String date) {
        super();
        this.startAirportCode = startAirportCode;
        this.startAirport = startAirport;
        this.endAirport = endAirport;
        this.endAirportCode = endAirportCode;
        this.date = date;
    }

    /**
     * Reads startAirportCode, startAirport, endAirport, endAirportCode, date, which must match the
     * order in writeToParcel; on the arrival side the name comes before the code.
     */
    protected AirQueryMenuBean(Parcel in) {
        startAirportCode = in.readString();
        startAirport = in.readString();
        endAirport = in.readString();
        endAirportCode = in.readString();
        date = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings and read back as null, so a bean built by any
     * constructor survives the round trip.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(startAirportCode);
        out.writeString(startAirport);
        out.writeString(endAirport);
        out.writeString(endAirportCode);
        out.writeString(date);
    }

    public static final Creator<AirQueryMenuBean> CREATOR = new Creator<AirQueryMenuBean>() {
        public AirQueryMenuBean createFromParcel(Parcel in) {
            return new AirQueryMenuBean(in);
        }

        public AirQueryMenuBean[] newArray(int size) {
            return new AirQueryMenuBean[size];
        }
    };

    public String getStartAirportCode() {
        return startAirportCode;
    }
    public void setStartAirportCode(String startAirportCode) {
        this.startAirportCode = startAirportCode;
    }

    public String getEndAirportCode() {
        return endAirportCode;
    }

    public void setEndAirportCode(String endAirportCode) {
        this.endAirportCode = endAirportCode;
    }

    public String getStartAirport() {
        return startAirport;
    }
    public void setStartAirport(String startAirport) {
        this.startAirport = startAirport;
    }

    public String getEndAirport() {
        return endAirport;
    }

    public void setEndAirport(String endAirport) {
        this.endAirport = endAirport;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
