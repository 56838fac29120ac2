/*
 * Static helpers that show a bottom-anchored Dialog listing KeyValueCheck items in a vertical
 * RecyclerView. Tapping an item checks only that item and unchecks the rest, in the caller's own
 * list. The same list is then handed to the callback and the dialog is dismissed. An optional
 * height overrides the window height. Any exception during setup is logged and swallowed.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.common.DialogBottomListAdapter;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.List;

public class DialogBottomListFilter {

    /**
     * Passes a null height, so the window keeps whatever height its attributes hold after show().
     */
    public static void showDialog(final Activity activity, CustomFieldTypeEnum fieldType, String title, String subtitle, final List<KeyValueCheck> keyValues, final CommonCallback<List<KeyValueCheck>> callback) {
        showDialog(activity,fieldType,title,subtitle,keyValues,null,callback);
    }

    public static void showDialog(final Activity activity, final CustomFieldTypeEnum fieldType,String title, String subtitle, final List<KeyValueCheck> keyValues, Integer height, final CommonCallback<List<KeyValueCheck>> callback) {
        try {
            final Dialog mAlertDialog = new Dialog(activity,R.style.BottomListDialogStyle);
            mAlertDialog.setCancelable(true);
            //点击屏幕关闭
            mAlertDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_list_filter, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_hotel_filter_rv);
            // The adapter is given the caller's list, so the check states set in the click handler
            // are the ones the callback receives.
            final DialogBottomListAdapter adapter = new DialogBottomListAdapter(keyValues,0);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Only the tapped item is left checked. Items checked earlier are cleared.
                    for (int i = 0; i < keyValues.size(); i++) {
                        // Compares by index, so exactly one entry ends up checked even when two
                        // entries are equal objects.
                        keyValues.get(i).setCheck(i == position);
                    }
                    // The callback gets the mutated list itself, not a copy of the selection.
                    callback.onCallBack(keyValues);
                    mAlertDialog.dismiss();
                }
            });
            // Gravity is set on the attributes before show() so the dialog opens at the bottom
            // edge.
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_top_white_radio);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);

            // Example: with a null height, the attribute height read here is kept; with 800, the
            // window becomes 800 px tall.
            Integer _height = height == null ? mAlertDialog.getWindow().getAttributes().height : height;
            // Width is the full display width in pixels, for example 1080 on a 1080 px screen,
            // whatever the dialog style specified.
            mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, _height);


        } catch (Exception e) {
            // Failures stop here: nothing is rethrown, and the callback is not invoked unless a
            // tap already happened.
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Same as showDialog, except that the adapter is given a color.
     */
    public static void showDialogWhitColor(final Activity activity, final CustomFieldTypeEnum fieldType,String title, String subtitle, final List<KeyValueCheck> keyValues, Integer height,int color, final CommonCallback<List<KeyValueCheck>> callback) {
        try {
            final Dialog mAlertDialog = new Dialog(activity,R.style.BottomListDialogStyle);
            mAlertDialog.setCancelable(true);
            //点击屏幕关闭
            mAlertDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_list_filter, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_hotel_filter_rv);
            final DialogBottomListAdapter adapter = new DialogBottomListAdapter(keyValues,0);
            // Setting the adapter's color is the only setup step that differs from showDialog.
            adapter.setColorRes(color);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Matching is by identity. If the same object appears twice in the list, both
                    // occurrences are checked.
                    KeyValueCheck val = keyValues.get(position);
                    for (KeyValueCheck item : keyValues) {
                        if(item == val){
                            item.setCheck(true);
                        }else{
                            item.setCheck(false);
                        }
                    }
                    callback.onCallBack(keyValues);
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_top_white_radio);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);

            Integer _height = height == null ? mAlertDialog.getWindow().getAttributes().height : height;
            mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, _height);


        } catch (Exception e) {
            // Logged and swallowed, as in showDialog.
            LogMe.e(e.getMessage(), e);
        }
    }
}
