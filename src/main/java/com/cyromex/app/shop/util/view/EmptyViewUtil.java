/*
 * Builds and updates a shared empty-state view inflated from cp_common_hint, which holds an image,
 * a hint text, a refresh button and a separate no-WiFi pane. Each getNo... method passes a fixed
 * pair of image and string resources to setView, and getNoView lets callers pass their own pair.
 * updateView later swaps the image or text in place, and setNoWifi switches which of the two panes
 * is visible.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.shop.R;

/**
 * 空视图
 */
public class EmptyViewUtil {

    /**
     * Creates a new view on every call; imgId must be a drawable or mipmap resource id and content
     * a string resource id.
     */
    private static View setView(Context context, ViewGroup viewGroup, int imgId, int content) {
        // The parent is passed only so the root gets its layout params; attachToRoot false leaves
        // adding the view to the caller.
        View view = LayoutInflater.from(context).inflate(R.layout.cp_common_hint, viewGroup, false);
        ImageView mImg = (ImageView) view.findViewById(R.id.cp_common_hint_img);
        // The bitmap is decoded with the parent's resources, so with a null parent the image keeps
        // whatever the layout sets.
        if (viewGroup != null) {
            mImg.setImageBitmap(BitmapFactory.decodeResource(viewGroup.getResources(), imgId));
        }
        TextView mTxt = (TextView) view.findViewById(R.id.cp_common_hint_tv);
        mTxt.setText(context.getString(content));
        Button btn_refresh = (Button) view.findViewById(R.id.cp_common_hint_btn_refresh);
        btn_refresh.setVisibility(View.VISIBLE);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh button is always shown, but a tap only starts a refresh when the
                // parent is an XRefreshView; in any other parent it does nothing.
                if (viewGroup instanceof XRefreshView) {
                    ((XRefreshView) viewGroup).startRefresh();
                }
            }
        });
        return view;
    }

    /**
     * 更新显示
     *
     * @param context
     * @param view
     * @param imgId
     * @param content
     */
    public static void updateView(Context context, View view, Integer imgId, Integer content) {
        // A null argument leaves that part unchanged, so passing a null imgId with a string id
        // changes only the text.
        if (imgId != null) {
            ImageView mImg = (ImageView) view.findViewById(R.id.cp_common_hint_img);
            mImg.setImageBitmap(BitmapFactory.decodeResource(view.getResources(), imgId));
        }
        if (content != null) {
            TextView mTxt = (TextView) view.findViewById(R.id.cp_common_hint_tv);
            mTxt.setText(context.getString(content));
        }
    }

    /**
     * 获取会议/订单的空视图
     *
     * @param context
     * @param viewGroup
     * @return
     */
    public static View getNoOrderView(Context context, ViewGroup viewGroup) {
        return setView(context, viewGroup, R.mipmap.ic_no_order, R.string.hint_no_order);
    }

    /**
     * 没有审批提示信息
     * @param context
     * @param viewGroup
     * @return
     */
    public static View getNoApproveView(Context context, ViewGroup viewGroup){
        return setView(context,viewGroup,R.mipmap.ic_no_approve,R.string.hint_no_approve);
    }

    /**
     * 配置空视图信息
     * @param context
     * @param viewGroup
     * @param icon
     * @param text
     * @return
     */
    public static View getNoView(Context context,ViewGroup viewGroup,int icon,int text){
        return setView(context,viewGroup,icon,text);
    }

    /**
     * 获取差旅的空视图
     *
     * @param context
     * @param viewGroup
     * @return
     */
    public static View getNoTripView(Context context, ViewGroup viewGroup) {
        return setView(context, viewGroup, R.mipmap.ic_no_trip, R.string.hint_no_trip);
    }

    /**
     * 获取无数据提醒
     *
     * @param context
     * @param viewGroup
     * @return
     */
    public static View getNoContentView(Context context, ViewGroup viewGroup) {
        return setView(context, viewGroup, R.mipmap.ic_no_content, R.string.hint_no_content);
    }

    /**
     * Shares the hotel hint text with getPHotelNoContentView; the two differ only in their image.
     */
    public static View getHotelNoContentView(Context context, ViewGroup viewGroup) {
        return setView(context, viewGroup, R.mipmap.img_null, R.string.hint_no_hotel_content);
    }

    public static View getPHotelNoContentView(Context context, ViewGroup viewGroup) {
        return setView(context, viewGroup, R.mipmap.img_hotel_default, R.string.hint_no_hotel_content);
    }

    /**
     * 获取房型的空视图
     *
     * @param context
     * @param viewGroup
     * @return
     */
    public static View getNoRooms(Context context, ViewGroup viewGroup) {
        return setView(context, viewGroup, R.mipmap.ic_no_hotel, R.string.hint_no_hotel);
    }

    /**
     * Expects a view from setView; true shows the no-WiFi pane and hides the common pane, false
     * does the reverse, so exactly one of them is visible.
     */
    public static void setNoWifi(View view, boolean isNoWifi) {
        LinearLayout mNoWifi = (LinearLayout) view.findViewById(R.id.cp_common_hint_no_wifi);
        LinearLayout mLayout = (LinearLayout) view.findViewById(R.id.cp_common_hint_common);
        if (isNoWifi) {
            mNoWifi.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        } else {
            mNoWifi.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }
    }
}
