package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 车次查询结果的一个车次。Each seat type has a count (Num), a price and an over-policy flag (Policy).
 * startTimeInt, arriveTimeInt, arriveDayInt and runTimeInt are numeric forms used by the JoSQL
 * filters and sort orders of the train list.
 */
public class TrainAvailInfosBean extends BaseBean {

    /** 车次 */
    private String trainCode;
    /** 列车编号 */
    private String trainNo;
    /** 车型：G、C、D、Z、T、K... */
    private String trainType;
    private String trainStartDate;
    private String fromStationCode;
    private String fromStationName;
    private String toStationCode;
    private String toStationName;
    /** 始发站 */
    private String startStationName;
    /** 终到站 */
    private String endStationName;
    /** "1" 始发 */
    private String isStart;
    /** "1" 终到 */
    private String isEnd;
    /** HH:mm */
    private String startTime;
    /** HH:mm */
    private String arriveTime;
    /** 跨天数，"0" 当天到达 */
    private String arriveDay;
    /** 历时 H:mm */
    private String runTime;
    /** 二等座余票 */
    private String edzNum;
    /**
     * Counts, prices and policy flags are all strings as delivered; the PriceDouble getters below
     * give the numeric view of the prices.
     */
    private String edzPrice;
    private String edzPolicy;
    /** 一等座余票 */
    private String ydzNum;
    private String ydzPrice;
    private String ydzPolicy;
    /** 商务座余票 */
    private String swzNum;
    private String swzPrice;
    private String swzPolicy;
    /** 特等座余票 */
    private String tdzNum;
    private String tdzPrice;
    private String tdzPolicy;
    /** 硬座余票 */
    private String yzNum;
    private String yzPrice;
    private String yzPolicy;
    /** 硬卧余票 */
    private String ywNum;
    private String ywPrice;
    private String ywPolicy;
    /** 软卧余票 */
    private String rwNum;
    private String rwPrice;
    private String rwPolicy;
    /** 无座余票 */
    private String wzNum;
    private String wzPrice;
    private String wzPolicy;
    /** 软座余票 */
    private String rzNum;
    private String rzPrice;
    private String rzPolicy;
    /** 高级软卧余票 */
    private String gjrwNum;
    private String gjrwPrice;
    private String gjrwPolicy;

    public String getTrainCode() {
        return trainCode;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainType() {
        return trainType;
    }

    public String getTrainStartDate() {
        return trainStartDate;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public String getToStationName() {
        return toStationName;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public String getIsStart() {
        return isStart;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getArriveDay() {
        return arriveDay;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getEdzNum() {
        return edzNum;
    }

    public String getEdzPrice() {
        return edzPrice;
    }

    public String getEdzPolicy() {
        return edzPolicy;
    }

    public String getYdzNum() {
        return ydzNum;
    }

    public String getYdzPrice() {
        return ydzPrice;
    }

    public String getYdzPolicy() {
        return ydzPolicy;
    }

    public String getSwzNum() {
        return swzNum;
    }

    public String getSwzPrice() {
        return swzPrice;
    }

    public String getSwzPolicy() {
        return swzPolicy;
    }

    public String getTdzNum() {
        return tdzNum;
    }

    public String getTdzPrice() {
        return tdzPrice;
    }

    public String getTdzPolicy() {
        return tdzPolicy;
    }

    public String getYzNum() {
        return yzNum;
    }

    public String getYzPrice() {
        return yzPrice;
    }

    public String getYzPolicy() {
        return yzPolicy;
    }

    public String getYwNum() {
        return ywNum;
    }

    public String getYwPrice() {
        return ywPrice;
    }

    public String getYwPolicy() {
        return ywPolicy;
    }

    public String getRwNum() {
        return rwNum;
    }

    public String getRwPrice() {
        return rwPrice;
    }

    public String getRwPolicy() {
        return rwPolicy;
    }

    public String getWzNum() {
        return wzNum;
    }

    public String getWzPrice() {
        return wzPrice;
    }

    public String getWzPolicy() {
        return wzPolicy;
    }

    public String getRzNum() {
        return rzNum;
    }

    public String getRzPrice() {
        return rzPrice;
    }

    public String getRzPolicy() {
        return rzPolicy;
    }

    public String getGjrwNum() {
        return gjrwNum;
    }

    public String getGjrwPrice() {
        return gjrwPrice;
    }

    public String getGjrwPolicy() {
        return gjrwPolicy;
    }

    /**
     * Clears every seat count and price, so no stale seat data shows while a new query loads.
     */
    public void clearNumPrice() {
        // Only the Num and Price fields of the ten seat classes are reset. The Policy flags, times
        // and station data keep their values.
        edzNum = null;
        edzPrice = null;
        ydzNum = null;
        ydzPrice = null;
        swzNum = null;
        swzPrice = null;
        tdzNum = null;
        tdzPrice = null;
        yzNum = null;
        yzPrice = null;
        ywNum = null;
        ywPrice = null;
        rwNum = null;
        rwPrice = null;
        wzNum = null;
        wzPrice = null;
        rzNum = null;
        rzPrice = null;
        gjrwNum = null;
        gjrwPrice = null;
    }

    /**
     * 出发时间，如 "06:30" 为 630；无法解析为 0
     */
    public int getStartTimeInt() {
        // Multiplying hours by 100 and adding minutes keeps time order for minutes from 0 to 59:
        // "23:59" gives 2359, which sorts above "09:05" at 905.
        return timeToInt(startTime);
    }

    /**
     * 到达时间，如 "18:05" 为 1805；无法解析为 0
     */
    public int getArriveTimeInt() {
        return timeToInt(arriveTime);
    }

    /**
     * 跨天数；为空或无法解析为 0
     */
    public int getArriveDayInt() {
        try {
            // Null short-circuits to 0 before any parsing. Otherwise the text is trimmed, so " 1 "
            // gives 1, while "" or "+1d" throw NumberFormatException and give 0.
            return arriveDay == null ? 0 : Integer.parseInt(arriveDay.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 历时（分钟），如 "2:35" 为 155；无法解析为 0
     */
    public int getRunTimeInt() {
        // Unlike timeToInt, this gives total minutes: "12:05" gives 12*60+5 = 725, so runs compare
        // by their real length. A missing or malformed runTime gives 0 and counts as the shortest.
        int[] hm = splitTime(runTime);
        return hm == null ? 0 : hm[0] * 60 + hm[1];
    }

    public double getEdzPriceDouble() {
        return toDouble(edzPrice);
    }

    public double getYdzPriceDouble() {
        return toDouble(ydzPrice);
    }

    public double getSwzPriceDouble() {
        return toDouble(swzPrice);
    }

    public double getTdzPriceDouble() {
        return toDouble(tdzPrice);
    }

    public double getYzPriceDouble() {
        return toDouble(yzPrice);
    }

    public double getYwPriceDouble() {
        return toDouble(ywPrice);
    }

    public double getRwPriceDouble() {
        return toDouble(rwPrice);
    }

    public double getWzPriceDouble() {
        return toDouble(wzPrice);
    }

    public double getGjrwPriceDouble() {
        return toDouble(gjrwPrice);
    }

    private static int timeToInt(String time) {
        int[] hm = splitTime(time);
        // For example, "7:45" splits into {7, 45} and gives 7*100 + 45 = 745. A null from
        // splitTime becomes 0, the same value as midnight "0:00".
        return hm == null ? 0 : hm[0] * 100 + hm[1];
    }

    /**
     * "H:mm" as {H, mm}; null when it is not in that form.
     */
    private static int[] splitTime(String time) {
        // Null gives null instead of throwing, which is what lets every converting getter fall
        // back to 0.
        if (time == null) {
            return null;
        }
        // The trimmed text is split on every colon, so "1:2:3" has three parts and only the first
        // two are used, giving {1, 2}.
        String[] parts = time.trim().split(":");
        // Text with no colon, such as "630", yields one part and is rejected here.
        if (parts.length < 2) {
            return null;
        }
        // Each part is trimmed and parsed on its own. An empty part, as in ":30", or letters throw
        // NumberFormatException and make the whole result null.
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The price as a number; 0 when it is empty or not a number.
     */
    private static double toDouble(String price) {
        // Null is checked first because calling trim on null would throw NullPointerException.
        if (price == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 553.5 " gives 553.5; text such as "--" fails to
            // parse and becomes 0.
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
