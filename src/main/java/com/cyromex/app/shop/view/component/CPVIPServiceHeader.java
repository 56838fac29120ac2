/*
 * Provides a header with a logo and a service button. Tapping the service button dials the
 * customer service number when no user is signed in, and opens the member service screen
 * otherwise. showLogo shows the given image and makes the logo act as a back control that finishes
 * the host activity.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cyromex.app.lib.view.component.BaseLinearLayout;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.view.CommonMemberServiceActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 界面头部公用组件
 */
public class CPVIPServiceHeader extends BaseLinearLayout {
    @ViewInject(R.id.cp_common_main_header_imgBtn_logo)
    private ImageView cp_common_main_header_imgBtn_logo;
    @ViewInject(R.id.cp_common_main_header_imgBtn_service)
    private ImageView cp_common_main_header_imgBtn_service;

    public CPVIPServiceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_vip_service_title;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // Injection must run before the service button below is used.
        x.view().inject(this, this.getRootView());

        View.OnClickListener heardOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed in means both a login config and its user base info are present.
                if (getActivity().getLoginConfig() == null || ((LoginConfig) getActivity().getLoginConfig()).getUserBaseInfo() == null) {
                    //未登录，拨打电话
                    getActivity().toTel(getActivity().getString(R.string.cus_server_tel));
                } else {
                    Intent intent = new Intent(getActivity(), CommonMemberServiceActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        };
        cp_common_main_header_imgBtn_service.setOnClickListener(heardOnClickListener);
    }

    /**
     * Unlike the same-named method in CPMainHeader, the id is not checked and the logo is always
     * made visible; tapping it finishes the host activity.
     */
    public void showLogo(int logoid) {
        this.cp_common_main_header_imgBtn_logo.setVisibility(VISIBLE);
        cp_common_main_header_imgBtn_logo.setImageResource(logoid);
        this.cp_common_main_header_imgBtn_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

}
