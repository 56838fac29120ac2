/*
 * Provides the common base for app pages. onCreate stores this in ctx and fills the process-wide
 * static login config and user info. It then creates the page's service of type S by resolving the
 * subclass's generic arguments, builds content through injectViews and sets the status bar.
 * Requests made through Subscribe run off the main thread, report on it and are registered in
 * RxApiManager under the page; onDestroy passes the page to RxApiManager.cancel and destroys the
 * service. Also holds post-login account merging, login navigation, double-back exit and tagged
 * Fragment add/show helpers.
 */
package com.cyromex.app.shop.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.view.BaseAppActivity;
import com.cyromex.app.shop.R;
import com.google.gson.Gson;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;

import org.xutils.x;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 应用页面基类：xUtils 注入（@ContentView/@ViewInject/@Event）、状态栏、登录信息、页面业务类 S、
 * 接口请求（Subscribe）、Fragment 切换与常用跳转。
 *
 * @param <S> 页面的业务类，由本类按类型参数创建并挂到页面上；子类不带类型参数时没有业务类
 */
public class TbiAppActivity<S extends ExtandsBaseService> extends BaseAppActivity {

    /**
     * 当前登录信息（全部页面共用），置为 null 后下一个页面打开时重新读取
     */
    public static LoginConfig tbiLoginConfig;

    /**
     * 当前用户资料（登录时缓存在 "userInfo"），置为 null 后下一个页面打开时重新读取
     */
    public static CUserBaseInfo userBaseInfo;

    /**
     * 两次按返回键退出的间隔（毫秒）
     */
    private static final long EXIT_INTERVAL = 2000;

    protected TbiAppActivity ctx;

    private S tbiService;

    /**
     * Starts at 0, so the first back press in keyExit always counts as the first of a pair.
     */
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // Login info is loaded before the service is created, so the new service's
        // getTbiLoginConfig already finds it through this page.
        loadLoginInfo();
        // The service exists before injectViews, so subclass overrides of injectViews and initView
        // can already call getTbiService.
        tbiService = createService();
        injectViews();
        setStatusColor();
    }

    /**
     * 建立页面内容：默认按 xUtils 的 @ContentView 注入
     */
    protected void injectViews() {
        x.view().inject(this);
    }

    /**
     * 读出登录信息与用户资料（已有时沿用）
     */
    private void loadLoginInfo() {
        TbiApplication app = getTbiApplication();
        if (userBaseInfo == null) {
            userBaseInfo = app.readUserBaseInfo();
        }
        if (tbiLoginConfig == null) {
            tbiLoginConfig = app.getLoginConfig();
        }
        // Attaches the shared user info to the config when both are present; re-reading either
        // static after it was cleared restores the link.
        if (tbiLoginConfig != null && userBaseInfo != null) {
            tbiLoginConfig.setUserBaseInfo(userBaseInfo);
        }
    }

    /**
     * 按子类给出的类型参数 S 创建业务类；找不到具体类型时为 null
     */
    @SuppressWarnings("unchecked")
    private S createService() {
        // Maps each generic superclass's type variables to their actual arguments while walking up
        // from the runtime class to TbiAppActivity. Example: with A extends
        // CommonRefreshActivity<X>, the first step binds CommonRefreshActivity's S to X. Each
        // further superclass whose argument is that already-bound S also gets X, until
        // TbiAppActivity's S maps to X.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> c = getClass();
        while (c != null && c != TbiAppActivity.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw;
            if (sup instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) sup;
                raw = (Class<?>) pt.getRawType();
                Type[] args = pt.getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    // Replaces a subclass type variable with what it was bound to one level lower,
                    // so the concrete class is carried upward.
                    if (arg instanceof TypeVariable && bindings.containsKey(arg)) {
                        arg = bindings.get(arg);
                    }
                    bindings.put(vars[i], arg);
                }
            } else {
                // A raw superclass adds no bindings; if the chain is raw all the way up,
                // TbiAppActivity's S stays unbound and no service is created.
                raw = sup instanceof Class ? (Class<?>) sup : null;
            }
            c = raw;
        }
        Type type = bindings.get(TbiAppActivity.class.getTypeParameters()[0]);
        Class<?> cls = null;
        if (type instanceof Class) {
            cls = (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            cls = (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            if (bounds.length > 0 && bounds[0] instanceof Class) {
                cls = (Class<?>) bounds[0];
            }
        }
        // Abstract classes and classes outside ExtandsBaseService cannot be instantiated as S, so
        // the page runs without a service.
        if (cls == null || Modifier.isAbstract(cls.getModifiers()) || !ExtandsBaseService.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; any failure is logged and
            // yields null instead of stopping onCreate.
            S service = (S) cls.newInstance();
            // Attaching makes the page the service's Context and the owner of its error alerts.
            service.setTbiAppActivity(this);
            return service;
        } catch (Exception e) {
            LogMe.e("TbiAppActivity", e);
            return null;
        }
    }

    /**
     * 页面的业务类
     */
    public S getTbiService() {
        return tbiService;
    }

    public TbiApplication getTbiApplication() {
        return (TbiApplication) getApplication();
    }

    /**
     * 当前登录信息，未登录时为 null
     */
    public LoginConfig getTbiLoginConfig() {
        // Reloads only when the shared static has been cleared; if the application has no config
        // either, the result stays null.
        if (tbiLoginConfig == null) {
            loadLoginInfo();
        }
        return tbiLoginConfig;
    }

    /**
     * 当前用户资料，没有时为 null
     */
    public CUserBaseInfo getUserBaseInfo() {
        if (userBaseInfo == null) {
            loadLoginInfo();
        }
        return userBaseInfo;
    }

    /**
     * 是否以企业账户登录（有企业 token）
     */
    public boolean isComUser() {
        LoginConfig config = getTbiLoginConfig();
        return config != null && Validator.isNotEmpty(config.getToken());
    }

    // ------------------------------------------------------------ 状态栏

    /**
     * 设置本页面状态栏，默认蓝色；子类覆盖以换颜色
     */
    protected void setStatusColor() {
        setStatusBarStyle(R.color.base_blue);
    }

    /**
     * 状态栏颜色；透明时页面内容延伸到状态栏下
     */
    public void setStatusBarStyle(int colorRes) {
        // Below API 21, setStatusBarColor is unavailable, so the bar is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = ContextCompat.getColor(this, colorRes);
        Window window = getWindow();
        // The translucent-status flag is cleared and system-bar background drawing is enabled,
        // since setStatusBarColor takes effect only with both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // A color with alpha 0 lets content draw under the bar through layout-fullscreen and
        // layout-stable. Any other color removes only layout-fullscreen, so a layout-stable flag
        // set earlier remains.
        if (Color.alpha(color) == 0) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    // ------------------------------------------------------------ 接口请求

    /**
     * 在 io 线程请求，在主线程把结果交给 apiReturn，交回前关闭加载框
     */
    public <T> void Subscribe(Observable<ApiResult<T>> observable, IApiReturn<T> apiReturn) {
        Subscribe(observable, true, apiReturn);
    }

    /**
     * 在 io 线程请求，在主线程把结果交给 apiReturn。请求登记在本页面名下，页面关闭时取消。
     * 请求失败时关闭加载框并提示（401 不提示）。
     *
     * @param dismissProgress 交回结果前是否关闭加载框；为 false 时由 apiReturn 自行关闭
     */
    public <T> void Subscribe(Observable<ApiResult<T>> observable, final boolean dismissProgress, final IApiReturn<T> apiReturn) {
        // The observable's hash keys both the registration made at the end under this page and its
        // removal in onCompleted and onError.
        final int key = observable.hashCode();
        // Work runs on an io thread and the Observer on the main thread, so apiReturn may touch
        // views and dialogs directly.
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<T>>() {
                    @Override
                    public void onCompleted() {
                        RxApiManager.instance().cancel(TbiAppActivity.this, key);
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxApiManager.instance().cancel(TbiAppActivity.this, key);
                        DialogUtil.dismissProgress();
                        LogMe.e(e.getMessage(), e);
                        // A 401 is logged and the dialog dismissed, but no alert is shown.
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            return;
                        }
                        // A finishing page gets no alert, since its window is going away.
                        if (!isFinishing()) {
                            DialogUtil.showAlert(TbiAppActivity.this, getString(R.string.sys_err_server_fail), null);
                        }
                    }

                    @Override
                    public void onNext(ApiResult<T> result) {
                        // With false, the dialog stays up so apiReturn can finish follow-up work
                        // first; getAdditionalLoginConfigInfo relies on this and dismisses it in
                        // its own callback.
                        if (dismissProgress) {
                            DialogUtil.dismissProgress();
                        }
                        if (result != null) {
                            apiReturn.run(result);
                        }
                    }
                });
        // Registered after subscribing; onDestroy passes this same page tag to
        // RxApiManager.cancel.
        RxApiManager.instance().add(this, key, subscription);
    }

    /**
     * 登录后补充登录信息：按用户 id 取账户信息，合并进当前登录信息并保存。
     * 成功时回调 true，失败时提示并回调 false
     */
    public void getAdditionalLoginConfigInfo(final String userId, final String token, final Activity activity,
                                             final CommonCallback<Boolean> callback) {
        // dismissProgress is false, so the dialog remains until the caller's callback. A transport
        // failure goes to Subscribe's onError, which dismisses it and alerts, and callback is then
        // not called.
        Subscribe(getTbiApplication().getApiService(ApiUserService.class).fetchAccountInfo(userId), false,
                new IApiReturn<LoginConfig>() {
                    @Override
                    public void run(ApiResult<LoginConfig> result) {
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                            LoginConfig config = result.getContent();
                            // Fields missing from the response are filled first from the arguments
                            // and then from the current config. For example, a response with an
                            // empty token takes the token argument, and an empty pId keeps the old
                            // pId.
                            if (Validator.isEmpty(config.getUserId())) {
                                config.setUserId(userId);
                            }
                            if (Validator.isEmpty(config.getToken())) {
                                config.setToken(token);
                            }
                            LoginConfig old = getTbiLoginConfig();
                            if (old != null) {
                                if (Validator.isEmpty(config.getPtoken())) config.setPtoken(old.getPtoken());
                                if (Validator.isEmpty(config.getpId())) config.setpId(old.getpId());
                                if (Validator.isEmpty(config.getCurVsersion())) config.setCurVersion(old.getCurVsersion());
                                if (config.getUserBaseInfo() == null) config.setUserBaseInfo(old.getUserBaseInfo());
                            }
                            getTbiApplication().saveLoginConfig(config, true);
                            // 用户资料与登录时一样存于 "userInfo"，首页据此保留登录
                            if (config.getUserBaseInfo() != null) {
                                PrefManager.saveString(getTbiApplication(), "userInfo", new Gson().toJson(config.getUserBaseInfo()));
                                userBaseInfo = config.getUserBaseInfo();
                            }
                            callback.onCallBack(true);
                        } else {
                            // A non-success code or empty content shows the server message on the
                            // given activity.
                            DialogUtil.showAlert(activity, result.getMessage(), null);
                            callback.onCallBack(false);
                        }
                    }
                });
    }

    /**
     * 登录后补充登录信息（见上），完成后关闭加载框
     *
     * @param toMain 成功后是否进入主页并关闭 activity
     */
    public void getAdditionalLoginConfigInfo(String userId, String token, final Activity activity, final boolean toMain) {
        getAdditionalLoginConfigInfo(userId, token, activity, new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean success) {
                // Runs for both outcomes and closes the dialog the first overload left open.
                DialogUtil.dismissProgress();
                // On success with toMain, the main page opens and the given activity, not
                // necessarily this page, is finished.
                if (success && toMain) {
                    toActivity(MainActivity.class);
                    activity.finish();
                }
            }
        });
    }

    // ------------------------------------------------------------ 页面与跳转

    /**
     * 记下当前身份（"mainUserType"：true 个人，false 企业）并打开对应的登录页（已在该登录页时不再打开）
     */
    protected void toLoginActivity(boolean isPersion) {
        PrefManager.saveInt(this, "mainUserType", isPersion ? UserType.PERSION.getIndex() : UserType.COM.getIndex());
        Class<?> target = isPersion ? PLoginActivity.class : LoginActivity.class;
        // isInstance also matches subclasses of the login page, so being on any of them suppresses
        // a second copy.
        if (!target.isInstance(this)) {
            startActivity(new Intent(this, target));
        }
    }

    /**
     * 通知主页的订单列表在下次显示时重新加载
     */
    protected void winMainReload() {
        PrefManager.saveBoolean(this, "winMainReLoad", true);
    }

    /**
     * 主页的返回键：第一次只提示，两秒内再按才交给默认处理（退出）。其他按键都交给默认处理
     *
     * @return 是否交给默认处理
     */
    protected boolean keyExit(int keyCode, KeyEvent event) {
        // Any key other than back, and the back key's ACTION_UP, return true for default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        long now = System.currentTimeMillis();
        // Example: a press at 10,000 ms after one at 9,000 ms is 1,000 ms apart, so it is the
        // second press and the app's activities are cleared. A gap above 2,000 ms restarts the
        // window with a new toast, while a gap of exactly 2,000 ms still counts as the second
        // press.
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            return false;
        }
        getTbiApplication().clearActivity();
        return true;
    }

    /**
     * 在 containerId 中加入 Fragment（以 tag 标记），用 showFragment 切换
     */
    public void addFragment(int containerId, Fragment fragment, String tag) {
        addFragment(containerId, fragment, tag, false);
    }

    /**
     * 在 containerId 中加入 Fragment（以 tag 标记）
     *
     * @param hide 加入后是否先隐藏
     */
    public void addFragment(int containerId, Fragment fragment, String tag, boolean hide) {
        addFragment(getSupportFragmentManager(), containerId, fragment, tag, hide);
    }

    /**
     * 在 fm 的 containerId 中加入 Fragment（页面与 TbiBaseFragment 的子 Fragment 共用）
     */
    static void addFragment(FragmentManager fm, int containerId, Fragment fragment, String tag, boolean hide) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment, tag);
        // Hiding in the same transaction means a fragment added with hide never appears before
        // showFragment selects it.
        if (hide) {
            ft.hide(fragment);
        }
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState, at the cost that the change may be lost when state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 只显示 tag 对应的 Fragment，隐藏其他已加入的 Fragment
     */
    public void showFragment(String tag) {
        showFragment(getSupportFragmentManager(), tag);
    }

    /**
     * 只显示 fm 中 tag 对应的 Fragment，隐藏其他（页面与 TbiBaseFragment 的子 Fragment 共用）
     */
    static void showFragment(FragmentManager fm, String tag) {
        // Flushes pending commits first, so a fragment added by addFragment just before is already
        // in getFragments and can be shown.
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            // Null slots and untagged fragments are left untouched; if no fragment carries tag,
            // every tagged one ends up hidden.
            if (f == null || f.getTag() == null) {
                continue;
            }
            if (tag.equals(f.getTag())) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 取 parent 中的控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(View parent, int id) {
        // Unchecked cast: a wrong V throws ClassCastException where the result is assigned, not
        // here.
        return (V) parent.findViewById(id);
    }

    /**
     * 给本页面中的文字控件设文字
     */
    protected void findViewByIdText(int id, CharSequence text) {
        TextView tv = (TextView) findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    /**
     * 给 parent 中的文字控件设文字
     */
    protected void findViewByIdText(View parent, int id, CharSequence text) {
        TextView tv = (TextView) parent.findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    /**
     * 收起软键盘
     */
    protected void closeInput() {
        View v = getCurrentFocus();
        if (v == null) {
            // Without focus, the decor view supplies the window token the input manager needs.
            v = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------ 结束

    /**
     * 页面销毁时的收尾，子类按需覆盖
     */
    protected void onDestroyByApp() {
    }

    @Override
    protected void onDestroy() {
        // Order: this page's requests are cancelled, then the service's requests and restarts
        // through its onDestroy, then the subclass hook runs, and the framework call comes last.
        RxApiManager.instance().cancel(this);
        if (tbiService != null) {
            tbiService.onDestroy();
        }
        onDestroyByApp();
        super.onDestroy();
    }
}
