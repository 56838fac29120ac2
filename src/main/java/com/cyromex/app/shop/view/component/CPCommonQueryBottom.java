/*
 * A bottom bar of shortcuts for flight, hotel, train and car. init finds the four views, hides any
 * that an XML attribute turns off, enables those the logged-in user has permission for, and sets
 * the click handlers. When isCom is true, a click either hands the travellers and order number
 * from the host activity's intent to CommonServiceImpl.ChoiceEmplyeeHref, or opens the matching
 * query activity. Every click, whatever isCom is, ends by finishing the host activity.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.view.component.BaseLinearLayout;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.company.ChoiceEmployee;
import com.cyromex.app.shop.service.impl.CommonServiceImpl;
import com.cyromex.app.shop.util.view.CustomViewUtils;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.car.CSpecialCarActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelQueryActivity;
import com.cyromex.app.shop.view.company.train.CTrainQueryActivity;

import java.io.Serializable;
import java.util.List;

public class CPCommonQueryBottom extends BaseLinearLayout {
    private TextView common_query_bottom_ll_air;
    private TextView common_query_bottom_ll_hotel;
    private TextView common_query_bottom_ll_train;
    private TextView common_query_bottom_ll_car;
    /**
     * This starts as true and can be changed by the XML attribute or by setIsCom. It is read at
     * click time.
     */
    private boolean isCom = true;

    public CPCommonQueryBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(final Context context, AttributeSet attrs) {
        common_query_bottom_ll_air = (TextView) CustomViewUtils.findViewById(this, R.id.common_query_bottom_ll_air);
        common_query_bottom_ll_train = (TextView) CustomViewUtils.findViewById(this, R.id.common_query_bottom_ll_train);
        common_query_bottom_ll_hotel = (TextView) CustomViewUtils.findViewById(this, R.id.common_query_bottom_ll_hotel);
        common_query_bottom_ll_car = (TextView) CustomViewUtils.findViewById(this, R.id.common_query_bottom_ll_car);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cp_common_query_bottom);
        // Each shortcut is shown unless its attribute is explicitly false.
        boolean isAirShow = a.getBoolean(R.styleable.cp_common_query_bottom_query_show_air, true);
        boolean isHotelShow = a.getBoolean(R.styleable.cp_common_query_bottom_query_show_hotel, true);
        boolean isTrainShow = a.getBoolean(R.styleable.cp_common_query_bottom_query_show_train, true);
        boolean isCarShow = a.getBoolean(R.styleable.cp_common_query_bottom_query_car, true);
        isCom = a.getBoolean(R.styleable.cp_common_query_bottom_query_isCom, true);
        a.recycle();
        if (!isAirShow) {
            common_query_bottom_ll_air.setVisibility(GONE);
        }
        if (!isHotelShow) {
            common_query_bottom_ll_hotel.setVisibility(GONE);
        }
        if (!isTrainShow) {
            common_query_bottom_ll_train.setVisibility(GONE);
        }

        if (!isCarShow) {
            common_query_bottom_ll_car.setVisibility(GONE);
        }
        // Permission checks only enable views and never disable them, so a view without permission
        // keeps its state from the layout. With no login config, no view is changed.
        if (TbiApplication.getInstance().getLoginConfig() != null) {
            LoginConfig loginConfig = TbiApplication.getInstance().getLoginConfig();
            if (loginConfig.getUserBaseInfo().isPermission(Permission.Flight)) {
                common_query_bottom_ll_air.setEnabled(true);
            }
            if (loginConfig.getUserBaseInfo().isPermission(Permission.Hotel)) {
                common_query_bottom_ll_hotel.setEnabled(true);
            }
            if (loginConfig.getUserBaseInfo().isPermission(Permission.Train)) {
                common_query_bottom_ll_train.setEnabled(true);
            }
            if (loginConfig.getUserBaseInfo().isPermission(Permission.Car)) {
                common_query_bottom_ll_car.setEnabled(true);
            }
        }

        common_query_bottom_ll_air.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCom) {
                    // getTravellers reads the intent again on each call. A null list, whether from
                    // a missing extra or a null traveller list, opens the plain query screen.
                    if (getTravellers() != null) {
                        // The Flight permission picks the flow. The order number is null when the
                        // intent has no "orderNo" extra.
                        CommonServiceImpl.ChoiceEmplyeeHref(Permission.Flight, getActivity(), getOrderNo(), getTravellers());
                    } else {
                        getActivity().toActivityNoClear(CAirplaneQueryActivity.class);
                    }
                }

                // finish() runs in both branches and also when isCom is false. In that last case
                // the click only closes the host.
                getActivity().finish();
            }
        });
        // The hotel, train and car handlers repeat the flight flow and differ only in the
        // permission and the query activity.
        common_query_bottom_ll_hotel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCom) {
                    if (getTravellers() != null) {
                        CommonServiceImpl.ChoiceEmplyeeHref(Permission.Hotel, getActivity(), getOrderNo(), getTravellers());
                    } else {
                        getActivity().toActivityNoClear(CHotelQueryActivity.class);
                    }
                }

                getActivity().finish();
            }
        });
        common_query_bottom_ll_train.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCom) {
                    if (getTravellers() != null) {
                        CommonServiceImpl.ChoiceEmplyeeHref(Permission.Train, getActivity(), getOrderNo(), getTravellers());
                    } else {
                        getActivity().toActivityNoClear(CTrainQueryActivity.class);
                    }
                }

                getActivity().finish();
            }
        });
        common_query_bottom_ll_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCom) {
                    if (getTravellers() != null) {
                        CommonServiceImpl.ChoiceEmplyeeHref(Permission.Car, getActivity(), getOrderNo(), getTravellers());
                    } else {
                        getActivity().toActivityNoClear(CSpecialCarActivity.class);
                    }
                }

                getActivity().finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_query_bottom_btn;
    }

    /**
     * 获取申请的人员
     */
    private List<CTraveller> getTravellers() {
        // The "choiceEmployeeBean" extra is cast to ChoiceEmployee, so any other Serializable
        // stored under that key would throw ClassCastException.
        Serializable data = getActivity().getIntent().getSerializableExtra("choiceEmployeeBean");
        if (data != null) {
            return ((ChoiceEmployee) data).getcNewTravellers();
        } else {
            return null;
        }

    }

    /**
     * 获取订单号
     */
    private String getOrderNo() {
        return getActivity().getIntent().getStringExtra("orderNo");
    }

    /**
     * This affects only later clicks, since each handler checks isCom when clicked.
     */
    public void setIsCom(boolean isCom1) {
        this.isCom = isCom1;
    }
}
