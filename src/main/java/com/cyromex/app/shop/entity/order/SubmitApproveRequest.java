/*
 * Request body that carries a list of SubmitApproveVO, held by reference and null until set.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

public class SubmitApproveRequest
{
    private List<SubmitApproveVO> submitApproveInfos;

    public List<SubmitApproveVO> getSubmitApproveInfos() {
        return submitApproveInfos;
    }

    public void setSubmitApproveInfos(List<SubmitApproveVO> submitApproveInfos) {
        this.submitApproveInfos = submitApproveInfos;
    }
}
