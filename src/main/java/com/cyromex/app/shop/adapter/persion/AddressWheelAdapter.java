/*
 * Serves a string array to a wheel picker. It gives the text for an index and the item count. On
 * selection, each tracked view whose text equals the selected item gets the inherited maxsize text
 * size and every other view gets minsize.
 */
package com.cyromex.app.shop.adapter.persion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;

/**
 * 滚轮适配器
 */
public class AddressWheelAdapter extends ArrayWheelAdapter
{
    String[] items;
    public AddressWheelAdapter(Context context, String[] items)
    {
        super(context, items);
        this.items=items;
    }

    @Override
    public CharSequence getItemText(int index)
    {
        // An index out of range or a null entry yields null instead of throwing.
        if (index >= 0 && index < items.length)
        {
            String item = items[index];
            if (item != null)
            {
                return item;
            }
        }
        return null;

    }
    
    @Override
    public int getItemsCount () {
        // A null or empty array counts as zero items.
        if(items!=null&&items.length>0)
        {
            return items.length;
        }
        return 0;
    }

    @Override
    public void setCurItem(int index)
    {
        for(View view :getTestViews())
        {
            TextView tv = (TextView) view;
            if(tv.getText().toString().equals(items[index]))
            {
                tv.setTextSize(maxsize);
            }else
            {
                tv.setTextSize(minsize);
            }
        }
    }
}
