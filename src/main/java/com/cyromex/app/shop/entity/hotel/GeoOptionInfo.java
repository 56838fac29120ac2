/*
 * Models one selectable row in the location and filter picker, holding a display name, an id, a
 * list of GeoInfo entries and flags for check, expand, dot icon and multi-select. The row is
 * filled in one of two ways: setData builds it from a map entry of grade key to hotel brands, and
 * setDataStr builds it from plain strings. The id set by setData drives compareTo, so sorting a
 * list of these rows orders them by descending id.
 */
package com.cyromex.app.shop.entity.hotel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.service.view.service.HotelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地理位置信息一行显示的对象
 */

public class GeoOptionInfo implements Comparable<GeoOptionInfo> {
    //获取地理信息的类型名
    private String name;

    //标记该行的圆形图标
    private boolean isShowPiont;

    //标记是否可以多选
    private boolean isMultiple;

    //该行地理信息的数据
    private List<GeoInfo> geoInfoList;

    //标记是否被选中
    private boolean isCheck;

    //标记是否可以展开
    private boolean isExpand;

    //等级标题对应的id
    private int  id = 0;

    //需求所需要 加一个标记 false不是列表中的数据，true是列表中的数据
    private boolean isEmpty = false;

    public GeoOptionInfo() {
    }

    /**
     * Sets only the isEmpty marker; every other field keeps its default (null name and list, false
     * flags, id 0).
     */
    public GeoOptionInfo(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public String getName() {
        return name;
    }

    public List<GeoInfo> getGeoInfoList() {
        return geoInfoList;
    }

    public void setGeoInfoList(List<GeoInfo> geoInfoList) {
        this.geoInfoList = geoInfoList;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    /**
     * The entry key must parse as an integer; otherwise Integer.valueOf throws
     * NumberFormatException here, before any list is built. Each brand becomes a GeoInfo with the
     * brand name, the brand id as code, and the parsed key as its id, so all GeoInfos in the row
     * share the row's id. When the brand list does not pass ListUtil.isNotEmpty, geoInfoList keeps
     * whatever value it had before.
     */
    public void setData(Map.Entry<String, List<HotelBrand>> entry, Context context) {
        name = HotelService.judgeSpecialHotelGrade2(Integer.valueOf(entry.getKey()), context);
        id = Integer.valueOf(entry.getKey());
        List<HotelBrand> brandList = entry.getValue();
        if (ListUtil.isNotEmpty(brandList)) {
            List<GeoInfo> geoInfoList = new ArrayList<>();
            for (HotelBrand hotelBrand : brandList) {
                GeoInfo geoInfo = new GeoInfo();
                geoInfo.setCnName(hotelBrand.getBrandName());
                geoInfo.setCode(hotelBrand.getBrandElongId());
                try {
                    geoInfo.setId(Integer.valueOf(entry.getKey()));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                geoInfoList.add(geoInfo);
            }
            this.geoInfoList = geoInfoList;
        }
    }

    /**
     * Replaces geoInfoList only when strList passes ListUtil.isNotEmpty. Each GeoInfo's id is
     * picked by the first matching character, with 五 checked before 四 and 三. A string containing
     * both 五 and 三 therefore gets 5, and a string with none of the three gets 2. A null element
     * would throw on contains.
     */
    public void setDataStr(List<String> strList) {
        if(ListUtil.isNotEmpty(strList)){
            geoInfoList = new ArrayList<>();
            for (int i = 0; i<strList.size(); i++) {
                GeoInfo geoInfo = new GeoInfo();
                geoInfo.setCnName(strList.get(i));

                if (strList.get(i).contains("五")){
                    geoInfo.setId(5);
                }else if (strList.get(i).contains("四")){
                    geoInfo.setId(4);
                }
                else if (strList.get(i).contains("三")){
                    geoInfo.setId(3);
                }
                else {
                    geoInfo.setId(2);
                }
                geoInfoList.add(geoInfo);
            }
        }
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setShowPiont(boolean showPiont) {
        isShowPiont = showPiont;
    }

    public boolean isShowPiont() {
        return isShowPiont;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns other id minus this id, which sorts in descending order. For example, with ids 5 and
     * 3, comparing the 5-row to the 3-row gives 3 - 5 = -2, so the 5-row comes first.
     */
    @Override
    public int compareTo(@NonNull GeoOptionInfo o) {
        return o.getId() - id;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

}
