/*
 * Fills a city list where each item's button, when tapped, ends the hosting activity with
 * RESULT_OK. The result intent carries the chosen CitySortModel under "selectCity" and the code
 * 2003 under "winResult". The context given to the constructor must be an Activity, and the item
 * layout's root must be a LinearLayout.
 */
package com.cyromex.app.shop.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.common.CitySortModel;

import java.util.List;

public class CPCommonSelectCityAdapter extends ArrayAdapter<CitySortModel> {
    private int resource ;
    public CPCommonSelectCityAdapter(Context context, int resource, List<CitySortModel> viewData) {
        super(context, resource, viewData);
        this.resource = resource ;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout view = null ;
        if (convertView == null) {
            view = (LinearLayout)LayoutInflater.from(getContext()).inflate(resource, null) ;

        } else {
            view = (LinearLayout)convertView ;
        }

        TextView btn = (TextView)view.findViewById(R.id.cp_common_select_city_gv_item_btn) ;
        btn.setText(getItem(position).getName()) ;
        // The position is kept as the button's tag and read back in the listener, so a recycled
        // view returns the city of its current position.
        btn.setTag(position) ;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent() ;
                intent.putExtra("winResult",2003) ;
                // putExtra with a CitySortModel requires the model to be Serializable or
                // Parcelable.
                intent.putExtra("selectCity",getItem((int)view.getTag())) ;
                Activity activity = ((Activity)(getContext())) ;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }) ;
        return view;
    }
}
