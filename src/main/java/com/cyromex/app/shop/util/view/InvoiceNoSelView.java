/*
 * Builds an invoice form inside a LinearLayout by inflating a layout, binding its child views with
 * xUtils injection and wiring their click and check events. getUserBaseInfo calls initInvoiceKind
 * to build the invoice kind list, then fetches the user's saved profile and fills the form from
 * it. The chosen kind and the person/company choice decide which panels are shown. checkInfo and
 * noCheckInfo read the fields back into one reused OrderExpense: the first validates, shows an
 * alert and returns null at the first missing field, and the second copies whatever is filled in.
 * The view needs its context to be an Activity, and a TbiAppActivity for the network and
 * address-picker calls.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.entity.CustomData;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.view.dialog.DialogSelAddress;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发票View
 */
public class InvoiceNoSelView extends LinearLayout {
    @ViewInject(R.id.view_line)
    View viewLineTop;
    /**
     * Kept from construction and cast to Activity for dialogs and to TbiAppActivity for the API
     * subscription and the address picker. The view must therefore be created with such an
     * activity as its context, not an application context.
     */
    private Context context;
    @ViewInject(R.id.rl_content_type)
    RelativeLayout rlContentType;
    @ViewInject(R.id.view_line3)
    View viewLine3;
    @ViewInject(R.id.view_line1)
    View viewLine1;
    @ViewInject(R.id.rb_person)
    RadioButton rbPerson;
    @ViewInject(R.id.rb_company)
    RadioButton rbCompany;
    @ViewInject(R.id.rl_company_invoice)
    RelativeLayout rlCompanyInvoice;
    @ViewInject(R.id.rl_address)
    RelativeLayout rlAddress;
    @ViewInject(R.id.lin_person_invoice)
    RelativeLayout linPersonInvoice;
    @ViewInject(R.id.et_invoice_content)
    TextView tvInvoiceContent;
    @ViewInject(R.id.tv_address_info)
    EditText tvAddressInfo;
    @ViewInject(R.id.tv_sel_city)
    TextView tvSelCity;
    @ViewInject(R.id.tv_invoice_content)
    TextView tvInvoiceContentTitle;
    @ViewInject(R.id.tv_invoice_sort)
    TextView tvInvoiceSortTitle;
    @ViewInject(R.id.rl_invoice_sort)
    RelativeLayout rlInvoiceSort;
    @ViewInject(R.id.et_invoice_sort)
    TextView tvInvoiceSort;
    /**
     * Entries shown in the invoice sort menu; each key is a kind number as text and getO() gives
     * the label. initInvoiceKind rebuilds it and the menu callback indexes into it.
     */
    private ArrayList<CustomData> invoiceSotrData;

    // 发票类型标识 0 个人 1公司
    private int sel = 1;
    /**
     * Currently chosen invoice kind, parsed from a sort entry key; it starts at 0, matching the
     * first entry of the two-entry list. The comparisons below turn it into text, so a value of 2
     * matches "2".
     */
    private Integer exKind = 0;

    @ViewInject(R.id.rg_invoice)
    RadioGroup rg;
    // 发票 头部
    @ViewInject(R.id.et_invoice_header)
    EditText etInvoiceHeader;
    // 发票 税号
    @ViewInject(R.id.et_invoice_nsr_coder)
    EditText etInvoiceNsrCode;
    @ViewInject(R.id.et_invoice_bank)
    EditText etInvoiceBank;
    @ViewInject(R.id.et_invoice_bank_account)
    EditText etInvoiceBankAccount;
    @ViewInject(R.id.et_invoice_company_addr)
    EditText etInvoiceCompanyAddr;
    @ViewInject(R.id.et_invoice_phone)
    EditText etInvoicePhone;
    @ViewInject(R.id.et_invoice_name)
    EditText etInvoiceName;

    /**
     * Created once in init and returned by both read-back methods. Each call changes this same
     * object, so values from an earlier call stay unless they are overwritten.
     */
    OrderExpense expense;

    public InvoiceNoSelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        // attachToRoot true places the layout's children inside this LinearLayout. Injection must
        // come after inflation so the annotated fields and @Event handlers bind to the inflated
        // views.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invoice, this, true);
        x.view().inject(view);
        // The address row starts hidden; only kind 1 or kind 2 shows it.
        rlAddress.setVisibility(View.GONE);
        expense = new OrderExpense();

    }

    /**
     * Clears the company choice and sets sel to -1, a value neither radio branch produces. With
     * it, checkInfo and noCheckInfo take the personal-name path, because only sel 1 reads company
     * fields. All detail panels and the address row are hidden.
     */
    public void setRbCompany() {
        rbCompany.setChecked(false);
        sel = -1;
        rlCompanyInvoice.setVisibility(View.GONE);
        linPersonInvoice.setVisibility(View.GONE);
        rlAddress.setVisibility(View.GONE);
    }

    @Event(type = RadioGroup.OnCheckedChangeListener.class, value = R.id.rg_invoice)
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id instead of the checkedId parameter. If no button is
        // checked, neither branch runs and sel and panel visibility stay as they were.
        int rbId = group.getCheckedRadioButtonId();
        if (rbId == R.id.rb_person) {
            sel = 0;
            rlCompanyInvoice.setVisibility(View.GONE);
            linPersonInvoice.setVisibility(View.VISIBLE);
        } else if (rbId == R.id.rb_company) {
            sel = 1;
            rlCompanyInvoice.setVisibility(View.VISIBLE);
            linPersonInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * 设置发票信息
     *
     * @param invoiceContent 选择的内容
     */
    public void setInvoiceContent(String invoiceContent) {
        ValidatorUtil.setTextVal(tvInvoiceContent, invoiceContent);
    }


    /**
     * 根据个人绑定的 发票信息设置发票数据
     *
     * @param orderExpense 个人绑定的发票信息
     */
    public void setData(OrderExpense orderExpense) {
        // A null profile leaves the form untouched. Checking a radio button here fires the group's
        // listener, so sel and the panels follow the saved type. A type other than 0 or 1 keeps
        // the current selection, and the personal name field is not filled.
        if (orderExpense != null) {
            ValidatorUtil.setTextVal(tvInvoiceContent, orderExpense.getExContent());
            Integer type = orderExpense.getExType();
            if (type != null && type == 0) {
                rbPerson.setChecked(true);
            } else if (type != null && type == 1) {
                rbCompany.setChecked(true);
            }
            ValidatorUtil.setTextVal(etInvoiceHeader, orderExpense.getExTitle());
            ValidatorUtil.setTextVal(etInvoiceNsrCode, orderExpense.getExItin());
            ValidatorUtil.setTextVal(etInvoiceBank, orderExpense.getExBank());
            ValidatorUtil.setTextVal(etInvoiceBankAccount, orderExpense.getExBankNo());
            ValidatorUtil.setTextVal(etInvoiceCompanyAddr, orderExpense.getExCompanyAddress());
            ValidatorUtil.setTextVal(etInvoicePhone, orderExpense.getExCompanyPhone());
        }
    }

    /**
     * 隐藏发票种类和发票内容
     */
    public void setGone() {
        // The texts are cleared as well as hidden, so checkInfo later stores an empty content and
        // the sort label no longer shows a kind.
        tvInvoiceSort.setVisibility(View.GONE);
        tvInvoiceSortTitle.setVisibility(View.GONE);
        tvInvoiceSort.setText(null);
        tvInvoiceContent.setVisibility(View.GONE);
        tvInvoiceContentTitle.setVisibility(View.GONE);
        tvInvoiceContent.setText(null);
        viewLine1.setVisibility(View.GONE);
    }

    /**
     * 隐藏邮寄地址
     */
    public void goneAddress() {
        rlAddress.setVisibility(View.GONE);
    }

    /**
     * Validation runs top to bottom and stops at the first empty required field with an alert and
     * a null result; fields set before that point stay on the shared expense. Kind 2 skips the
     * type, content and payee fields entirely. Example: company selected, header and tax code
     * filled, bank empty: title and tax code are stored, the bank alert shows and null is
     * returned.
     */
    public OrderExpense checkInfo() {
        expense.setExKind(exKind);
        if (!"2".equals(exKind + "")) {
            expense.setExType(sel);
            expense.setExContent(tvInvoiceContent.getText().toString());
            // Only 1 selects the company fields; 0 and any other value, such as -1, require the
            // personal name.
            if (sel == 1) {
                // 公司名称
                if (Validator.isNotEmpty(etInvoiceHeader.getText().toString())) {
                    expense.setExTitle(etInvoiceHeader.getText().toString());
                } else {
                    DialogUtil.showAlert(((Activity) context), context.getString(R.string.p_travel_order_confirm_invoice_title_hint), null);
                    return null;
                }
                // 纳税人识别码
                if (Validator.isNotEmpty(etInvoiceNsrCode.getText().toString())) {
                    expense.setExItin(etInvoiceNsrCode.getText().toString());
                } else {
                    DialogUtil.showAlert(((Activity) context), context.getString(R.string.please_input_invoice_nsr_code), null);
                    return null;
                }
                // 开户银行
                if (Validator.isNotEmpty(etInvoiceBank.getText().toString())) {
                    expense.setExBank(etInvoiceBank.getText().toString());
                } else {
                    DialogUtil.showAlert(((Activity) context), context.getString(R.string.please_input_invoice_bank), null);
                    return null;
                }
                //开户帐号
                if (Validator.isNotEmpty(etInvoiceBankAccount.getText().toString())) {
                    expense.setExBankNo(etInvoiceBankAccount.getText().toString());
                } else {
                    DialogUtil.showAlert(((Activity) context), context.getString(R.string.please_input__invoice_bank_account), null);
                    return null;
                }
                //公司地址
                if (Validator.isNotEmpty(etInvoiceCompanyAddr.getText().toString())) {
                    expense.setExCompanyAddress(etInvoiceCompanyAddr.getText().toString());
                } else {
                    DialogUtil.showAlert(((Activity) context), context.getString(R.string.please_input__invoice_company), null);
                    return null;
                }
                //公司电话
                if (Validator.isNotEmpty(etInvoicePhone.getText().toString())) {
                    expense.setExCompanyPhone(etInvoicePhone.getText().toString());
                } else {
                    DialogUtil.showAlert(((Activity) context), context.getString(R.string.please_input__invoice_phone), null);
                    return null;
                }
            } else {
                if (Validator.isNotEmpty(etInvoiceName.getText().toString())) {
                    expense.setExPersonName(etInvoiceName.getText().toString());
                } else {
                    DialogUtil.showAlert(((Activity) context), context.getString(R.string.c_train_edit_contact_name_hint), null);
                    return null;
                }
            }
        }

        // Kinds 1 and 2 need a mailing address, and both the region and the detail must be
        // non-empty.
        if (("1").equals(exKind + "") || ("2").equals(exKind + "")) {
            if (Validator.isNotEmpty(tvSelCity.getText().toString()) && Validator.isNotEmpty(tvAddressInfo.getText().toString())) {
                // Slashes are removed from the region before joining, with no separator added.
                // Example: "A/B/C" with "Road 5" becomes "ABCRoad 5".
                expense.setAddress(tvSelCity.getText().toString().replace("/", "") + tvAddressInfo.getText().toString());
            } else {
                DialogUtil.showAlert(((Activity) context), context.getString(R.string.please_input__kd_address), null);
                return null;
            }
        } else {
            // Kind 0 carries no address, so any earlier address on the reused object is cleared.
            expense.setAddress(null);
        }
        return expense;
    }

    /**
     * Maps the form the same way as checkInfo but shows no alerts and never returns null. Empty
     * fields are skipped rather than cleared, so earlier values on the shared expense survive.
     */
    public OrderExpense noCheckInfo() {
        if (!"2".equals(exKind + "")) {
            expense.setExKind(exKind);
            expense.setExType(sel);
            expense.setExContent(tvInvoiceContent.getText().toString());
            if (sel == 1) {
                // 公司名称
                if (Validator.isNotEmpty(etInvoiceHeader.getText().toString())) {
                    expense.setExTitle(etInvoiceHeader.getText().toString());
                }
                // 纳税人识别码
                if (Validator.isNotEmpty(etInvoiceNsrCode.getText().toString())) {
                    expense.setExItin(etInvoiceNsrCode.getText().toString());
                }
                // 开户银行
                if (Validator.isNotEmpty(etInvoiceBank.getText().toString())) {
                    expense.setExBank(etInvoiceBank.getText().toString());
                }
                //开户帐号
                if (Validator.isNotEmpty(etInvoiceBankAccount.getText().toString())) {
                    expense.setExBankNo(etInvoiceBankAccount.getText().toString());
                }
                //公司地址
                if (Validator.isNotEmpty(etInvoiceCompanyAddr.getText().toString())) {
                    expense.setExCompanyAddress(etInvoiceCompanyAddr.getText().toString());
                }
                //公司电话
                if (Validator.isNotEmpty(etInvoicePhone.getText().toString())) {
                    expense.setExCompanyPhone(etInvoicePhone.getText().toString());
                }
            } else {
                if (Validator.isNotEmpty(etInvoiceName.getText().toString())) {
                    expense.setExPersonName(etInvoiceName.getText().toString());
                }
            }
        }

        if (("1").equals(exKind + "") || ("2").equals(exKind + "")) {
            // Setting the kind here too means kind 2, which skips the first block, still records
            // it. A missing region or detail leaves any previous address in place.
            expense.setExKind(exKind);
            if (Validator.isNotEmpty(tvSelCity.getText().toString()) && Validator.isNotEmpty(tvAddressInfo.getText().toString())) {
                expense.setAddress(tvSelCity.getText().toString().replace("/", "") + tvAddressInfo.getText().toString());
            }
        } else {
            expense.setAddress(null);
        }
        return expense;
    }

    /**
     * Builds the sort list before the request, so the menu has entries even if no response
     * arrives. The response fills the form through setData and the address fields. The cast fails
     * with ClassCastException unless the context is a TbiAppActivity.
     */
    public void getUserBaseInfo(String invoiceSort) {
        final TbiAppActivity activity = (TbiAppActivity) context;
        initInvoiceKind(invoiceSort);
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiUserService.Person.class).getUserBaseInfo(), new IApiReturn<UserBaseInfo>() {
            @Override
            public void run(ApiResult<UserBaseInfo> event) {
                if (event != null) {
                    UserBaseInfo baseInfo = event.getContent();
                    if (baseInfo != null) {
                        final OrderExpense orderExpense = baseInfo.getOrderExpense();
                        setData(orderExpense);
                        // The region is written as province/city/district only when all three
                        // parts are present; this is the slash form that checkInfo strips when it
                        // composes the address.
                        if (Validator.isNotEmpty(baseInfo.getProvince()) && Validator.isNotEmpty(baseInfo.getCity()) && Validator.isNotEmpty(baseInfo.getDistrct()))
                            ValidatorUtil.setTextVal(tvSelCity, baseInfo.getProvince() + "/" + baseInfo.getCity() + "/" + baseInfo.getDistrct());
                        ValidatorUtil.setTextVal(tvAddressInfo, baseInfo.getAddress());
                    }
                }
            }
        });
    }

    /**
     * Works like the one-argument version, then hands the profile to the callback. The callback is
     * skipped when the result or its content is null.
     */
    public void getUserBaseInfo(String invoiceSort, final CommonCallback<UserBaseInfo> baseInfoCommonCallback) {
        final TbiAppActivity activity = (TbiAppActivity) context;
        initInvoiceKind(invoiceSort);
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiUserService.Person.class).getUserBaseInfo(), new IApiReturn<UserBaseInfo>() {
            @Override
            public void run(ApiResult<UserBaseInfo> event) {
                if (event != null) {
                    UserBaseInfo baseInfo = event.getContent();
                    if (baseInfo != null) {
                        final OrderExpense orderExpense = baseInfo.getOrderExpense();
                        setData(orderExpense);
                        if (Validator.isNotEmpty(baseInfo.getProvince()) && Validator.isNotEmpty(baseInfo.getCity()) && Validator.isNotEmpty(baseInfo.getDistrct()))
                            ValidatorUtil.setTextVal(tvSelCity, baseInfo.getProvince() + "/" + baseInfo.getCity() + "/" + baseInfo.getDistrct());
                        ValidatorUtil.setTextVal(tvAddressInfo, baseInfo.getAddress());
                        // Runs after the form is filled, so the callback sees the populated views.
                        baseInfoCommonCallback.onCallBack(baseInfo);
                    }
                }
            }
        });
    }

    /**
     * The menu passes the chosen index. For sort codes F and P the list holds only the itinerary
     * entry, so kind 2 is the only choice there.
     */
    @Event(R.id.rl_invoice_sort)
    private void selInvoiceSort(View view) {
        DialogUtil.showAlertMenuBottom(((Activity) context), "", invoiceSotrData, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer arg) {
                // arg is an index into invoiceSotrData, and its key is parsed as the kind, so the
                // list must be built by getUserBaseInfo first. Kind 1 shows the address row.
                exKind = Integer.valueOf(invoiceSotrData.get(arg).getKey());
                // Kind 1 shows the address row, kind 2 collapses to the itinerary layout, and any
                // other kind hides the address row.
                if (!"1".equals(exKind + "")) {
                    if ("2".equals(exKind + "")) {
                        setXcd();
                    } else {
                        rlAddress.setVisibility(GONE);
                    }
                } else {
                    rlAddress.setVisibility(VISIBLE);
                }
                // The shown label is the entry's getO() value turned into text.
                tvInvoiceSort.setText(invoiceSotrData.get(arg).getO() + "");
            }
        });
    }

    @Event(R.id.rl_address)
    private void selCity(View view) {
        // The picker's returned string is written as the region text unchanged; checkInfo later
        // strips slashes from it.
        DialogSelAddress dsa = new DialogSelAddress((TbiAppActivity) context);
        dsa.showAddressMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String arg) {
                ValidatorUtil.setTextVal(tvSelCity, arg);
            }
        });
    }

    /**
     * 初始化发票类型
     *
     * @param invoiceSort 订单类型
     */
    private void initInvoiceKind(String invoiceSort) {
        // Creates the list when ListUtil reports it empty and otherwise clears it, so repeated
        // calls don't stack duplicate entries.
        if (ListUtil.isEmpty(invoiceSotrData)) {
            invoiceSotrData = new ArrayList<>();
        } else {
            invoiceSotrData.clear();
        }
        // Sort codes F and P get only the itinerary kind and switch the form to it at once. Any
        // other code, including null, gets kinds 0 and 1 with the address hidden, and exKind keeps
        // its current value.
        if ("F".equals(invoiceSort) || "P".equals(invoiceSort)) {
            invoiceSotrData.add(new CustomData("2", context.getString(R.string.view_p_flight_reserve_travel_itinerary)));// 行程单
            exKind = 2;
            setXcd();
        } else {
            //发票种类，0电子发票，1增值税普通发发票，2行程单
            invoiceSotrData.add(new CustomData("0", context.getString(R.string.invoice_sort_dz)));
            invoiceSotrData.add(new CustomData("1", context.getString(R.string.invoice_sort_zz)));
            rlAddress.setVisibility(View.GONE);
        }
        // Both branches add at least one entry, so index 0 always exists and the label shows the
        // first kind.
        ValidatorUtil.setTextVal(tvInvoiceSort, invoiceSotrData.get(0).getO() + "");
    }

    /**
     * 设置行程单
     */
    private void setXcd() {
        // Collapses the form to the itinerary layout and shows the address row.
        viewLineTop.setVisibility(View.GONE);
        rlAddress.setVisibility(View.VISIBLE);
        // Hiding the sort row leaves no way to change the kind. The company panel is hidden as
        // well, since checkInfo ignores company fields for kind 2.
        viewLine3.setVisibility(View.GONE);
        rlInvoiceSort.setVisibility(View.GONE);
        rlContentType.setVisibility(View.GONE);
        rlCompanyInvoice.setVisibility(View.GONE);
    }
}
