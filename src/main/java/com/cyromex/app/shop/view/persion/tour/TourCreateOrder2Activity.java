/*
 * Confirms a tour order: it reads a TourCreateOrder from the launch intent and fills the traveler
 * list, total price, invoice section and booking rules from it. Travelers are picked in
 * AddTravelerActivity, and its result replaces the passenger list shown here. On submit, the
 * invoice choice, expense and passengers are written back into the same order object. A summary of
 * the order is then shown in SubmitOrderConfirmDialog, whose toPay callback sends that object to
 * the service. A sourcePage of "0" switches labels and counts to the old interface style
 * throughout.
 */
package com.cyromex.app.shop.view.persion.tour;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.tour.Surance;
import com.cyromex.app.shop.entity.persion.tour.TourCreateOrder;
import com.cyromex.app.shop.entity.persion.tour.TourOrderProductVo;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.service.impl.PTourServiceImpl;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.InvoiceView;
import com.cyromex.app.shop.util.view.SubmitOrderConfirmDialog;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;
import com.cyromex.app.shop.view.persion.user.AddTravelerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 确认下订单页面
 */
@ContentView(R.layout.activity_tour_create_order2)
public class TourCreateOrder2Activity extends BaseCommonActivity<PTourServiceImpl> implements SubmitOrderConfirmDialog.CallBackListener {

    @ViewInject(R.id.tv_sel_people_tips)
    TextView tvSelPeopleTips;
    @ViewInject(R.id.tv_update_people)
    TextView tvUpdatePeople;
    @ViewInject(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @ViewInject(R.id.switch_invoice)
    Switch switchInvoice;
    @ViewInject(R.id.invoice_view)
    InvoiceView invoiceView;//发票信息
    @ViewInject(R.id.tv_total_price)
    AutofitTextView tvTotalPrice;
    @ViewInject(R.id.iv_price_details)
    ImageView ivPriceDetails;
    @ViewInject(R.id.rl)
    RelativeLayout rl;
    @ViewInject(R.id.tv_tips)
    TextView tvTips;//留资当地玩乐的时候 只展示总价
    @ViewInject(R.id.tv_tour_rule)
    TextView tvTourRule;
    @ViewInject(R.id.rl_invoice)
    RelativeLayout rlInvoice;

    private String adultCount;
    private String childCount;
    /**
     * Sum of the adult and child counts from the order, e.g. "2" and "1" give 3. It sets the
     * required-count tip and is sent to the traveler picker as "num".
     */
    private int peopleNUm = 0;
    /**
     * Order type code sent to the traveler picker as "winResult": TOURGJ when needExit is "1",
     * TOUR for any other value, including null.
     */
    private String WIN_RESULT;
    /**
     * Traveler selection last returned by the picker. It is null until the first pick and is sent
     * back to the picker each time it is opened.
     */
    private ArrayList<PTraveler> selTraveler;
    /**
     * Created on the first tap on the price row and reused afterwards, so price details are loaded
     * into it only once.
     */
    private DialogPriceDetailsRed dialogOrderDetails;
    List<CustomData> priceDetails;
    TourCreateOrder createOrder;
    /**
     * Backs the RecyclerView adapter. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the current contents after notifyDataSetChanged.
     */
    private List<HotelPassengerInfos> passengers;


    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        super.initAllData();
        createOrder = IntentUtil.get().getParcelableExtra(ctx);
        if (createOrder != null) {
            adultCount = createOrder.getAdultCount();
            childCount = createOrder.getChildCount();
            priceDetails = createOrder.getPriceDetails();
            if ("1".equals(createOrder.getNeedExit())) {
                WIN_RESULT = OrderTypeEnum.TOURGJ.getCode();
            } else {
                WIN_RESULT = OrderTypeEnum.TOUR.getCode();
            }

            passengers = new ArrayList<>();
            // Reset before summing. Integer.valueOf throws NumberFormatException on a count that
            // is not numeric; empty counts are skipped.
            peopleNUm = 0;
            if (Validator.isNotEmpty(adultCount)) {
                peopleNUm = peopleNUm + Integer.valueOf(adultCount);
            }
            if (Validator.isNotEmpty(childCount)) {
                peopleNUm = peopleNUm + Integer.valueOf(childCount);
            }
            // Must run after passengers is created, because the adapter keeps a reference to that
            // list.
            initTraveler();
            ValidatorUtil.setTextVal(tvTotalPrice, NumUtil.formatStr(createOrder.getTotalRate()));
            //旧界面，总价说明当去玩乐
            if ("0".equals(createOrder.getSourcePage())) {
                tvTips.setVisibility(View.GONE);
            }
        }

        // The invoice section is shown only when the order carries invoice entries. Otherwise both
        // the row and the invoice view are hidden.
        if (ListUtil.isNotEmpty(createOrder.getInvoices())) {
            invoiceView.getUserBaseInfo(null, createOrder.getInvoices());
        } else {
            rlInvoice.setVisibility(View.GONE);
            invoiceView.setVisibility(View.GONE);
        }

        //预订规则

        ValidatorUtil.setTextHtmlVal(tvTourRule, createOrder.getRemind());

    }

    /**
     * Shows the tip with the required traveler count and binds one row per entry in passengers.
     * The list is empty until the picker returns.
     */
    private void initTraveler() {
        tvSelPeopleTips.setText(String.format(getString(R.string.please_sel_num_travel), peopleNUm + ""));
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        rvTraveler.setAdapter(new BaseRecycleViewAdapter<HotelPassengerInfos>(passengers, R.layout.item_text_p_travel) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                HotelPassengerInfos hotelPassengerInfos = mdatas.get(position);
                Integer gtpType = hotelPassengerInfos.getGtpType();

                String s;
                //加人成人用老界面展示
                if ("0".equals(createOrder.getSourcePage())) {
                    s = getString(R.string.ren);
                } else {
                    if (gtpType != null && gtpType == 1) {
                        s = getString(R.string.p_travel_edit_passage_child_p);
                    } else {
                        s = getString(R.string.p_travel_edit_passage_adult_p);
                    }
                }

                // The title joins the prefix string, the 1-based position and the label, so the
                // third row carries the number 3.
                holder.setText(R.id.tv_left_sub_title, getString(R.string.di) + (position + 1) + s);
                // Uses the Chinese name when present. Otherwise it uses the English first name
                // followed by the last name, with each "/" in the last name replaced by a space.
                holder.setText(R.id.tv_right_content, Validator.isNotEmpty(hotelPassengerInfos.getGtpChName()) ? hotelPassengerInfos.getGtpChName() : hotelPassengerInfos.getGtpEnFirstname()
                        + hotelPassengerInfos.getGtpEnLastnameStr().replace("/", " "));
                holder.setTextHint(R.id.tv_right_content, getString(R.string.please_sel_tour_people));

                // Hides the divider on the last row only.
                if (position == getItemCount() - 1) {
                    holder.setVisable(R.id.view_divider_line, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.view_divider_line, View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Only request 1000, the traveler picker, is handled. Other codes and missing data are
            // ignored.
            switch (requestCode) {
                case 1000://sel p
                    if (resultCode == RESULT_OK) {
                        // Cleared before refilling, so an empty selection leaves no passengers and
                        // the selection tip shows again.
                        passengers.clear();
                        selTraveler = data.getParcelableArrayListExtra("selTraveler");
                        if (ListUtil.isNotEmpty(selTraveler)) {
                            // The cleared passenger list and the picker's selection are handed to
                            // HotelService to fill the list shown here.
                            HotelService.travelerTransform(passengers, selTraveler);
                            tvSelPeopleTips.setVisibility(View.GONE);
                            tvUpdatePeople.setVisibility(View.VISIBLE);
                        } else {
                            tvSelPeopleTips.setVisibility(View.VISIBLE);
                            tvUpdatePeople.setVisibility(View.GONE);
                        }
                        // Needed because passengers was changed in place rather than handed to a
                        // new adapter.
                        rvTraveler.getAdapter().notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Event(value = {R.id.rl_update_people, R.id.tv_update_people})
    private void updatePeople(View view) {
        // Opens the picker with request code 1000, whose result is handled in onActivityResult.
        Intent intent = new Intent(ctx, AddTravelerActivity.class);
        intent.putExtra("winResult", WIN_RESULT);
        intent.putExtra("num", peopleNUm + "");
        String deptDate = createOrder.getDeptDate();
        // The departure date is parsed with format_date_2 and moved forward one day. It is then
        // sent as epoch milliseconds under "trarelDate". It is skipped when the order has no date.
        if (Validator.isNotEmpty(deptDate)) {
            String format_date_2 = getString(R.string.format_date_2);
            Date date = DateUtil.str2Date(deptDate, format_date_2);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Date time = calendar.getTime();
            intent.putExtra("trarelDate", time.getTime());
        }
        //老界面 只展示张数， 新界面 展示具体成人数和儿童数
        if (!"0".equals(createOrder.getSourcePage())) {
            intent.putExtra("adultCount", adultCount);
            if (Validator.isNotEmpty(childCount) && Integer.valueOf(childCount) > 0) {
                intent.putExtra("childCount", childCount);
            }
        }
        // Passes back the previous selection, which is null before the first pick.
        intent.putParcelableArrayListExtra("selTraveler", selTraveler);
        startActivityForResult(intent, 1000);
    }

    @Event(R.id.tv_edit_order)
    private void submit(View view) {
        // Written before any check, so the flag is already set even if the checks below abort.
        createOrder.setNeedInvoice(switchInvoice.isChecked() ? "1" : "0");
        if (switchInvoice.isChecked()) {
            //获取发票信息
            OrderExpense orderExpense = invoiceView.checkInfo();
            // A null result from the invoice view aborts the submit.
            if (orderExpense == null) {
                return;
            }
            createOrder.setExpense(orderExpense);
            // Set after the expense is attached, on the same object the order now holds, so the
            // order's expense carries the total.
            orderExpense.setExAmount(createOrder.getTotalRate());
        } else {
            createOrder.setExpense(null);
        }

        //验证联系人填写人 1.填写中文名字 2.填写英文首字母 英文姓
        if (ListUtil.isNotEmpty(passengers) && (Validator.isNotEmpty(passengers.get(0).getGtpChName()) || (Validator.isNotEmpty(passengers.get(0).getGtpEnFirstname()) && Validator.isNotEmpty(passengers.get(0).getGtpEnLastnameStr())))) {


        } else {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_order_confirm_passage_hint), null);
            return;
        }

        createOrder.setPassengers(passengers);

        SubmitOrderConfirmDialog dialog = new SubmitOrderConfirmDialog(ctx);
        // Taken from the displayed, formatted total rather than the raw rate.
        dialog.setTotalPrice(tvTotalPrice.getText().toString());
        dialog.setPriceDetails(priceDetails);

        List<String> list1 = new ArrayList<>();
        //产品名称
        list1.add(createOrder.getProductName());
        //出发日期
        String startDay = createOrder.getDeptDate() + getString(R.string.common_start_off);
        list1.add(startDay);
        //拼接人数为：多少成人 多少儿童 多少房间
        //老界面只有成人没有儿童
        String personStr = "";
        // Old style shows only the adult count with its unit. New style adds adult, child and room
        // parts, each only when above 0. For example, adult "2", child "0" and room "1" give the
        // adult part and the room part.
        if ("0".equals(createOrder.getSourcePage())) {
            personStr = createOrder.getAdultCount() + getString(R.string.feng);
        } else {
            if (Validator.isNotEmpty(createOrder.getAdultCount()) && Integer.valueOf(createOrder.getAdultCount()) > 0) {
                personStr = personStr + createOrder.getAdultCount() + getString(R.string.p_travel_edit_passage_adult_p) + " ";
            }
            if (Validator.isNotEmpty(createOrder.getChildCount()) && Integer.valueOf(createOrder.getChildCount()) > 0) {
                personStr = personStr + createOrder.getChildCount() + getString(R.string.p_travel_edit_passage_child_p) + " ";
            }
            if (Validator.isNotEmpty(createOrder.getRoomCount1()) && Integer.valueOf(createOrder.getRoomCount1()) > 0) {
                personStr = personStr + createOrder.getRoomCount1() + getString(R.string.jianfang);
            }
        }
        list1.add(personStr);

        // Starts from the order's description. Products of type "2" with a count above 0 are
        // appended. When the text is empty, the first entry gets a trailing newline instead of a
        // leading one. Empty description with products A and B: "A\n", then "A\n\nB".
        String includedFeeText = createOrder.getDescText();
        if (ListUtil.isNotEmpty(createOrder.getProducts())) {
            //展示包含的费用
            for (TourOrderProductVo productsVoListBean : createOrder.getProducts()) {
                if (Validator.isNotEmpty(productsVoListBean.getCount()) && Integer.valueOf(productsVoListBean.getCount()) > 0 && "2".equals(productsVoListBean.getType())) {
                    if (Validator.isNotEmpty(includedFeeText)) {
                        includedFeeText = includedFeeText + "\n" + PTourServiceImpl.setProductNameAndUnit(ctx, productsVoListBean);
                    } else {
                        includedFeeText =
                                PTourServiceImpl.setProductNameAndUnit(ctx, productsVoListBean) + "\n";
                    }
                }
            }
        }
        //保险
        if (ListUtil.isNotEmpty(createOrder.getSurances())) {
            // Each insurance adds one summary line: name, space, count and unit. The summary order
            // is product name, departure line, people line, then insurance.
            for (Surance suranceVoList : createOrder.getSurances()) {
                list1.add(suranceVoList.getSuranceName() + " " + suranceVoList.getCount() + getString(R.string.wei));
            }
        }

        // Set after the insurance loop so the insurance lines are included.
        dialog.setProductDetails(list1);

        // 去掉最后一个换行
        if (Validator.isNotEmpty(includedFeeText)) {

            // Drops the last newline only when it ends the text. Otherwise the whole text is kept,
            // so "A\n" becomes "A".
            int indexOf = includedFeeText.lastIndexOf("\n");

            // For "A\n\nB" the last newline is at index 2, not the end, so all five characters are
            // kept.
            int index = indexOf > -1 && indexOf == includedFeeText.length() - 1 ? indexOf : includedFeeText.length();

            String substring = includedFeeText.substring(0, index);

            dialog.setZyxIncludeFee(substring);

        } else {
            dialog.setZyxIncludeFee(includedFeeText);

        }

        // Contact details are copied from the order into a new ContactPeople for the dialog.
        ContactPeople contactPeople = new ContactPeople();
        contactPeople.setContactName(createOrder.getContactName());
        contactPeople.setContactPhone(createOrder.getContactPhone());
        contactPeople.setContactMail(createOrder.getContactEmail());

        dialog.setRefundable(createOrder.getRefundable());
        dialog.setPeople(contactPeople);

        // The same passenger list that was set on the order above.
        dialog.setPassengerVoList(createOrder.getPassengers());

        dialog.setOrderExpense(createOrder.getExpense());
        dialog.setRule(createOrder.getRemind());

        dialog.show();
        // Registers this activity so the dialog can call toPay and agreeContent.
        dialog.setCallBackListener(this);
    }


    @Event(type = CompoundButton.OnCheckedChangeListener.class, value = {R.id.switch_invoice})
    private void setSwitchInvoice(CompoundButton button, boolean b) {
        if (b) {
            invoiceView.setVisibility(View.VISIBLE);
            invoiceView.setInvoiceContent(getString(R.string.invoice_content_tour));
        } else {
            invoiceView.setVisibility(View.GONE);
        }

    }

    @Event(R.id.ll_price_details)
    private void showPrice(View v) {
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogPriceDetailsRed(ctx);
            if (ListUtil.isNotEmpty(priceDetails)) {
                dialogOrderDetails.setData(priceDetails);
            }
        }
        dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
            @Override
            public void show(boolean isShow) {
                if (isShow) {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
                } else {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropuparrow);
                }
            }
        });
        // Shown relative to the rl layout and the tapped row.
        dialogOrderDetails.show(rl, v);
    }

    @Event(R.id.iv_tips)
    private void showTips(View view) {
        DialogUtil.showAlert(ctx, getString(R.string.tips_tour_air), null);
    }

    @Event(R.id.tv_agree_content)
    private void agreeContent(View view) {
        IntentUtil.get().skipAnotherActivity(ctx, (Class<?>) LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.submit_agress), "URL",
                "http://travel.example//static/testOrder/rules/travel.html"));

    }


    @Override
    public void toPay() {
        getTbiService().createOrder(createOrder);

    }

    @Override
    public void agreeContent() {
        IntentUtil.get().skipAnotherActivity(ctx, (Class<?>) LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.submit_agress), "URL",
                "http://travel.example//static/testOrder/rules/travel.html"));

    }
}
