/*
 * Contact record of four strings that can be moved between Android components as a Parcelable. The
 * no-argument constructor builds an empty instance for callers to fill through setters, while the
 * protected Parcel constructor rebuilds one from a stream. writeToParcel and the Parcel
 * constructor use the same field order: name, phone, mail, parId. The two must change together, or
 * values land in the wrong fields on the receiving side.
 */
package com.cyromex.app.shop.entity.persion.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单联系人：姓名、手机、邮箱，企业用车时还带联系人的 parId。
 * 以 Gson 存入偏好设置，并作为 Parcelable 随 Intent 传递。
 */
public class ContactPeople implements Parcelable {

    private String contactName;
    private String contactPhone;
    private String contactMail;
    private String parId;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor,
     * and callers build empty contacts with this one.
     */
    public ContactPeople() {
    }

    protected ContactPeople(Parcel in) {
        contactName = in.readString();
        contactPhone = in.readString();
        contactMail = in.readString();
        parId = in.readString();
    }

    /**
     * Android reads this static field to unparcel single instances and arrays.
     */
    public static final Creator<ContactPeople> CREATOR = new Creator<ContactPeople>() {
        @Override
        public ContactPeople createFromParcel(Parcel in) {
            return new ContactPeople(in);
        }

        @Override
        public ContactPeople[] newArray(int size) {
            return new ContactPeople[size];
        }
    };

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactMail() {
        return contactMail;
    }

    public void setContactMail(String contactMail) {
        this.contactMail = contactMail;
    }

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactName);
        dest.writeString(contactPhone);
        dest.writeString(contactMail);
        dest.writeString(parId);
    }
}
