/*
 * One row of the airport picker. It holds the name and code, the full and short pinyin, the
 * upper-case first letter, and two flags that mark the edges of a letter group.
 */
package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 机场选择列表的一项，按拼音首字母分组。firstBean/lastBean mark the first and last item of a letter group.
 */
public class CommonAirport implements Serializable {

    private String aptName;
    private String aptCode;
    /** 全拼 */
    private String aptSpell;
    /** 简拼 */
    private String aptShortSpell;
    /** 拼音首字母（大写） */
    private String firstWord;
    /**
     * Neither flag is derived here. The code that builds the list must set both after grouping by
     * firstWord, and an airport alone in its letter group has both set to true.
     */
    private boolean firstBean;
    private boolean lastBean;

    public String getAptName() {
        return aptName;
    }

    public void setAptName(String aptName) {
        this.aptName = aptName;
    }

    public String getAptCode() {
        return aptCode;
    }

    public void setAptCode(String aptCode) {
        this.aptCode = aptCode;
    }

    public String getAptSpell() {
        return aptSpell;
    }

    public void setAptSpell(String aptSpell) {
        this.aptSpell = aptSpell;
    }

    public String getAptShortSpell() {
        return aptShortSpell;
    }

    public void setAptShortSpell(String aptShortSpell) {
        this.aptShortSpell = aptShortSpell;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public boolean isFirstBean() {
        return firstBean;
    }

    public void setFirstBean(boolean firstBean) {
        this.firstBean = firstBean;
    }

    public boolean isLastBean() {
        return lastBean;
    }

    public void setLastBean(boolean lastBean) {
        this.lastBean = lastBean;
    }
}
