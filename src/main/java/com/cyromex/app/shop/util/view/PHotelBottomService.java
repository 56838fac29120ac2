/*
 * Builds a bottom bar of shortcut entries for a hotel screen by inflating a layout into this
 * LinearLayout and binding its views and tap handlers through xUtils injection. The custom
 * attribute read in initView picks which of the two hotel entries is visible. judgePermiss then
 * disables any entry whose flag is "0" in the permission JSON stored in preferences. Each tap
 * handler opens its target screen and finishes the hosting activity.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.user.PMainPermiss;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.persion.air.SpecialAirHomeActivity;
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelActivity;
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelActivity;
import com.cyromex.app.shop.view.persion.tour.SpecialTourActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人*酒店详情底部服务view
 */
public class PHotelBottomService extends LinearLayout {

    /**
     * Saved for the tap handlers, which cast it to Activity, so this view has to be inflated with
     * an Activity context.
     */
    private Context context;

    /**
     * Each layout and icon pair is filled by the injection in initView, and judgePermiss disables
     * both members of a pair together.
     */
    @ViewInject(R.id.lin_pt_hotel)
    LinearLayout   linPtHotel;// 普通酒店模块
    @ViewInject(R.id.iv_all_hotel)
    ImageView      ivAllHotel;
    @ViewInject(R.id.lin_xy_hotel)
    LinearLayout   linXyHotel;// 协议酒店模块
    @ViewInject(R.id.iv_agree_hotel)
    ImageView      ivAgreeHotel;
    @ViewInject(R.id.lin_air)
    LinearLayout   linAir;
    @ViewInject(R.id.iv_sale_air)
    ImageView      ivSaleAir;
    @ViewInject(R.id.lin_trip)
    LinearLayout linTrip;
    @ViewInject(R.id.iv_trip)
    ImageView   ivTrip;

    public PHotelBottomService(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        this.context = context;

        // Inflates and attaches the layout to this view. Injection has to run before any field is
        // read; until then the fields are null.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hotel_bottom_service, this, true);
        x.view().inject(view);

        // Index 0 is the first attribute of the BottomServiceView styleable. If the attribute is
        // missing, type is null, which falls into the else branch and shows the general-hotel
        // entry.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomServiceView);
        String type = typedArray.getString(0);
        typedArray.recycle();

        if ("pt".equals(type)) {// 当前为普通酒店,显示协议酒店入口
            linPtHotel.setVisibility(GONE);
            linXyHotel.setVisibility(VISIBLE);
        } else {// 当前为协议酒店,显示普通酒店入口
            linPtHotel.setVisibility(VISIBLE);
            linXyHotel.setVisibility(GONE);
        }

        judgePermiss();
    }

    /**
     * An empty preference or a null parse leaves every entry enabled. Only a flag exactly equal to
     * "0" disables its pair, so "1", any other text or a missing field keeps the entry usable.
     */
    private void judgePermiss() {
        String permission = PrefManager.getString(context, "p_permission");
        if (Validator.isNotEmpty(permission)) {
            PMainPermiss pMainPermiss = new Gson().fromJson(permission, PMainPermiss.class);

            if (pMainPermiss != null) {
                if ("0".equals(pMainPermiss.getCair())) {// 是否有专属机票
                    linAir.setEnabled(false);
                    ivSaleAir.setEnabled(false);
                }

                if ("0".equals(pMainPermiss.getChotel())) {// 是否有协议酒店权限
                    linXyHotel.setEnabled(false);
                    ivAgreeHotel.setEnabled(false);
                }
                if ("0".equals(pMainPermiss.getTravel())) {// 是否有旅游权限
                    linTrip.setEnabled(false);
                    ivTrip.setEnabled(false);
                }

                if ("0".equals(pMainPermiss.getHotel())) {// 是否有普通酒店权限
                    linPtHotel.setEnabled(false);
                    ivAllHotel.setEnabled(false);
                }
            }
        }
    }

    /**
     * Finishing the host right after starting the new screen means Back does not return to it.
     */
    @Event(R.id.lin_pt_hotel)
    private void ptHotel(View view) {
        IntentUtil.get().goActivity(context, GeneralHotelActivity.class);
        ((Activity)context).finish();
    }

    @Event(R.id.lin_xy_hotel)
    private void xyHotel(View view) {
        IntentUtil.get().goActivity(context, SpecialHotelActivity.class);
        ((Activity)context).finish();
    }

    @Event(R.id.lin_air)
    private void specialAir(View view) {
        IntentUtil.get().goActivity(context, SpecialAirHomeActivity.class);
        ((Activity)context).finish();
    }

    @Event(R.id.lin_trip)
    private void specialTrip(View view) {
        IntentUtil.get().goActivity(context, SpecialTourActivity.class);
        ((Activity)context).finish();
    }
}
