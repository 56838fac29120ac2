/*
 * Fetches a person's push-message history and hands its push list to the callback. The "order"
 * group reads order messages, and any other group reads the other messages. A failed or empty
 * reply gives the callback null.
 */
package com.cyromex.app.shop.service.impl;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.persion.response.PushHistoryResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiMsgService;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;

public class ApiMsgServiceImpl extends ExtandsBaseService {

    public void getMsgList(String msgGroup, String persionId, final CommonCallback callback) {
        // msgGroup must not be null, because calling equals on it would throw; the comparison is
        // case-sensitive, so "Order" falls to the other-message request.
        this.Subscribe(msgGroup.equals("order")
                ? this.getApiExService(ApiMsgService.Persion.class).getOrderMsg(persionId)
                : this.getApiExService(ApiMsgService.Persion.class).getOtherMsg(persionId), new IApiReturn<PushHistoryResponse>() {
            @Override
            public void run(ApiResult<PushHistoryResponse> data) {
                // The callback gets null both on failure and on empty content, so callers cannot
                // tell the two apart.
                if (isSuccess(data) && data.getContent() != null) {
                    callback.onCallBack(data.getContent().getPushLists());
                } else {
                    callback.onCallBack(null);
                }
            }
        });
    }

}
