/*
 * Hosts the personal-user main screen as three fragment tabs in a FragmentTabHost. onCreate forces
 * the simplified Chinese locale, requests location, storage, phone-state and camera permissions,
 * builds the tab labels and then calls init to create the tabs. onResume runs on every return to
 * the screen. It first diverts users whose status is "1" to the ID card binding page. Otherwise it
 * applies a one-shot tab choice read from preferences.
 */
package com.cyromex.app.shop.view.persion;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.view.fragment.persion.PMainFragment;
import com.cyromex.app.shop.view.fragment.persion.PMeFragment;
import com.cyromex.app.shop.view.fragment.persion.POrderFragment;
import com.cyromex.app.shop.view.persion.user.PBindIdCardActivity;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;

@ContentView(R.layout.activity_pmain)
public class PMainActivity extends TbiAppActivity {

    @ViewInject(android.R.id.tabhost)
    FragmentTabHost tabhost;

    @ViewInject(android.R.id.tabcontent)
    FrameLayout tabcontent;

    @ViewInject(R.id.realtabcontent)
    FrameLayout realtabcontent;

    /**
     * Tab position i takes its fragment, icon and label from index i of fragmentArray, mImages and
     * mTextviewArray, so the three arrays must keep the same length and order; init counts tabs
     * from fragmentArray alone.
     */
    private Class fragmentArray[] = {PMainFragment.class, POrderFragment.class, PMeFragment.class};
    // 图标
    private int mImages[] = {R.drawable.sel_p_tab_home, R.drawable.sel_p_tab_order, R.drawable.sel_p_tab_me};
    // 标签选项
    private String mTextviewArray[];

    /**
     * All of these are requested together from onCreate, and each denied one is handled on its own
     * in requestPermissoin.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogMe.e("C端语言" + Locale.getDefault().getCountry());
        // The locale is overwritten before super.onCreate and before any labels are read, so
        // resources loaded after this point, such as the tab labels, resolve in simplified Chinese
        // whatever the device language is.
        Configuration config = getResources().getConfiguration();
        config.locale = Locale.SIMPLIFIED_CHINESE;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getResources().updateConfiguration(config, dm);
        super.onCreate(savedInstanceState);
        requestPermissoin("权限获得", "您禁止了权限可能影响应用的使用", "您禁止了权限,可能导致某些功能无法使用是否去开启", needPermissions);
        // The labels must exist before init runs, because init uses them both as tab tags and as
        // indicator text.
        mTextviewArray = new String[]{getString(R.string.p_tab1), getString(R.string.p_tab2), getString(R.string.p_tab3)};

        init();
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 跳转绑定证件页
        if (getTbiLoginConfig() != null && "1".equals(getTbiLoginConfig().getUserStatus())) {
            // After opening the binding page with the pid, clearActivityByMain is called and the
            // method returns at once, so no tab switch happens on this resume.
            startActivity(new Intent(ctx, PBindIdCardActivity.class).putExtra("pid", getTbiLoginConfig().getpId()));
            getTbiApplication().clearActivityByMain();
            return;
        }
        // mainPageOrder is a one-shot request. A positive value selects that tab index, so 2
        // selects the third tab. The value -2 selects the first tab, and 0 or any other negative
        // value leaves the current tab alone. The first tab needs the -2 code because the check
        // ignores 0.
        int choose = PrefManager.getPInt(ctx, "mainPageOrder");
        if (choose > 0 || choose == -2) {

            if (choose == -2) choose = 0;
            tabhost.setCurrentTab(choose);
            // The key is removed only after it is applied, so later resumes keep whichever tab the
            // user is on.
            PrefManager.remove(ctx, "mainPageOrder");
        }
    }

    public void init() {

        tabhost.setup(ctx, getSupportFragmentManager(), R.id.realtabcontent); // 实例化布局对象

        tabhost.getTabWidget().setDividerDrawable(null);// 设置分隔条为null 也就是透明

        int count = fragmentArray.length; // 得到fragment的个数

        for (int i = 0; i < count; i++) { // 给每个Tab按钮设置图标、文字和内容

            // The label text is also the tag the tab host uses to identify this tab and its
            // fragment.
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(mTextviewArray[i]).setIndicator(getImageView(i));
            // 将Tab按钮添加进Tab选项卡中
            tabhost.addTab(tabSpec, fragmentArray[i], null);

        }
    }

    /**
     * Inflates one tab indicator from tab_item_view and fills its icon and label from index i of
     * mImages and mTextviewArray.
     */
    private View getImageView(int i) {
        View view = getLayoutInflater().inflate(R.layout.tab_item_view, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_tab_img);
        TextView tv = (TextView) view.findViewById(R.id.textview);
        iv.setImageResource(mImages[i]);
        tv.setText(mTextviewArray[i]);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key goes to the default handling only when keyExit returns true. Otherwise the
        // method returns false without calling super.
        if (keyExit(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }


    /**
     * RxPermissions.requestEach emits one Permission result per requested permission. Each denied
     * permission therefore raises its own dialog, while granted ones produce no feedback.
     * successTips is passed in but not read here.
     */
    protected void requestPermissoin(final String successTips, final String noTips, final String noAgainTips, String... permission) {
        new RxPermissions(ctx)
                .requestEach(permission)
                .subscribe(new Subscriber<Permission>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Permission permission) {

                        if (!permission.granted) {
                            // True means the user declined but can still be asked, so only the
                            // noTips explanation is shown. False after a denial means the system
                            // will not ask again, so the dialog offers to open this app's details
                            // page in system settings.
                            if (permission.shouldShowRequestPermissionRationale) {
                                DialogUtil.showAlert(ctx, noTips, new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean flag) {

                                    }
                                });
                            } else {
                                DialogUtil.showAlertOkCancel(ctx, noAgainTips, new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean flag) {
                                        if (flag) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivityForResult(intent, 0);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }
}
