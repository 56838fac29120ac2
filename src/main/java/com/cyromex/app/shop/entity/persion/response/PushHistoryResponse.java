/*
 * Holds push message history: a count stored as a String and the message list, exposed through
 * getters only.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.user.PushMsgBase;

import java.util.List;

public class PushHistoryResponse {
    private String count;
    private List<PushMsgBase> pushLists;

    public String getCount() {
        return count;
    }

    public List<PushMsgBase> getPushLists() {
        return pushLists;
    }
}
