/*
 * Launch screen that routes the user on startup. onCreate starts DownloadConfigService and
 * connects push. On first launch it opens the welcome pages and clears the welcome flag; otherwise
 * it waits two seconds on a Timer and calls goMain. goMain asks handleUpdateApp to compare the
 * installed version with the server's. When no update screen was opened, toHome picks the next
 * screen by login state and closes this one. handleUpdateApp shares the version preference key
 * with CommonWelcomeActivity and can clear the stored login config.
 */
package com.cyromex.app.shop.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.SysVersion;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.DownloadConfigService;
import com.cyromex.app.shop.util.PushUtils;
import com.cyromex.app.shop.util.UpdateManager;
import com.cyromex.app.shop.view.persion.PMainActivity;

import java.math.BigInteger;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 初始化页面
 */
@ContentView(R.layout.activity_common_start_img)
public class CommonStartImgActivity extends TbiAppActivity{


    @ViewInject(R.id.common_star_img)
    private ImageView common_star_img;
    /**
     * Holds the delayed goMain task, so onDestroy can cancel it if the screen closes within the
     * two seconds.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //启动配置下载服务
        startService(new Intent(CommonStartImgActivity.this, DownloadConfigService.class));
        //连接华为推送
        PushUtils.connectHuaWeiPush(ctx);

        //判断是否第一次进入app 欢迎界面
        if(PrefManager.getBoolean(this, "welcome", true)){
            // The flag defaults to true when it has never been saved, so a fresh install reaches
            // the welcome screen. No timer is created on this path.
            if(PrefManager.getBoolean(this, "welcome", true)){
                toActivityNoClear(CommonWelcomeActivity.class);
                // Once the flag is false, every later launch takes the timer branch.
                PrefManager.saveBoolean(this, "welcome", false);
            }
        }else{
            //不是第一次进入此APP,创建timer
            timer = new Timer();
            //延迟2秒后执行
            timer.schedule(new TimerTask() {

                // Runs on the Timer's own thread, not the main thread, after the 2000 ms delay.
                @Override
                public void run() {
                    //执行方法
                    goMain();

                }
            }, 2000);
        }
    }
    //跳转主界面
    private void goMain(){
        // The Boolean encodes the outcome: true means the update screen was opened and navigation
        // stops. Both false and null lead to toHome.
        handleUpdateApp(new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean object) {
                if (object!=null){
                    //无需升级
                    if (!object) {
                        toHome();
                    }
                }else {
                    toHome();
                }
            }
        });

    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Compares dotted versions part by part, and a missing part counts as 0, so 1.2 and 1.2.0 are
     * equal. When both parts are all digits they compare as numbers: 1.10 against 1.9 gives a
     * positive result at the second part. Otherwise they compare as strings. Only the sign of the
     * result is used.
     */
    private static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped; an unescaped dot would match every
        // character.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            // BigInteger keeps long numeric parts from overflowing.
            int c = p.matches("\\d+") && q.matches("\\d+")
                    ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 更新版本检测
     */
    private void handleUpdateApp(final CommonCallback<Boolean> callback) {
        final UpdateManager updateManager = new UpdateManager(CommonStartImgActivity.this);
        final String versionName = updateManager.getVersionName();
        // Without a local version name there is nothing to compare, so the check reports no update
        // and routing goes on.
        if (Validator.isEmpty(versionName)) {
            callback.onCallBack(false);
            return;
        }
        Subscribe(
                getBaseApplication().getApiExtService(ApiUserService.class).getVersionV2NameFromServer("2"),
                new IApiReturn<SysVersion>() {
                    @Override
                    public void run(ApiResult<SysVersion> apiResult) {
                        // A non-success code also reports false, so a failed check still reaches
                        // toHome.
                        if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            if (apiResult.getContent() == null) {
                                // Null signals a successful call with no version record, and
                                // goMain treats it like false.
                                callback.onCallBack(null);
                            } else {
                                //当前版本信息
                                SysVersion sysVersion = apiResult.getContent();
                                //当前版本处理类型
                                String versoncontent = sysVersion!=null ? "" + sysVersion.getProcessType() : "";
                                //处理类型为1时，版本号变化需清理登录信息
                                if(sysVersion!=null && "1".equals(versoncontent)){
                                    // With process type 1, the login config is cleared when the
                                    // cached version differs from the installed version name or
                                    // when no version is cached.
                                    String version = PrefManager.getString(CommonStartImgActivity.this.ctx, "version");
                                    if(Validator.isNotEmpty(version)){
                                        //当前版本号与本机缓存的版本号不一致的情况，需要清理缓存
                                        if(!version.equals(versionName)){
                                            getTbiApplication().clearLoginConfig();
                                            // The value saved is the server's version, which the
                                            // next launch compares with the installed version
                                            // name.
                                            PrefManager.saveString(CommonStartImgActivity.this.ctx, "version", sysVersion.getVersion());
                                        }
                                    }else{
                                        PrefManager.saveString(CommonStartImgActivity.this.ctx, "version", sysVersion.getVersion());
                                        getTbiApplication().clearLoginConfig();
                                    }
                                }
                                //新版本处理方式
                                if (compareVersion(versionName, sysVersion.getVersion())<0) {

                                    //弹出更新界面
                                    updateManager.openUpdate(sysVersion.getProcessType());
                                    // The versions are compared part by part as numbers, for example
                                    // "1.2.0" against "1.3.0", and the update screen opens with
                                    // the server's process type.
                                    callback.onCallBack(true);
                                } else {
                                    // Equal or newer local versions report false and continue to
                                    // toHome.
                                    callback.onCallBack(false);
                                }
                            }
                        } else {
                            callback.onCallBack(false);
                        }
                    }
                }
        );
    }

    /**
     * 不做升级操作时的页面跳转逻辑
     */
    private void toHome() {
        Intent intent;
        // No login config leads to the login screen; otherwise getCurVsersion picks between the
        // two main screens.
        if (getTbiLoginConfig()!=null){
            // Only the exact string 0 selects PMainActivity. Any other value, including null,
            // opens MainActivity.
            if ("0".equals(getTbiLoginConfig().getCurVsersion())){
                intent=new Intent(CommonStartImgActivity.this,PMainActivity.class);
            }else {
                //跳转主界面
                intent=new Intent(this, MainActivity.class);
            }
        }else {
            //跳转登录界面
            intent=new Intent(this, LoginActivity.class);
        }
        //开始新的Activity
        startActivity(intent);
        //关闭相应的Activity
        finish();
    }
}
