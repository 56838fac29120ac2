/*
 * Shows a footer with one customer-service hotline for a single travel platform and opens the
 * phone dialer when tapped. The flag attribute picks the platform. init builds one ServiceBean per
 * platform (air, hotel, train, car) from the company hotlines in the host activity's login config.
 * setData then picks the entry matching flag, shows its number in tvZj and stores it in phoneStr,
 * which the click listener reads later. When no usable number exists, the inflated layout is
 * hidden instead.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.common.ServiceBean;
import com.cyromex.app.shop.entity.user.CompanyPhone;

import java.util.ArrayList;
import java.util.List;

public class BottomServiceView extends LinearLayout {

    private View view;


    private TextView tvZj;


    private TextView tvPhone;


    private TextView tvWorkDay;

    private TextView tvOffDay;
    /**
     * Platform key read from the first attribute of the BottomServiceView styleable; setData
     * compares it with air, hotel, train and car. The one-argument constructor leaves it null, so
     * no branch matches and no number is shown.
     */
    private String flag;

    /**
     * Numbers offered in the dial menu; the tapped menu position is used directly as an index into
     * this list. setData adds at most one entry and runs at most once per view.
     */
    private List<String> phoneStr = new ArrayList<>();
    public BottomServiceView(Context context) {
        super(context);
        init(context);
    }

    public BottomServiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomServiceView);
        flag = typedArray.getString(0);
        typedArray.recycle();
        init(context);
    }

    /**
     * The context must be a TbiAppActivity for the login-config cast and an Activity for the
     * dialog on click; either cast throws ClassCastException otherwise.
     */
    private void init(Context context) {
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied;
        // the view is attached below with addView.
        view = LayoutInflater.from(context).inflate(R.layout
                .layout_bottom_service, null);

        tvZj = (TextView) view.findViewById(R.id.tv_zj);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvWorkDay = (TextView) view.findViewById(R.id.tv_work_day);
        tvOffDay = (TextView) view.findViewById(R.id.tv_off_day);
        List<ServiceBean> list = new ArrayList<>();
        LoginConfig loginConfig = ((TbiAppActivity) context).getTbiLoginConfig();
        // If any link of this chain is null, setData is skipped and phoneStr stays empty, so the
        // layout stays visible with its declared text and taps do nothing.
        if(loginConfig!=null && loginConfig.getUserBaseInfo()!=null && loginConfig.getUserBaseInfo().getCorpBsaeInfo()!=null ) {
            CompanyPhone companyPhone = loginConfig.getUserBaseInfo().getCorpBsaeInfo();
            // A bean is built for every platform even when its hotline is empty; findByName skips
            // beans with an empty number.
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setPhoneNum(companyPhone.getAirHotline());
            serviceBean.setPlatform("air");
            list.add(serviceBean);

            ServiceBean serviceBean1 = new ServiceBean();
            serviceBean1.setPhoneNum(companyPhone.getHotelHotline());
            serviceBean1.setPlatform("hotel");
            list.add(serviceBean1);

            ServiceBean serviceBean2 = new ServiceBean();
            serviceBean2.setPhoneNum(companyPhone.getTrainHotline());
            serviceBean2.setPlatform("train");
            list.add(serviceBean2);

            ServiceBean serviceBean3 = new ServiceBean();
            serviceBean3.setPhoneNum(companyPhone.getCarHotline());
            serviceBean3.setPlatform("car");
            list.add(serviceBean3);

            if (context != null) {
                setData(context, list);
            }
        }
        addView(view);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(phoneStr.size()>0) {
                    DialogUtil.showAlertMenuCustBottom((Activity) context, "", phoneStr, new CommonCallback<Integer>() {
                        @Override
                        public void onCallBack(Integer obj) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call.
                            Uri data = Uri.parse("tel:" + phoneStr.get(obj));
                            dialIntent.setData(data);
                            context.startActivity(dialIntent);
                        }
                    });
                }
            }
        });


    }





    private void setData(Context context, List<ServiceBean> list){

        ServiceBean serviceBean = null;
        // Each branch takes the same steps for its platform: it finds a bean with a non-empty
        // number and hides the inflated layout and stops if there is none; otherwise it remembers
        // the number and shows it after the service_bottom_zj prefix. Example: flag car with an
        // empty car hotline finds nothing, so the inner layout becomes GONE while this
        // LinearLayout keeps its own visibility.
        if ("air".equals(flag)) {

            serviceBean = findByName("air", list);
            if (serviceBean == null) {
                view.setVisibility(View.GONE);
                return;
            }
            if (serviceBean != null) {
                phoneStr.add(serviceBean.getPhoneNum());
                ValidatorUtil.setTextVal(tvZj, context.getString(R.string.service_bottom_zj)+serviceBean.getPhoneNum());
            }

        }else if("hotel".equals(flag)){
            serviceBean = findByName("hotel", list);
            if (serviceBean == null) {
                view.setVisibility(View.GONE);
                return;
            }
            if (serviceBean != null) {
                phoneStr.add(serviceBean.getPhoneNum());
                ValidatorUtil.setTextVal(tvZj, context.getString(R.string.service_bottom_zj)+serviceBean.getPhoneNum());
            }
        }else if("train".equals(flag)){
            serviceBean = findByName("train", list);
            if (serviceBean == null) {
                view.setVisibility(View.GONE);
                return;
            }
            if (serviceBean != null) {
                phoneStr.add(serviceBean.getPhoneNum());
                ValidatorUtil.setTextVal(tvZj, context.getString(R.string.service_bottom_zj)+serviceBean.getPhoneNum());
            }
        }else if("car".equals(flag)){
            serviceBean = findByName("car", list);
            if (serviceBean == null) {
                view.setVisibility(View.GONE);
                return;
            }
            if (serviceBean != null) {
                phoneStr.add(serviceBean.getPhoneNum());
                ValidatorUtil.setTextVal(tvZj, context.getString(R.string.service_bottom_zj)+serviceBean.getPhoneNum());
            }
        }
    }

    /**
     * Returns the first entry whose platform equals name and whose number is not empty, or null if
     * none does. Entries must have
     * a non-null platform; the ones built in init always do.
     */
    private ServiceBean findByName(String name, List<ServiceBean> list) {
        ServiceBean finedObj = null;
        for (ServiceBean serviceBean : list) {
            if (serviceBean.getPlatform().equals(name) && !TextUtils.isEmpty(serviceBean.getPhoneNum())) {
                finedObj = serviceBean;
                break;
            }

        }

        return finedObj;
    }


}
