/*
 * Holds one entry of an approval history: a comment, a time value, the approver's level and name,
 * and a status text. All fields are plain values that are set and read through accessors with no
 * checks.
 */
package com.cyromex.app.shop.entity.order;

public class ApproveRecord {
    private String approveComment;
    /**
     * The time is stored as a long number rather than a date object, so a record that was never
     * set reads 0.
     */
    private long approveTime;
    /**
     * This level is a String, while approveLevel in ApproveGroupInfo is an int, so one must be
     * converted before the two can be compared.
     */
    private String apverLevel;
    private String apverName;
    private String statusCH;

    public String getApproveComment() {
        return approveComment;
    }

    public void setApproveComment(String approveComment) {
        this.approveComment = approveComment;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public String getApverLevel() {
        return apverLevel;
    }

    public void setApverLevel(String apverLevel) {
        this.apverLevel = apverLevel;
    }

    public String getApverName() {
        return apverName;
    }

    public void setApverName(String apverName) {
        this.apverName = apverName;
    }

    public String getStatusCH() {
        return statusCH;
    }

    public void setStatusCH(String statusCH) {
        this.statusCH = statusCH;
    }
}
