/*
 * Order tab host. For company users it adds COrderFragment to common_main_fl under "mainTagCMain"
 * and passes !isShow, where isShow is true when the stored "mainUserType" equals the COM index.
 * The same preference decides which header option starts checked. The business radio button shows
 * "mainTagCMain" for company users, and any other button shows "mainTagPMain".
 */
package com.cyromex.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.util.view.TabUtil;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.component.CPMainHeader;
import com.cyromex.app.shop.view.fragment.company.COrderFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：app菜单界面
 */

@ContentView(R.layout.fragment_main)
public class MainOrderFragment extends TbiBaseFragment {

    @ViewInject(R.id.cp_main_header)
    private CPMainHeader cpMainHeader;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
         ((MainActivity)getTbiAppActivity()).setShowStatus(true);
        // 进行界面初始化处理
        if (getTbiAppActivity().isComUser()) {
            // The value is saved by MainFragment. For example, a stored COM index makes isShow
            // true, so false is passed in.
            boolean isShow =PrefManager.getInt(getApplication(),"mainUserType") == UserType.COM.getIndex();
            addFragment(R.id.common_main_fl, COrderFragment.newInstance(), "mainTagCMain", !isShow);

        }

            // 设置默认选中的页面
    if (PrefManager.getInt(getTbiAppActivity(),"mainUserType") == UserType.COM.getIndex()){
        // Any stored value other than the COM index makes PERSION the checked option.
        cpMainHeader.setCheck(UserType.COM);
    }else {
        cpMainHeader.setCheck(UserType.PERSION);
    }

        cpMainHeader.setCommonCallback(new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer callBackData) {
                if (callBackData == R.id.cp_common_main_header_radiobtn_business) {
                    if (getTbiAppActivity().isComUser())
                        showFragment("mainTagCMain");
                } else {
                    // Every non-business id goes here, whatever kind of user is signed in.
                    showFragment("mainTagPMain");
                }
            }
        });
    }
    @Override
    public void onActivate(){
        ((MainActivity)getTbiAppActivity()).setShowStatus(true);
        // Unlike MainFragment, this path turns the status display on and passes false to TabUtil.
        TabUtil.onTabActivity(MainOrderFragment.this, "mainTagCMain", "mainTagPMain", cpMainHeader, false);
    }
}
