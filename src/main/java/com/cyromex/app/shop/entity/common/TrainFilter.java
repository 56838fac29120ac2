/*
 * Holds the checkbox state of a train-list filter and turns each group of options into a
 * parenthesized, SQL-like condition string. Each of the four builders covers one group: train
 * type, start-time range, the isStart flag and selected stations. Checked options in a group are
 * joined with "or". A group with nothing checked yields an empty string rather than "()". A null
 * Boolean counts as unchecked, so a freshly built filter produces four empty strings.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.List;

/**
 * 类描述： 过滤筛选条件
 *
 */

public class TrainFilter extends BaseBean {
    //过滤条件 多选
    private Boolean chk_type_gc;
    private Boolean chk_type_z;
    private Boolean chk_type_k;
    private Boolean chk_type_d;
    private Boolean chk_type_t;
    private Boolean chk_type_else;
    /**
     * Station choices for getStationsFilter; only entries whose isCheck() is true contribute, and
     * each one's value is matched against station codes.
     */
    private List<KeyValueCheck<String>> stations;

    /**
     * Four start-time range flags, read only by getStartTimeFilter.
     */
    private Boolean chk_time_0006;
    private Boolean chk_time_0612;
    private Boolean chk_time_1218;
    private Boolean chk_time_1824;

    /**
     * The yes/no pair maps to isStart='1' and isStart = '0'; if both are checked, the two
     * conditions are joined with "or".
     */
    private Boolean chk_originate_yes;
    private Boolean chk_originate_no;

    /**
     * Builds the type condition by appending a clause per checked flag in a fixed order. Example:
     * with gc and k checked, the result is "(trainType='G' or trainType='C' or trainType='K')".
     */
    public String getTrainTypeFilter() {
        String filter = "";
        // The first group assigns rather than appends and includes its own opening parenthesis, so
        // it needs no empty check; the G/C pair stays unclosed until the end.
        if (chk_type_gc != null && chk_type_gc) {
            filter = "(trainType='G' or trainType='C'";
        }
        if (chk_type_z != null && chk_type_z) {
            // An empty string means no clause has been written yet, so the first checked option
            // opens the parenthesis and each later one is prefixed with " or ".
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            filter += "trainType='Z'";
        }
        if (chk_type_k != null && chk_type_k) {
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            filter += "trainType='K'";
        }
        if (chk_type_d != null && chk_type_d) {
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            filter += "trainType='D'";
        }
        if (chk_type_t != null && chk_type_t) {
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            filter += "trainType='T'";
        }
        if (chk_type_else != null && chk_type_else) {
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            // The catch-all option matches any type outside G, C, Z, K, D and T, whichever named
            // options are also checked.
            filter += "(trainType!='G' and trainType!='C' and trainType!='Z' and trainType!='K' and trainType!='D' and trainType!='T')";
        }

        // A parenthesis was opened only if some clause was written, so the closing one is added
        // under the same condition.
        if (!"".equals(filter)) {
            filter += ")";
        }
        return filter;
    }

    /**
     * Same pattern as the type filter, for startTimeInt. Example: with 0006 and 1824 checked, the
     * result is "((startTimeInt >= 0 and startTimeInt<=600) or (startTimeInt >= 1800 and
     * startTimeInt<=2400))".
     */
    public String getStartTimeFilter() {
        String filter = "";
        if (chk_time_0006 != null && chk_time_0006) {
            // Each range is inclusive at both ends, so a startTimeInt of exactly 600 satisfies
            // both the first and the second range.
            filter = "((startTimeInt >= 0 and startTimeInt<=600)";
        }
        if (chk_time_0612 != null && chk_time_0612) {
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            filter += "(startTimeInt >= 600 and startTimeInt<=1200)";
        }
        if (chk_time_1218 != null && chk_time_1218) {
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            filter += "(startTimeInt >= 1200 and startTimeInt<=1800)";
        }
        if (chk_time_1824 != null && chk_time_1824) {
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            filter += "(startTimeInt >= 1800 and startTimeInt<=2400)";
        }

        if (!"".equals(filter)) {
            filter += ")";
        }
        return filter;
    }

    /**
     * Produces "(isStart='1')", "(isStart = '0')", both joined with "or", or "" when neither flag
     * is checked.
     */
    public String getOriginateFilter() {
        String filter = "";
        if (chk_originate_yes != null && chk_originate_yes) {
            filter = "(isStart='1'";
        }
        if (chk_originate_no != null && chk_originate_no) {
            if (filter.equals("")) {
                filter += "(";
            } else {
                filter += " or ";
            }
            filter += "isStart = '0'";
        }
        if (!"".equals(filter)) {
            filter += ")";
        }
        return filter;
    }

    /**
     * Walks the stations in list order and adds one clause for each checked entry. Example: with
     * checked values A and B, the result is "((fromStationCode='A' or toStationCode='A') or
     * (fromStationCode='B' or toStationCode='B'))".
     */
    public String getStationsFilter() {
        String filter = "";
        // The loop runs only when ListUtil.isNotEmpty accepts the list; otherwise the method falls
        // through and returns "".
        if (ListUtil.isNotEmpty(stations)) {
            for (KeyValueCheck<String> keyValueCheck : stations) {
                // Unchecked entries are skipped, so a list where no entry is checked still returns
                // "".
                if (keyValueCheck.isCheck()) {
                    if ("".equals(filter)) {
                        filter += "(";
                    } else {
                        filter += " or ";
                    }
                    // The same value is tested against both codes, so a station matches whether it
                    // is the origin or the destination.
                    filter += "(fromStationCode='" + keyValueCheck.getValue() + "' or toStationCode='" + keyValueCheck.getValue() + "')";
                }
            }
        }

        if (!"".equals(filter)) {
            filter += ")";
        }
        return filter;
    }

    public Boolean getChk_type_gc() {
        return chk_type_gc;
    }

    public void setChk_type_gc(Boolean chk_type_gc) {
        this.chk_type_gc = chk_type_gc;
    }

    public Boolean getChk_type_z() {
        return chk_type_z;
    }

    public void setChk_type_z(Boolean chk_type_z) {
        this.chk_type_z = chk_type_z;
    }

    public Boolean getChk_type_k() {
        return chk_type_k;
    }

    public void setChk_type_k(Boolean chk_type_k) {
        this.chk_type_k = chk_type_k;
    }

    public Boolean getChk_type_d() {
        return chk_type_d;
    }

    public void setChk_type_d(Boolean chk_type_d) {
        this.chk_type_d = chk_type_d;
    }

    public Boolean getChk_type_t() {
        return chk_type_t;
    }

    public void setChk_type_t(Boolean chk_type_t) {
        this.chk_type_t = chk_type_t;
    }

    public Boolean getChk_type_else() {
        return chk_type_else;
    }

    public void setChk_type_else(Boolean chk_type_else) {
        this.chk_type_else = chk_type_else;
    }

    public Boolean getChk_time_0006() {
        return chk_time_0006;
    }

    public void setChk_time_0006(Boolean chk_time_0006) {
        this.chk_time_0006 = chk_time_0006;
    }

    public Boolean getChk_time_0612() {
        return chk_time_0612;
    }

    public void setChk_time_0612(Boolean chk_time_0612) {
        this.chk_time_0612 = chk_time_0612;
    }

    public Boolean getChk_time_1218() {
        return chk_time_1218;
    }

    public void setChk_time_1218(Boolean chk_time_1218) {
        this.chk_time_1218 = chk_time_1218;
    }

    public Boolean getChk_time_1824() {
        return chk_time_1824;
    }

    public void setChk_time_1824(Boolean chk_time_1824) {
        this.chk_time_1824 = chk_time_1824;
    }

    public Boolean getChk_originate_yes() {
        return chk_originate_yes;
    }

    public void setChk_originate_yes(Boolean chk_originate_yes) {
        this.chk_originate_yes = chk_originate_yes;
    }

    public Boolean getChk_originate_no() {
        return chk_originate_no;
    }

    public void setChk_originate_no(Boolean chk_originate_no) {
        this.chk_originate_no = chk_originate_no;
    }

    public List<KeyValueCheck<String>> getStations() {
        return stations;
    }

    public void setStations(List<KeyValueCheck<String>> stations) {
        this.stations = stations;
    }
}
