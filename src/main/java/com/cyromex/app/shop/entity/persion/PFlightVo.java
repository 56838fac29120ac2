/*
 * One flight option made of its legs and the cabins offered on it, with code-share, direct and
 * same-day flags kept as plain booleans. Nothing here derives the flags from the legs, so they
 * hold only what a caller sets. toString nests the leg and cabin lists, and clone gives a shallow
 * copy.
 */
package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;
import java.util.List;

/**
 * 航班数据
 */

public class PFlightVo implements Serializable,Cloneable
{
    /**
     * Primitive flags read false until set, so "not set" cannot be told apart from false.
     */
    private boolean codeShare;
    private boolean direct;
    private boolean sameDay;
    private List<PFlightLegVo> legList; //航段列表
    private List<PCabinVo> cabinList;   //机票列表

    public boolean isCodeShare()
    {
        return this.codeShare;
    }

    public void setCodeShare(boolean codeShare)
    {
        this.codeShare = codeShare;
    }

    public boolean isDirect()
    {
        return this.direct;
    }

    public void setDirect(boolean direct)
    {
        this.direct = direct;
    }

    public boolean isSameDay()
    {
        return this.sameDay;
    }

    public void setSameDay(boolean sameDay)
    {
        this.sameDay = sameDay;
    }

    public List<PFlightLegVo> getLegList()
    {
        return this.legList;
    }

    public void setLegList(List<PFlightLegVo> legList)
    {
        this.legList = legList;
    }

    public List<PCabinVo> getCabinList()
    {
        return this.cabinList;
    }

    public void setCabinList(List<PCabinVo> cabinList)
    {
        this.cabinList = cabinList;
    }

    /**
     * Each PFlightLegVo in legList prints in full through its own toString, so a flight with many
     * legs gives a long string.
     */
    @Override
    public String toString() {
        return "PFlightVo{" +
                "codeShare=" + codeShare +
                ", direct=" + direct +
                ", sameDay=" + sameDay +
                ", legList=" + legList +
                ", cabinList=" + cabinList +
                '}';
    }

    /**
     * Because the class implements Cloneable, super.clone does not throw here and the catch branch
     * is not reached. The copy is shallow: legList and cabinList are the same list objects as the
     * original's, so adding a leg to one shows up in both.
     */
    @Override
    public Object clone()  {
        PFlightVo pFlightVo = null;
        try {
            pFlightVo = (PFlightVo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return pFlightVo;
    }
}
