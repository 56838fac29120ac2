/*
 * A bound Android service that repeatedly checks a company train order's seat status and reports
 * the result through a callback. A client binds, sets the callback and then the order map through
 * TrainBinder. Each onStartCommand runs one check and requests another start of the service. The
 * service and its binder share waitTime and isStop: the binder resets them when a search starts
 * and ends polling on a final result, and run reads them to decide between checking and stopping.
 */
package com.cyromex.app.shop.service.impl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.core.BaseService;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.company.CTrainTripStatus;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiTrainService;

import java.util.Map;

/**
 * 企业用户查询火车订单定时服务
 * 定时查询订单的状态，等待返回结果后进行回调。
 */
public class CTrainService extends BaseService {

    // 等待时间
    private int waitTime = 12;

    // 服务Binder
    private TrainBinder trainBinder = new TrainBinder();

    /**
     * Set once polling has ended; the next run call stops the service instead of checking again.
     */
    private boolean isStop = false;

    @Override
    public IBinder onBind(Intent intent) {

        return trainBinder;
    }
    // 检查一次订单状态，然后重新启动服务进行下一次检查
    private void run(){
        // Trace with waitTime starting at 12: runs 1 to 12 each check once and count down to 0,
        // and run 13 takes the timeout branch. At most 12 checks happen per search.
        if(isStop){
            this.stopSelf();
            LogMe.d("结束服务");
            isStop=true;
        }else {
            if (this.waitTime > 0) {
                LogMe.d("运行中");
                // With no callback set, the check is skipped but waitTime still counts down, so
                // those runs use up the check budget.
                if (trainBinder != null && trainBinder.getCallback() != null) {
                    trainBinder.loadInfo();
                }
                this.waitTime--;
                this.startServer(CTrainService.class);
            } else {
                this.isStop=true;
                this.stopSelf();
                LogMe.d("超时结束服务");
            }
        }
    }

    /**
     * Train的请求采用定时轮训
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        run();
        return super.onStartCommand(intent, flags, startId);
    }

    public class TrainBinder extends Binder {
        /**
         * Request parameters for checkStatus; while null, loadInfo sends nothing.
         */
        private Map<String, String> orderMap;

        private CommonCallback<CTrainTripStatus> callback;

        public CommonCallback<CTrainTripStatus> getCallback() {
            return callback;
        }

        public void setCallback(CommonCallback<CTrainTripStatus> callback) {
            this.callback = callback;
        }

        /**
         * 开始火车占座查询
         */
        public void startTrainFind(Map<String, String> orderMap) {
            LogMe.d("开始查询占座信息");
            isStop=false;
            waitTime=12;
            this.orderMap = orderMap;
            isStop=false;

        }

        /**
         * The order matters: state is reset before the start, so the new run sees a fresh budget
         * rather than a stopped state.
         */
        public void restartTrainFind(Map<String, String> orderMap){
            startTrainFind(orderMap);
            startServer(CTrainService.class);
        }

        /**
         * 加载订单状态信息
         */
        private void loadInfo() {
            if (this.orderMap != null) {
                CTrainService.this.Subscribe(TbiApplication.getInstance()
                        .getApiExtService(ApiTrainService.Com.class)
                        .checkStatus(this.orderMap), new IApiReturn<CTrainTripStatus>() {
                    @Override
                    public void run(ApiResult<CTrainTripStatus> data) {
                        // Only the SUCCESS, SECT_SUCCESS and FAIL statuses end polling; any other
                        // status on a successful reply leaves it running for the next check.
                        if (data.getCode() == ApiCodeEnum.SUCCESS.getCode() && data.getContent() != null) {
                            if (TrainEnum.TripStatus.SUCCESS.getCode().equals(data.getContent().getStatus())) {
                                TrainBinder.this.stop(data.getContent());
                            } else if (TrainEnum.TripStatus.SECT_SUCCESS.getCode().equals(data.getContent().getStatus())) {
                                TrainBinder.this.stop(data.getContent());
                            } else if (TrainEnum.TripStatus.FAIL.getCode().equals(data.getContent().getStatus())) {
                                TrainBinder.this.stop(data.getContent());
                            }
                        }else{
                            // A non-success code or null content also ends polling, and the
                            // callback may then receive null.
                            TrainBinder.this.stop(data.getContent());
                        }
                    }
                });
            }
        }

        /**
         * 停止服务调用
         */
        private void stop(CTrainTripStatus cTrainTripStatus) {
            if (this.callback != null) {
                this.callback.onCallBack(cTrainTripStatus);
            }
            waitTime = 0;
            isStop =true;
        }
    }


}
