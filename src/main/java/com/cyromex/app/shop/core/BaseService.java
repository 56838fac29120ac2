/*
 * Provides a shared base for business objects that either serve one page or run as a started
 * Android service. A page creates the object and calls setTbiAppActivity. Its requests then go
 * through Subscribe, which runs them on an io thread, delivers results on the main thread and
 * registers each subscription in RxApiManager under this object. getUserBaseInfo and
 * standardTravel build on Subscribe: they pass the content on success and null on a non-success
 * code or an error. When run by the system, startServer schedules the next start after a delay,
 * and onDestroy cancels both registered requests and pending restarts.
 */
package com.cyromex.app.shop.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.Policy;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;

import retrofit2.HttpException;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 业务服务基类。两种用法：
 * <ul>
 * <li>页面的业务类（TbiAppActivity&lt;S&gt; 的 S）：由页面创建并通过 setTbiAppActivity 挂到页面上，
 * 以页面为 Context（getString 等可用），请求结果回到页面；</li>
 * <li>真正的 Android 服务（如 CTrainService）：由系统创建，用 startServer 定时重启自身轮询。</li>
 * </ul>
 * 请求都登记在 RxApiManager 中（标签为本对象），onDestroy 时取消。
 */
public abstract class BaseService extends Service {

    /**
     * 轮询服务两次执行之间的间隔（毫秒）
     */
    private static final long SERVER_INTERVAL = 5000;

    /**
     * Null when the object runs as a system service; Subscribe then skips its error alert, and
     * getTbiLoginConfig falls back to the application.
     */
    private TbiAppActivity activity;

    /**
     * Created lazily on the main looper by startServer; onDestroy clears every post still pending
     * on it.
     */
    private Handler handler;

    /**
     * 挂到页面上：页面作为本对象的 Context，提示框与跳转都在该页面上进行
     */
    public void setTbiAppActivity(TbiAppActivity activity) {
        this.activity = activity;
        // ContextWrapper allows attachBaseContext only once and throws if a base is already set. A
        // system-created service already has its base, so for it only the page reference is
        // stored.
        if (getBaseContext() == null && activity != null) {
            attachBaseContext(activity);
        }
    }

    /**
     * 所在页面，作为系统服务运行时为 null
     */
    public TbiAppActivity getActivtiy() {
        return activity;
    }

    public TbiApplication getTbiApplication() {
        return TbiApplication.getInstance();
    }

    /**
     * 当前登录信息，未登录时为 null
     */
    public LoginConfig getTbiLoginConfig() {
        // Prefers the page's copy, which reloads the shared static login info when it has been
        // cleared; otherwise reads the application's.
        if (activity != null) {
            return activity.getTbiLoginConfig();
        }
        return getTbiApplication().getLoginConfig();
    }

    /**
     * 扩展接口
     */
    public <T> T getApiExService(Class<T> service) {
        return getTbiApplication().getApiExtService(service);
    }

    /**
     * 返回码是否为成功
     */
    public boolean isSuccess(ApiResult apiResult) {
        return apiResult != null && apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode();
    }

    /**
     * 取个人用户资料（发票、地址等），失败时回调 null
     */
    public void getUserBaseInfo(final CommonCallback<UserBaseInfo> callback) {
        // The doOnError hook reports null to callback, and Subscribe's own onError still runs
        // afterwards, dismissing the progress dialog and possibly alerting, so a failed request
        // reaches both the caller and the user.
        Subscribe(getApiExService(ApiUserService.Person.class).getUserBaseInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callback.onCallBack(null);
                    }
                }), new IApiReturn<UserBaseInfo>() {
            @Override
            public void run(ApiResult<UserBaseInfo> apiResult) {
                // A non-success code also gives null, the same value an error produces.
                callback.onCallBack(isSuccess(apiResult) ? apiResult.getContent() : null);
            }
        });
    }

    /**
     * 取出行人的差旅标准，失败时回调 null
     */
    public void standardTravel(String parId, final CommonCallback<Policy> callback) {
        Subscribe(getApiExService(ApiUserService.class).policy(parId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callback.onCallBack(null);
                    }
                }), new IApiReturn<Policy>() {
            @Override
            public void run(ApiResult<Policy> apiResult) {
                callback.onCallBack(isSuccess(apiResult) ? apiResult.getContent() : null);
            }
        });
    }

    /**
     * 在 io 线程请求，在主线程把结果交给 apiReturn；交回前关闭加载框。
     * 请求失败时关闭加载框并提示（401 不提示）。
     */
    public <T> void Subscribe(Observable<ApiResult<T>> observable, final IApiReturn<T> apiReturn) {
        // The observable's hash is the key shared by the add at the end and the cancel calls in
        // onCompleted and onError, pairing each registration with its removal.
        final int key = observable.hashCode();
        // observeOn(mainThread) keeps the Observer callbacks on the UI thread, where dismissing
        // and showing dialogs is allowed.
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<T>>() {
                    @Override
                    public void onCompleted() {
                        RxApiManager.instance().cancel(BaseService.this, key);
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxApiManager.instance().cancel(BaseService.this, key);
                        DialogUtil.dismissProgress();
                        LogMe.e(e.getMessage(), e);
                        // A 401 response is only logged and the dialog dismissed; no alert is
                        // shown.
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            return;
                        }
                        // Without a page there is no window for the alert, and a finishing page is
                        // skipped as well.
                        if (activity != null && !activity.isFinishing()) {
                            DialogUtil.showAlert(activity, activity.getString(R.string.sys_err_server_fail), null);
                        }
                    }

                    @Override
                    public void onNext(ApiResult<T> result) {
                        DialogUtil.dismissProgress();
                        // A null item is skipped, so apiReturn only ever receives non-null
                        // results.
                        if (result != null) {
                            apiReturn.run(result);
                        }
                    }
                });
        RxApiManager.instance().add(this, key, subscription);
    }

    /**
     * 作为系统服务运行时：隔一段时间后再次启动服务 cls（再走一次 onStartCommand）
     */
    public void startServer(final Class<? extends Service> cls) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Each call posts one restart 5000 ms later. For example, if onStartCommand calls this at
        // time t, cls is started again at t+5s, which runs onStartCommand again and repeats the
        // cycle until onDestroy removes the pending post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startService(new Intent(BaseService.this, cls));
            }
        }, SERVER_INTERVAL);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binding clients no interface, so only started use applies.
        return null;
    }

    /**
     * 取消本对象发出的请求与待执行的重启
     */
    @Override
    public void onDestroy() {
        // Cancels requests registered under this object before the base call; for a page-owned
        // object, TbiAppActivity.onDestroy is what invokes this.
        RxApiManager.instance().cancel(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
