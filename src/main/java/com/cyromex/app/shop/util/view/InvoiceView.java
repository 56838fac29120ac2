/*
 * Builds an invoice form inside a LinearLayout and turns what the user enters into an OrderExpense
 * for an order. The host loads the available invoice kinds and prefills saved buyer data through
 * one of the getUserBaseInfo overloads. The user then picks a kind from a bottom menu and a
 * personal or company radio button. The caller finally reads the result with checkInfo, which
 * validates and shows alerts, or with noCheckInfo, which copies whatever is filled. The fields sel
 * and exKind carry these choices between calls and decide which blocks are visible, and both
 * readers write into and return the one shared expense object.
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
import com.cyromex.app.shop.entity.persion.order.OrderInvoiceBase;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.view.dialog.DialogSelAddress;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InvoiceView extends LinearLayout {

    @ViewInject(R.id.rg_invoice)
    RadioGroup rg;

    //单位发票
    @ViewInject(R.id.rl_company_invoice)
    RelativeLayout rlCompanyInvoice;
    @ViewInject(R.id.et_invoice_header)
    EditText etInvoiceHeader;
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

    //个人发票
    @ViewInject(R.id.lin_person_invoice)
    RelativeLayout linPersonInvoice;
    @ViewInject(R.id.et_invoice_name)
    EditText etInvoiceName;

    //发票类型
    @ViewInject(R.id.et_invoice_sort)
    TextView tvInvoiceSort;

    @ViewInject(R.id.rl_invoice_sort)
    RelativeLayout rlInvoiceSort;

    @ViewInject(R.id.tv_invoice_sort)
    TextView tvInvoiceSortTitle;

    @ViewInject(R.id.et_invoice_content)
    TextView tvInvoiceContent;

    @ViewInject(R.id.tv_invoice_content)
    TextView tvInvoiceContentTitle;

    @ViewInject(R.id.rb_person)
    RadioButton rbPerson;

    @ViewInject(R.id.rb_company)
    RadioButton rbCompany;

    @ViewInject(R.id.view_line)
    View viewLineTop;

    @ViewInject(R.id.view_line1)
    View viewLine1;


    @ViewInject(R.id.view_line3)
    View viewLine3;

    @ViewInject(R.id.rl_content_type)
    RelativeLayout rlContentType;

    //地址
    @ViewInject(R.id.tv_sel_city)
    TextView tvSelCity;

    @ViewInject(R.id.tv_address_info)
    EditText tvAddressInfo;

    @ViewInject(R.id.rl_address)
    RelativeLayout rlAddress;

    @ViewInject(R.id.tv_sf_tips)
    TextView tvSftips;
    private Context context;
    /**
     * Options shown by the kind menu; each entry's key is parsed as an int into exKind and its O
     * value is the label shown in the row.
     */
    private ArrayList<CustomData> invoiceSotrData;
    /**
     * Title type written to exType: 0 for a personal invoice, 1 for a company one; it starts at 1
     * to match the company button checked in init.
     */
    private int sel = 1;
    /**
     * Selected kind key from the option list; checkInfo, noCheckInfo, setData and setShowContent
     * all branch on it, with kinds 2 and 5 skipping the personal or company choice in setData.
     */
    private Integer exKind = 0;
    /**
     * Reused across calls: setData fills the inputs, not this object, while both readers write
     * into it, so a value set once stays until overwritten; checkInfo replaces it for kind 5.
     */
    OrderExpense expense;

    public InvoiceView(Context context,
                       @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invoice, this, true);
        // Binds the @ViewInject fields and @Event handlers to the inflated layout; every field use
        // below depends on this running first.
        x.view().inject(view);
        // Makes the company block the starting choice, in line with sel = 1.
        rbCompany.setChecked(true);
        expense = new OrderExpense();
    }

    @Event(value = R.id.rg_invoice, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup group, int i) {
        // Reads the checked id from the group rather than the second argument; sel and the two
        // blocks follow it, and any other id leaves them as they were.
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_person) {
            sel = 0;
            rlCompanyInvoice.setVisibility(GONE);
            linPersonInvoice.setVisibility(VISIBLE);
        } else if (checkedRadioButtonId == R.id.rb_company) {
            sel = 1;
            rlCompanyInvoice.setVisibility(VISIBLE);
            linPersonInvoice.setVisibility(GONE);
        }
    }

    /**
     * Only the text changes; whether the content row is visible is left to setShowContent and
     * setGone.
     */
    public void setInvoiceContent(String content) {
        ValidatorUtil.setTextVal(tvInvoiceContent, content);
    }

    /**
     * Copies a saved OrderExpense into the inputs and does nothing on null. The radio button is
     * switched only when exKind is neither 2 nor 5 and exType is exactly 0 (personal) or 1
     * (company); a null or other type keeps the current choice. Company fields are filled whatever
     * the choice, and the personal name is not touched.
     */
    public void setData(OrderExpense expense) {
        if (expense != null) {
            ValidatorUtil.setTextVal(tvInvoiceContent, expense.getExContent());
            Integer exType = expense.getExType();
            if (exKind != 5 && exKind != 2) {
                if (exType != null && exType == 0) {
                    rbPerson.setChecked(true);
                } else if (exType != null && exType == 1) {
                    rbCompany.setChecked(true);
                }
            }
            ValidatorUtil.setTextVal(etInvoiceHeader, expense.getExTitle());
            ValidatorUtil.setTextVal(etInvoiceNsrCode, expense.getExItin());
            ValidatorUtil.setTextVal(etInvoiceBank, expense.getExBank());
            ValidatorUtil.setTextVal(etInvoiceBankAccount, expense.getExBankNo());
            ValidatorUtil.setTextVal(etInvoiceCompanyAddr, expense.getExCompanyAddress());
            ValidatorUtil.setTextVal(etInvoicePhone, expense.getExCompanyPhone());
        }
    }

    /**
     * Hides the kind and content rows with their titles and clears their text, so both readers
     * then store an empty content string.
     */
    public void setGone() {
        tvInvoiceSort.setVisibility(GONE);
        tvInvoiceSortTitle.setVisibility(GONE);
        tvInvoiceSort.setText(null);
        tvInvoiceContent.setVisibility(GONE);
        tvInvoiceContentTitle.setVisibility(GONE);
        tvInvoiceContent.setText(null);
        viewLine1.setVisibility(GONE);
    }

    /**
     * Validates the form for the current exKind and returns the filled expense, or null after an
     * alert for the first missing or bad field. Kind 5 returns a new expense holding only the
     * kind; kind 2 skips the title fields and checks only the address; other kinds check the
     * company fields in order when sel is 1, or the person name when sel is 0.
     */
    public OrderExpense checkInfo() {
        expense.setExKind(exKind);
        // Kind 5 discards the shared expense and returns an object holding only the kind, so no
        // field or address from the form is sent.
        if ("5".equals("" + exKind)) {
            expense = new OrderExpense();
            expense.setExKind(exKind);
            return expense;
        } else if ("2".equals("" + exKind)) {
        } else {
            expense.setExType(sel);
            expense.setExContent(tvInvoiceContent.getText().toString());
            if (sel == 1) {
                // Each company field is stored as soon as it passes, so a later failure returns
                // null but leaves the earlier fields written into the shared expense.
                if (!Validator.isNotEmpty(etInvoiceHeader.getText().toString())) {
                    DialogUtil.showAlert((Activity) context, context.getString(R.string.p_travel_order_confirm_invoice_title_hint), null);
                    return null;
                }
                expense.setExTitle(etInvoiceHeader.getText().toString());
                if (!Validator.isNotEmpty(etInvoiceNsrCode.getText().toString())) {
                    DialogUtil.showAlert((Activity) context, context.getString(R.string.please_input_invoice_nsr_code), null);
                    return null;
                }
                // The tax code must be 15 to 20 characters inclusive: 18 passes, while 14 or 21
                // shows the alert and returns null.
                if (etInvoiceNsrCode.getText().length() < 15 || etInvoiceNsrCode.getText().length() > 20) {
                    DialogUtil.showAlert((Activity) context, context.getString(R.string.please_input_invoice_nsr_code_error), null);
                    return null;
                }
                expense.setExItin(etInvoiceNsrCode.getText().toString());
                if (!Validator.isNotEmpty(etInvoiceBank.getText().toString())) {
                    DialogUtil.showAlert((Activity) context, context.getString(R.string.please_input_invoice_bank), null);
                    return null;
                }
                expense.setExBank(etInvoiceBank.getText().toString());
                if (!Validator.isNotEmpty(etInvoiceBankAccount.getText().toString())) {
                    DialogUtil.showAlert((Activity) context, context.getString(R.string.please_input__invoice_bank_account), null);
                    return null;
                }
                expense.setExBankNo(etInvoiceBankAccount.getText().toString());
                if (!Validator.isNotEmpty(etInvoiceCompanyAddr.getText().toString())) {
                    DialogUtil.showAlert((Activity) context, context.getString(R.string.please_input__invoice_company), null);
                    return null;
                }
                expense.setExCompanyAddress(etInvoiceCompanyAddr.getText().toString());
                if (!Validator.isNotEmpty(etInvoicePhone.getText().toString())) {
                    DialogUtil.showAlert((Activity) context, context.getString(R.string.please_input__invoice_phone), null);
                    return null;
                }
                expense.setExCompanyPhone(etInvoicePhone.getText().toString());
            } else {
                if (!Validator.isNotEmpty(etInvoiceName.getText().toString())) {
                    DialogUtil.showAlert((Activity) context, context.getString(R.string.c_train_edit_contact_name_hint), null);
                    return null;
                }
                expense.setExPersonName(etInvoiceName.getText().toString());
            }
        }
        // Matches when the kind's decimal text is a substring of "142": kinds 1, 4 and 2 need both
        // a region and a detail address, and so would 14 or 42; any other kind clears the address.
        if ("142".contains("" + exKind)) {
            if (!Validator.isNotEmpty(tvSelCity.getText().toString()) || !Validator.isNotEmpty(tvAddressInfo.getText().toString())) {
                DialogUtil.showAlert((Activity) context, context.getString(R.string.please_input__kd_address), null);
                return null;
            }
            // The region is stored with its slashes removed and the detail appended: region
            // "A/B/C" with detail "D 5" gives "ABCD 5".
            expense.setAddress(tvSelCity.getText().toString().replace("/", "") + tvAddressInfo.getText().toString());
        } else {
            expense.setAddress(null);
        }
        return expense;
    }

    /**
     * Copies the form into the expense without alerts and never returns null; each non-empty input
     * overwrites its field, while an empty input keeps what the expense held from earlier calls.
     * Unlike checkInfo, kind 5 goes through the ordinary branch here and gets a null address.
     */
    public OrderExpense noCheckInfo() {
        expense.setExKind(exKind);
        if ("2".equals("" + exKind)) {
        } else {
            expense.setExType(sel);
            expense.setExContent(tvInvoiceContent.getText().toString());
            if (sel == 1) {
                if (Validator.isNotEmpty(etInvoiceHeader.getText().toString())) {
                    expense.setExTitle(etInvoiceHeader.getText().toString());
                }

                if (Validator.isNotEmpty(etInvoiceNsrCode.getText().toString())) {
                    expense.setExItin(etInvoiceNsrCode.getText().toString());
                }

                if (Validator.isNotEmpty(etInvoiceBank.getText().toString())) {
                    expense.setExBank(etInvoiceBank.getText().toString());
                }

                if (Validator.isNotEmpty(etInvoiceBankAccount.getText().toString())) {
                    expense.setExBankNo(etInvoiceBankAccount.getText().toString());
                }

                if (Validator.isNotEmpty(etInvoiceCompanyAddr.getText().toString())) {
                    expense.setExCompanyAddress(etInvoiceCompanyAddr.getText().toString());
                }

                if (Validator.isNotEmpty(etInvoicePhone.getText().toString())) {
                    expense.setExCompanyPhone(etInvoicePhone.getText().toString());
                }
            } else {
                if (Validator.isNotEmpty(etInvoiceName.getText().toString())) {
                    expense.setExPersonName(etInvoiceName.getText().toString());
                }

            }
        }
        if ("124".contains("" + exKind)) {
            // The address is written only when both parts are non-empty; otherwise an earlier
            // address stays.
            if (Validator.isNotEmpty(tvSelCity.getText().toString()) && Validator.isNotEmpty(tvAddressInfo.getText().toString())) {
                expense.setAddress(tvSelCity.getText().toString().replace("/", "") + tvAddressInfo.getText().toString());
            }
        } else {
            expense.setAddress(null);
        }
        return expense;
    }


    /**
     * Sets up the kind options from a kind code, then requests the user's saved profile through
     * the activity's Subscribe and prefills the form in the IApiReturn callback when the result
     * and its content are non-null.
     */
    public void getUserBaseInfo(String invoiceKind) {
        // The view's Context must be a TbiAppActivity, or this cast throws ClassCastException.
        TbiAppActivity context1 = (TbiAppActivity) context;
        initInvoiceKind(invoiceKind);
        context1.Subscribe(context1.getBaseApplication().
                        getApiExtService(ApiUserService.Person.class).
                        getUserBaseInfo(),
                new IApiReturn<UserBaseInfo>() {
                    @Override
                    public void run(ApiResult<UserBaseInfo> apiResult) {
                        if (apiResult != null) {
                            UserBaseInfo content = apiResult.getContent();
                            if (content != null) {
                                OrderExpense orderExpense1 = content.getOrderExpense();
                                // setData runs after initInvoiceKind has set exKind, so when that
                                // kind is 2 the saved title type does not change the radio choice.
                                InvoiceView.this.setData(orderExpense1);
                                // The region line is written only when province, city and district
                                // are all non-empty, joined with slashes; the detail address is
                                // set in any case.
                                if (Validator.isNotEmpty(content.getProvince()) && Validator.isNotEmpty(content.getCity()) && Validator.isNotEmpty(content.getDistrct())) {
                                    ValidatorUtil.setTextVal(tvSelCity, content.getProvince() + "/" + content.getCity() + "/" + content.getDistrct());
                                }
                                ValidatorUtil.setTextVal(tvAddressInfo, content.getAddress());
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as the kind-code form, but the options come from the given invoice types, and
     * their first entry becomes the selected kind.
     */
    public void getUserBaseInfo(String invoiceKind, List<OrderInvoiceBase> invoiceTypes) {
        TbiAppActivity context1 = (TbiAppActivity) context;
        initInvoiceKind(invoiceTypes);
        context1.Subscribe(context1.getBaseApplication().
                        getApiExtService(ApiUserService.Person.class).
                        getUserBaseInfo(),
                new IApiReturn<UserBaseInfo>() {
                    @Override
                    public void run(ApiResult<UserBaseInfo> apiResult) {
                        if (apiResult != null) {
                            UserBaseInfo content = apiResult.getContent();
                            if (content != null) {
                                OrderExpense orderExpense1 = content.getOrderExpense();
                                InvoiceView.this.setData(orderExpense1);
                                if (Validator.isNotEmpty(content.getProvince()) && Validator.isNotEmpty(content.getCity()) && Validator.isNotEmpty(content.getDistrct())) {
                                    ValidatorUtil.setTextVal(tvSelCity, content.getProvince() + "/" + content.getCity() + "/" + content.getDistrct());
                                }
                                ValidatorUtil.setTextVal(tvAddressInfo, content.getAddress());
                            }
                        }
                    }
                });
    }


    /**
     * Same as the kind-code form, then hands the profile to callBack after the form is filled;
     * callBack is not called when the result or its content is null.
     */
    public void getUserBaseInfo(String invoiceKind, CommonCallback<UserBaseInfo> callBack) {
        TbiAppActivity context1 = (TbiAppActivity) context;
        initInvoiceKind(invoiceKind);
        context1.Subscribe(context1.getBaseApplication().
                        getApiExtService(ApiUserService.Person.class).
                        getUserBaseInfo(),
                new IApiReturn<UserBaseInfo>() {
                    @Override
                    public void run(ApiResult<UserBaseInfo> apiResult) {
                        if (apiResult != null) {
                            UserBaseInfo content = apiResult.getContent();
                            if (content != null) {
                                OrderExpense orderExpense1 = content.getOrderExpense();
                                InvoiceView.this.setData(orderExpense1);
                                // Fills the region line only when all three parts are non-empty,
                                // like the variants without a callback.
                                if (Validator.isNotEmpty(content.getProvince()) && Validator.isNotEmpty(content.getCity()) && Validator.isNotEmpty(content.getDistrct())) {
                                    ValidatorUtil.setTextVal(tvSelCity, content.getProvince() + "/" + content.getCity() + "/" + content.getDistrct());
                                }
                                ValidatorUtil.setTextVal(tvAddressInfo, content.getAddress());
                                callBack.onCallBack(content);
                            }
                        }
                    }
                });
    }

    /**
     * Combines the list-based options with a callback that receives the profile after prefilling,
     * only when the content is non-null.
     */
    public void getUserBaseInfo(String invoiceKind, List<OrderInvoiceBase> invoiceTypes, CommonCallback<UserBaseInfo> callBack) {
        TbiAppActivity context1 = (TbiAppActivity) context;
        initInvoiceKind(invoiceTypes);
        context1.Subscribe(context1.getBaseApplication().
                        getApiExtService(ApiUserService.Person.class).
                        getUserBaseInfo(),
                new IApiReturn<UserBaseInfo>() {
                    @Override
                    public void run(ApiResult<UserBaseInfo> apiResult) {
                        if (apiResult != null) {
                            UserBaseInfo content = apiResult.getContent();
                            if (content != null) {
                                OrderExpense orderExpense1 = content.getOrderExpense();
                                InvoiceView.this.setData(orderExpense1);
                                if (Validator.isNotEmpty(content.getProvince()) && Validator.isNotEmpty(content.getCity()) && Validator.isNotEmpty(content.getDistrct())) {
                                    ValidatorUtil.setTextVal(tvSelCity, content.getProvince() + "/" + content.getCity() + "/" + content.getDistrct());
                                }
                                ValidatorUtil.setTextVal(tvAddressInfo, content.getAddress());
                                callBack.onCallBack(content);
                            }
                        }
                    }
                });
    }


    @Event(R.id.rl_invoice_sort)
    private void selInvoiceSort(View view) {
        // With no options loaded there is nothing to choose, so the tap does nothing.
        if (ListUtil.isEmpty(invoiceSotrData)) {
            return;
        }
        DialogUtil.showAlertMenuBottom((Activity) context, "", invoiceSotrData, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer integer) {
                // The chosen key must be a decimal integer or Integer.valueOf throws; picking the
                // entry keyed "1" sets exKind to 1, shows the address block with its tips and puts
                // that entry's label in the row.
                exKind = Integer.valueOf(invoiceSotrData.get(integer).getKey());
                String o = (String) invoiceSotrData.get(integer).getO();
                setShowContent(exKind);
                tvInvoiceSort.setText("" + invoiceSotrData.get(integer).getO());
            }
        });
    }

    /**
     * Switches the visible blocks for a kind: 0 and 3 show the content row and the block for sel
     * without an address, 1 and 4 add the address block and tips, 2 uses the setXcd layout, 5 also
     * hides the person block and the address, and any other value uses setXcd with the address and
     * tips hidden.
     */
    private void setShowContent(Integer exKind1) {
        int value = exKind1;
        switch (value) {
            case 0:
                resetViewStatus();
                rlAddress.setVisibility(GONE);
                break;
            case 1:
                resetViewStatus();
                tvSftips.setVisibility(VISIBLE);
                rlAddress.setVisibility(VISIBLE);
                break;
            case 2:
                setXcd();
                break;
            case 3:
                resetViewStatus();
                rlAddress.setVisibility(GONE);
                tvSftips.setVisibility(GONE);
                break;
            case 4:
                resetViewStatus();
                tvSftips.setVisibility(VISIBLE);
                rlAddress.setVisibility(VISIBLE);
                break;
            case 5:
                setXcd();
                linPersonInvoice.setVisibility(GONE);
                rlAddress.setVisibility(GONE);
                tvSftips.setVisibility(GONE);
                break;
            default:
                setXcd();
                rlAddress.setVisibility(GONE);
                tvSftips.setVisibility(GONE);
        }
    }

    @Event(R.id.tv_sel_city)
    private void selCity(View v) {
        // The picker's chosen text replaces the region line; checkInfo and noCheckInfo later strip
        // its slashes.
        new DialogSelAddress((TbiAppActivity) context).showAddressMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String s) {
                ValidatorUtil.setTextVal(tvSelCity, s);
            }
        });
    }

    /**
     * Rebuilds the option list in place: it is created when ListUtil reports it empty and cleared
     * otherwise. Codes "F" and "P" give one option keyed 2 and force exKind to 2 with the setXcd
     * layout; any other code, null included, gives options 0 and 1, hides the address and leaves
     * exKind as it was. The first option's label is shown either way.
     */
    private void initInvoiceKind(String invoiceKind) {
        if (ListUtil.isEmpty(invoiceSotrData)) {
            invoiceSotrData = new ArrayList<>();
        } else {
            invoiceSotrData.clear();
        }
        if ("F".equals(invoiceKind) || "P".equals(invoiceKind)) {
            invoiceSotrData.add(new CustomData("2", context.getString(R.string.view_p_flight_reserve_travel_itinerary)));
            exKind = 2;
            setXcd();
        } else {
            invoiceSotrData.add(new CustomData("0", context.getString(R.string.invoice_sort_dz)));
            invoiceSotrData.add(new CustomData("1", context.getString(R.string.invoice_sort_zz)));
            rlAddress.setVisibility(GONE);
        }
        ValidatorUtil.setTextVal(tvInvoiceSort, "" + invoiceSotrData.get(0).getO());
    }

    /**
     * Builds the options from the server's value and name pairs; the first becomes the current
     * kind and its layout is applied. With a null or empty list no label is set, and exKind and
     * the layout stay as they were.
     */
    private void initInvoiceKind(List<OrderInvoiceBase> invoiceTypes) {
        if (ListUtil.isEmpty(invoiceSotrData)) {
            invoiceSotrData = new ArrayList<>();
        } else {
            invoiceSotrData.clear();
        }
        if (ListUtil.isNotEmpty(invoiceTypes)) {
            for (OrderInvoiceBase invoiceType : invoiceTypes) {
                invoiceSotrData.add(new CustomData(invoiceType.getValue(), invoiceType.getName()));
            }
        }
        if (ListUtil.isNotEmpty(invoiceSotrData)) {
            ValidatorUtil.setTextVal(tvInvoiceSort, "" + invoiceSotrData.get(0).getO());
            exKind = Integer.valueOf(invoiceSotrData.get(0).getKey());
            setShowContent(exKind);
        }
    }

    /**
     * Layout for kinds 2 and 5 and unknown kinds: hides the content row and the company block and
     * shows the address with its tips; the person block is left as it is.
     */
    private void setXcd() {
        viewLine3.setVisibility(GONE);
        rlContentType.setVisibility(GONE);
        rlCompanyInvoice.setVisibility(GONE);
        rlAddress.setVisibility(VISIBLE);
        tvSftips.setVisibility(VISIBLE);
    }

    /**
     * Restores the layout for the form kinds: content row shown, tips hidden, and the personal or
     * company block chosen by sel.
     */
    private void resetViewStatus() {
        tvSftips.setVisibility(GONE);
        viewLine3.setVisibility(VISIBLE);
        rlContentType.setVisibility(VISIBLE);
        if (sel == 0) {
            sel = 0;
            rlCompanyInvoice.setVisibility(GONE);
            linPersonInvoice.setVisibility(VISIBLE);
        } else if (sel == 1) {
            sel = 1;
            rlCompanyInvoice.setVisibility(VISIBLE);
            linPersonInvoice.setVisibility(GONE);
        }
    }

}
