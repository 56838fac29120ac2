/*
 * Builds a full-width popup that breaks down a train order's price: the outbound leg, plus the
 * return leg only for a round trip. Each leg shows the traveller count and the unit price times
 * the number of travellers. The constructor inflates the layout into view and then lets xUtils
 * fill the @ViewInject fields from it, so setTranBean works only after construction. show sizes
 * the popup from an anchor view and places it at the top. Any dismissal resets the arrow image and
 * the status bar colour on the owning screen.
 */
package com.cyromex.app.shop.view.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.GravityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.ui.WindowUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.view.commonview.train.CommonTrainCheckOrder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_c_train_check_order_detail)
public class DialogCTrainCheckOrderDetail {

    /**
     * Root of the inflated layout. It is both the popup's content and the view that xUtils injects
     * the fields from.
     */
    private View view;

    private PopupWindow popupWindow;

    /**
     * Owning screen. It supplies the strings, the status bar call and the arrow image that
     * onDismiss resets.
     */
    private CommonTrainCheckOrder activity;

    @ViewInject(R.id.dialog_c_train_check_order_detail_ll_back)
    private LinearLayout dialog_c_train_check_order_detail_ll_back;

    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_go)
    private TextView dialog_c_train_check_order_detail_tv_go;
    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_go_num)
    private TextView dialog_c_train_check_order_detail_tv_go_num;
    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_go_price)
    private TextView dialog_c_train_check_order_detail_tv_go_price;
    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_back_num)
    private TextView dialog_c_train_check_order_detail_tv_back_num;
    @ViewInject(R.id.dialog_c_train_check_order_detail_tv_back_price)
    private TextView dialog_c_train_check_order_detail_tv_back_price;


    public DialogCTrainCheckOrderDetail(CommonTrainCheckOrder activity) {
        this.activity = activity;
        // initView must run first: inject looks up the annotated ids inside view, which stays null
        // until initView inflates it.
        initView();//初始化事件
        x.view().inject(this, view);
    }


    private void initView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_c_train_check_order_detail, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background, together with setOutsideTouchable and setFocusable, lets outside
        // touches and back press dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getActivity() != null) {
                    if (getActivity().c_train_check_order_ticket_img_up != null) {
                        getActivity().c_train_check_order_ticket_img_up.setImageResource(R.mipmap.ic_common_up_arrow_gray);
                    }
                }
                getActivity().setStatusBarStyle(R.color.base_blue);
            }
        });
        // A tap anywhere on the popup content closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public CommonTrainCheckOrder getActivity(){
        return this.activity;
    }

    /**
     * 设置
     *
     * @param trainBean
     */
    public void setTranBean(TrainBean trainBean) {
        // A null bean returns early and leaves whatever text the views already show.
        if (trainBean == null) {
            return;
        }
        // The traveller count defaults to zero when the list is null, so the counts and totals
        // then show zero instead of failing.
        int travellersNum = 0;
        if (trainBean.getTravellers() != null) {
            travellersNum = trainBean.getTravellers().size();
        }

        // A null trip type counts as one-way; only the GoBack code makes the return row visible.
        if (trainBean.getTrainType() == null
                || trainBean.getTrainType().intValue() != TrainEnum.TrainQueryTypeEnum.GoBack.getCode()) {
            this.dialog_c_train_check_order_detail_ll_back.setVisibility(View.GONE);
            this.dialog_c_train_check_order_detail_tv_go.setText(getActivity().getString(R.string.dialog_c_train_check_order_detail));
            //单程
            setSinglePrice(trainBean, travellersNum);

        } else {
            //往返
            this.dialog_c_train_check_order_detail_ll_back.setVisibility(View.VISIBLE);
            // The outbound row is filled the same way in both branches; only the return row
            // differs.
            setSinglePrice(trainBean, travellersNum);
            this.dialog_c_train_check_order_detail_tv_back_num.setText("x" + travellersNum + getActivity().getString(R.string.dialog_c_train_check_order_tv_persion));
            // If the return seat or its price is null, the return price text is left as it was.
            if (trainBean.getGoBackTrainSit() != null && trainBean.getGoBackTrainSit().getPriceDouble() != null) {
                Double priceDouble = trainBean.getGoBackTrainSit().getPriceDouble();
                // The total is unit price times travellers: 150.5 for 2 travellers gives 301.0.
                // Validator.format turns that into the text placed after the money unit.
                priceDouble = priceDouble * travellersNum;
                this.dialog_c_train_check_order_detail_tv_back_price.setText(activity.getString(R.string.money_unit) + Validator.format(priceDouble, ""));
            }
        }
    }

    private void setSinglePrice(TrainBean trainBean, int travellersNum) {
        this.dialog_c_train_check_order_detail_tv_go_num.setText("x" + travellersNum + getActivity().getString(R.string.dialog_c_train_check_order_tv_persion));
        // A missing outbound seat or price leaves the outbound price text unchanged, while the
        // count is still updated.
        if (trainBean.getSingleTrainSit() != null && trainBean.getSingleTrainSit().getPriceDouble() != null) {
            Double priceDouble = trainBean.getSingleTrainSit().getPriceDouble();
            priceDouble = priceDouble * travellersNum;
            this.dialog_c_train_check_order_detail_tv_go_price.setText(activity.getString(R.string.money_unit) + Validator.format(priceDouble, ""));
        }
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public void show(View view) {
        // The anchor must already be measured. The height is the anchor height minus 54 dp minus
        // the status bar. For example, with a 1920 px anchor, density 3 (54 dp = 162 px) and a 72
        // px status bar, the popup is 1686 px tall.
        int popupWindowAllHeight = view.getMeasuredHeight() - DisplayUtil.dipToPx(getActivity(), 54) - WindowUtil.getStatusBarHeight(getActivity());
        this.popupWindow.setHeight(popupWindowAllHeight);
        // The popup is placed at the top, start-side corner of the anchor's window with no offset.
        popupWindow.showAtLocation(view, Gravity.TOP | GravityCompat.START, 0, 0);
    }


}
