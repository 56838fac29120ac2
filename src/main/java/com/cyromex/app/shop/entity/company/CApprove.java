/*
 * A bean for a trip-approval record. It holds an approver's uid, name and level, a list of
 * approver emails, a single approve-person email and the trip reason. The second constructor fills
 * in only the reason.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 类描述：出差审批
 *
 */
public class CApprove extends BaseBean {
    private String approvePersonEmail;
    private String apverUid;
    private String apverName;
    private List<String> apverEmails;//邮箱集合（审批人收件人使用）
    /**
     * A primitive int, so it reads as 0 when never set, rather than null.
     */
    private int apverLevel;
    private String tripReason;

    /**
     * Needed because declaring the String constructor removes Java's default constructor, and this
     * keeps new CApprove() available.
     */
    public CApprove() {
    }

    /**
     * Sets only tripReason; every other field keeps its default (null, or 0 for apverLevel).
     */
    public CApprove(String tripReason) {
        this.tripReason = tripReason;
    }

    public String getTripReason() {
        return tripReason;
    }

    public void setTripReason(String tripReason) {
        this.tripReason = tripReason;
    }

    public String getApprovePersonEmail() {
        return approvePersonEmail;
    }

    public void setApprovePersonEmail(String approvePersonEmail) {
        this.approvePersonEmail = approvePersonEmail;
    }

    public String getApverUid() {
        return apverUid;
    }

    public void setApverUid(String apverUid) {
        this.apverUid = apverUid;
    }

    public String getApverName() {
        return apverName;
    }

    public void setApverName(String apverName) {
        this.apverName = apverName;
    }

    public List<String> getApverEmails() {
        return apverEmails;
    }

    public void setApverEmails(List<String> apverEmails) {
        this.apverEmails = apverEmails;
    }

    public int getApverLevel() {
        return apverLevel;
    }

    public void setApverLevel(int apverLevel) {
        this.apverLevel = apverLevel;
    }
}
