/*
 * Shows a full-screen, transparent-backed dialog listing order-confirmation rows through
 * BOrderConfirmAdapter before an order is submitted. The dialog registers itself as the adapter's
 * LookAirInfo callback, so a row's flight-info action comes back to look(), which opens
 * DialogShowAirInfo with whichever cabin data the chosen constructor stored. Tapping submit only
 * forwards to the CallBackListener, and the reminder row opens LoadHtmlActivity.
 * setbOrderConfirmList must be called before the dialog is first shown, because onCreate hands
 * that list to the adapter. The context passed in must be an Activity, since it is cast to one for
 * navigation.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.common.BOrderConfirmAdapter;
import com.cyromex.app.shop.entity.air.InterAirCabin;
import com.cyromex.app.shop.entity.common.BOrderConfirm;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.dialog.DialogShowAirInfo;

import java.util.List;

public class BSubmitOrderConfirmDialog extends Dialog implements BOrderConfirmAdapter.LookAirInfo {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.title)
    CommonTitleView titleView;
    private CallBackListener callBackListener;
    @BindView(R.id.lin_reminder)
    LinearLayout linReminder;
    List<BOrderConfirm> bOrderConfirmList;
    /**
     * Defaults to true, and only the list constructor can change it, so a dialog built from a
     * single cabin always shows the reminder row and inter-mode rows.
     */
    private boolean isInter = true;
    private Context ctx;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Only one of these two fields is filled, depending on the constructor used; look() checks
     * airAndCabin first.
     */
    List<InterAirCabin> interAirCabinList;
    InterAirCabin airAndCabin;

    public BSubmitOrderConfirmDialog(@NonNull Context context, InterAirCabin airAndCabin) {
        super(context);
        this.ctx = context;
        this.airAndCabin = airAndCabin;
    }

    public BSubmitOrderConfirmDialog(@NonNull Context context, List<InterAirCabin> interAirCabinList, boolean isInter) {
        super(context);
        this.ctx = context;
        this.interAirCabinList = interAirCabinList;
        this.isInter = isInter;
    }


    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * The adapter is built once in onCreate, so a list set after the first show does not reach the
     * rows already displayed.
     */
    public void setbOrderConfirmList(List<BOrderConfirm> bOrderConfirmList) {
        this.bOrderConfirmList = bOrderConfirmList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.activity_b_submit_order_confirm, null);
        setContentView(dialogView);
        ButterKnife.bind(this, dialogView);
        // fully transparent white background
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // Together with the transparent background, this makes the dialog cover the whole screen,
        // so the layout draws its own backdrop.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        if (!isInter) {
            linReminder.setVisibility(View.GONE);
        }
        titleView.setOnLeftClickListener(new CommonTitleView.OnLeftClickListener() {
            @Override
            public void onLeftClickListener() {
                dismiss();
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(ctx));
        BOrderConfirmAdapter orderConfirmAdapter = new BOrderConfirmAdapter(bOrderConfirmList, 0);
        orderConfirmAdapter.setInter(isInter);
        rvContent.setAdapter(orderConfirmAdapter);
        // From here on, each row's flight-info action calls back into look() on this dialog.
        orderConfirmAdapter.setLookAirInfo(this);
    }

    @Override
    public void look() {
        // If neither constructor supplied cabin data (null or empty list), the tap does nothing;
        // the info popup is anchored to rlRoot.
        if (airAndCabin != null) {
            new DialogShowAirInfo((Activity) ctx, airAndCabin).show1(rlRoot);
        } else if (ListUtil.isNotEmpty(interAirCabinList)) {
            new DialogShowAirInfo((Activity) ctx, interAirCabinList).show1(rlRoot);
        }
    }

    @OnClick({R.id.lin_reminder, R.id.tv_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_submit_order:
                // The dialog is not dismissed here; closing it after submit is left to the
                // listener, and with no listener the tap has no effect.
                if (callBackListener != null) {
                    callBackListener.onClick();
                }
                break;
            case R.id.lin_reminder:
                // The page address and title go to LoadHtmlActivity under the keys "URL" and
                // "TiTLE", spelled exactly as the receiver reads them.
                IntentUtil.get().skipAnotherActivity((Activity) ctx, LoadHtmlActivity.class,
                        HashMapUtil.createMap("URL", "http://shop.example/static/testOrder/info/reminder/reminder.html", "TiTLE", ctx.getString(R.string.special_car_kindly_remind)));

                break;
        }
    }

    public interface CallBackListener {
        void onClick();
    }
}
