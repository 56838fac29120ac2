/*
 * Non-cancelable waiting dialog that counts down a minutes:seconds timer once per second after
 * show. When the timer runs out, it re-enables the caller's button, shows a failure alert and
 * closes itself. The countdown lives in time (minutes) and timeMis (seconds), starting at 2:00. An
 * Rx interval subscription drives it on the main thread, and hide or dismiss tears the
 * subscription down.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;

import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.dialog_train_save_seat_ing)
public class DialogTrainSaveSeatIng extends BaseDialog {

    @ViewInject(R.id.dialog_train_save_seat_ing_tv_time)
    private TextView dialog_train_save_seat_ing_tv_time;

    /**
     * Remaining minutes and seconds; 2 and 0 give a 120-tick countdown. show does not reset them,
     * so showing the dialog again resumes from whatever time was left.
     */
    private Integer time = 2;
    private Integer timeMis = 0;
    private Subscription subscription;

    /**
     * The caller's button, re-enabled when the countdown expires; may be null.
     */
    private Button c_train_check_order_ticket_btn;

    public DialogTrainSaveSeatIng(Activity activity, Button c_train_check_order_ticket_btn) {
        super(activity);
        x.view().inject(this, getView());

        this.c_train_check_order_ticket_btn = c_train_check_order_ticket_btn;

    }

    /**
     * Formats minutes:seconds with the seconds padded to two digits, so time 1 and timeMis 5 give
     * "1:05", and time 0 with timeMis 7 gives "0:07".
     */
    private void showWaitTime() {
        String waitText = "";
        if (time > 0) {
            if (timeMis < 10) {
                waitText = time + (":0" + timeMis);
            } else {
                waitText = time + (":" + timeMis);
            }
        }
        else {
            if (timeMis < 10) {
                waitText = (("0:0" + timeMis.toString()));
            } else {
                waitText = (("0:" + timeMis.toString()));
            }
        }
        dialog_train_save_seat_ing_tv_time.setText(waitText);
    }

    @Override
    public void show() {
        super.show();
        // The interval first emits one second after subscribing, so the label keeps its layout
        // text until then; results are observed on the main thread because onNext updates views.
        subscription = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long res) {
                        // Trace from 2:00: the first tick borrows a minute and gives 1:59; after
                        // 120 ticks the label reads 0:00, and the 121st tick takes the else
                        // branch.
                        if (time > 0 || timeMis > 0) {
                            // 预计等待时间
                            if (timeMis <= 0) {
                                time--;
                                timeMis = 59;
                            }
                            else {
                                timeMis--;
                            }
                            showWaitTime();
                        }

                        else {

                            // 保存座位失败
                            // 中止线程
                            if (c_train_check_order_ticket_btn != null) {
                                c_train_check_order_ticket_btn.setEnabled(true);
                            }
                            DialogUtil.showAlert(getActivity(), getActivity().getString(R.string.dialog_train_save_seat_fail), null);
                            dismiss();
                            // Stops the interval so the timeout branch cannot run again.
                            subscription.unsubscribe();
                        }
                    }
                });

    }

    @Override
    public void hide() {
        super.hide();
        // Skips the call when show never ran or when the subscription has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_train_save_seat_ing;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }
}
