/*
 * Shows a read-only order confirmation screen built only from intent extras. initAllData stores
 * the extras in fields, then builds the price list, the product lines, the traveler and contact
 * list and the optional invoice list, in that order. Each section uses a RecyclerView with an
 * inline adapter, except the product lines, which are added as TextViews. The price list gains a
 * total row and the traveler list gains a contact row by changing the received lists in place. So
 * priceDetails must be non-null when productDetails has entries, and passengerVoList must be
 * non-null when a contact is passed.
 */
package com.cyromex.app.shop.view.persion;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.CertTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations inflate this layout and fill the annotated view fields, which the init
 * methods below use.
 */
@ContentView(R.layout.activity_submit_order_confirm)
public class SubmitOrderConfirmActivity extends BaseCommonActivity {

    @ViewInject(R.id.rv_order_price_details)
    RecyclerView rvOrderPriceDetails;

    @ViewInject(R.id.lin_product_info)
    LinearLayout linProductInfo;


    @ViewInject(R.id.rv_traveler)
    RecyclerView rvTraveler;

    @ViewInject(R.id.rv_invoice)
    RecyclerView rvInvoice;

    @ViewInject(R.id.cb_agree)
    CheckBox cbAgree;

    /**
     * The separator line and tvSfTips below are only ever made visible, by setShowContent for some
     * invoice kinds.
     */
    @ViewInject(R.id.view_invoice_line)
    View viewInvoiceLine;

    @ViewInject(R.id.tv_rule)
    TextView tvRule;

    @ViewInject(R.id.tv_agree_content)
    TextView tvAgreeContent;

    @ViewInject(R.id.tv_sf_tips)
    TextView tvSfTips;


    //金额
    private String totalPrice;

    /**
     * Price rows whose key is the label, extra1 the optional unit and getO the amount; position 0
     * is drawn as the heading row.
     */
    private List<CustomData> priceDetails;

    //产品信息
    private List<String> productDetails;

    // 出行人信息
    List<HotelPassengerInfos> passengerVoList;

    //发票信息
    OrderExpense orderExpense;

    /**
     * The contact, used twice: appended as the last traveler row and named as the invoice
     * addressee.
     */
    private ContactPeople people;


    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        // The caller must use exactly these extra keys; a missing extra leaves the field null.
        totalPrice = getIntent().getStringExtra("totalPrice");
        priceDetails = getIntent().getParcelableArrayListExtra("priceDetails");
        productDetails = getIntent().getStringArrayListExtra("productDetails");
        passengerVoList = getIntent().getParcelableArrayListExtra("passengerVoList");
        orderExpense = getIntent().getParcelableExtra("orderExpense");
        people = getIntent().getParcelableExtra("contact");
        String rule = getIntent().getStringExtra("rule");
        // The builders read the fields set above, so the extras must be read first.
        initPriceDetails();
        initProductInfo();
        initTraveler();
        initInvoice();
        ValidatorUtil.setTextVal(tvRule, rule);
        // Joins two string resources into one HTML string: a grey tip followed by an orange
        // agreement label.
        tvAgreeContent.setText(Html.fromHtml("<font color='#888888'>" + getString(R.string.submit_hotel_tips) + "</font>" + "<font color='#ffac00'>" + getString(R.string.submit_agress) + "</font>"));

    }

    private void initPriceDetails() {
        // The total row is inserted only when product lines exist, for example [tax, fee] becomes
        // [total, tax, fee]; with no product lines the list shows only the received rows.
        if (ListUtil.isNotEmpty(productDetails)) {
            // Inserted at index 0 so that the binder gives it the heading style.
            priceDetails.add(0, new CustomData(getString(R.string.dialog_cost_details_total_price), getString(R.string.money_unit), totalPrice));
        }
        rvOrderPriceDetails.setLayoutManager(new LinearLayoutManager(ctx));
        rvOrderPriceDetails.setAdapter(new BaseRecycleViewAdapter<CustomData>(priceDetails, R.layout.item_confirm_price) {

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int i) {
                super.onBindViewHolder(viewHolder, i);
                CustomData data = mdatas.get(i);

                TextView t1 = (TextView) viewHolder.getView(R.id.tv_left_sub_title);
                TextView t2 = (TextView) viewHolder.getView(R.id.tv_right_content);
                // Position 0 gets the main text colour and an 18sp amount, and every other row
                // 12sp, whether or not a total row was inserted.
                if (i == 0) {
                    t1.setTextColor(getResources().getColor(R.color.base_main_txt));
                    t2.setTextSize(18);
                } else {
                    t1.setTextColor(getResources().getColor(R.color.base_con_txt));
                    t2.setTextSize(12);
                }
                viewHolder.setText(R.id.tv_left_sub_title, data.getKey());
                // The else branch clears the unit, so a reused holder does not keep the unit of an
                // earlier row.
                if (data.getExtra1() != null && Validator.isNotEmpty(data.getExtra1().toString())) {
                    viewHolder.setText(R.id.tv_unit, data.getExtra1().toString());
                } else {
                    viewHolder.setText(R.id.tv_unit, null);
                }
                viewHolder.setText(R.id.tv_right_content, data.getO().toString());
            }
        });
    }

    private void initProductInfo() {
        // Each line becomes a new TextView with 10dp top padding; the first is 16sp in the main
        // colour, the rest 14sp in the content colour.
        if (ListUtil.isNotEmpty(productDetails)) {
            for (int i = 0; i < productDetails.size(); i++) {
                String detail = productDetails.get(i);
                TextView t1 = new TextView(ctx);
                t1.setText(detail);
                if (i == 0) {
                    t1.setTextSize(16);
                    t1.setTextColor(getResources().getColor(R.color.base_main_txt));
                } else {
                    t1.setTextSize(14);
                    t1.setTextColor(getResources().getColor(R.color.base_con_txt));
                }
                t1.setPadding(0, DisplayUtil.dipToPx(ctx, 10), 0, 0);
                linProductInfo.addView(t1);
            }
        }

    }

    private void initTraveler() {
        // Only name, phone and email are set on the appended entry; the binder's last branch,
        // taken when the cert type matches neither the ID nor the passport code, shows exactly
        // those fields.
        if (people != null) {
            HotelPassengerInfos passengerInfos = new HotelPassengerInfos();
            passengerInfos.setGtpChName(people.getContactName());
            passengerInfos.setGtpPhone(people.getContactPhone());
            passengerInfos.setGtpEmail(people.getContactMail());
            passengerVoList.add(passengerInfos);
        }
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        rvTraveler.setAdapter(new BaseRecycleViewAdapter<HotelPassengerInfos>(passengerVoList, R.layout.item_confirm_traveler) {

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int i) {
                super.onBindViewHolder(viewHolder, i);
                HotelPassengerInfos infos = mdatas.get(i);
                // Email is hidden on every bind and shown again only for a contact row with an
                // email, so recycled holders start hidden.
                viewHolder.setVisable(R.id.tv_email, View.GONE);

                // Both sides are turned into strings before comparing, so numeric and string codes
                // compare alike and a null cert type becomes "null".
                if (("" + CertTypeEnum.SFZ.getCode()).equals("" + infos.getGtpCertType())) {
                    // Travelers are numbered by list position plus one, so position 0 is shown as
                    // traveler 1.
                    viewHolder.setText(R.id.tv_title, getString(R.string.travel_person)+(i+1));
                    viewHolder.setText(R.id.tv_name, infos.getGtpChName());
                    viewHolder.setText(R.id.tv_cert_no, getString(R.string.sfz) + ":" + infos.getGtpCertNo());
                } else if (("" + CertTypeEnum.HZ.getCode()).equals("" + infos.getGtpCertType())) {
                    viewHolder.setText(R.id.tv_title, getString(R.string.travel_person)+(i+1));
                    // Passport holders are shown by English first and last name, joined with a
                    // space.
                    viewHolder.setText(R.id.tv_name, infos.getGtpEnFirstname() + " " + infos.getGtpEnLastname());
                    viewHolder.setText(R.id.tv_cert_no, getString(R.string.hz) + ":" + infos.getGtpCertNo());
                } else {
                    viewHolder.setText(R.id.tv_title, getString(R.string.contact_person));
                    viewHolder.setText(R.id.tv_name, infos.getGtpChName());
                    viewHolder.setText(R.id.tv_cert_no, getString(R.string.phone) + ":" + infos.getGtpPhone());
                    if (Validator.isNotEmpty(infos.getGtpEmail())) {
                        viewHolder.setText(R.id.tv_email, getString(R.string.email) + ":" + infos.getGtpEmail());
                        viewHolder.setVisable(R.id.tv_email, View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initInvoice() {
        // With no expense data the invoice list is left as the layout defines it.
        if (orderExpense != null) {
            rvInvoice.setVisibility(View.VISIBLE);
            List<CustomData> reimbursementInfo = new ArrayList<>();

            // Twelve label and value rows in fixed display order; the status row always shows the
            // no-status string.
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_status), getString(R.string.invoice_no_status)));
            // Building this label also shows the separator and tips for kinds 1, 2 and 4.
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_sort), setShowContent(orderExpense.getExKind())));
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_content), orderExpense.getExContent()));
            // An expense type of "0" shows the personal label; any other value, including null,
            // shows the company label.
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_type), getString("0".equals("" + orderExpense.getExType()) ? R.string.p_travel_order_confirm_invoice_type_person : R.string.p_travel_order_confirm_invoice_type_company)));
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_header), orderExpense.getExTitle()));
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_nsr_code), orderExpense.getExItin()));

            reimbursementInfo.add(new CustomData(getString(R.string.invoice_bank), orderExpense.getExBank()));
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_bank_account), orderExpense.getExBankNo()));
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_company), orderExpense.getExCompanyAddress()));
            reimbursementInfo.add(new CustomData(getString(R.string.invoice_phone), orderExpense.getExCompanyPhone()));

            // The addressee comes from the contact name, or null when no contact was passed.
            reimbursementInfo.add(new CustomData(getString(R.string.p_order_reimbursement_addressee), people == null ? null : people.getContactName()));
            reimbursementInfo.add(new CustomData(getString(R.string.send_address), orderExpense.getAddress()));
            rvInvoice.setLayoutManager(new LinearLayoutManager(ctx));
            rvInvoice.setAdapter(new BaseRecycleViewAdapter<CustomData>(reimbursementInfo, R.layout.item_text_text) {
                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int i) {
                    super.onBindViewHolder(viewHolder, i);

                    CustomData data = mdatas.get(i);

                    viewHolder.setText(R.id.tv_left_sub_title, data.getKey());
                    // String concatenation accepts any value type, and a null value is shown as
                    // the text null.
                    viewHolder.setText(R.id.tv_right_content, data.getO() + "");
                }
            });
        }

    }

    /**
     * Maps an invoice kind code to its label. Kinds 1 and 4 give the same label, and kind 2 the
     * itinerary label; all three also show the separator and tips. Kinds 0 and 3 share one label,
     * 5 has its own, and any other code gets the itinerary label without changing visibility. For
     * example, kind 4 shows the views and returns the same string as kind 1.
     */
    private String setShowContent(Integer kind) {
        switch (kind) {
            case 1:
                viewInvoiceLine.setVisibility(View.VISIBLE);
                tvSfTips.setVisibility(View.VISIBLE);
                return getString(R.string.invoice_sort_zz);
            case 4:
                viewInvoiceLine.setVisibility(View.VISIBLE);
                tvSfTips.setVisibility(View.VISIBLE);
                return getString(R.string.invoice_sort_zz);
            case 2:
                viewInvoiceLine.setVisibility(View.VISIBLE);
                tvSfTips.setVisibility(View.VISIBLE);
                return getString(R.string.view_p_flight_reserve_travel_itinerary);
            case 0:
            case 3:
                return getString(R.string.invoice_sort_dz);
            case 5:
                return getString(R.string.invoice_sort_qt);
            default:
                return getString(R.string.view_p_flight_reserve_travel_itinerary);
        }
    }

    /**
     * xUtils binds this method to clicks on the submit view.
     */
    @Event(R.id.tv_submit_order)
    private void submitOrder(View view) {

    }


}
