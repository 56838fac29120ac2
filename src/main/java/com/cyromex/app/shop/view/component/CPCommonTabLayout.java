/*
 * Provides a bottom bar of four tab radio buttons that switches fragments inside the host
 * activity's R.id.cp_main_box container. init finds the views and checks the default tab. It
 * installs the change listener only afterwards, so that first check does not switch fragments.
 * Each later change calls showFragment with a tag, but the trip and order tabs first pass through
 * checkLoginTab, which sends users without a login config to the login screen and falls back to
 * the home tab. showFragment hides every managed fragment in one transaction, drops trip and order
 * fragments when leaving them for another tab, then shows or creates the target; getCurAppFragment
 * maps the checked button back to its tagged fragment.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.lib.view.component.BaseLinearLayout;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.util.view.CustomViewUtils;
import com.cyromex.app.shop.view.fragment.CommonMemberFragment;
import com.cyromex.app.shop.view.fragment.CommonTripFragment;
import com.cyromex.app.shop.view.fragment.MainOrderFragment;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;

public class CPCommonTabLayout extends BaseLinearLayout {

    /**
     * Badge dots next to each tab, toggled only through setDotShow.
     */
    private View cp_common_dot_home;
    private View cp_common_dot_my;
    private View cp_common_dot_order;
    private View cp_common_dot_trip;
    /**
     * Public so callers can check tabs directly; checking one fires the same listener as a user
     * tap.
     */
    public RadioButton cp_common_rdoBtn_home;
    public RadioButton cp_common_rdoBtn_my;
    public RadioButton cp_common_rdoBtn_order;
    public RadioButton cp_common_rdoBtn_trip;
    private RadioGroup cp_common_tab_layout_rdoGrp;

    public CPCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_common_tab_layout;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        cp_common_rdoBtn_home = (RadioButton) CustomViewUtils.findViewById(this, R.id.cp_common_rdoBtn_home);
        cp_common_rdoBtn_trip = (RadioButton) CustomViewUtils.findViewById(this, R.id.cp_common_rdoBtn_trip);
        cp_common_rdoBtn_order = (RadioButton) CustomViewUtils.findViewById(this, R.id.cp_common_rdoBtn_order);
        cp_common_rdoBtn_my = (RadioButton) CustomViewUtils.findViewById(this, R.id.cp_common_rdoBtn_my);
        cp_common_dot_home = this.findViewById(R.id.cp_common_dot_home);
        cp_common_dot_trip = this.findViewById(R.id.cp_common_dot_trip);
        cp_common_dot_order = this.findViewById(R.id.cp_common_dot_order);
        cp_common_dot_my = this.findViewById(R.id.cp_common_dot_my);
        this.cp_common_tab_layout_rdoGrp = (RadioGroup) this.findViewById(R.id.cp_common_tab_layout_rdoGrp);
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.cp_common_tab_layout);
        // The attribute is a child position inside the radio group, not a button id, and must name
        // an existing child; the fallback 1 selects the second child.
        RadioButton defRodBtn = (RadioButton) cp_common_tab_layout_rdoGrp.getChildAt(type.getInt(R.styleable.cp_common_tab_layout_tab_default_index, 1));
        type.recycle();
        // Runs before the listener is attached, so the default selection shows no fragment on its
        // own.
        cp_common_tab_layout_rdoGrp.check(defRodBtn.getId());
        cp_common_tab_layout_rdoGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.cp_common_rdoBtn_home: {//首页
                        onClickHome();
                        break;
                    }
                    case R.id.cp_common_rdoBtn_trip: {
                        checkLoginTab("mainTagTrip", "mainPageTrip");
                        break;
                    }
                    case R.id.cp_common_rdoBtn_order: {
                        checkLoginTab("mainTagOrder", "mainPageOrder");
                        break;
                    }
                    // Unlike trip and order, this tab needs no login check.
                    case R.id.cp_common_rdoBtn_my: {
                        showFragment("mainTagMy");
                        break;
                    }
                }
            }
        });
    }

    /**
     * 点击需要登录的tab，没有用户登录的话跳转到登录页面
     * @param tag tab名称
     * @param mainPage 主页名称
     */
    private void checkLoginTab(String tag,String mainPage){
        // A null login config means no user is signed in; the requested page is stored under
        // winMainPage and the person user type under mainUserType before the login screen opens.
        if(this.getActivity().getLoginConfig() == null){
            PrefManager.saveString(getActivity(), "winMainPage", mainPage);
            this.getActivity().toActivityNoClear(PLoginActivity.class);
            PrefManager.saveInt(getActivity().getBaseApplication(), "mainUserType", UserType.PERSION.getIndex());
            // This re-enters onCheckedChanged with the home id, so onClickHome runs and the
            // blocked tab is never shown.
            this.cp_common_rdoBtn_home.setChecked(true);
        }else{
            showFragment(tag);
        }
    }

    /**
     * The index is a child position, as in init. Checking an already checked button fires no
     * change event, so selecting the current tab does not re-run showFragment.
     */
    public void setCheck(int index) {
        RadioButton tabButton = (RadioButton) cp_common_tab_layout_rdoGrp.getChildAt(index);
        tabButton.setChecked(true);
    }


    public void onClickHome() {//首页
        showFragment("mainTagHome");
    }

    /**
     * All hides, removes, adds and shows are gathered in one transaction and applied together at
     * the final commit.
     */
    public void showFragment(final String tag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        //将所有的Fragment都隐藏,那么自然选中的Fragmnet就不需要隐藏
        if (ListUtil.isNotEmpty(this.getActivity().getSupportFragmentManager().getFragments()))
            for (Fragment fragment : this.getActivity().getSupportFragmentManager().getFragments()) {
                // Null entries in the manager's list are skipped.
                if (fragment != null) {

                    //行程、订单页面在切换到其他tab时被remove
                    if (fragment.getTag().equals("mainTagTrip") || fragment.getTag().equals("mainTagOrder")) {
                        if (tag.equals("mainTagTrip") || tag.equals("mainTagOrder")) {
                            ft.hide(fragment);
                        } else {
                            ft.remove(fragment);
                        }
                    } else {
                        ft.hide(fragment);
                    }
                }
            }

        //从管理器中查找
        BaseAppFragment fragment = (BaseAppFragment) this.getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        // Only the trip, order and my tags have a creation branch, so the home fragment is shown
        // only if it is already in the manager.
        if (fragment == null) {
            if (tag.equals("mainTagTrip")) {
                ft.add(R.id.cp_main_box, new CommonTripFragment(), tag);
            } else if (tag.equals("mainTagOrder")) {
                ft.add(R.id.cp_main_box, new MainOrderFragment(), tag);
            } else if (tag.equals("mainTagMy")) {
                ft.add(R.id.cp_main_box, new CommonMemberFragment(), tag);
            }
        } else {
            ft.show(fragment);
            // onActivate runs only when an existing fragment is reused, not for a newly added one.
            fragment.onActivate();
        }

        // commit schedules the transaction rather than applying it at once, so a fragment added
        // here may not yet be found by getCurAppFragment.
        ft.commit();
    }

    /**
     * 控制小红点
     */
    public void setDotShow(int index, boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        // The index is 1-based (1 home, 2 trip, 3 order, 4 my), unlike setCheck's 0-based child
        // position; any other value is ignored.
        switch (index) {
            case 1:
                this.cp_common_dot_home.setVisibility(visibility);
                break;
            case 2:
                this.cp_common_dot_trip.setVisibility(visibility);
                break;
            case 3:
                this.cp_common_dot_order.setVisibility(visibility);
                break;
            case 4:
                this.cp_common_dot_my.setVisibility(visibility);
                break;
        }
    }

    /**
     * 获得当前存在的fragment
     */
    public BaseAppFragment getCurAppFragment() {
        // Returns null when no tab is checked or when the checked tab's fragment is not in the
        // manager yet.
        switch (cp_common_tab_layout_rdoGrp.getCheckedRadioButtonId()) {
            case R.id.cp_common_rdoBtn_home: {//首页
                BaseAppFragment mainHomeFragment = (BaseAppFragment) getActivity().
                        getSupportFragmentManager().findFragmentByTag("mainTagHome");
                if (mainHomeFragment != null) return mainHomeFragment;
                break;
            }
            case R.id.cp_common_rdoBtn_trip: {//行程
                BaseAppFragment tripFragment = (BaseAppFragment) getActivity().
                        getSupportFragmentManager().findFragmentByTag("mainTagTrip");
                if (tripFragment != null) return tripFragment;
                break;
            }
            case R.id.cp_common_rdoBtn_order: {//订单
                BaseAppFragment orderFragment = (BaseAppFragment) getActivity().
                        getSupportFragmentManager().findFragmentByTag("mainTagOrder");
                if (orderFragment != null) return orderFragment;
                break;
            }
            case R.id.cp_common_rdoBtn_my: {//我的
                BaseAppFragment myFragment = (BaseAppFragment) getActivity().
                        getSupportFragmentManager().findFragmentByTag("mainTagMy");
                if (myFragment != null) return myFragment;
                break;
            }
        }
        return null;
    }
}
