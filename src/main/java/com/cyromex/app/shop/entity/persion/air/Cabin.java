/*
 * Describes one cabin option: its type, price, code, cache id, rule text and stock, all kept as
 * strings. It is Parcelable, and the Parcel constructor reads six strings in the order
 * writeToParcel writes them. The numeric getters parse the text on each call and return 0 when
 * Validator.isNotEmpty rejects it.
 */
package com.cyromex.app.shop.entity.persion.air;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;

public class Cabin implements Parcelable {

    private String cabin;                //舱位类型
    private String cabinPrice;           //舱价格（string）
    private String cabinCacheId;         //舱缓存id
    private String cabinCode;            //舱code
    private String cabinEi;
    private String stock;                //舱位库存数量

    private String stockShow;            //座位库存显示

    /**
     * Called by CREATOR; the read order must match writeToParcel exactly.
     */
    protected Cabin(Parcel in) {
        cabin = in.readString();
        cabinPrice = in.readString();
        cabinCacheId = in.readString();
        cabinCode = in.readString();
        cabinEi = in.readString();
        stock = in.readString();
    }

    public static final Creator<Cabin> CREATOR = new Creator<Cabin>() {
        @Override
        public Cabin createFromParcel(Parcel in) {
            return new Cabin(in);
        }

        @Override
        public Cabin[] newArray(int size) {
            return new Cabin[size];
        }
    };

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getCabinCacheId() {
        return cabinCacheId;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getCabinPrice() {
        return cabinPrice;
    }

    /**
     * Parses the price text, so "1280.5" gives 1280.5. Non-numeric text throws
     * NumberFormatException.
     */
    public double getCabinPriceDouble(){
        if(Validator.isNotEmpty(cabinPrice)){
            return Double.valueOf(cabinPrice);
        }
        return 0.0;
    }

    public void setCabinPrice(String cabinPrice) {
        this.cabinPrice = cabinPrice;
    }

    /**
     * Replaces each "<br/>" with a newline and stores the result back into cabinEi, so later calls
     * and writeToParcel see the converted text. A rejected value, possibly null, is returned as it
     * is.
     */
    public String getCabinEi() {
        if(Validator.isNotEmpty(cabinEi)){
            cabinEi = cabinEi.replace("<br/>","\n");
        }
        return cabinEi;
    }

    /**
     * Integer.valueOf accepts only a plain whole number, so "12" gives 12 while "12.0" throws
     * NumberFormatException.
     */
    public int getStock() {
        return Validator.isNotEmpty(stock)?Integer.valueOf(stock):0;
    }

    public int getStockShow() {
        return Validator.isNotEmpty(stockShow)?Integer.valueOf(stockShow):0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cabin);
        dest.writeString(cabinPrice);
        dest.writeString(cabinCacheId);
        dest.writeString(cabinCode);
        dest.writeString(cabinEi);
        dest.writeString(stock);
    }
}
