/*
 * Home screen that requests runtime permissions on start and settles the login state. It then adds
 * a CMainNewFragment to the cp_main_box container. On each resume it reads the one-time
 * "winMainPage" preference, which fragments set to pick a tab. It switches the CPCommonTabLayout
 * to that tab, may open an order list, and then clears the value. When a login config is held, it
 * calls onActivate on the current tab's fragment. A denied permission brings up either a notice or
 * an offer to open the app's system settings.
 */
package com.cyromex.app.shop.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.PostException;
import com.cyromex.app.shop.view.company.order.COrderNewActivity;
import com.cyromex.app.shop.view.component.CPCommonTabLayout;
import com.cyromex.app.shop.view.fragment.company.CMainNewFragment;
import com.cyromex.app.shop.view.persion.POrderNewActivity;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;

@ContentView(R.layout.activity_main)
public class MainActivity extends TbiAppActivity {

    @ViewInject(R.id.cp_main_header_v_toolbar)
    public View cp_main_header_v_toolbar;

    @ViewInject(R.id.main_cp_tab)
    public CPCommonTabLayout main_cp_tab;

    @ViewInject(R.id.cp_main_header_ll_box)
    public LinearLayout main_ll;
    PostException exception;

    private CMainNewFragment mainFragment;

    /**
     * The six permissions asked for at startup, all in a single requestEach call.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogMe.e("onCreateonCreateonCreateonCreateonCreate" + System.currentTimeMillis());
        // The permission request is only started here, and its results arrive later. show() runs
        // straight after, without waiting for the answers.
        requestPermissoin(getString(R.string.permiss_gaint), getString(R.string.permiss_forbid), getString(R.string.permiss_forbid_tips), needPermissions);
        show();

    }

    public CPCommonTabLayout getMain_cp_tab() {
        return main_cp_tab;
    }


    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    /***
     * 设置顶部是否显示
     * @param status
     */
    public void setShowStatus(boolean status) {
        // The header toolbar and system-window fitting are set in opposite ways. A visible toolbar
        // means main_ll does not fit system windows, and a hidden toolbar means it does.
        if (status == true) {
            cp_main_header_v_toolbar.setVisibility(View.VISIBLE);
            main_ll.setFitsSystemWindows(false);
        } else {
            cp_main_header_v_toolbar.setVisibility(View.GONE);
            main_ll.setFitsSystemWindows(true);
        }
    }


    private void show() {
        //友盟统计分析加密
        MobclickAgent.enableEncrypt(true);

        // Brings the stored login config into line with the held state. With a user but no config,
        // the stored config is cleared. With both, the config is saved with the false flag. With a
        // config but no user, it is cleared. Each path then calls init() exactly once.
        if (userBaseInfo != null) {
            if (tbiLoginConfig == null) {
                getTbiApplication().clearLoginConfig();
                init();
            } else {
                getTbiApplication().saveLoginConfig(tbiLoginConfig, false);
                init();
            }
        } else {
            if (tbiLoginConfig != null) {
                getTbiApplication().clearLoginConfig();
            }
            init();
        }
    }

    private void init() {
        // Builds a new home fragment and adds it to cp_main_box under the tag "mainTagHome".
        mainFragment = CMainNewFragment.newInstance();
        addFragment(R.id.cp_main_box, mainFragment, "mainTagHome", false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyExit(keyCode, event)) {

            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogMe.e("开始");
        //获取从fragmnet传递回来的信息
        String status = PrefManager.getString(this, "winMainPage");
        if (Validator.isNotEmpty(status)) {
            if (status.equals("mainPageHome")) {
                main_cp_tab.onClickHome();
                main_cp_tab.setCheck(0);
            } else if (status.equals("mainPageTrip")) {
                main_cp_tab.showFragment("mainPageTrip");
                main_cp_tab.setCheck(1);
            } else if (status.equals("mainPageOrder")) {
                main_cp_tab.onClickHome();
                main_cp_tab.setCheck(0);
                // mainPageOrder shows the home tab and then opens an order list without clearing
                // the back stack. The list is POrderNewActivity when the stored mainUserType
                // equals the PERSION index, and COrderNewActivity otherwise.
                int userType = PrefManager.getInt(this,"mainUserType");
                if(userType==UserType.PERSION.getIndex()){
                    toActivityNoClear(POrderNewActivity.class);
                }else{
                    toActivityNoClear(COrderNewActivity.class);
                }

            } else if (status.equals("mainPageMy")) {
                main_cp_tab.showFragment("mainPageMy");
                main_cp_tab.setCheck(3);
            }

            // Storing null clears the request, so later resumes do not switch tabs again.
            PrefManager.saveString(this, "winMainPage", null);
        }
        // The current fragment is re-activated on each resume only while a login config is held,
        // and only if the tab layout reports a fragment.
        if (tbiLoginConfig != null) {
            BaseAppFragment appFragment = main_cp_tab.getCurAppFragment();
            if (appFragment != null) {
                appFragment.onActivate();
            }

        }
        LogMe.e("借宿");
    }


    protected void requestPermissoin(final String gainTips, final String noTips,
                                     final String noAgainTips,String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(ctx);
        // requestEach emits one Permission result per requested permission, so each denial gets
        // its own dialog. Granted permissions do nothing.
        rxPermissions.requestEach(permissions).subscribe(new Subscriber<Permission>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Permission permission) {
                if (!permission.granted) {
                    // Denied permission without ask never again
                    if (permission.shouldShowRequestPermissionRationale) {
                        DialogUtil.showAlert(ctx, noTips, new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean res) {

                            }
                        });
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        DialogUtil.showAlertOkCancel(ctx, noAgainTips, new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean res) {
                                // Choosing OK opens this package's app details page in system
                                // settings with request code 0, where the permission can be turned
                                // on by hand. Cancel does nothing.
                                if (res) {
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
