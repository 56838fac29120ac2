/*
 * Read-only reimbursement screen for a personal travel order. It hides the reimbursement box,
 * shows the invoice box, and fills the invoice type and title and the recipient's name, phone and
 * address from the POrderTravel passed in under "pTravelReserveSubmit". Without that extra the
 * invoice box is shown unfilled.
 */
package com.cyromex.app.shop.view.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.PTravelEnum;
import com.cyromex.app.shop.core.TbiPersionActivity;
import com.cyromex.app.shop.entity.persion.POrderTravel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @ui
 * @desc 个人 商旅 报销方式
 */
@ContentView(R.layout.activity_p_order_reimbursement)
public class PTravelOrderReimbursement extends TbiPersionActivity {

    //region 属性

    @ViewInject(R.id.p_travel_invoice_ll_box)
    private LinearLayout p_travel_invoice_ll_box;

    /**
     * Hidden on entry, although the recipient fields inside the layout are still filled below.
     */
    @ViewInject(R.id.p_order_reimbursement_ll_box)
    private RelativeLayout p_order_reimbursement_ll_box;

    //endregion

    //region Override 方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The visibility is set before the extra is checked, so it holds even when no order is
        // passed.
        p_order_reimbursement_ll_box.setVisibility(View.GONE);
        p_travel_invoice_ll_box.setVisibility(View.VISIBLE);
        if (getIntent().hasExtra("pTravelReserveSubmit")) {
            // The extra is used as is; this code does not check it for null before calling its
            // getters.
            POrderTravel pOrderTravel = (POrderTravel) getIntent().getSerializableExtra("pTravelReserveSubmit");

            // Only an exact match with the company type's index string shows the company label; an
            // empty, missing or other value falls back to the personal label.
            if (Validator.isNotEmpty(pOrderTravel.getInvoiceType()) && pOrderTravel.getInvoiceType().equals(PTravelEnum.InvoiceType.Com.getIndex().toString()))
                findViewByIdText(R.id.p_travel_invoice_tv_type, getString(PTravelEnum.InvoiceType.Com.getValue()));
            else
                findViewByIdText(R.id.p_travel_invoice_tv_type, getString(PTravelEnum.InvoiceType.Persion.getValue()));

            findViewByIdText(R.id.p_travel_invoice_tv_title, pOrderTravel.getInvoiceTitle());

            // Always the same delivery-cost string resource, whatever the order contains.
            findViewByIdText(R.id.p_order_reimbursement_tv_distribution, getString(R.string.view_p_flight_reserve_delivery_cost10));
            // Recipient details are copied straight from the order with no formatting.
            findViewByIdText(R.id.p_order_reimbursement_tv_addressee, pOrderTravel.getLogisticsName());
            findViewByIdText(R.id.p_order_reimbursement_tv_tel, pOrderTravel.getLogisticsPhone());
            findViewByIdText(R.id.p_order_reimbursement_tv_address, pOrderTravel.getLogisticsAddress());
        }
    }
    //endregion
}
