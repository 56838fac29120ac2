/*
 * Carries a list of Approve entries together with an integer count.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

public class ApproveResponse {

    private List<Approve> approveListInfoList;

    /**
     * The count is set separately from the list, so it need not equal approveListInfoList.size().
     * It reads 0 until set.
     */
    private int count;

    public List<Approve> getApproveListInfoList() {
        return approveListInfoList;
    }

    public void setApproveListInfoList(List<Approve> approveListInfoList) {
        this.approveListInfoList = approveListInfoList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
