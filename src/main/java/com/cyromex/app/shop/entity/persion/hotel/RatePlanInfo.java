/*
 * RatePlanInfo describes one rate plan: its average rate, meal count, stay-length bounds, remark,
 * inventory, and payment, confirmation and card codes. It also holds per-date PriceDetailInfo
 * entries and OrderInvoiceBase entries. It moves between components as a Parcelable, so
 * writeToParcel and the Parcel constructor must agree on field order and on the null-flag encoding
 * of each boxed Integer. RoomInfo carries a list of these plans, and PHotel holds one selected
 * plan as a nested Parcelable.
 */
package com.cyromex.app.shop.entity.persion.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.entity.persion.order.OrderInvoiceBase;

import java.util.List;

public class RatePlanInfo implements Parcelable {

    /**
     * averageRate is a primitive double: it defaults to 0.0 and is parceled with no null flag.
     */
    private double averageRate;
    /**
     * mealCount, maxStayDays, minStayDays, needConfirm, needShowCard, payType and productRemark
     * have getters but no setters, so within this class only the Parcel constructor assigns them.
     * The stay bounds and meal count stay as text, and nothing here parses them.
     */
    private String mealCount;
    private String maxStayDays;
    private String minStayDays;
    private Integer needConfirm;
    private List<OrderInvoiceBase> orderInvoiceBaseList;
    private List<PriceDetailInfo> priceDetailInfoList;
    private String productRemark;
    private String ratePlanId;
    private String ratePlanName;
    private Integer totalInventory;
    private Integer needShowCard;
    private Integer payType;

    public Integer getNeedConfirm() {
        return needConfirm;
    }

    public double getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(double averageRate) {
        this.averageRate = averageRate;
    }

    public List<PriceDetailInfo> getPriceDetailInfoList() {
        return priceDetailInfoList;
    }

    public void setPriceDetailInfoList(List<PriceDetailInfo> priceDetailInfoList) {
        this.priceDetailInfoList = priceDetailInfoList;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public Integer getTotalInventory() {
        return totalInventory;
    }

    public void setTotalInventory(Integer totalInventory) {
        this.totalInventory = totalInventory;
    }

    /**
     * Replaces each "&nbsp;" with a space and stores the result back in the field. For example,
     * "Breakfast&nbsp;included" becomes "Breakfast included". After the first call the field holds
     * the replaced text, and writeToParcel sends that text.
     */
    public String getProductRemark() {
        // Only text that passes Validator.isNotEmpty is rewritten; anything else is returned as
        // stored.
        if (Validator.isNotEmpty(productRemark)) {
            productRemark = productRemark.replace("&nbsp;", " ");
        }
        return productRemark;
    }

    public String getMealCount() {
        return mealCount;
    }

    public List<OrderInvoiceBase> getOrderInvoiceBaseList() {
        return orderInvoiceBaseList;
    }

    public void setOrderInvoiceBaseList(List<OrderInvoiceBase> orderInvoiceBaseList) {
        this.orderInvoiceBaseList = orderInvoiceBaseList;
    }

    public String getMinStayDays() {
        return minStayDays;
    }

    public Integer getNeedShowCard() {
        return needShowCard;
    }

    public String getMaxStayDays() {
        return maxStayDays;
    }

    public Integer getPayType() {
        return payType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the stream layout, and RatePlanInfo(Parcel) must read the same
        // fields in the same order.
        dest.writeDouble(this.averageRate);
        dest.writeString(this.mealCount);
        dest.writeString(this.maxStayDays);
        dest.writeString(this.minStayDays);
        if (this.needConfirm == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.needConfirm);
        }
        // Both lists are typed lists with no class names. The reader therefore passes
        // OrderInvoiceBase.CREATOR and then PriceDetailInfo.CREATOR, in this order. A null list
        // reads back as null.
        dest.writeTypedList(this.orderInvoiceBaseList);
        dest.writeTypedList(this.priceDetailInfoList);
        dest.writeString(this.productRemark);
        dest.writeString(this.ratePlanId);
        dest.writeString(this.ratePlanName);
        if (this.totalInventory == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.totalInventory);
        }
        if (this.needShowCard == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.needShowCard);
        }
        // The branches are in the opposite order to those above, but the bytes are the same: flag
        // 1 then the int, or flag 0 alone.
        if (payType!=null){
            dest.writeByte((byte) 1);
            dest.writeInt(payType);
        }else {
            dest.writeByte((byte) 0);
        }

    }

    /**
     * Each 0 flag byte restores a null Integer. payType is read last because it is written last.
     */
    protected RatePlanInfo(Parcel in) {
        this.averageRate = in.readDouble();
        this.mealCount = in.readString();
        this.maxStayDays = in.readString();
        this.minStayDays = in.readString();
        if (in.readByte() == 0) {
            this.needConfirm = null;
        } else {
            this.needConfirm = in.readInt();
        }
        this.orderInvoiceBaseList = in.createTypedArrayList(OrderInvoiceBase.CREATOR);
        this.priceDetailInfoList = in.createTypedArrayList(PriceDetailInfo.CREATOR);
        this.productRemark = in.readString();
        this.ratePlanId = in.readString();
        this.ratePlanName = in.readString();
        if (in.readByte() == 0) {
            this.totalInventory = null;
        } else {
            this.totalInventory = in.readInt();
        }
        if (in.readByte() == 0) {
            this.needShowCard = null;
        } else {
            this.needShowCard = in.readInt();
        }
        if (in.readByte() == 0) {
            this.payType = null;
        } else {
            this.payType = in.readInt();
        }
    }

    /**
     * RoomInfo passes this CREATOR to createTypedArrayList to rebuild its plan list, and PHotel
     * reaches it through readParcelable.
     */
    public static final Creator<RatePlanInfo> CREATOR = new Creator<RatePlanInfo>() {
        @Override
        public RatePlanInfo createFromParcel(Parcel source) {
            return new RatePlanInfo(source);
        }

        @Override
        public RatePlanInfo[] newArray(int size) {
            return new RatePlanInfo[size];
        }
    };
}
