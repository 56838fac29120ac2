/*
 * Builds and submits a visa order. The launching intent supplies the product name, id and unit
 * price, plus a URL whose query carries the applicant count and processing days; the screen then
 * loads insurance options, invoice data and the booking policy from the visa service. Picking a
 * departure date sets the material-deadline date, which is counted back from departure over
 * weekdays; applicants come from a separate traveler screen, and the user picks the isZt mode or
 * delivery and may add an invoice. calculatorPrice keeps totalPrice and priceDetails in step with
 * the chosen insurances. goPay checks and fills createOrderRequest and shows a confirmation
 * dialog, whose toPay callback sends that request.
 */
package com.cyromex.app.shop.view.persion.visa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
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
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.request.VisaOrderAddResquest;
import com.cyromex.app.shop.entity.persion.tour.Surance;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;
import com.cyromex.app.shop.service.impl.VisaService;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.ContactPeopleView;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.util.view.InvoiceView;
import com.cyromex.app.shop.util.view.SubmitOrderConfirmDialog;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;
import com.cyromex.app.shop.view.dialog.DialogSelAddress;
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
 * @DESC: 签证
 */

@ContentView(R.layout.activity_visa_create_order)
public class VisaCreateOrderActivity extends BaseCommonActivity<VisaService> implements SubmitOrderConfirmDialog.CallBackListener {

    @ViewInject(R.id.tv_product_name)
    TextView tvProductName;
    @ViewInject(R.id.tv_start_time)
    TextView tvStartTime;
    @ViewInject(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @ViewInject(R.id.tv_update_people)
    TextView tvUpdatePeople;
    @ViewInject(R.id.tv_sel_people_tips)
    TextView tvSelPeopleTips;
    @ViewInject(R.id.iv_price_details)
    ImageView ivPriceDetails;
    @ViewInject(R.id.rg_express)
    RadioGroup rgExpress;
    @ViewInject(R.id.tv_sf_tips)
    TextView tvSfTips;
    @ViewInject(R.id.tv_sel_city)
    TextView tvSelCity;
    @ViewInject(R.id.view_line)
    View viewlIne;
    @ViewInject(R.id.switch_invoice)
    Switch switchInvoice;
    @ViewInject(R.id.rl)
    RelativeLayout rl;
    @ViewInject(R.id.lin_bottom)
    LinearLayout linBottom;
    @ViewInject(R.id.et_remark)
    EditText etRemark;
    @ViewInject(R.id.cb_agree)
    CheckBox cbAgree;
    @ViewInject(R.id.rv_surance)
    RecyclerView rvSurance;
    @ViewInject(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @ViewInject(R.id.tv_address_info)
    TextView tvAddressInfo;
    @ViewInject(R.id.rl_address)
    RelativeLayout rlAddress;
    @ViewInject(R.id.invoice_view)
    InvoiceView invoiceView;
    @ViewInject(R.id.contact_view)
    ContactPeopleView contactPeopleView;
    /**
     * Shows the material-deadline date worked out in onActivityResult; goPay copies its text into
     * the request as the last material time.
     */
    @ViewInject(R.id.tv_material_headline)
    TextView tvMaterialHeadline;
    @ViewInject(R.id.view_date_line)
    View viewdateLine;
    @ViewInject(R.id.lin_end_date)
    LinearLayout linEndDate;
    @ViewInject(R.id.rl_zt)
    RelativeLayout rlZt;
    @ViewInject(R.id.tv_total_price)
    AutofitTextView tvTotalPrice;
    @ViewInject(R.id.tv_agree_content)
    TextView tvAgreeContent;


    /**
     * Rows of the price breakdown, a product row followed by one row per checked insurance.
     * calculatorPrice clears and refills this same list instance instead of replacing it, so the
     * dialogs holding the reference see current rows.
     */
    private List<CustomData> priceDetails;
    /**
     * The travelers returned by the selection screen. The next call to updatePeople sends them
     * back so the earlier choice can be passed along again.
     */
    private ArrayList<PTraveler> selTraveler;
    /**
     * Insurance options from the visa detail call. Each item's isCheck flag is flipped by its
     * switch row and read by calculatorPrice and goPay.
     */
    private List<Surance> suranceList;

    /**
     * Created once in onCreate and filled again by goPay on every submit attempt; toPay sends
     * whatever this object holds at that moment.
     */
    VisaOrderAddResquest createOrderRequest;
    /**
     * Backing list of the applicant RecyclerView. onActivityResult changes it in place, so it must
     * stay the same instance the adapter was built with.
     */
    private List<HotelPassengerInfos> passengerVoList;
    /**
     * Sum of unit price times num plus each checked insurance price times num, worked out by
     * calculatorPrice.
     */
    private double totalPrice;
    private String visaId;
    private String visaName;
    private String price;
    private String needTcconfirm;
    /**
     * Processing days read from the URL query, defaulting to "0" when the URL is present but lacks
     * the value; it drives both weekday counts.
     */
    private String useTime;
    /**
     * Applicant count from the URL query, kept as a string; it defaults to "1" only when the URL
     * is present but has no "num" parameter.
     */
    private String num;
    /**
     * True while the first express option is checked. The address row stays hidden and goPay sends
     * needSend 0; false makes the address required.
     */
    private boolean isZt = true;
    /**
     * Policy text from getVisaPolicy. It stays null until that callback arrives and is handed to
     * the confirmation dialog in goPay.
     */
    private String rule;

    /**
     * Created on the first price-detail tap and reused for later taps.
     */
    private DialogPriceDetailsRed dialogOrderDetails;
    private Date startTime;

    /**
     * Marks this screen as belonging to the PERSION user type.
     */
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    /**
     * Reads the intent extras, builds the empty request, draws the first price and the applicant
     * list, then starts the detail and policy requests. The starting price comes from
     * calculatorPrice before any insurance has loaded, so it has only the product row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        visaName = getIntent().getStringExtra("TiTLE");
        visaId = getIntent().getStringExtra("id");
        String url = getIntent().getStringExtra("URL");
        price = getIntent().getStringExtra("price");
        createOrderRequest = new VisaOrderAddResquest();

        // The query values are parsed only when a URL is given; without one, num and useTime stay
        // null.
        if (Validator.isNotEmpty(url)) {
            Uri uri = Uri.parse(url);
            num = uri.getQueryParameter("num");
            if (Validator.isEmpty(num)) {
                num = "1";
            }
            needTcconfirm = uri.getQueryParameter("needTcconfirm");
            useTime = uri.getQueryParameter("useTime");
            if (Validator.isEmpty(useTime)) {
                useTime = "0";
            }
        }

        ValidatorUtil.setTextVal(tvProductName, visaName);
        calculatorPrice();
        initTraveler();
        DialogUtil.showProgress(ctx,true);
        getTbiService().getVisaDetails(visaId, new CommonCallback<TourIndependentProductDetail>() {
            @Override
            public void onCallBack(TourIndependentProductDetail tourIndependentProductDetail) {
                // Insurance rows are built only when the detail holds at least one insurance;
                // otherwise rvSurance gets no adapter.
                if (tourIndependentProductDetail != null && ListUtil.isNotEmpty(tourIndependentProductDetail.getSurances())) {
                    suranceList = tourIndependentProductDetail.getSurances();
                    setSuranceRv(tourIndependentProductDetail.getSurances());
                }
                if (tourIndependentProductDetail != null && ListUtil.isNotEmpty(tourIndependentProductDetail.getInvoices())) {
                    // When invoices exist, the invoice view loads the user's base info. The city
                    // and address fields are filled only if province, city and district are all
                    // non-empty, giving text such as "P/C/D".
                    invoiceView.getUserBaseInfo(null, tourIndependentProductDetail.getInvoices(), new CommonCallback<UserBaseInfo>() {
                        @Override
                        public void onCallBack(UserBaseInfo baseInfo) {
                            if (baseInfo != null && Validator.isNotEmpty(baseInfo.getProvince()) && Validator.isNotEmpty(baseInfo.getCity()) && Validator.isNotEmpty(baseInfo.getDistrct())) {
                                ValidatorUtil.setTextVal(tvSelCity, baseInfo.getProvince() + "/" + baseInfo.getCity() + "/" + baseInfo.getDistrct());
                                ValidatorUtil.setTextVal(tvAddressInfo, baseInfo.getAddress());
                            }
                        }
                    });
                } else {
                    // With no invoice options the invoice row and its form are both hidden, so the
                    // switch cannot be reached.
                    rlInvoice.setVisibility(View.GONE);
                    invoiceView.setVisibility(View.GONE);
                }

            }
        });

        getTbiService().getVisaPolicy(new CommonCallback<String>() {
            @Override
            public void onCallBack(String s) {
                rule = s;
            }
        });
        // Hidden at start to match the default isZt = true.
        rlAddress.setVisibility(View.GONE);
    }

    @Override
    protected void initAllData() {
        // Toggles between the isZt mode, which shows the rlZt block and hides the address, tips
        // and divider, and delivery, which reverses all four views.
        rgExpress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_express1) {
                    isZt = true;
                    rlAddress.setVisibility(View.GONE);
                    rlZt.setVisibility(View.VISIBLE);
                    tvSfTips.setVisibility(View.GONE);
                    viewlIne.setVisibility(View.GONE);
                } else {
                    isZt = false;
                    rlAddress.setVisibility(View.VISIBLE);
                    rlZt.setVisibility(View.GONE);
                    tvSfTips.setVisibility(View.VISIBLE);
                    viewlIne.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sets up the applicant list over passengerVoList. The row text is the Chinese name when
     * present; otherwise it is the English first name followed by the last name with "/" turned
     * into spaces. The last row hides its divider.
     */
    private void initTraveler() {
        passengerVoList = new ArrayList<>();

        // The hint tells the user how many applicants to pick, filled in from num.
        tvSelPeopleTips.setText(String.format(getString(R.string.please_sel_num_apply_people), num));
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        rvTraveler.setAdapter(new BaseRecycleViewAdapter<HotelPassengerInfos>(passengerVoList, R.layout.item_text_p_travel) {
            @Override
            public void onBindViewHolder(ViewHolder hold, int position) {
                super.onBindViewHolder(hold, position);

                HotelPassengerInfos displayBean = mdatas.get(position);
                hold.setText(R.id.tv_left_sub_title, String.format(getString(R.string.people_index), (position + 1) + ""));
                hold.setText(R.id.tv_right_content, Validator.isNotEmpty(displayBean.getGtpChName()) ? displayBean.getGtpChName() : (displayBean.getGtpEnFirstname() + displayBean.getGtpEnLastnameStr().replace("/", " ")));
                hold.setTextHint(R.id.tv_right_content, getString(R.string.update_apply_apply_people));
                if (position == getItemCount() - 1) {
                    hold.setVisable(R.id.view_divider_line, View.INVISIBLE);
                } else {
                    hold.setVisable(R.id.view_divider_line, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the traveler picker only after a departure date is chosen, because the picker is given
     * a date six months past departure as epoch milliseconds. It is also given the order type, num
     * and the current selection, and returns under request code 1000.
     */
    @Event(value = {R.id.tv_update_people, R.id.tv_sel_people_tips})
    private void updatePeople(View view) {
        if (Validator.isEmpty(tvStartTime.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_special_reserve_warn_total), null);
            return;
        }
        Intent intent = new Intent(ctx, AddTravelerActivity.class);
        intent.putExtra("winResult", OrderTypeEnum.VISA.getCode());
        intent.putExtra("num", num);

        // Parses the shown start text with the "yyyy-MM-dd" pattern; str2Date's behaviour on other
        // text is not shown here.
        long startdate = DateUtil.str2Date(tvStartTime.getText().toString(), "yyyy-MM-dd").getTime();
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(startdate));
        instance.add(Calendar.MONTH, 6); // 出发日期六个月后
        intent.putExtra("trarelDate", instance.getTime().getTime());
        intent.putParcelableArrayListExtra("selTraveler", selTraveler);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens the single-date picker for visas with result code 2001. When useTime is set, the
     * picker also gets a start date as epoch milliseconds.
     */
    @Event(R.id.tv_start_time)
    private void selStartTime(View view) {
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", true);
        bundle.putString("isSingleDateWidget", "1");
        bundle.putString("typeMark", DatePickerEnum.VISA.getValue());

        if (Validator.isNotEmpty(useTime)) {
            Calendar instance = Calendar.getInstance();
            // The number of weekdays to count is useTime + 5. Each weekend day met along the way
            // raises the loop bound by one, so only weekdays use up the count. Example: useTime
            // "0" on a Friday gives Sat and Sun (bound grows to 7), then Mon through Fri, ending
            // on the next Friday.
            int useTimeInt = Integer.valueOf(useTime).intValue() + 1;
            useTimeInt = useTimeInt + 4;
            // 逐日往后推，遇到周末则多推一天，得出最早可选日期
            for (int i = 1; i <= useTimeInt; i++) {
                instance.add(Calendar.DATE, 1);
                if (instance.get(Calendar.DAY_OF_WEEK) == 1 || instance.get(Calendar.DAY_OF_WEEK) == 7) {
                    useTimeInt += 1;
                }
            }
            bundle.putString("showStartDate", instance.getTimeInMillis() + "");
        }
        intent.putExtras(bundle);

        ctx.startActivityForResult(intent, 2001);
    }

    /**
     * Handles the two pickers, and only for an OK result with data. Code 1000 refreshes the
     * applicants; code 2001 sets the departure and deadline dates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && data != null) {
            if (requestCode == 1000) {
                selTraveler = data.getParcelableArrayListExtra("selTraveler");
                if (ListUtil.isNotEmpty(selTraveler)) {
                    tvSelPeopleTips.setVisibility(View.GONE);
                    tvUpdatePeople.setVisibility(View.VISIBLE);
                    // travelerTransform fills passengerVoList from the selected travelers in
                    // place, and the adapter is then told to redraw.
                    HotelService.travelerTransform(passengerVoList, selTraveler);
                } else {
                    // An empty return clears the applicants and brings the selection hint back.
                    passengerVoList.clear();
                    tvUpdatePeople.setVisibility(View.GONE);
                    tvSelPeopleTips.setVisibility(View.VISIBLE);
                }
                rvTraveler.getAdapter().notifyDataSetChanged();

            } else   if (requestCode == 2001) {
                // The chosen date arrives in "yyyy-MM-dd" form under "selectdateEndDate" and is
                // shown in the format_date_2 layout. The line and row showing the end date then
                // appear.
                startTime = DateUtil.str2Date(data.getStringExtra("selectdateEndDate"), "yyyy-MM-dd");
                tvStartTime.setText(DateUtil.date2Str(startTime, getString(R.string.format_date_2)));

                viewdateLine.setVisibility(View.VISIBLE);
                linEndDate.setVisibility(View.VISIBLE);

                if (Validator.isNotEmpty(useTime)) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(startTime);
                    // Counts useTime + 4 days back from departure. A Sunday costs nothing and the
                    // Saturday before it is skipped along with it. Example: departure on a
                    // Wednesday with useTime "0" gives Tue, Mon, then Sun and Sat skipped, then
                    // Fri and Thu, so the deadline is the previous Thursday.
                    int useTimeInt = Integer.valueOf(useTime).intValue();
                    useTimeInt = useTimeInt + 4;
                    // 从出发日期往前推算，跳过周末，得出材料截止日期
                    while (useTimeInt > 0) {
                        instance.add(Calendar.DATE, -1);
                        if (instance.get(Calendar.DAY_OF_WEEK) == 1 || instance.get(Calendar.DAY_OF_WEEK) == 7) {
                            if (instance.get(Calendar.DAY_OF_WEEK) == 7) {
                                useTimeInt -= 1;
                            }
                            instance.add(Calendar.DATE, -1);
                        } else {
                            useTimeInt -= 1;
                        }
                    }
                    // 截止日期落在周末时顺延到周一
                    if (instance.get(Calendar.DAY_OF_WEEK) == 1) {
                        instance.add(Calendar.DATE, 1);
                    } else if (instance.get(Calendar.DAY_OF_WEEK) == 7) {
                        instance.add(Calendar.DATE, 2);
                    }
                    tvMaterialHeadline.setText(DateUtil.date2Str(instance.getTime(), getString(R.string.format_date_2)));
                } else {
                    // Without useTime the deadline is simply the departure date.
                    tvMaterialHeadline.setText(DateUtil.date2Str(startTime, getString(R.string.format_date_2)));
                }
            }
        }
    }

    /**
     * Switching on shows the invoice form with the visa invoice content text; switching off hides
     * it. goPay reads the switch state to decide whether an invoice is attached.
     */
    @Event(value = R.id.switch_invoice, type = CompoundButton.OnCheckedChangeListener.class)
    private void setSwitchInvoice(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            invoiceView.setVisibility(View.VISIBLE);
            invoiceView.setInvoiceContent(getString(R.string.invoice_content_visa));
        } else {
            invoiceView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the input and fills createOrderRequest step by step, in this order: departure date,
     * contact, delivery address, invoice, applicants. Any failed step shows an alert or returns
     * early before the dialog opens. Fields set before a failed step stay on the request until the
     * next attempt writes them again.
     */
    @Event(2131296343)
    private void goPay(View view) {
        if (Validator.isEmpty(tvStartTime.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_special_reserve_warn_total), null);
            return;
        }

        ContactPeople contactPeople = contactPeopleView.checkInfo();
        // A null from checkInfo stops submission.
        if (contactPeople == null) {
            return;
        }


        if (!isZt) {
            // Delivery needs both the region and the detail text. The "/" separators are stripped
            // before joining, so "P/C/D" plus "Road 1" becomes "PCDRoad 1".
            if (Validator.isNotEmpty(tvSelCity.getText().toString()) && Validator.isNotEmpty(tvAddressInfo.getText().toString())) {
                createOrderRequest.setNeedSend(1);
                createOrderRequest.setAddress(tvSelCity.getText().toString().replace("/", "") + tvAddressInfo.getText().toString());
            } else {
                DialogUtil.showAlert(ctx, getString(R.string.please_input__kd_address), null);
                return;
            }
        } else {
            createOrderRequest.setNeedSend(0);
            createOrderRequest.setAddress(null);
        }


        createOrderRequest.setContactEmail(contactPeople.getContactMail());
        createOrderRequest.setContactName(contactPeople.getContactName());
        createOrderRequest.setContactPhone(contactPeople.getContactPhone());
        createOrderRequest.setNeedInvoice(switchInvoice.isChecked() ? 1 : 0);
        createOrderRequest.setLastMaterialTime(tvMaterialHeadline.getText().toString());
        if (switchInvoice.isChecked()) {
            // The invoice form returns null when it is incomplete. A valid invoice carries the
            // current totalPrice as its amount.
            OrderExpense orderExpense = invoiceView.checkInfo();
            if (orderExpense == null) return;
            orderExpense.setExAmount(totalPrice);
            createOrderRequest.setExpense(orderExpense);
        }

        createOrderRequest.setOrderCount(Integer.valueOf(num));
        createOrderRequest.setDeptDate(tvStartTime.getText().toString());
        createOrderRequest.setRemarks(etRemark.getText().toString());
        // Only the first applicant is checked: it must have a Chinese name, or both English first
        // and last names.
        if (ListUtil.isNotEmpty(passengerVoList) && (Validator.isNotEmpty(passengerVoList.get(0).getGtpChName()) || (Validator.isNotEmpty(passengerVoList.get(0).getGtpEnFirstname()) && Validator.isNotEmpty(passengerVoList.get(0).getGtpEnLastnameStr())))) {
            createOrderRequest.setPassengers(passengerVoList);
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.update_apply_apply_people), null);
            return;
        }
        createOrderRequest.setPassengers(passengerVoList);
        if (Validator.isNotEmpty(visaId))
            createOrderRequest.setProductId(Integer.valueOf(visaId));
        createOrderRequest.setProductName(visaName);

        // needSurance is reset to null and set to "1" when any insurance is checked. The request
        // gets the checked list, or null when none are checked.
        List<Surance> suranceLists = new ArrayList<Surance>();
        createOrderRequest.setNeedSurance(null);
        if (ListUtil.isNotEmpty(suranceList)) {
            for (Surance surance : suranceList) {
                if (surance.getIsCheck() != null && surance.getIsCheck().intValue() == 1) {
                    suranceLists.add(surance);
                    createOrderRequest.setNeedSurance("1");

                }
            }
        }
        createOrderRequest.setSurances(ListUtil.isNotEmpty(suranceLists) ? suranceLists : null);
        // The total is put on the request only when a unit price was given.
        if (Validator.isNotEmpty(price))
            createOrderRequest.setTotalRate(totalPrice);

        // The confirmation dialog shows the total, the breakdown rows, a summary of name,
        // departure and deadline, the contact, the applicants, the invoice and the policy. Its
        // confirm and agreement actions call back into toPay and agreeContent.
        SubmitOrderConfirmDialog submitOrderConfirmDialog = new SubmitOrderConfirmDialog(ctx);
        submitOrderConfirmDialog.setTotalPrice(NumUtil.formatStr(totalPrice));
        submitOrderConfirmDialog.setPriceDetails(priceDetails);
        ArrayList<String> productDetails = new ArrayList<>();
        productDetails.add(createOrderRequest.getProductName());
        productDetails.add(getString(R.string.start_time) + ":" + createOrderRequest.getDeptDate());
        productDetails.add(getString(R.string.max_end_time) + ":" + createOrderRequest.getLastMaterialTime());
        submitOrderConfirmDialog.setProductDetails(productDetails);

        submitOrderConfirmDialog.setPeople(contactPeople);
        submitOrderConfirmDialog.setPassengerVoList(passengerVoList);
        submitOrderConfirmDialog.setOrderExpense(createOrderRequest.getExpense());
        submitOrderConfirmDialog.setSourcePage("visa");
        submitOrderConfirmDialog.setRule(rule);
        submitOrderConfirmDialog.show();
        submitOrderConfirmDialog.setCallBackListener(this);


    }

    /**
     * Shows the price breakdown anchored between rl and linBottom. The arrow icon swaps as the
     * dialog reports showing or hiding.
     */
    @Event(2131297945)
    private void showPrice(View view) {
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogPriceDetailsRed(ctx);
        }
        dialogOrderDetails.setData(priceDetails);
        dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
            @Override
            public void show(boolean b) {
                if (b) {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
                } else {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropuparrow);
                }
            }
        });
        dialogOrderDetails.show(rl, linBottom);
    }


    /**
     * Lets the user pick a region from the address menu and writes the chosen text into tvSelCity,
     * which goPay later needs for delivery.
     */
    @Event(value = R.id.tv_sel_city)
    private void selCity(View view) {
        new DialogSelAddress(ctx).showAddressMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String s) {
                ValidatorUtil.setTextVal(tvSelCity, s);
            }
        });
    }

    /**
     * Opens the visa agreement page in the HTML viewer, titled with the agreement string.
     */
    @Event(value = R.id.tv_agree_content)
    private void agreeContent(View view) {
        IntentUtil.get().skipAnotherActivity(
                ctx,
                LoadHtmlActivity.class,
                HashMapUtil.createMap(
                        "TiTLE", getString(R.string.submit_agress),
                        "URL", "http://travel-shop.example//static/testOrder/rules/visa.html"
                )
        );
    }


    /**
     * Builds one row per insurance, showing its name, sale price and unit, with the quantity block
     * hidden. Each row's switch writes 1 or 0 into that insurance's isCheck and reprices at once.
     */
    public void setSuranceRv(List<Surance> suranceList) {
        rvSurance.setLayoutManager(new LinearLayoutManager(ctx));
        BaseRecycleViewAdapter baseRecycleViewAdapter = new BaseRecycleViewAdapter<Surance>(suranceList, R.layout.item_tour_product) {
            @Override
            public void onBindViewHolder(ViewHolder hold, int position) {
                super.onBindViewHolder(hold, position);
                Surance surance = mdatas.get(position);

                hold.setText(R.id.tv_product_name, surance.getSuranceName() + " " + surance.getSuranceSalePrice() + getString(R.string.other_unit));
                hold.setVisable(R.id.lin_num, View.GONE);
                Switch viewById = (Switch) hold.getView(R.id.switch_produc);
                viewById.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        surance.setIsCheck(isChecked ? 1 : 0);
                        calculatorPrice();
                    }
                });
            }
        };
        rvSurance.setAdapter(baseRecycleViewAdapter);
    }


    /**
     * Rebuilds the breakdown and total from price, num and the checked insurances. The product row
     * is always added, even when price is empty, in which case the total starts at 0. Example:
     * price "300", num "2" and one checked insurance at 20 give 600 + 40 = 640.
     */
    private void calculatorPrice() {
        if (priceDetails != null) {
            priceDetails.clear();
        } else {
            priceDetails = new ArrayList<>();
        }
        totalPrice = 0;
        CustomData customData = new CustomData(visaName, getString(R.string.money_unit) + price + "x" + num);
        priceDetails.add(customData);
        if (Validator.isNotEmpty(price)) {
            totalPrice = Integer.valueOf(num) * Double.valueOf(price);
        }
        if (ListUtil.isNotEmpty(suranceList)) {
            for (Surance surance : suranceList) {
                if (surance.getIsCheck() != null && surance.getIsCheck().intValue() == 1) {
                    totalPrice = totalPrice + Double.valueOf(surance.getSuranceSalePrice()) * Integer.valueOf(num);
                    CustomData customData2 = new CustomData(surance.getSuranceName(), getString(R.string.money_unit) + surance.getSuranceSalePrice() + "x" + num);
                    priceDetails.add(customData2);
                }
            }
        }
        tvTotalPrice.setText(NumUtil.formatStr(Double.valueOf(totalPrice)));

    }

    /**
     * Confirm callback from the dialog: sends the request exactly as goPay last filled it.
     */
    @Override
    public void toPay() {
        getTbiService().createOrder(createOrderRequest);
    }

    /**
     * Agreement callback from the dialog; opens the same page as the agreement text on this
     * screen.
     */
    @Override
    public void agreeContent() {
        IntentUtil.get().skipAnotherActivity(
                ctx,
                LoadHtmlActivity.class,
                HashMapUtil.createMap(
                        "TiTLE", getString(R.string.submit_agress),
                        "URL", "http://travel-shop.example//static/testOrder/rules/visa.html"
                )
        );
    }
}
