/*
 * Describes one approval step on a company order: the time, comment, state and result of the
 * decision and the approver's level, id, name, mobile number and email addresses. Every accessor
 * reads or overwrites a single field with no checks.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

public class COrderApprovalRecord extends BaseBean {
    /**
     * Boxed, so it is null until set; unboxing it to a long without a null check throws a
     * NullPointerException.
     */
    private Long apvTime;
    private String apvComment;
    private String apvState;
    private String apvResult;
    private int apverLevel;
    private String apverUid;
    private String apverName;
    private String apverMobile;
    /**
     * Several addresses can be held per approver; the list reference is kept as given, so later
     * changes to the caller's list show through here.
     */
    private List<String> apverEmails;

    public Long getApvTime() {
        return apvTime;
    }

    public void setApvTime(Long apvTime) {
        this.apvTime = apvTime;
    }

    public String getApvComment() {
        return apvComment;
    }

    public void setApvComment(String apvComment) {
        this.apvComment = apvComment;
    }

    public String getApvState() {
        return apvState;
    }

    public void setApvState(String apvState) {
        this.apvState = apvState;
    }

    public String getApvResult() {
        return apvResult;
    }

    public void setApvResult(String apvResult) {
        this.apvResult = apvResult;
    }

    public int getApverLevel() {
        return apverLevel;
    }

    public void setApverLevel(int apverLevel) {
        this.apverLevel = apverLevel;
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

    public String getApverMobile() {
        return apverMobile;
    }

    public void setApverMobile(String apverMobile) {
        this.apverMobile = apverMobile;
    }

    public List<String> getApverEmails() {
        return apverEmails;
    }

    public void setApverEmails(List<String> apverEmails) {
        this.apverEmails = apverEmails;
    }
}
