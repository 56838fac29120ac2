/*
 * Holds the invoice and delivery details attached to an order, and can be passed between Android
 * components as a Parcelable. init builds a new instance whose invoice fields are prefilled from a
 * UserBaseInfo, and setters adjust it afterwards. writeToParcel and the Parcel constructor must
 * read and write the same fields in the same order. The nullable Integer fields are parcelled as a
 * presence byte followed, only when present, by an int.
 */
package com.cyromex.app.shop.entity.persion.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;

public class OrderExpense  implements Parcelable{
    /**
     * Parcelled last; getAddress returns an empty string instead of this value when
     * Validator.isNotEmpty rejects it.
     */
    private String address;
    private String exBank;//开户银行
    private String exPersonName;//收票人姓名
    private String exCompanyAddress;//注册地址
    private String exCompanyPhone ; //注册电话
    private String exBankNo ;//银行账号
    private String exName;//收件人姓名
    /**
     * Nullable; like exType and exKind it is parcelled with a presence byte, so null survives the
     * round trip.
     */
    private Integer cusExKind;//发票邮寄方式
    private String exTitle;// 发票抬头
    private String exItin;// 税号
    private String exContent;// 发票内容
    private Integer exType;// 发票类型
    private Integer exKind;// 快递单
    /**
     * A primitive that starts at 0.0, so it is always parcelled and never null; it is written
     * first.
     */
    private double exAmount = 0.0;// 发票金额

    public OrderExpense() {
    }

    // 发票默认填充
    public OrderExpense init(UserBaseInfo baseInfo){
        OrderExpense expense = new OrderExpense();
        expense.setExKind(null);
        expense.setExContent(null);
        expense.setExName(null);
        expense.setExType(baseInfo.getInvoiceType());
        expense.setExTitle(baseInfo.getInvoiceTitle());
        expense.setExItin(baseInfo.getTaxIdCode());
        expense.setExBank(baseInfo.getBank());
        expense.setExBankNo(baseInfo.getBankAccount());
        expense.setExCompanyAddress(baseInfo.getCompanyAddress());
        // The company phone is filled from baseInfo.getBankFax(), not from a phone getter.
        expense.setExCompanyPhone(baseInfo.getBankFax());
        expense.setExPersonName(null);
        return expense;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * read onto the wrong bytes.
     */
    protected OrderExpense(Parcel in) {
        exAmount = in.readDouble();
        exBank = in.readString();
        exBankNo = in.readString();
        exCompanyAddress = in.readString();
        exCompanyPhone = in.readString();
        exContent = in.readString();
        exItin = in.readString();
        // A byte of 0 means the value was null and no int follows; any other byte means the next
        // int is the value.
        if (in.readByte() == 0) {
            exKind = null;
        } else {
            exKind = in.readInt();
        }
        if (in.readByte() == 0) {
            cusExKind = null;
        } else {
            cusExKind = in.readInt();
        }
        exName = in.readString();
        exPersonName = in.readString();
        exTitle = in.readString();
        if (in.readByte() == 0) {
            exType = null;
        } else {
            exType = in.readInt();
        }
        address = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<OrderExpense> CREATOR = new Creator<OrderExpense>() {
        @Override
        public OrderExpense createFromParcel(Parcel in) {
            return new OrderExpense(in);
        }

        @Override
        public OrderExpense[] newArray(int size) {
            return new OrderExpense[size];
        }
    };

    public double getExAmount() {
        return exAmount;
    }

    public void setExAmount(double exAmount) {
        this.exAmount = exAmount;
    }

    public String getExBank() {
        return exBank;
    }

    public void setExBank(String exBank) {
        this.exBank = exBank;
    }

    public String getExBankNo() {
        return exBankNo;
    }

    public void setExBankNo(String exBankNo) {
        this.exBankNo = exBankNo;
    }

    public String getExCompanyAddress() {
        return exCompanyAddress;
    }

    public void setExCompanyAddress(String exCompanyAddress) {
        this.exCompanyAddress = exCompanyAddress;
    }

    public String getExCompanyPhone() {
        return exCompanyPhone;
    }

    public void setExCompanyPhone(String exCompanyPhone) {
        this.exCompanyPhone = exCompanyPhone;
    }

    public String getExContent() {
        return exContent;
    }

    public void setExContent(String exContent) {
        this.exContent = exContent;
    }

    public String getExItin() {
        return exItin;
    }

    public void setExItin(String exItin) {
        this.exItin = exItin;
    }

    public Integer getExKind() {
        return exKind;
    }

    public void setExKind(Integer exKind) {
        this.exKind = exKind;
    }

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public String getExPersonName() {
        return exPersonName;
    }

    public void setExPersonName(String exPersonName) {
        this.exPersonName = exPersonName;
    }

    public String getExTitle() {
        return exTitle;
    }

    public void setExTitle(String exTitle) {
        this.exTitle = exTitle;
    }

    public Integer getExType() {
        return exType;
    }

    public void setExType(Integer exType) {
        this.exType = exType;
    }

    public Integer getCusExKind() {
        return cusExKind;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here mirrors the Parcel constructor; a new field must be added at the same
        // position in both.
        dest.writeDouble(exAmount);
        dest.writeString(exBank);
        dest.writeString(exBankNo);
        dest.writeString(exCompanyAddress);
        dest.writeString(exCompanyPhone);
        dest.writeString(exContent);
        dest.writeString(exItin);
        // For example, exKind = 2 writes byte 1 and then int 2, while null writes only byte 0.
        if (exKind == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(exKind);
        }
        if (cusExKind == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cusExKind);
        }
        dest.writeString(exName);
        dest.writeString(exPersonName);
        dest.writeString(exTitle);
        if (exType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(exType);
        }
        dest.writeString(address);
    }

    public String getAddress() {
        return Validator.isNotEmpty(address) ? address : "";
    }
}
