/*
 * RoomInfo describes one room type: bed type, image, name and two ids, along with the RatePlanInfo
 * entries offered for it. It is parceled by writeToParcel and the Parcel constructor in one shared
 * field order. PHotel writes it as a nested Parcelable, so its whole plan list travels inside a
 * PHotel parcel.
 */
package com.cyromex.app.shop.entity.persion.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomInfo implements Parcelable {

    private String bedType;
    private String imageUrl;
    /**
     * ratePlanInfoList is read through getRatePlanInfoLis and has no setter, so within this class
     * only the Parcel constructor assigns it.
     */
    private List<RatePlanInfo> ratePlanInfoList;
    private String roomName;
    private String roomTypeId;
    private String roomElongId;//以此id保存商品


    public String getBedType() {
        return bedType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<RatePlanInfo> getRatePlanInfoLis() {
        return ratePlanInfoList;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public RoomInfo() {
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomElongId() {
        return roomElongId;
    }

    public void setRoomElongId(String roomElongId) {
        this.roomElongId = roomElongId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bedType);
        dest.writeString(this.imageUrl);
        // Each plan is written as a typed list entry through its own writeToParcel, so its price
        // and invoice lists nest inside this stream.
        dest.writeTypedList(this.ratePlanInfoList);
        dest.writeString(this.roomName);
        dest.writeString(this.roomTypeId);
        dest.writeString(this.roomElongId);
    }

    protected RoomInfo(Parcel in) {
        this.bedType = in.readString();
        this.imageUrl = in.readString();
        // RatePlanInfo.CREATOR is needed because typed lists carry no class names. This read stays
        // between imageUrl and roomName to match the write order.
        this.ratePlanInfoList = in.createTypedArrayList(RatePlanInfo.CREATOR);
        this.roomName = in.readString();
        this.roomTypeId = in.readString();
        this.roomElongId = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a RoomInfo, and newArray returns an array with
     * every slot null.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };
}
