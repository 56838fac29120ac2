/*
 * Non-cancelable confirmation dialog shown after seats are held. show1 chooses the message and
 * shows the dialog, and the OK button passes the held order ids to OrderServiceImpl.judgeIsApprove
 * with the train order type code before closing.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_train_save_seat_success)
public class DialogTrainSaveSeatSuccess extends BaseDialog {

    @ViewInject(R.id.dialog_train_save_seat_success_tv_time)
    private TextView dialog_train_save_seat_success_tv_time;

    /**
     * Must be non-null, since okClk copies it with addAll.
     */
    private List<String> orderId;

    public DialogTrainSaveSeatSuccess(Activity activity, List<String> orderId) {
        super(activity);
        this.orderId = orderId;
        x.view().inject(this, getView());
        setWidthPercentage(85);
    }

    @Event(R.id.dialog_train_save_seat_success_btn_ok)
    private void okClk(View v) {
        // The ids are copied into a new ArrayList; the hosting activity must be a TbiAppActivity,
        // or the cast below throws ClassCastException.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(orderId);
        new OrderServiceImpl().judgeIsApprove((TbiAppActivity) getActivity(),
                arrayList,
                null, OrderTypeEnum.TRAIN.getCode());
        this.hide();
        this.dismiss();
    }

    /**
     * isApproval must not be null, because it is unboxed. When it is true, the message includes
     * the time 30 minutes from now as HH:mm (shown at 14:10 it names 14:40); otherwise a fixed
     * success string is shown.
     */
    public void show1(Boolean isApproval) {
        if (isApproval) {
            dialog_train_save_seat_success_tv_time.setText(String.format(getActivity().getString(R.string.please_finish_approve),
                    DateUtil.date2Str(DateUtil.addMinute(new Date(), 30), "HH:mm")));
        } else {
            dialog_train_save_seat_success_tv_time.setText(getActivity().getString(R.string.have_sit_success));
        }

        this.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_train_save_seat_success;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }
}
