/*
 * Shows and edits the personal user's profile. initAllData loads a UserBaseInfo through the
 * service and copies it into the form, locking the name and certificate fields when they already
 * hold values. The picker handlers store the chosen codes in gender, countryCode and
 * sendCountryCode and show the labels. submit validates the form, writes the field values back
 * onto the same loaded UserBaseInfo and sends it back through the service.
 */
package com.cyromex.app.shop.view.persion.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.entity.CustomData;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;
import com.cyromex.app.shop.service.impl.UserServiceImpl;
import com.cyromex.app.shop.util.view.ClearEditText;
import com.cyromex.app.shop.util.view.InvoiceNoSelView;
import com.cyromex.app.shop.view.dialog.BirthDayDidlog;
import com.cyromex.app.shop.view.dialog.DialogSelAddress;
import com.cyromex.app.shop.view.dialog.RangeDateDidlog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Desc 个人用户中心个人资料
 */
@ContentView(R.layout.activity_puser_info)
public class PUserInfoActivity extends BaseCommonActivity<UserServiceImpl> {
    @ViewInject(R.id.et_gender)
    private TextView mEtGender;
    @ViewInject(R.id.et_nation)
    private TextView mEtNation;
    @ViewInject(R.id.et_cert_nation)
    private TextView mEtPassportNation;

    @ViewInject(R.id.et_cert_exet)
    private TextView mEtCertExet;

    @ViewInject(R.id.et_send_address)
    private TextView mTvSendAddress;
    @ViewInject(R.id.et_born_date)
    private TextView mTvBornDate;

    @ViewInject(R.id.et_email)
    private ClearEditText mEtEmail;
    @ViewInject(R.id.et_cert_no)
    private ClearEditText mEtCertNo;


    @ViewInject(R.id.et_name)
    private EditText mEtName;
    @ViewInject(R.id.et_last_name)
    private EditText mEtLastName;
    @ViewInject(R.id.et_first_name)
    private EditText mEtFirstName;
    @ViewInject(R.id.et_phone)
    private EditText mEtPhone;
    @ViewInject(R.id.et_address_info)
    private EditText mTvAddressInfo;
    @ViewInject(R.id.et_passport_no)
    private EditText mEtPassportNo;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;

    // - 开票信息布局
    @ViewInject(R.id.invoice_view)
    private InvoiceNoSelView mInvoiceView;

    /**
     * Null until the user picks a gender; submit only overwrites the loaded gender when this is
     * set, so an untouched picker keeps the server value.
     */
    private Integer gender;
    /**
     * Country code ("CN" or "JP") from setTvNation; null means keep the loaded country.
     */
    private String countryCode;
    /**
     * Passport country code from setTvCertNation; null means keep the loaded passport country.
     */
    private String sendCountryCode;


    /**
     * Stays null until the load callback runs, and submit does nothing while it is null. On a null
     * response it becomes an empty object, so submit still works.
     */
    private UserBaseInfo userBaseInfo;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }


    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);//设置沉浸状态栏
    }

    @Override
    protected void initAllData() {

        mInvoiceView.setGone();

        getTbiService().getUserBaseInfo(new CommonCallback<UserBaseInfo>() {
            @Override
            public void onCallBack(UserBaseInfo user) {
                // A null response skips the form fill and only creates an empty UserBaseInfo for
                // submit to fill in.
                if (user != null) {
                    userBaseInfo = user;
                    // A non-empty stored name makes the field unfocusable, so it cannot be edited
                    // and benName shows an alert on click instead. An empty name leaves it
                    // editable.
                    if (Validator.isNotEmpty(user.getCnName())) {
                        mEtName.setCursorVisible(false);
                        mEtName.setFocusable(false);
                        mEtName.setTextIsSelectable(false);
                        ValidatorUtil.setTextVal(mEtName, user.getCnName());
                    } else {
                        mEtName.setCursorVisible(true);
                        mEtName.setFocusable(true);
                        mEtName.setTextIsSelectable(true);
                        ValidatorUtil.setTextVal(mEtName, user.getCnName());
                    }
                    ValidatorUtil.setTextVal(mEtLastName, user.getEngSecond());
                    ValidatorUtil.setTextVal(mEtFirstName, user.getEngFirst());
                    if (Validator.isNotEmpty(user.getGender())) {
                        // Only "1" maps to the male label. Any other non-empty value, such as "2",
                        // shows the female label.
                        ValidatorUtil.setTextVal(mEtGender, user.getGender().equals("1") ? PUserInfoActivity.this.getString(R.string.common_flight_surance_male) : PUserInfoActivity.this.getString(R.string.common_flight_surance_female));
                    }
                    ValidatorUtil.setTextVal(mTvBornDate, user.getBirthday());

                    ValidatorUtil.setTextVal(mEtPhone, user.getContactPhone());
                    mEtEmail.setText(user.getEmail());
                    if (Validator.isNotEmpty(user.getCountry())) {
                        // Only "CN" shows the nation_cn label. Any other non-empty code falls to
                        // nation_jp.
                        ValidatorUtil.setTextVal(mEtNation, "CN".equals(user.getCountry()) ? getString(R.string.nation_cn) : getString(R.string.nation_jp));
                    }
                    mEtCertNo.setText(user.getCertCardNo());
                    // An existing certificate number locks the field, and benCerNo then explains
                    // why on click.
                    if (Validator.isNotEmpty(user.getCertCardNo())) {
                        mEtCertNo.setEnabledEt(false);
                    } else {
                        mEtCertNo.setEnabledEt(true);
                    }
                    ValidatorUtil.setTextVal(mEtPassportNo, user.getPassportNo());
                    if (Validator.isNotEmpty(user.getPassportCountry())) {

                        ValidatorUtil.setTextVal(mEtPassportNation, "CN".equals(user.getPassportCountry()) ? getString(R.string.nation_cn) : getString(R.string.nation_jp));
                    }
                    ValidatorUtil.setTextVal(mEtCertExet, user.getPassportDate());

                    // The address is shown only when province, city and district are all
                    // non-empty, joined as "A/B/C". submit splits on the same "/" to read them
                    // back.
                    if (Validator.isNotEmpty(user.getProvince()) && Validator.isNotEmpty(user.getCity())
                            && Validator.isNotEmpty(user.getDistrct())) {
                        ValidatorUtil.setTextVal(mTvSendAddress, user.getProvince() + "/" + user.getCity() + "/" + user.getDistrct());
                    }
                    ValidatorUtil.setTextVal(mTvAddressInfo, user.getAddress());

                    // - 开票信息
                    OrderExpense expense = user.getOrderExpense();
                    // Without saved invoice data the invoice view falls back to its company
                    // option.
                    if (expense != null) {
                        mInvoiceView.setData(expense);
                    } else {
                        mInvoiceView.setRbCompany();
                    }
                    mInvoiceView.goneAddress();

                } else {
                    userBaseInfo = new UserBaseInfo();
                    mInvoiceView.setRbCompany();
                }
            }
        });
    }

    @Event(value = R.id.et_gender)
    private void selGender(View v) {
        List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("1", getString(R.string.common_flight_surance_male)));
        customDataList.add(new CustomData("2", getString(R.string.common_flight_surance_female)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer position) {
                // The key string is parsed, so picking the second entry gives gender = 2, which
                // submit writes back as "2".
                gender = Integer.valueOf(customDataList.get(position).getKey());
                mEtGender.setText(customDataList.get(position).getO() + "");
            }
        });
    }

    @Event(value = R.id.et_nation)
    private void setTvNation(View v) {
        List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("CN", getString(R.string.nation_cn)));
        customDataList.add(new CustomData("JP", getString(R.string.nation_jp)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer position) {
                // position indexes this two-entry list, so index 0 gives "CN" and index 1 gives
                // "JP".
                countryCode = customDataList.get(position).getKey();
                mEtNation.setText(customDataList.get(position).getO() + "");
            }
        });
    }

    @Event(value = R.id.et_cert_nation)
    private void setTvCertNation(View v) {
        List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("CN", getString(R.string.nation_cn)));
        customDataList.add(new CustomData("JP", getString(R.string.nation_jp)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer position) {
                sendCountryCode = customDataList.get(position).getKey();
                mEtPassportNation.setText(customDataList.get(position).getO() + "");
            }
        });
    }

    @Event(value = R.id.et_cert_no)
    private void benCerNo(View v) {
        // Shown on every click, whether or not the field is locked.
        DialogUtil.showAlert(ctx, getString(R.string.update_ben_sfz), null);
    }

    @Event(value = R.id.et_name)
    private void benName(View v) {
        // Alerts only when a name is already filled in, which matches the locked case set during
        // loading.
        if (Validator.isNotEmpty(mEtName.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.update_ben_name), null);
        }
    }

    @Event(value = R.id.et_cert_exet)
    private void setTvCertExet(View v) {
        // The picked date string is written straight into the passport date field, and submit
        // sends it unchanged.
        new RangeDateDidlog(ctx, 20, Calendar.getInstance().getTime().getTime()).showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String s) {
                mEtCertExet.setText(s);
            }
        });
    }

    @Event(value = R.id.et_send_address)
    private void selCity(View v) {
        // The cast requires ctx to be this activity instance.
        new DialogSelAddress((PUserInfoActivity) ctx).showAddressMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String s) {
                ValidatorUtil.setTextVal(mTvSendAddress, s);
            }
        });
    }

    @Event(value = R.id.et_born_date)
    private void selBornDate(View v) {
        new BirthDayDidlog(ctx).showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String s) {
                mTvBornDate.setText(s);
            }
        });
    }

    @Event(value = R.id.btn_ok)
    private void submit(View v) {

        // The checks run in order: name, birthday, then phone. The first failure shows its alert
        // and stops the submit.
        if (Validator.isEmpty(mEtName.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_contact_name_hint), null);
            return;
        }
        if (Validator.isEmpty(mTvBornDate.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_birthday_hint), null);
            return;
        }

        // The phone must be non-empty and pass Validator.isMobile.
        if (Validator.isEmpty(mEtPhone.getText().toString()) || !Validator.isMobile(mEtPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.please_phone_err), null);
            return;
        }
        // This is null only if the load callback has not yet run, and the click is then ignored
        // without a message.
        if (userBaseInfo != null) {
            userBaseInfo.setCnName(mEtName.getText().toString());
            userBaseInfo.setEngSecond(mEtLastName.getText().toString());
            userBaseInfo.setEngFirst(mEtFirstName.getText().toString());
            if (gender != null) {
                userBaseInfo.setGender(gender + "");
            }
            userBaseInfo.setBirthday(mTvBornDate.getText().toString());
            userBaseInfo.setContactPhone(mEtPhone.getText().toString());
            userBaseInfo.setEmail(mEtEmail.getText().toString());
            if (countryCode != null) {
                userBaseInfo.setCountry(countryCode);
            }
            // This is copied even when the field is locked, so the loaded number is sent back as
            // shown.
            userBaseInfo.setCertCardNo(mEtCertNo.getText().toString());
            userBaseInfo.setPassportNo(mEtPassportNo.getText().toString());
            if (sendCountryCode != null) {
                userBaseInfo.setPassportCountry(sendCountryCode);
            }
            userBaseInfo.setPassportDate(mEtCertExet.getText().toString());

            if (Validator.isNotEmpty(mTvSendAddress.getText().toString())) {
                String[] add = mTvSendAddress.getText().toString().split("/");
                // Text with fewer than three "/" parts, such as "A/B", leaves the stored province,
                // city and district untouched. With more parts, only the first three are used.
                if (add == null || add.length < 3) {
                } else {
                    userBaseInfo.setProvince(add[0]);
                    userBaseInfo.setCity(add[1]);
                    userBaseInfo.setDistrct(add[2]);
                }
            }
            userBaseInfo.setAddress(mTvAddressInfo.getText().toString());


            // - 开票信息
            OrderExpense expense = mInvoiceView.noCheckInfo();
            if (expense != null) {
                // The type is turned into a string by concatenation, so a type of 1 is sent as
                // "1".
                userBaseInfo.setInvoiceType(expense.getExType() + "");
                userBaseInfo.setInvoiceTitle(expense.getExTitle());
                userBaseInfo.setTaxIdCode(expense.getExItin());
                userBaseInfo.setBank(expense.getExBank());
                userBaseInfo.setBankAccount(expense.getExBankNo());
                userBaseInfo.setCompanyAddress(expense.getExCompanyAddress());
                userBaseInfo.setBankFax(expense.getExCompanyPhone());
            }

            getTbiService().submitUserBaseInfo(userBaseInfo);
        }
    }
}
