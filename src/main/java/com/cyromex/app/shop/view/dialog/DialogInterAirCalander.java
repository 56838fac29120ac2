/*
 * Shows international flight details in a full-width PopupWindow that holds a RecyclerView of
 * InterAirCabin rows, rendered by BInterAirCabinAdapter. Each constructor first inflates the popup
 * and binds its views. It then builds the row list and a transfer flag, and passes both to the
 * adapter. The first constructor splits one cabin into an outbound row and a return row; the
 * second uses ready-made rows as given. Call show or show1 afterwards to display it; the
 * registered listener hears true on show and false on every dismissal.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.WindowUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.BInterAirCabinAdapter;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.InterAirCabin;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe:描述 国际机票兼容展示
 */

public class DialogInterAirCalander {
    private PopupWindow popupWindow;
    private Activity activity;
    @BindView(R.id.rv_air)
    RecyclerView rvAir;
    private View view;


    /**
     * Read by show, show1 and the dismiss listener, each of which checks it for null, so it may
     * stay unset.
     */
    private DialogOrderDetails.DialogShow dialogShow;
    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }
    public interface DialogShow {
        public void show(boolean hasShow);
    }
    public DialogInterAirCalander(Activity activity, InterAirCabin interAirCabin) {
        this.activity = activity;
        initView();
        // Binding searches the view inflated by initView, so initView must run first; rvAir is
        // null until this line.
        ButterKnife.bind(this, view);
        boolean flag = false;
        // On null input the RecyclerView gets no layout manager or adapter, so the popup shows an
        // empty list.
        if (interAirCabin ==null) {
            LogMe.e("AirShowFragment航班信息是空的");
            return;
        }
        int type= AirBussinessTypeEnum.ONE.getCode();
        List<InterAirCabin> data = new ArrayList<>();
        if (interAirCabin !=null){
            // The trip counts as DOUBLE only when both the outbound and return lists are
            // non-empty; otherwise every row is tagged ONE.
            if (ListUtil.isNotEmpty(interAirCabin.getGoFlightInfos())&& ListUtil.isNotEmpty(interAirCabin.getBackFlightInfos()))
                type=AirBussinessTypeEnum.DOUBLE.getCode();
            List<CFlight> cFlights =interAirCabin.getGoFlightInfos();
            if (ListUtil.isNotEmpty(cFlights)){
                // Each row holds one direction's flights plus the shared cabin, with curIndex 1
                // for outbound and 2 for return. For example, 2 outbound and 1 return flights give
                // two DOUBLE rows and flag true.
                InterAirCabin tmp =new InterAirCabin();
                tmp.setGoFlightInfos(cFlights);
                data.add(tmp);
                // flag records whether a leg has more than one flight; the return leg below can
                // only raise it to true, never clear it.
                flag=cFlights.size()>1;
                tmp.setCurIndex(1);
               if (type ==AirBussinessTypeEnum.DOUBLE.getCode())
                    tmp.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                else
                    tmp.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                tmp.setCabin(interAirCabin.getCabin());
            }
            cFlights =interAirCabin.getBackFlightInfos();
            if (ListUtil.isNotEmpty(cFlights)){
                InterAirCabin tmp =new InterAirCabin();
                tmp.setBackFlightInfos(cFlights);
                data.add(tmp);
                if (cFlights.size()>1)
                    flag=true;
                tmp.setCurIndex(2);
                if (type ==AirBussinessTypeEnum.DOUBLE.getCode())
                    tmp.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                else
                    tmp.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                tmp.setCabin(interAirCabin.getCabin());
            }
        }
        rvAir.setLayoutManager(new LinearLayoutManager(activity));
        BInterAirCabinAdapter adapter = new BInterAirCabinAdapter(null, data, 0);
        adapter.setTranfer(flag);
        rvAir.setAdapter(adapter);
    }
    public DialogInterAirCalander(Activity activity, List<InterAirCabin> data) {
        this.activity = activity;
        initView();
        ButterKnife.bind(this, view);
        boolean flag = false;
        if (ListUtil.isEmpty(data)) {
            LogMe.e("AirShowFragment航班信息是空的");
            return;
        }
        // Only outbound lists are checked here, so a row with several return flights alone leaves
        // flag false. Every element must be non-null, since each one is dereferenced.
        for (InterAirCabin interAirCabin : data) {
            if (ListUtil.isNotEmpty(interAirCabin.getGoFlightInfos())&&interAirCabin.getGoFlightInfos().size()>1){
                flag=true;
                break;
            }
        }
        rvAir.setLayoutManager(new LinearLayoutManager(activity));
        BInterAirCabinAdapter adapter = new BInterAirCabinAdapter(null, data, 0);
        adapter.setTranfer(flag);
        rvAir.setAdapter(adapter);
    }

    private void initView() {
        // Inflated without a parent, so the root's layout_ params are ignored; the popup's own
        // setWidth decides the width instead.
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_air_details, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background together with outside-touchable and focusable lets a touch outside the
        // popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //         设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal path, including outside touches and the close button.
                if (dialogShow!=null)
                    dialogShow.show(false);
            }
        });
    }

    @OnClick(R.id.dialog_order_details_dismiss)
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public void show(View anchor, View nav) {
        // Height is the anchor's measured height minus the status bar and nav heights, less 2 px:
        // 1920 − 72 − 144 = 1704, set as 1702. An unmeasured anchor reports 0.
        int height = anchor.getMeasuredHeight()- WindowUtil.getStatusBarHeight(activity)-nav.getHeight();
        popupWindow.setHeight(height-2);
        popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, 0, 0);
        if (dialogShow!=null)
            dialogShow.show(true);
    }

    public void show1(View anchor) {
        // Rewrites the host activity's own window to full size and centered, and clears its decor
        // padding; nothing here restores these after the popup closes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        activity.getWindow().setAttributes(params);
        int height = anchor.getMeasuredHeight();
        // Here the popup takes the anchor's full measured height with no deductions and sits at
        // the bottom-left.
        popupWindow.setHeight(height);
        // 在底部显示
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        if (dialogShow!=null)
            dialogShow.show(true);
    }

}
