/*
 * Main menu host. initView adds CMainNewFragment to common_main_fl under the tag "mainTagCMain",
 * passing !isComUser() as the last argument. It stores the COM index under the preference
 * "mainUserType" and checks the COM option in the header. Choosing the business radio button shows
 * that tag again, but only for company users. setCalcprice sends the logo and pictures to the
 * header and the child fragment.
 */
package com.cyromex.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.Calcprice;
import com.cyromex.app.shop.util.view.TabUtil;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.component.CPMainHeader;
import com.cyromex.app.shop.view.fragment.company.CMainNewFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：app菜单界面
 */

@ContentView(R.layout.fragment_main)
public class MainFragment extends TbiBaseFragment {

    @ViewInject(R.id.cp_main_header)
    private CPMainHeader cpMainHeader;

    private CMainNewFragment cMainFragment;
    private TbiAppActivity tbiAppActivity;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tbiAppActivity = (TbiAppActivity) getActivity();
        // 显示页面
        cMainFragment = CMainNewFragment.newInstance();
        addFragment(R.id.common_main_fl, cMainFragment, "mainTagCMain", !getTbiAppActivity().isComUser());

        // 设置界面
        int type = UserType.COM.getIndex();
        // MainOrderFragment reads "mainUserType" to pick its default tab and decide whether its
        // company fragment is shown.
        PrefManager.saveInt(getActivity(), "mainUserType", type);

        cpMainHeader.setCheck(UserType.COM);

        cpMainHeader.setCommonCallback(new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer callBackData) {
                // Only the business button is handled here, and ids from other buttons are
                // ignored.
                if (callBackData == R.id.cp_common_main_header_radiobtn_business) {
                    if (getTbiAppActivity().isComUser())
                        showFragment("mainTagCMain");
                }
            }
        });
    }

    @Override
    public void onActivate(){
        ((MainActivity)getTbiAppActivity()).setShowStatus(false);
        // The true flag here differs from MainOrderFragment, which passes false along with the
        // same two tags.
        TabUtil.onTabActivity(MainFragment.this, "mainTagCMain", "mainTagPMain", cpMainHeader, true);
    }


    /**
     * Must run after initView, which sets cMainFragment; cpMainHeader is bound when the view is
     * created. Only company users get pics_1 and the logo passed down to the child fragment.
     */
    public void setCalcprice(Calcprice calcprice) {
        cpMainHeader.showLogo(calcprice.getIconUrl());

        if (getTbiAppActivity().isComUser()) {
            cMainFragment.setImagePay(calcprice.convertPicsList(calcprice.getPics_1()), calcprice.getPics_1());
            cMainFragment.setLogo(calcprice.getIconUrl());

        }
    }
}
