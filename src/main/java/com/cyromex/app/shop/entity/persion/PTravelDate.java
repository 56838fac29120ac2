/*
 * One cell of a date-picker grid, built once through either constructor and then mostly fixed.
 * Only the selected flag changes afterwards, so the grid can move a selection without rebuilding
 * its cells.
 */
package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;

/**
 * 日期选择网格中的一格：日期文字、价格、状态文字和余位，T 为这一天附带的业务数据。
 * 月初月末补位的空白格各项都为空；isNull 为 true 的格子显示状态文字(如售罄)，不能选。
 * 放在 ParaBundle 里经 Bundle 传递，所以可序列化。
 */
public class PTravelDate<T> implements Serializable {

    private String date;
    private String price;
    private boolean isNull;
    private String stateTxt;
    /**
     * Boxed, so blank padding cells can carry a null stock.
     */
    private Integer stock;
    private boolean select;
    private boolean lastRow;     // 是否最后一行(最后一行不显示分隔线)
    /**
     * Serializing a cell also serializes data, so the runtime type behind T must itself be
     * serializable or writing the cell fails.
     */
    private T data;

    /**
     * Shorter form for cells that are not on the last row; it delegates to the full constructor
     * with lastRow set to false.
     */
    public PTravelDate(String date, String price, boolean isNull, String stateTxt, Integer stock,
                       boolean select, T data) {
        this(date, price, isNull, stateTxt, stock, select, false, data);
    }

    public PTravelDate(String date, String price, boolean isNull, String stateTxt, Integer stock,
                       boolean select, boolean lastRow, T data) {
        this.date = date;
        this.price = price;
        this.isNull = isNull;
        this.stateTxt = stateTxt;
        this.stock = stock;
        this.select = select;
        this.lastRow = lastRow;
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public boolean isNull() {
        return isNull;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public Integer getStock() {
        return stock;
    }

    /**
     * Selection is the only mutable state, so keeping just one selected cell is up to the code
     * that calls setSelect.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isLastRow() {
        return lastRow;
    }
}
