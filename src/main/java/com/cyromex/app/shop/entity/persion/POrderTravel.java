/*
 * Read-only detail of a personal special or travel order. It holds headcounts and unit prices for
 * adults, children with a bed, children without a bed and rooms, plus the single-room supplement,
 * the traveller list, and invoice and delivery data. Money is BigDecimal and counts are boxed
 * Integer, so any of them may be null.
 */
package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 个人特惠/旅游订单详情：人数、单价、发票和配送信息。随 Intent 传递，所以可序列化。
 */
public class POrderTravel implements Serializable {

    /**
     * Held separately from the per-person prices; nothing here recomputes it or checks it against
     * them.
     */
    private BigDecimal totalAmount;
    private String specialProductType;      // PTravelEnum.ProductTypeEnum 的序号
    /**
     * A price line is count times unit price: adultNum 2 and adultPrice 1500.00 give 3000.00.
     * Check both values for null before multiplying, because unboxing a null Integer or calling
     * BigDecimal.multiply with null throws.
     */
    private Integer adultNum;
    private BigDecimal adultPrice;
    private Integer childBedNum;
    private BigDecimal childBedPrice;
    private Integer childNobedNum;
    private BigDecimal childNobedPrice;
    private Integer roomNum;
    private BigDecimal singleRoomDifference; // 单房差
    /**
     * Entries are the nested serializable traveller bean. The order therefore stays serializable
     * as long as the list implementation itself is serializable.
     */
    private List<PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean> orderSpecialPersonInfoList;
    private String invoiceType;             // PTravelEnum.InvoiceType 的序号
    private String invoiceTitle;
    private String logisticsName;
    private String logisticsPhone;
    private String logisticsAddress;

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public String getSpecialProductType() {
        return specialProductType;
    }

    public Integer getAdultNum() {
        return adultNum;
    }

    public BigDecimal getAdultPrice() {
        return adultPrice;
    }

    public Integer getChildBedNum() {
        return childBedNum;
    }

    public BigDecimal getChildBedPrice() {
        return childBedPrice;
    }

    public Integer getChildNobedNum() {
        return childNobedNum;
    }

    public BigDecimal getChildNobedPrice() {
        return childNobedPrice;
    }

    public Integer getRoomNum() {
        return roomNum;
    }

    public BigDecimal getSingleRoomDifference() {
        return singleRoomDifference;
    }

    public List<PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean> getOrderSpecialPersonInfoList() {
        return orderSpecialPersonInfoList;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    public String getLogisticsAddress() {
        return logisticsAddress;
    }
}
