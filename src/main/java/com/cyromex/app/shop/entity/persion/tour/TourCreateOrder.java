/*
 * Collects the fields of one order, including counts, rates, contact data, chosen goods, surance
 * entries and invoices, mostly as strings. It moves them between Android components as a
 * Parcelable. setProducts is the conversion point: it turns each TourIndependentProduct into a
 * TourOrderProductVo whose numbers become text, and replaces the whole products list. The Parcel
 * constructor and writeToParcel must walk the same fields in the same order, with nested lists
 * rebuilt by each element type's CREATOR. expense and passengers are outside that pair, so an
 * object rebuilt from a Parcel has both null.
 */
package com.cyromex.app.shop.entity.persion.tour;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.order.OrderInvoiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 独立产品下单Bean
 */
public class TourCreateOrder implements Parcelable {


    private String deptDate; // 出发日期
    private String adultTicketRate; // 成人价格
    private String childTicketRate; // 儿童价格
    private String contactName; // 联系人姓名
    private String contactEmail; // 联系人邮箱
    private String adultCount; // 成人数
    private String childCount; // 儿童数
    private String remarks; // 备注
    private String contactPhone; // 联系人电话
    private String productId; // 产品id
    private String productName; // 产品名称
    private String priceDetail; // 费用详情
    private List<TourOrderProductVo> products; // 商品列表
    private String stockId; // 库存表id
    private String roomCount; // 房间数量
    private String needInvoice; // 是否需要发票
    private String totalRate; // 下单总金额
    private String roomRate; // 房间金额
    private String type; // 操作类型
    /**
     * Not written to the parcel, so it is null on any copy rebuilt by the Parcel constructor.
     */
    private OrderExpense expense; // 费用详情
    private String needTcConfirm; // 供应商是否需要人工确认
    /**
     * Left out of the parcel like expense; a rebuilt copy has no passengers list.
     */
    private List<HotelPassengerInfos> passengers; // 乘客列表
    /**
     * Parceled through Surance.CREATOR, which does not carry each entry's count, so every count is
     * back to 1 on the receiving side.
     */
    private List<Surance> surances; // 购买的保险列表
    private String needSurance; // 是否买保险
    private String roomCount1; // 房间数量
    /**
     * Nullable and parceled behind a presence byte, the same way as refundable.
     */
    private Integer international; // 是否境外
    private List<CustomData> priceDetails;

    private String sourcePage;
    private String needExit;
    private List<OrderInvoiceBase> invoices; // 报销凭证
    private String descText; // 产品说明
    private Integer refundable; // 是否可退款
    private String remind; // 价格说明

    /**
     * Lets Android rebuild single instances and arrays; all field reading happens in the
     * constructor below.
     */
    public static final Creator<TourCreateOrder> CREATOR = new Creator<TourCreateOrder>() {
        @Override
        public TourCreateOrder createFromParcel(Parcel in) {
            return new TourCreateOrder(in);
        }

        @Override
        public TourCreateOrder[] newArray(int size) {
            return new TourCreateOrder[size];
        }
    };

    /**
     * Reading starts with descText, not deptDate, because writeToParcel writes descText first. The
     * order here follows writeToParcel, not the field declarations, and changing one method
     * without the other shifts every later value into the wrong field.
     */
    protected TourCreateOrder(Parcel in) {
        descText = in.readString();
        adultCount = in.readString();
        adultTicketRate = in.readString();
        childCount = in.readString();
        childTicketRate = in.readString();
        contactEmail = in.readString();
        contactName = in.readString();
        contactPhone = in.readString();
        deptDate = in.readString();
        needInvoice = in.readString();
        needSurance = in.readString();
        needTcConfirm = in.readString();
        priceDetail = in.readString();
        productId = in.readString();
        productName = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so
        // products, surances, priceDetails and invoices keep the difference between null and empty
        // across the parcel.
        products = in.createTypedArrayList(TourOrderProductVo.CREATOR);
        remarks = in.readString();
        roomCount = in.readString();
        roomCount1 = in.readString();
        roomRate = in.readString();
        stockId = in.readString();
        surances = in.createTypedArrayList(Surance.CREATOR);
        totalRate = in.readString();
        type = in.readString();
        // A 0 byte means the sender held null and no int follows; any other byte means the next
        // int is the value.
        if (in.readByte() == 0) {
            international = null;
        } else {
            international = in.readInt();
        }
        priceDetails = in.createTypedArrayList(CustomData.CREATOR);
        needExit = in.readString();
        sourcePage = in.readString();
        invoices = in.createTypedArrayList(OrderInvoiceBase.CREATOR);
        remind = in.readString();
        if (in.readByte() == 0) {
            refundable = null;
        } else {
            refundable = in.readInt();
        }
    }

    /**
     * No-arg constructor for building an order in code and filling it through the setters.
     */
    public TourCreateOrder() {
    }


    /**
     * Field order must stay identical to the Parcel constructor. expense and passengers are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(descText);
        dest.writeString(adultCount);
        dest.writeString(adultTicketRate);
        dest.writeString(childCount);
        dest.writeString(childTicketRate);
        dest.writeString(contactEmail);
        dest.writeString(contactName);
        dest.writeString(contactPhone);
        dest.writeString(deptDate);
        dest.writeString(needInvoice);
        dest.writeString(needSurance);
        dest.writeString(needTcConfirm);
        dest.writeString(priceDetail);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeTypedList(products);
        dest.writeString(remarks);
        dest.writeString(roomCount);
        dest.writeString(roomCount1);
        dest.writeString(roomRate);
        dest.writeString(stockId);
        dest.writeTypedList(surances);
        dest.writeString(totalRate);
        dest.writeString(type);
        // Writes 0 for null, or 1 followed by the int, which matches the check in the constructor;
        // refundable below uses the same layout.
        if (international == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(international);
        }
        dest.writeTypedList(priceDetails);
        dest.writeString(needExit);
        dest.writeString(sourcePage);
        dest.writeTypedList(invoices);
        dest.writeString(remind);
        if (refundable == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(refundable);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAdultCount(String adultCount) {
        this.adultCount = adultCount;
    }

    public void setAdultTicketRate(String adultTicketRate) {
        this.adultTicketRate = adultTicketRate;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public void setChildTicketRate(String childTicketRate) {
        this.childTicketRate = childTicketRate;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    public String getDeptDate() {
        return deptDate;
    }

    public void setExpense(OrderExpense expense) {
        this.expense = expense;
    }

    public void setNeedInvoice(String needInvoice) {
        this.needInvoice = needInvoice;
    }

    public void setNeedTcConfirm(String needTcConfirm) {
        this.needTcConfirm = needTcConfirm;
    }

    public void setPassengers(List<HotelPassengerInfos> passengers) {
        this.passengers = passengers;
    }

    public void setPriceDetail(String priceDetail) {
        this.priceDetail = priceDetail;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Replaces products with a fresh list converted from list. An empty list yields an empty
     * products list, and a null list throws NullPointerException at the loop. Most numbers become
     * text through + "", so a costRate of 120 becomes "120.0" and a personNum of 2 becomes "2".
     */
    public void setProducts(List<TourIndependentProduct> list) {
        List<TourOrderProductVo> products = new ArrayList<>();
        for (TourIndependentProduct tp : list) {
            TourOrderProductVo tpv = new TourOrderProductVo();
            // getChildNum has already parsed the stored text into a double; formatStr turns it
            // back into text instead of the + "" form used below.
            tpv.setChildNum(NumUtil.formatStr(tp.getChildNum()));
            tpv.setCostRate(tp.getCostRate() + "");
            tpv.setProductNo(tp.getProductNo());
            tpv.setCount(tp.getSelCount() + "");
            tpv.setNightNum(tp.getNightNum() + "");
            tpv.setPersonNum(tp.getPersonNum() + "");
            tpv.setProductName(tp.getProductName());
            tpv.setProductType(tp.getProductType() + "");
            // getSaleRate unboxes a Double, so a product whose saleRate was never set throws
            // NullPointerException here.
            tpv.setSaleRate(tp.getSaleRate() + "");
            tpv.setSupplier(tp.getSupplier());
            tpv.setSupplierName(tp.getSupplierName());
            tpv.setType(tp.getType() + "");
            tpv.setStartTime(tp.getStartTime());
            tpv.setStartPoint(tp.getStartPoint());
            tpv.setCurrency(tp.getCurrency());
            products.add(tpv);
        }
        // Assigned only after the loop finishes, so an exception part way through leaves the
        // previous products list in place.
        this.products = products;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public void setRoomRate(String roomRate) {
        this.roomRate = roomRate;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    /**
     * The setter stores text but this getter parses it: "1280.50" gives 1280.5, and text that
     * Validator.isNotEmpty rejects gives 0. Non-numeric text throws NumberFormatException.
     */
    public double getTotalRate() {
        if (Validator.isNotEmpty(totalRate)) {
            return Double.valueOf(totalRate);
        } else {
            return 0;
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdultCount() {
        return adultCount;
    }

    public String getChildCount() {
        return childCount;
    }

    public Integer getInternational() {
        return international;
    }

    public void setInternational(Integer international) {
        this.international = international;
    }

    public List<CustomData> getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(List<CustomData> priceDetails) {
        this.priceDetails = priceDetails;
    }


    public void setSurances(List<Surance> surances) {
        this.surances = surances;
    }

    public void setNeedSurance(String needSurance) {
        this.needSurance = needSurance;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setNeedExit(String needExit) {
        this.needExit = needExit;
    }

    public String getNeedExit() {
        return needExit;
    }

    public List<OrderInvoiceBase> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<OrderInvoiceBase> invoices) {
        this.invoices = invoices;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public OrderExpense getExpense() {
        return expense;
    }

    public List<HotelPassengerInfos> getPassengers() {
        return passengers;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this order and in
     * what writeToParcel sends.
     */
    public List<TourOrderProductVo> getProducts() {
        return products;
    }

    public String getRoomCount1() {
        return roomCount1;
    }

    public void setRoomCount1(String roomCount1) {
        this.roomCount1 = roomCount1;
    }

    public List<Surance> getSurances() {
        return surances;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public Integer getRefundable() {
        return refundable;
    }

    public void setRefundable(Integer refundable) {
        this.refundable = refundable;
    }
}
