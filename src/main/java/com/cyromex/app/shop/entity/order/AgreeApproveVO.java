/*
 * Serves as both request and response for an approval decision. The approval numbers and comment
 * can only be set, and the result message can only be read.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

/**
 * 审批同意/驳回：请求带审批单号列表和审批意见，返回时带处理结果信息 msg。
 */
public class AgreeApproveVO {

    private List<String> approveNos;
    private String comment;
    private String msg;

    public void setApproveNos(List<String> approveNos) {
        this.approveNos = approveNos;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMsg() {
        return msg;
    }
}
