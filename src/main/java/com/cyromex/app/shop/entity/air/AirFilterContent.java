/*
 * One titled group of filter options. clone builds a new list and clones each AirFilterContentItem
 * into it, so changing check marks on the copy leaves the original group unchanged.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class AirFilterContent implements Cloneable {

    private String title;
    private List<AirFilterContentItem> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AirFilterContentItem> getContent() {
        return content;
    }

    public void setContent(List<AirFilterContentItem> content) {
        this.content = content;
    }

    @Override
    public Object clone(){
        AirFilterContent airFilterContent = null;
        try {
            airFilterContent = (AirFilterContent)super.clone();
            // Unlike AirFilterConfig.clone, the copy always gets a new list, and that list is
            // empty when the source list was null or empty, so a clone's content is never null.
            List<AirFilterContentItem> content1 = new ArrayList<>();
            if(ListUtil.isNotEmpty(airFilterContent.getContent())){
                for(AirFilterContentItem airFilterContentItem:airFilterContent.getContent()){
                    content1.add((AirFilterContentItem)airFilterContentItem.clone());
                }
            }
            airFilterContent.setContent(content1);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return airFilterContent;
    }
}
