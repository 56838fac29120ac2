/*
 * Builds the home screen for company users, with a banner carousel, a scrolling notice ticker,
 * four booking tiles (flight, hotel, train, car), a quick-approval entry, order-status counters
 * and a button that switches to the personal side of the app. initView starts the banner, notice
 * and yearly-dialog requests, builds the secretary choice dialog, and captures the shared login
 * config and user info that every click handler checks. onResume re-applies tile enablement from
 * permissions, shows the one-time guide and asks the server whether the personal button may be
 * shown. onActivate refreshes the order counters and the company logo. goP and goToP log into the
 * personal account if needed, persist the config and restart into the personal main screen.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.sunfusheng.marqueeview.MarqueeView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.ContextUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.Calcprice;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.company.CJourneysCount;
import com.cyromex.app.shop.entity.persion.response.PersonLoginResponse;
import com.cyromex.app.shop.entity.persion.user.PersonInfo;
import com.cyromex.app.shop.entity.user.BannerBean;
import com.cyromex.app.shop.entity.user.CLoginV2Request;
import com.cyromex.app.shop.entity.user.CNewNotice;
import com.cyromex.app.shop.entity.user.CNotice;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.entity.user.NoticeRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.impl.CommonServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.util.view.ImagePayTool;
import com.cyromex.app.shop.util.view.YearBillDialog;
import com.cyromex.app.shop.view.CommonMemberServiceActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.cyromex.app.shop.view.company.VipServiceActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.car.CSpecialCarActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelQueryActivity;
import com.cyromex.app.shop.view.company.order.CLeaderApproveActivity;
import com.cyromex.app.shop.view.company.order.COrderNewActivity;
import com.cyromex.app.shop.view.company.train.CTrainQueryActivity;
import com.cyromex.app.shop.view.company.user.CNoticeActivity;
import com.cyromex.app.shop.view.company.user.CNoticeDetailsActivity;
import com.cyromex.app.shop.view.component.CommonLoopViewPager;
import com.cyromex.app.shop.view.dialog.DialogSecretarySelect;
import com.cyromex.app.shop.view.persion.PMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.relex.circleindicator.CircleIndicator;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业公务新首页
 */
@ContentView(R.layout.fragment_c_main_new)
public class CMainNewFragment extends TbiBaseFragment {


    /**
     * Looping banner pager; initImagePay binds the indicator to it before any adapter exists, and
     * setImagePay supplies the adapter once banner URLs arrive.
     */
    @ViewInject(R.id.c_new_main_banner_cv)
    private CommonLoopViewPager c_new_main_banner_cv;


    /**
     * Captured from the host activity in initView and read by every permission check here; while
     * it is null, all booking, approval and VIP clicks do nothing and the phone icon dials the
     * service number instead.
     */
    private CUserBaseInfo userBaseInfo;

    @ViewInject(R.id.c_main_new_img_vip)
    private ImageView c_main_new_img_vip;

    @ViewInject(R.id.c_main_new_ll_vip)
    private LinearLayout c_main_new_ll_vip;

    @ViewInject(R.id.c_main_new_tv_flights)
    private TextView c_main_new_tv_flights;

    @ViewInject(R.id.c_main_new_rl_flights)
    private RelativeLayout c_main_new_rl_flights;

    @ViewInject(R.id.c_main_new_tvimg_flights)
    private TextView c_main_new_tvimg_flights;

    @ViewInject(R.id.c_main_new_tv_hotel)
    private TextView c_main_new_tv_hotel;


    @ViewInject(R.id.c_main_new_rl_hotel)
    private RelativeLayout c_main_new_rl_hotel;

    @ViewInject(R.id.c_main_new_tvimg_hotel)
    private TextView c_main_new_tvimg_hotel;

    @ViewInject(R.id.c_main_new_rl_train)
    private RelativeLayout c_main_new_rl_train;

    @ViewInject(R.id.c_main_new_tvimg_train_new)
    private TextView c_main_new_tvimg_train_new;

    @ViewInject(R.id.c_main_new_tvimg_train)
    private TextView c_main_new_tvimg_train;

    @ViewInject(R.id.c_main_new_tv_train)
    private TextView c_main_new_tv_train;

    @ViewInject(R.id.c_main_new_rl_car)
    private RelativeLayout c_main_new_rl_car;

    @ViewInject(R.id.c_main_new_tvimg_car)
    private TextView c_main_new_tvimg_car;

    @ViewInject(R.id.c_main_new_tv_car)
    private TextView c_main_new_tv_car;

    @ViewInject(R.id.c_main_new_tvimg_bulid)
    private TextView c_main_new_tvimg_bulid;

    @ViewInject(R.id.c_main_new_ll_bulid)
    private LinearLayout c_main_new_ll_bulid;




    /**
     * Quick-approval icon; enabled and disabled together with its row and count badge in
     * setListData and resetStatus.
     */
    @ViewInject(R.id.c_main_new_tvimg_quick_approval)
    private ImageView c_main_new_tvimg_quick_approval;

    @ViewInject(R.id.c_main_new_rl_quick_approval)
    private RelativeLayout c_main_new_rl_quick_approval;




    /**
     * Secondary caption under each booking tile; it stays in base_con_txt whether the tile is
     * enabled or not, while the main caption switches colour.
     */
    @ViewInject(R.id.c_main_new_tv_flights_eg)
    private TextView c_main_new_tv_flights_eg;

    @ViewInject(R.id.c_main_new_tv_hotel_eg)
    private TextView c_main_new_tv_hotel_eg;

    @ViewInject(R.id.c_main_new_tv_train_eg)
    private TextView c_main_new_tv_train_eg;

    @ViewInject(R.id.c_main_new_tv_car_eg)
    private TextView c_main_new_tv_car_eg;

    @Event(R.id.c_main_new_img_tel)
    private void telClk(View v) {
        // With user info loaded, the icon opens the member service screen; without it, the
        // activity dials the number held in the cus_server_tel string resource.
        if(userBaseInfo != null){
            Intent intent=new Intent(getActivity(), CommonMemberServiceActivity.class);
            getActivity().startActivity(intent);
        }else {
            getTbiAppActivity().toTel(getActivity().getString(R.string.cus_server_tel));
        }

    }

    /**
     * Pending-approval badge; initOrder shows it with the count when the approving total is above
     * zero and makes it INVISIBLE (keeping its layout space) when the total is zero.
     */
    @ViewInject(R.id.c_main_new_tv_approval_num)
    private TextView c_main_new_tv_approval_num;
    @Event(R.id.c_main_new_rl_flights)
    private void flightClk(View v) {
        // All four booking tiles share goPage, which applies the permission, login-config and
        // secretary checks.
        goPage(Permission.Flight);
    }



    public void setLogo(Object url) {
        // Called from onActivate with the company logo; an empty value leaves the logo view in
        // whatever visibility it already had.
        if (Validator.isNotEmpty((String) url)) {
            c_main_new_img_toyota.setVisibility(View.VISIBLE);
            ImageLoader.load(ctx, url.toString(), c_main_new_img_toyota);
        }
    }

    @ViewInject(R.id.c_main_new_img_toyota)
    private ImageView c_main_new_img_toyota;

    @Event(R.id.c_main_new_rl_train)
    private void trainClk(View v) {
        // Same path as the flight tile, with the train permission.
        goPage(Permission.Train);
    }

    @Event(R.id.c_main_new_rl_hotel)
    private void hotelClk(View v) {
        goPage(Permission.Hotel);
    }

    @Event(R.id.c_main_new_rl_car)
    private void carClk(View v) {
        goPage(Permission.Car);
    }

    @Event(R.id.c_main_new_rl_quick_approval)
    private void approvalClk(View v) {
        // setListData also disables this row for isOaCrop users, and a disabled Android view
        // delivers no clicks, so in practice this handler also needs approval permission and a
        // non-isOaCrop user.
        if (userBaseInfo != null && userBaseInfo.isPermission(Permission.Approval)) {
            getTbiAppActivity().toActivityNoClear(CLeaderApproveActivity.class);
        }
    }

    @Event(R.id.c_main_new_ll_vip)
    private void vipServiceClk(View v) {
        // Opens the VIP service screen only for users holding the VIP permission; otherwise the
        // tap is ignored.
        if (userBaseInfo != null && userBaseInfo.isPermission(Permission.VIP)) {
            ((TbiAppActivity)this.getActivity()).toActivityNoClear(VipServiceActivity.class);
        }
    }

    public static CMainNewFragment newInstance() {

        // The argument bundle is empty; all state comes from the host activity in initView.
        Bundle args = new Bundle();
        CMainNewFragment fragment = new CMainNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initImagePay must run before requireBanner's callback can reach setImagePay, because it
        // creates the imagePayTool that setImagePay uses to build the adapter.
        initImagePay();
        setNoticeData();
        setBottomSheetDlg();
        requireBanner();
        loginConfig = TbiAppActivity.tbiLoginConfig;
        userBaseInfo = getTbiAppActivity().getUserBaseInfo();

        // The yearly dialog shows the returned URL at most once per distinct value: the last shown
        // value is kept under the show2019 preference key, so the same content is skipped and any
        // new content is shown and then stored.
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiUserService.class).newYear(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> results) {
                if (results != null && Validator.isNotEmpty(results.getContent())) {
                    String data = PrefManager.getString(ctx, "show2019");
                    if (Validator.isNotEmpty(data) && results.getContent().equals(data)) {
                        // 已展示
                    } else {
                        YearBillDialog dialog = new YearBillDialog(getTbiAppActivity());
                        dialog.setUrl(results.getContent());
                        dialog.show();
                        PrefManager.saveString(ctx, "show2019", results.getContent());
                    }
                }
            }
        });
    }

    @Override
    public void onActivate() {
        // Passes an idle scroll state to the banner pager's own page listener each time the page
        // becomes active.
        c_new_main_banner_cv.onPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        // Order counts and the logo are refreshed on every activation, not just at creation, so
        // counts changed elsewhere appear when the user returns.
        initOrder();
        if (userBaseInfo != null) {
            setLogo(userBaseInfo.getCorpLogo());
        }

    }

    @ViewInject(R.id.c_new_main_banner_ci)
    private CircleIndicator c_new_main_banner_ci;

    /**
     * Banner adapter, created once in setImagePay; its non-null value is what blocks later banner
     * lists from replacing the first one.
     */
    private ImagePayTool.ImagePagerAdapter adapter;
    private ImagePayTool.OnPageChangeListener onPageChangeListener;
    private ImagePayTool imagePayTool;

    public void initImagePay() {
        // The indicator stays GONE until setImagePay sees at least two banners.
        imagePayTool = new ImagePayTool();
        c_new_main_banner_ci.setViewPager(c_new_main_banner_cv);
        c_new_main_banner_cv.setCurrentItem(0);
        c_new_main_banner_ci.setVisibility(View.GONE);

    }

    public void setImagePay(List<String> data, final List<Calcprice.Pics> pics) {
        // Empty banner lists are ignored, leaving the pager without an adapter and the indicator
        // hidden.
        if (!ListUtil.isNotEmpty(data)) {
            return;
        }
        // Only the first non-empty list is applied; later calls return without changes. Example: 3
        // URLs give a 3-page loop with a visible indicator, while 1 URL gives a single page with
        // the indicator hidden.
        if (adapter == null) {
            adapter = imagePayTool.new ImagePagerAdapter(ctx, data.toArray(new String[data.size()]));
            adapter.setCallback(new CommonCallback<Integer>() {
                @Override
                public void onCallBack(Integer integer) {
                    // A tap links out only when pics has an entry at the tapped index;
                    // requireBanner passes null for pics.
                    if (integer != null && ListUtil.isNotEmpty(pics) && integer < pics.size()) {
                        CommonServiceImpl.href(getTbiAppActivity(), pics.get(integer), UserType.PERSION);
                    }
                }
            });
            c_new_main_banner_cv.setAdapter(adapter);
            // The page listener is told the real page count so it can drive the looping pager.
            onPageChangeListener = imagePayTool.new OnPageChangeListener(c_new_main_banner_cv, data.size());
            c_new_main_banner_cv.addOnPageChangeListener(onPageChangeListener);

            c_new_main_banner_ci.setViewPager(c_new_main_banner_cv);

            if (data.size() > 1) {
                c_new_main_banner_ci.setVisibility(View.VISIBLE);
            } else {
                c_new_main_banner_ci.setVisibility(View.GONE);
            }
        }
    }

    public void requireBanner() {

        // Collects banner URLs in server order and hands them to setImagePay without any link
        // targets.
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiUserService.class).getBanner(), new IApiReturn<List<BannerBean>>() {
            @Override
            public void run(ApiResult<List<BannerBean>> results) {
                List<String> urlList = new ArrayList<>();
                if (ListUtil.isNotEmpty(results.getContent())) {
                    for (BannerBean bean : results.getContent()) {
                        urlList.add(bean.getUrl());
                    }
                }
                setImagePay(urlList, null);
            }
        });
    }

    /**
     * Menu, order area, phone icon and the approval row are the views highlighted by the newbie
     * guide in onResume.
     */
    @ViewInject(R.id.lin_main_page_menu)
    private RelativeLayout linMenu;
    @ViewInject(R.id.lin_order)
    LinearLayout linOrder;
    @ViewInject(R.id.btn_go_p)
    RelativeLayout btnGoP;
    @ViewInject(R.id.c_main_new_img_tel)
    ImageView ivTel;

    /**
     * Copied from the static TbiAppActivity.tbiLoginConfig in initView; the same object is changed
     * and saved by the isShowPLogin callback and by goP, so those updates reach the rest of the
     * app through it.
     */
    private LoginConfig loginConfig;

    @Override
    public void onResume() {
        super.onResume();
        // Tile enablement is recomputed on every resume because permissions in userBaseInfo decide
        // it and resetStatus clears it first.
        setListData();

        // This is only the first guess, based on the stored token. The button is hidden only when
        // a config exists and its personal token is empty; a null config leaves the button visible,
        // and no server check follows.
        if(loginConfig!=null && Validator.isEmpty(loginConfig.getPtoken())){
            btnGoP.setVisibility(View.GONE);
        }else{
            btnGoP.setVisibility(View.VISIBLE);
        }

        if (linMenu != null) {
            // Label guide1 with a show count of 1 makes the guide appear once; its four pages
            // highlight the menu, the order area, the approval row with the host's trip tab, and
            // the phone icon. ctx is cast to MainActivity here, so the host must be that activity.
            NewbieGuide.with(this)
                    .setLabel("guide1")
                    .setShowCounts(1)//设置显示次数
                    .addGuidePage(GuidePage.newInstance()
                            .setEverywhereCancelable(false)
                            .addHighLight(linMenu)
                            .setLayoutRes(R.layout.fragment_c_mian_new_guide, R.id.iv_known))

                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(linOrder)
                            .setEverywhereCancelable(false)
                            .setLayoutRes(R.layout.fragment_c_mian_new_guide_order, R.id.iv_known))
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(c_main_new_rl_quick_approval)
                            .addHighLight(((MainActivity) ctx).getMain_cp_tab().cp_common_rdoBtn_trip)
                            .setEverywhereCancelable(false)
                            .setLayoutRes(R.layout.fragment_c_mian_new_guide_approve, R.id.iv_known))
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(ivTel)
                            .setEverywhereCancelable(false)
                            .setLayoutRes(R.layout.fragment_c_mian_new_guide_call, R.id.iv_known))
                    .show();
        }

        if (loginConfig != null) {
        // Asks the server, by company code and user id, whether the personal-side button may be
        // shown; the reply overrides the local guess made above.
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.class).isShowPLogin(new CLoginV2Request(loginConfig.getUserBaseInfo().getCorpCode(),
                loginConfig.getUserBaseInfo().getUserId())), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> results) {
                if (results != null) {
                    // A content of "1" shows the button; any other value hides it and, if a
                    // personal token is stored, clears it and saves the config, so the next goP
                    // tap must log in again.
                    if ("1".equals(results.getContent())) {
                        btnGoP.setVisibility(View.VISIBLE);
                    } else {
                        btnGoP.setVisibility(View.GONE);
                        if (Validator.isNotEmpty(loginConfig.getPtoken())) {
                            loginConfig.setPtoken(null);
                            getTbiAppActivity().getTbiApplication().saveLoginConfig(loginConfig, true);
                            LogMe.d("已经清空了C端Token");
                        }
                    }
                }
            }
        });
        }

    }


    @ViewInject(R.id.c_main_new_tv_status_planning_num)
    private TextView c_main_new_tv_status_planning_num;

    /**
     * Despite its name this is the pending-approval count text; initOrder may also disable it for
     * isFtms users.
     */
    @ViewInject(R.id.c_main_new_tv_status_approval_num)
    private TextView c_main_new_ll_status_approval;

    @ViewInject(R.id.c_main_new_tv_status_confirm_num)
    private TextView c_main_new_tv_status_confirm_num;

    @ViewInject(R.id.c_main_new_tv_status_confirmed_num)
    private TextView c_main_new_tv_status_confirmed_num;

    /**
     * 类型选择框
     */
    private DialogSecretarySelect mDialogSecretarySelect;
    /**
     * Set by goPage just before the secretary dialog opens and read when a dialog button is
     * pressed, so the dialog always acts on the last tapped tile.
     */
    private Permission selectType;

    private void setBottomSheetDlg() {
        mDialogSecretarySelect = new DialogSecretarySelect(getContext());
        mDialogSecretarySelect.setOnClickListener(new DialogSecretarySelect.OnClickListener() {
            @Override
            public void buttonClicked(int i) {
                // Button 0 opens the query screen for the selected service; button 1 opens the
                // employee chooser. Both pass selectType's value as cMainFragmentType, which the
                // direct, non-secretary path in goPage does not send.
                if (i == 0) {
                    Intent intent = null;
                    if (Permission.Hotel == selectType) {
                        intent = new Intent(getActivity(), CHotelQueryActivity.class);
                    }
                    if (Permission.Flight == selectType) {
                        intent = new Intent(getActivity(), CAirplaneQueryActivity.class);

                    }
                    if (Permission.Train == selectType) {
                        intent = new Intent(getActivity(), CTrainQueryActivity.class);

                    }
                    if (Permission.Car == selectType) {
                        intent = new Intent(getActivity(), CSpecialCarActivity.class);
                    }
                    // The intent stays null if selectType is not one of the four booking
                    // permissions, and then nothing opens.
                    if (intent != null) {
                        intent.putExtra("cMainFragmentType", selectType.getValue());
                        startActivity(intent);
                    }
                } else if (i == 1) {
                    Intent intent = new Intent(getActivity(), CChoiceNewEmployeeActivity.class);
                    intent.putExtra("cMainFragmentType", selectType.getValue());
                    startActivity(intent);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 机酒火车是否可以点
     * <p>
     * 大客户可见度
     */
    private void setListData() {
        // Starts from the all-disabled state so that a permission removed since the last resume
        // leaves its tile disabled; non-company users keep every tile disabled.
        resetStatus();

        if (getTbiAppActivity().isComUser()) {
            if (userBaseInfo != null && userBaseInfo.isPermission(Permission.Flight)) {
                c_main_new_rl_flights.setEnabled(true);
                c_main_new_tvimg_flights.setEnabled(true);
                c_main_new_tv_flights.setTextColor(ContextUtil.getColor(R.color.base_main_txt));
                c_main_new_tv_flights_eg.setTextColor(ContextUtil.getColor(R.color.base_con_txt));
            }
            if (userBaseInfo != null && userBaseInfo.isPermission(Permission.Hotel)) {
                c_main_new_rl_hotel.setEnabled(true);
                c_main_new_tvimg_hotel.setEnabled(true);
                c_main_new_tv_hotel.setTextColor(ContextUtil.getColor(R.color.base_main_txt));
                c_main_new_tv_hotel_eg.setTextColor(ContextUtil.getColor(R.color.base_con_txt));
            }
            if (userBaseInfo != null && userBaseInfo.isPermission(Permission.Train)) {
                c_main_new_rl_train.setEnabled(true);
                c_main_new_tvimg_train.setEnabled(true);
                c_main_new_tvimg_train_new.setEnabled(true);
                c_main_new_tv_train.setTextColor(ContextUtil.getColor(R.color.base_main_txt));
                c_main_new_tv_train_eg.setTextColor(ContextUtil.getColor(R.color.base_con_txt));
            }
            if (userBaseInfo != null && userBaseInfo.isPermission(Permission.Car)) {
                c_main_new_rl_car.setEnabled(true);
                c_main_new_tvimg_car.setEnabled(true);
                c_main_new_tv_car.setTextColor(ContextUtil.getColor(R.color.base_main_txt));
                c_main_new_tv_car_eg.setTextColor(ContextUtil.getColor(R.color.base_con_txt));

            }
            // Quick approval needs the approval permission and also a user for whom isOaCrop is
            // false.
            if (userBaseInfo != null && !userBaseInfo.isOaCrop() && userBaseInfo.isPermission(Permission.Approval)) {
                c_main_new_rl_quick_approval.setEnabled(true);
                c_main_new_tvimg_quick_approval.setEnabled(true);
                c_main_new_tv_approval_num.setEnabled(true);
            }
        }
    }

    /**
     * Disables every tile, icon and the approval badge and greys both captions; setListData then
     * re-enables only permitted tiles and switches their main caption to base_main_txt.
     */
    private void resetStatus() {
        c_main_new_rl_flights.setEnabled(false);
        c_main_new_tvimg_flights.setEnabled(false);
        c_main_new_tv_flights.setTextColor(ContextUtil.getColor(R.color.base_con_txt));
        c_main_new_tv_flights_eg.setTextColor(ContextUtil.getColor(R.color.base_con_txt));

        c_main_new_rl_hotel.setEnabled(false);
        c_main_new_tvimg_hotel.setEnabled(false);
        c_main_new_tv_hotel.setTextColor(ContextUtil.getColor(R.color.base_con_txt));
        c_main_new_tv_hotel_eg.setTextColor(ContextUtil.getColor(R.color.base_con_txt));

        c_main_new_rl_train.setEnabled(false);
        c_main_new_tvimg_train.setEnabled(false);
        c_main_new_tvimg_train_new.setEnabled(false);
        c_main_new_tv_train.setTextColor(ContextUtil.getColor(R.color.base_con_txt));
        c_main_new_tv_train_eg.setTextColor(ContextUtil.getColor(R.color.base_con_txt));

        c_main_new_rl_car.setEnabled(false);
        c_main_new_tvimg_car.setEnabled(false);
        c_main_new_tv_car.setTextColor(ContextUtil.getColor(R.color.base_con_txt));
        c_main_new_tv_car_eg.setTextColor(ContextUtil.getColor(R.color.base_con_txt));



        c_main_new_rl_quick_approval.setEnabled(false);
        c_main_new_tvimg_quick_approval.setEnabled(false);
        c_main_new_tv_approval_num.setEnabled(false);
    }

    /**
     * 进入需要跳入的选择界面
     *
     * @param permission
     */
    private void goPage(Permission permission) {
        // A tap needs the permission and a loaded login config; secretaries get the choice dialog
        // with the tile remembered in selectType, others go straight to the query screen.
        if (userBaseInfo != null && userBaseInfo.isPermission(permission)) {
            if(loginConfig==null){
                return;
            }
            if (userBaseInfo != null && userBaseInfo.isSecretary()) {
                selectType = permission;
                mDialogSecretarySelect.show();
            } else {
                if (Permission.Flight == permission) {
                    // Flight starts its activity directly, while hotel, train and car go through
                    // the activity's toActivityNoClear.
                    Intent intent = new Intent(getActivity(), CAirplaneQueryActivity.class);
                    startActivity(intent);
                }
                if (Permission.Hotel == permission) {
                    ((TbiAppActivity)getActivity()).toActivityNoClear(CHotelQueryActivity.class);
                }
                if (Permission.Train == permission) {
                    ((TbiAppActivity)getActivity()).toActivityNoClear(CTrainQueryActivity.class);
                }
                if (Permission.Car == permission) {
                    //包车
                    ((TbiAppActivity) getActivity()).toActivityNoClear(CSpecialCarActivity.class);
                }
            }
        }
    }

    /**
     * 公告内容列表
     */
    @ViewInject(R.id.c_main_new_marqueeView)
    private MarqueeView c_main_new_marqueeView;

    /**
     * Latest notice list from the server; marquee positions index into it when an item is clicked.
     */
    private List<CNewNotice> notices1;

    public void setNoticeData() {

        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiUserService.class).getNotices(), new IApiReturn<NoticeRequest>() {
            @Override
            public void run(ApiResult<NoticeRequest> results) {
                if (results.getCode() == ApiCodeEnum.SUCCESS.getCode() && results.getContent() != null) {
                    // Each server notice is turned into a CNotice so its title can be taken for
                    // the ticker, one title per notice in server order.
                    notices1 = results.getContent().getNotices();

                    if (ListUtil.isNotEmpty(notices1)) {
                        List<String> info = new ArrayList<>();
                        for (CNewNotice data : notices1) {
                            CNotice notice = new CNotice();
                            notice.setNoticeData(data);
                            info.add(notice.getTitle());
                        }
                        if (info.size() <= 0) {
                            c_main_new_marqueeView.setClickable(false);
                        }
                        c_main_new_marqueeView.startWithList(info);
                        // 过长的标题在末尾省略
                        for (int i = 0; i < c_main_new_marqueeView.getChildCount(); i++) {
                            ((TextView) c_main_new_marqueeView.getChildAt(i)).setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                }
            }
        });

        // The click handler is attached right away, before the notice request returns; it reads
        // notices1 at click time.
        c_main_new_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Builds a detail object from the notice's start time, name and text and passes it
                // to the detail screen as cNoticeCur.
                CNewNotice data = notices1.get(position);
                CNotice notice = new CNotice();
                notice.setPubDate(data.getNoticeStartTime());
                notice.setTitle(data.getNoticeName());
                notice.setContent(data.getNoticeText());

                Intent intent = new Intent(ctx, CNoticeDetailsActivity.class);
                intent.putExtra("cNoticeCur", notice);
                startActivity(intent);
            }
        });

    }

    /**
     * 查看所有公告
     *
     * @param v
     */
    @Event(R.id.c_main_new_tv_more)
    private void newMoreClk(View v) {
        // Opens the full notice list screen.
        Intent intent = new Intent(getActivity(), CNoticeActivity.class);
        startActivity(intent);
    }


    private void initOrder() {
        // Fills each status counter only when its value is present, so a missing value keeps the
        // previous text.
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiOrderService.Company.class).journeysCount(), new IApiReturn<CJourneysCount>() {
            @Override
            public void run(ApiResult<CJourneysCount> results) {
                if (results.getCode() == ApiCodeEnum.SUCCESS.getCode() && results.getContent() != null) {
                    if (results.getContent().getPlanning() != null)
                        c_main_new_tv_status_planning_num.setText(results.getContent().getPlanning() + "");
                    if (results.getContent().getWaitForapprove() != null) {
                        // For isFtms users the pending-approval count is disabled while still
                        // showing its number.
                        if (userBaseInfo != null && userBaseInfo.isFtms()) {
                            c_main_new_ll_status_approval.setEnabled(false);
                        }
                        c_main_new_ll_status_approval.setText(results.getContent().getWaitForapprove() + "");
                    }
                    if (results.getContent().getWaitForTicket() != null)
                        c_main_new_tv_status_confirm_num.setText(results.getContent().getWaitForTicket() + "");
                    if (results.getContent().getTicketed() != null)
                        c_main_new_tv_status_confirmed_num.setText(results.getContent().getTicketed() + "");

                    // A null or negative approving count leaves the badges untouched; zero hides
                    // the in-app badge and clears the launcher badge. Example: approving = 3 shows
                    // "3" and sets the launcher badge to 3.
                    if (results.getContent().getApproving() != null && results.getContent().getApproving() >= 0) {
                        if (results.getContent().getApproving() > 0) {
                            c_main_new_tv_approval_num.setVisibility(View.VISIBLE);
                            c_main_new_tv_approval_num.setText(results.getContent().getApproving() + "");
                            int value = results.getContent().getApproving();
                            ShortcutBadger.applyCount(ctx, value);
                        } else {
                            c_main_new_tv_approval_num.setVisibility(View.INVISIBLE);
                            ShortcutBadger.applyCount(ctx, 0);
                        }
                    }
                }
            }
        });
    }

    private void openOrderList(int statusType) {
        Intent intent = new Intent(getContext(), COrderNewActivity.class);
        // The order screen counts its tabs from 1 here, since 0 means all orders: planning 0
        // becomes 1, approval 2, awaiting ticket 3 and ticketed 4.
        intent.putExtra("selectKeyWord", statusType + 1);
        getTbiAppActivity().startActivity(intent);
    }

    /**
     * 全部订单
     *
     * @param v
     */
    @Event(R.id.c_main_new_rll_plan)
    private void orderClk(View v) {
        // Opens the order screen on the all-orders selection.
        getTbiAppActivity().startActivity(new Intent(getContext(), COrderNewActivity.class).putExtra("selectKeyWord", 0));
    }

    /**
     * 待安排
     *
     * @param v
     */
    @Event(R.id.c_main_new_ll_plan)
    private void planningOrderClk(View v) {
        // Opens the order list on the planning status.
        openOrderList(0);
    }

    @Event(R.id.c_main_new_ll_status_approval)
    private void approvalOrderClk(View v) {
        // Opens the order list on the pending-approval status.
        openOrderList(1);
    }

    @Event(R.id.c_main_new_ll_status_confirm)
    private void confirmOrderClk(View v) {
        // Opens the order list on the awaiting-ticket status.
        openOrderList(2);
    }

    @Event(R.id.c_main_new_ll_status_confirmed)
    private void confirmedOrderClk(View v) {
        // Opens the order list on the ticketed status.
        openOrderList(3);
    }

// ===============================跳转P端=========================================

    @Event(R.id.btn_go_p)
    private void goP(View v) {
        // With a stored personal token the switch happens at once; otherwise loginC is called
        // first to obtain one.
        if(loginConfig != null && !Validator.isEmpty(loginConfig.getPtoken())){
            goToP();
        }else {
            getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication().getApiExtService(ApiUserService.class).loginC(), new IApiReturn<PersonLoginResponse>() {
                @Override
                public void run(ApiResult<PersonLoginResponse> results) {
                    // On success the personal user's status, name, token, id and phone are copied
                    // into the shared config, saved, and the switch proceeds; a code of 400 shows
                    // a login-error alert and other failures are silent.
                    if (loginConfig != null && results.getContent() != null && results.getContent().getCusLoginInfo() != null) {
                        PersonInfo personInfo = results.getContent().getCusLoginInfo();
                        loginConfig.setUserStatus(personInfo.getUserStatus());
                        loginConfig.setPuserName(personInfo.getUserName());
                        loginConfig.setPtoken(personInfo.getToken());
                        loginConfig.setpId(personInfo.getUserId());
                        loginConfig.setPhone(personInfo.getPhoneNo());
                        getTbiAppActivity().getTbiApplication().saveLoginConfig(loginConfig, true);
                        goToP();
                    } else {
                        if (results.getCode() == 400) {
                            DialogUtil.showAlert(getTbiAppActivity(), getString(R.string.p_go_login_error), null);
                        }
                    }
                }
            });
        }
    }

    private void goToP() {
        // Without a personal token this only alerts that there is no personal account.
        if(loginConfig!=null && Validator.isNotEmpty(loginConfig.getPtoken())){
            // The config is marked with version "0" before it is saved, then written to the
            // database together with a P_TO_C_INFO preference flag.
            loginConfig.setCurVersion("0");
            try {
                String curLanguage = LanguageSeting.getCurLanguage(ctx);
                LogMe.e("C端语言"+curLanguage);
                // When the current language is "ja", the locale is set to simplified Chinese
                // before switching.
                if(curLanguage.equals("ja")){
                    Configuration config = getResources().getConfiguration();
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    LanguageSeting.setLanguage(ctx, config);
                }
                getTbiAppActivity().getBaseApplication().getDb().saveOrUpdate(loginConfig);
                PrefManager.saveBoolean(getActivity(), "P_TO_C_INFO", true);
                // goActivityKill opens the personal main screen; it runs only after the save
                // succeeds.
                IntentUtil.get().goActivityKill(ctx, PMainActivity.class);
            } catch (DbException e) {
                // A database failure stops the switch and shows the switch-error text followed by
                // the exception message.
                e.printStackTrace();
                DialogUtil.showAlert(ctx, getString(R.string.switch_version_exception)+e.getMessage(), null);
            }
        }else {
            DialogUtil.showAlert(ctx, getString(R.string.no_person_account), null);
        }
    }
}
