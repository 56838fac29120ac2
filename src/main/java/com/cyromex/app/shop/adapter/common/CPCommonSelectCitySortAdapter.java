/*
 * Backs an alphabetically grouped city list. Each row shows a city name, plus a letter header if
 * it is the first city whose spell starts with that letter. A section is the uppercased
 * first-character code of the spell. getPositionForSection scans from the top for the first match,
 * and getView compares that result with the row's position. Headers appear only at first
 * occurrences, so a list ordered by spell gives one header per letter group. updateListView swaps
 * in a new list and refreshes.
 */
package com.cyromex.app.shop.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.common.CitySortModel;

import java.util.List;

public class CPCommonSelectCitySortAdapter extends BaseAdapter implements SectionIndexer {
    private List<CitySortModel> list = null;
    private Context mContext;


    public CPCommonSelectCitySortAdapter(Context mContext, List<CitySortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the uppercased character code of the spell's first letter, e.g. 66 for "Beijing". Returns 0
        // when there is no spell.
        if (Validator.isNotEmpty(list.get(position).getSpell() )) {
            return list.get(position).getSpell().toUpperCase().charAt(0);
        } else {
            LogMe.d("没有spell" + list.get(position).getName()) ;
            return 0 ;
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan on every call, and getView calls it once per row. For example, with spells
        // "Aba", "Baoding", "Beijing", section 66 returns 1. It returns -1 when the list is empty
        // or nothing matches.
        if (ListUtil.isNotEmpty(list)) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSpell();
                if (Validator.isNotEmpty(sortStr)) {
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * No section labels are supplied; the section and position mapping methods carry the grouping.
     */
    public Object[] getSections() {
        return null;
    }
    public void updateListView(List<CitySortModel> list){
        this.list = list;
        //更新listview
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        // Out-of-range positions yield null here, whereas getView indexes the list directly.
        if(position >= 0 && position < list.size()){
            return list.get(position);
        }else {
            return null ;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CitySortModel mContent = list.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_cp_common_select_city_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.cp_common_select_city_tv_name);
            convertView.setTag(viewHolder);

            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.cp_common_select_city_tv_catagory);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A city without a spell gets section 0, which no non-empty spell's first character
        // matches. Its lookup returns -1, so the header is hidden and substring never runs on a
        // missing spell.
        int section = getSectionForPosition(position);

        // The header text is the spell's first character as stored, not uppercased. For example,
        // "beijing" is grouped under 66 ('B') but shows "b".
        if(position == getPositionForSection(section)){
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSpell().substring(0,1));
        }else{
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getName());

        return convertView;
    }

    /**
     * Cached in the convertView's tag so recycled rows skip the view lookups.
     */
    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

}
