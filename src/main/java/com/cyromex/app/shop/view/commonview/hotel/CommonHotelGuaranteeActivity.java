/*
 * Collects the credit-card guarantee for a hotel booking and submits the order. On creation it
 * reads a serialized order from the intent, asks the service for the guarantee amount for COM
 * users, and sets focus listeners that fill and upper-case the pinyin name fields and check the
 * card number remotely when the card field loses focus. That remote check sets the shared fields
 * isSubmit, isFillCvv and checkedCardNum. The submit button reads them before it checks the other
 * fields, builds a CreditCard and hands the order to the service. Expiry month and year come from
 * wheel dialogs over arrays filled in onCreate.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.common.CVVReturn;
import com.cyromex.app.shop.entity.common.CreditCard;
import com.cyromex.app.shop.entity.hotel.GuaranteeAmountRequest;
import com.cyromex.app.shop.entity.hotel.HotelOrderSubmit;
import com.cyromex.app.shop.entity.hotel.HotelSubmitCustomerDetail;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.view.ChineseToPinYinUtil;
import com.cyromex.app.shop.view.dialog.DialogWheelView;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Abstract base screen; the layout comes from the ContentView annotation and each ViewInject field
 * below is bound to a view in that layout.
 */
@ContentView(R.layout.activity_common_hotel_guarantee)
public abstract class CommonHotelGuaranteeActivity<S extends HotelService> extends BaseCommonActivity<HotelService> {

    @ViewInject(R.id.common_hotel_guarantee_et_ch_surname)
    private EditText etChSurname;
    @ViewInject(R.id.common_hotel_guarantee_et_ch_name)
    private EditText etChName;
    /**
     * Declared as an EditText so the user can correct the generated pinyin; its text is
     * upper-cased whenever it loses focus.
     */
    @ViewInject(R.id.common_hotel_guarantee_tv_spell_surname)
    private EditText tvSpellSurname;
    @ViewInject(R.id.common_hotel_guarantee_tv_spell_name)
    private EditText tvSpellName;
    @ViewInject(R.id.common_hotel_guarantee_et_id)
    private EditText identifyNumber;
    /**
     * Holds a 1-based month string such as "7", set only from the month wheel dialog.
     */
    @ViewInject(R.id.common_hotel_guarantee_et_month)
    private TextView expiredDateMonth;
    @ViewInject(R.id.common_hotel_guarantee_et_year)
    private TextView expiredDateYear;
    @ViewInject(R.id.common_hotel_guarantee_et_credit_card)
    private EditText creditCardNum;
    @ViewInject(R.id.common_hotel_guarantee_tv_price)
    private TextView guaranteePrice;
    @ViewInject(R.id.common_hotel_guarantee_btn)
    private Button guaranteebtn;
    /**
     * Hidden in onCreate and shown only when the remote card check reports that a verification
     * code is needed.
     */
    @ViewInject(R.id.cvv_code_linearLayout)
    private RelativeLayout cvvCodeLinearLayout;
    @ViewInject(R.id.common_hotel_guarantee_et_cvv)
    private EditText cvvCode;

    protected String[] months;
    protected String[] years;
    /**
     * Indices into months and years, not the values themselves; 0 opens the wheels on month "1"
     * and on the current year.
     */
    protected Integer currentMonth = 0;
    protected Integer currentYear = 0;
    /**
     * Read from the intent in onCreate; setCalPrice and the submit handler both use it, so it must
     * be set before either runs.
     */
    private HotelOrderSubmit hotelOrderSubmit;
    /**
     * True only after the latest remote check accepted a card; every failure path of that check
     * sets it back to false.
     */
    private boolean isSubmit;
    /**
     * Set true when a card needs a CVV; no code in this class sets it back to false, so later
     * cards still require the CVV.
     */
    private boolean isFillCvv = false;
    /**
     * Card number accepted by the last successful remote check; submit goes ahead only if the card
     * field still holds this exact text.
     */
    private String checkedCardNum;
    private EditText creditCardPersonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setCalPrice, which reads the order's own data and customer details.
        hotelOrderSubmit = (HotelOrderSubmit)getIntent().getExtras().getSerializable("hotelReserveInfo");
        setCalPrice();
        cvvCodeLinearLayout.setVisibility(View.GONE);
        // Leaving the card field starts the card check; returning to it enables the Chinese
        // surname field again.
        creditCardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateCVVByCreditCardNum();
                }else{
                    etChSurname.setEnabled(true);
                }
            }
        });
        etChSurname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (Validator.isNotEmpty(etChSurname.getText().toString())) {
                        // Only a non-empty surname is converted; if the pinyin helper returns
                        // empty, the pinyin field is cleared, otherwise it gets the upper-cased
                        // pinyin.
                        tvSpellSurname.setText(Validator.isNotEmpty(ChineseToPinYinUtil.getPingYin(etChSurname.getText().toString())) ? ChineseToPinYinUtil.getPingYin(etChSurname.getText().toString()).toUpperCase() : "");
                    }

                }
            }
        });
        etChName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (Validator.isNotEmpty(etChName.getText().toString())) {
                        tvSpellName.setText(Validator.isNotEmpty(ChineseToPinYinUtil.getPingYin(etChName.getText().toString())) ? ChineseToPinYinUtil.getPingYin(etChName.getText().toString()).toUpperCase() : "");
                    }
                }
            }
        });
        tvSpellSurname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Upper-cases what the user typed into the pinyin field, so manual edits end
                    // up in the same case as generated text.
                    if (!TextUtils.isEmpty(tvSpellSurname.getText()))
                        tvSpellSurname.setText(Validator.isNotEmpty(tvSpellSurname.getText().toString()) ? tvSpellSurname.getText().toString().toUpperCase() : "");
                }
            }
        });
        tvSpellName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(tvSpellName.getText()))
                        tvSpellName.setText(Validator.isNotEmpty(tvSpellName.getText().toString()) ? tvSpellName.getText().toString().toUpperCase() : "");
                }
            }
        });
        // 初始化卡有效期显示值
        if (null == years) {
            years = new String[20];
            Calendar cal = Calendar.getInstance();
            final int thisYear = cal.get(Calendar.YEAR);
            final int yearCount = 20;
            for (int i = 0; i < yearCount; i++) {
                years[i] = String.valueOf(thisYear + i);
            }
        }
        if (null == months) {
            // Entries are "1" to "12", with no zero padding.
            months = new String[12];
            final int monthCount = 12;
            for (int i = 0; i < monthCount; i++) {
                months[i] = String.valueOf(i + 1);
            }
        }
    }

    /**
     * 计算担保金额
     */
    private void setCalPrice(){
        // Only COM users get a guarantee amount request; for other user types the price view keeps
        // its layout text.
        if(getUserType() == UserType.COM){
            GuaranteeAmountRequest guaranteeAmountRequest = new GuaranteeAmountRequest();
            guaranteeAmountRequest.setGuaranteeType(hotelOrderSubmit.getSubmitOwnData().getGuaranteeTypeStr());

            // Nights and rate come from the first customer detail, and the room count is the list
            // size. For example, 3 entries with the first at 2 nights and 500 per night send
            // nightCount 2, rate 500 and roomCount 3. With an empty list only the guarantee type
            // is sent.
            if(ListUtil.isNotEmpty(hotelOrderSubmit.getSubmitDetailVOList())){
                HotelSubmitCustomerDetail hotelSubmitCustomerDetail = hotelOrderSubmit.getSubmitDetailVOList().get(0);
                guaranteeAmountRequest.setNightCount(hotelSubmitCustomerDetail.getNightNum());
                guaranteeAmountRequest.setRate(hotelSubmitCustomerDetail.getPerPrice());
                guaranteeAmountRequest.setRoomCount(hotelOrderSubmit.getSubmitDetailVOList().size());
            }

            getTbiService().findGuaranteePrice(guaranteeAmountRequest, new CommonCallback<String>() {
                @Override
                public void onCallBack(String message) {
                    if(Validator.isNotEmpty(message)) {
                        // The message must parse as a double; Double.valueOf throws
                        // NumberFormatException for any other text.
                        guaranteePrice.setText(getString(R.string.p_order_hotel_details_price) + NumUtil.formatStr(Double.valueOf(message)));
                    }
                }
            });
        }
    }

    @Event(R.id.common_hotel_guarantee_et_year)
    private void creditCardYearClk(View v) {
        // The wheel opens at the stored index; the callback saves the chosen index and shows the
        // year string at that position.
        DialogWheelView.showDialog(CommonHotelGuaranteeActivity.this, years, currentYear, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer data) {
                currentYear = data;
                expiredDateYear.setText(years[currentYear]);
            }
        });
    }

    @Event(R.id.common_hotel_guarantee_et_month)
    private void creditCardMonthClk(View v) {
        DialogWheelView.showDialog(CommonHotelGuaranteeActivity.this, months, currentMonth, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer data) {
                currentMonth = data;
                expiredDateMonth.setText(months[currentMonth]);
            }
        });
    }

    /**
     * 校验信用卡号，并判断是否需要填写验证码
     */
    private void validateCVVByCreditCardNum() {
        final String cardNum = this.creditCardNum.getText().toString();
        // The local check needs a non-empty number that passes Validator.isNumber with the bounds
        // 10 and 20; only then is the remote check called.
        if (Validator.isNotEmpty(cardNum) && Validator.isNumber(cardNum, 10,20 )) {
            DialogUtil.showProgressByApi(this, true);
            Subscribe(getBaseApplication().getApiExtService(ApiHotelService.Persion.class).validateCVVCode(cardNum), new IApiReturn<CVVReturn>() {
                @Override
                public void run(ApiResult<CVVReturn> result) {
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        CVVReturn cvvReturn = result.getContent();
                        if (cvvReturn != null) {
                            // A card the server rejects is cleared from the field so the user has
                            // to enter it again.
                            if (!cvvReturn.isValid()) {
                                DialogUtil.showAlert(CommonHotelGuaranteeActivity.this, getString(R.string.common_credit_card_num_invalid), null);
                                creditCardNum.setText("");
                                isSubmit = false;
                            } else {
                                // The CVV row is only ever shown here, never hidden, so it stays
                                // visible for the rest of the screen's life.
                                if(cvvReturn.isNeedVerifyCode()){
                                    cvvCodeLinearLayout.setVisibility(View.VISIBLE);
                                    isFillCvv = true;
                                }
                                // Saves the exact number that passed, for the comparison in the
                                // submit handler.
                                checkedCardNum = cardNum;
                                isSubmit = true;
                            }
                        }
                    } else {
                        // A non-success API code dismisses the progress dialog and shows the
                        // server's message.
                        isSubmit = false;
                        DialogUtil.dismissProgress();
                        DialogUtil.showAlert(CommonHotelGuaranteeActivity.this, result.getMessage(), null);
                    }
                }
            });
        } else {
            // A number that fails the local check is cleared and rejected with no network call.
            isSubmit = false;
            DialogUtil.dismissProgress();
            creditCardNum.setText("");
            DialogUtil.showAlert(this, getString(R.string.common_hotel_credit_card_validate), null);
        }
    }

    @Event(R.id.common_hotel_guarantee_btn)
    private void guaranteeBtnClk(View v) {
        // The check is run again here. If its callback has not run yet, the test below sees the
        // flags from an earlier check. Comparing with checkedCardNum rejects any number other than
        // the one last accepted.
        validateCVVByCreditCardNum();
        if(!isSubmit || !this.creditCardNum.getText().toString().equals(checkedCardNum)){
            return ;
        }
        String cardNo = this.creditCardNum.getText().toString();
        String expMonth = expiredDateMonth.getText().toString();
        String expYear = expiredDateYear.getText().toString();
        String idCardNumber = identifyNumber.getText().toString();
        String cvv= cvvCode.getText().toString();
        // After the required-field check on the card and ID fields, the checks below run in order,
        // and the first failure throws an Exception with its message.
        if (ValidatorUtil.RequiredByEditText(this, creditCardNum, identifyNumber)) {
            try {
                if (Validator.isEmpty(etChSurname.getText().toString())) {
                    throw new Exception(getString(R.string.common_hotel_fill_ch_surname));
                }
                if (Validator.isEmpty(etChName.getText().toString())) {
                    throw new Exception(getString(R.string.common_hotel_fill_ch_name));
                }
                if (Validator.isEmpty(tvSpellSurname.getText().toString())) {
                    throw new Exception(getString(R.string.common_hotel_fill_spell_surname));
                }
                if (Validator.isEmpty(tvSpellName.getText().toString())) {
                    throw new Exception(getString(R.string.common_hotel_fill_spell_name));
                }
                if (!Validator.isIdentifyCardNumber(idCardNumber)) {
                    throw new Exception(getString(R.string.common_hotel_fill_id_number_warn));
                }
                if (TextUtils.isEmpty(expMonth) || TextUtils.isEmpty(expYear)) {
                    throw new Exception(getString(R.string.common_hotel_credit_card_period));
                }
                if (isFillCvv) {
                    if (TextUtils.isEmpty(cvv)) {
                        throw new Exception(getString(R.string.common_hotel_fill_cvv_warn));
                    }
                }

                // The holder name joins the Chinese surname and given name with no separator; the
                // pinyin fields are checked but are not put into the card.
                String holderName = new StringBuilder(etChSurname.getText().toString()).append(etChName.getText().toString()).toString();

                CreditCard creditCard = new CreditCard();
                // The wheel strings parse straight to ints, for example "7" becomes 7; the "0"
                // fallback applies only to empty text, which the period check above already
                // rejects.
                creditCard.setExpirationYear(Integer.valueOf(!Validator.isNotEmpty(expYear) ? "0" : expYear));
                creditCard.setExpirationMonth(Integer.valueOf(!Validator.isNotEmpty(expMonth) ? "0" : expMonth));
                creditCard.setHolderName(holderName);
                creditCard.setNumber(cardNo);
                creditCard.setIdNo(idCardNumber);
                // The ID type is always the fixed value "IdentityCard", because the ID number was
                // checked with isIdentifyCardNumber.
                creditCard.setIdType("IdentityCard");
                // The CVV is sent only when the user entered one, so a card that needs no code is
                // submitted without one.
                if (Validator.isNotEmpty(cvv))
                    creditCard.setCvv(cvv);

                // The card goes into the order's Elong data, and the progress dialog is shown
                // before the service is asked to create the order.
                hotelOrderSubmit.getSubmitElongData().setCreditCard(creditCard);
                DialogUtil.showProgressByApi(this, true);
                getTbiService().createBHotelOrder(hotelOrderSubmit);
            } catch (Exception e) {
                // Any check failure ends up here, and its message is shown as an alert.
                DialogUtil.showAlert(this, e.getMessage(), null);
            }

        }
    }
}
