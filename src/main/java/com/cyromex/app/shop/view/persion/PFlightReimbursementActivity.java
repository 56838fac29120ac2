/*
 * Shows the invoice and delivery details of a reimbursement as read-only text. onCreate reads an
 * InvoiceInformation passed as the serializable extra "pHotelReimbursement". It copies the invoice
 * type, delivery fee, addressee, phone and address into five injected TextViews. When the extra is
 * absent, nothing is filled in.
 */
package com.cyromex.app.shop.view.persion;

import android.os.Bundle;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.common.InvoiceInformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_p_order_reimbursement)
public class PFlightReimbursementActivity extends TbiAppActivity {

    @ViewInject(R.id.p_order_reimbursement_tv_type)
    private TextView reimbursementType;

    @ViewInject(R.id.p_order_reimbursement_tv_distribution)
    private TextView reimbursementDistribution;

    @ViewInject(R.id.p_order_reimbursement_tv_addressee)
    private TextView reimbursementAddressee;

    @ViewInject(R.id.p_order_reimbursement_tv_tel)
    private TextView reimbursementTel;

    @ViewInject(R.id.p_order_reimbursement_tv_address)
    private TextView reimbursementAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InvoiceInformation invoiceInformation = (InvoiceInformation) getIntent().getExtras().getSerializable("pHotelReimbursement");

        if (invoiceInformation != null) {
            reimbursementType.setText(invoiceInformation.getInvoiceType());

            // The express price arrives as a string, and an empty value counts as zero, so the
            // delivery line still ends in a number.
            Double expressPrice = 0.0;
            if (Validator.isNotEmpty(invoiceInformation.getExpressPrice())) {
                expressPrice = Double.valueOf(invoiceInformation.getExpressPrice());
            }
            // intValue truncates toward zero, so a fee of 12.8 shows as the express label followed
            // by 12, and 0.0 as the label followed by 0.
            reimbursementDistribution.setText(getString(R.string.p_flight_ticket_detail_express) + expressPrice.intValue());

            reimbursementAddressee.setText(invoiceInformation.getAddressee());
            reimbursementTel.setText(invoiceInformation.getPhone());
            reimbursementAddress.setText(invoiceInformation.getAddress());
        }
    }
}
