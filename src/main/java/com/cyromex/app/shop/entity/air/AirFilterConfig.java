/*
 * Holds the flight list filter state: groups of AirFilterContent options plus two switches, direct
 * flights only and prices without tax. isHaveCheck recomputes its answer on every call and
 * overwrites the stored field, so a value passed to setHaveCheck is lost at the next call. clone
 * copies each group through AirFilterContent.clone, which also copies the items, so check marks
 * can change on the copy without touching the original.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class AirFilterConfig implements Cloneable {

    /**
     * Holds the last result of isHaveCheck; it is overwritten each time that method runs.
     */
    private boolean isHaveCheck;
    private boolean onlyShowDirect;
    private boolean isShowNoTaxPrice = false;
    private List<AirFilterContent> airFilterContents;

    public boolean isShowNoTaxPrice() {
        return isShowNoTaxPrice;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        isShowNoTaxPrice = showNoTaxPrice;
    }

    public void setHaveCheck(boolean haveCheck) {
        isHaveCheck = haveCheck;
    }

    public boolean isOnlyShowDirect() {
        return onlyShowDirect;
    }

    public void setOnlyShowDirect(boolean onlyShowDirect) {
        this.onlyShowDirect = onlyShowDirect;
    }

    public List<AirFilterContent> getAirFilterContents() {
        return airFilterContents;
    }

    public void setAirFilterContents(List<AirFilterContent> airFilterContents) {
        this.airFilterContents = airFilterContents;
    }

    public boolean isHaveCheck() {
        // Reset first so that a true left by setHaveCheck or an earlier call cannot carry over;
        // with no groups, the result then depends only on the two switches.
        this.isHaveCheck = false;
        if(ListUtil.isNotEmpty(airFilterContents)){
            boolean isHaveCheckTemp = false;
            for(AirFilterContent airFilterContent:airFilterContents){
                if(ListUtil.isNotEmpty(airFilterContent.getContent())){
                    for(AirFilterContentItem airFilterContentItem:airFilterContent.getContent()){
                        // "-1" marks the "any" option, which does not count as a filter
                        if(airFilterContentItem.isCheck()&&!"-1".equals(airFilterContentItem.getValue())){
                            isHaveCheckTemp = true;
                            break;
                        }
                    }
                }
                // One checked item is enough, so the outer loop stops as soon as the inner loop
                // finds one.
                if(isHaveCheckTemp){
                    break;
                }
            }
            this.isHaveCheck = isHaveCheckTemp;
        }
        // Either switch counts as an active filter on its own; for example, onlyShowDirect true
        // with every checked item at "-1" still returns true.
        if(isShowNoTaxPrice||onlyShowDirect){
            this.isHaveCheck = true;
        }
        return isHaveCheck;
    }

    @Override
    public Object clone(){
        AirFilterConfig airFilterConfig = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here; the catch only
            // satisfies the checked exception.
            airFilterConfig = (AirFilterConfig)super.clone();
            // Only a non-empty list is replaced with cloned groups; a null or empty list stays the
            // same reference in both objects.
            if(ListUtil.isNotEmpty(airFilterConfig.getAirFilterContents())){
                List<AirFilterContent> airFilterContentList = new ArrayList<>();
                for(AirFilterContent airFilterContent:airFilterConfig.getAirFilterContents()){
                    airFilterContentList.add((AirFilterContent)airFilterContent.clone());
                }
                airFilterConfig.setAirFilterContents(airFilterContentList);
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return airFilterConfig;
    }
}
