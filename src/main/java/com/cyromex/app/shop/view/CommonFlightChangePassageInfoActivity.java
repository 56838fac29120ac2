/*
 * Shows one traveler's passenger details, which arrive as the "insuranceTraveler" intent extra,
 * lets the user change the gender and pick one of the traveler's certificates, and sends the
 * result to the user service. initData fills the views and builds certTypeList from the primary
 * certificate followed by extraCert. For a non-SFZ certificate that has a nation, it also starts
 * an asynchronous country lookup. onCallBack(List<Country>) answers that lookup by turning the
 * nation code into a display name. Clicks on gender and certificate type update the gender and
 * selCertType fields. saveAndResult then checks these fields and the view texts, sends the update,
 * and on success returns the edited traveler to the caller.
 */
package com.cyromex.app.shop.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.entity.CustomData;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyActivity;
import com.cyromex.app.shop.entity.air.Country;
import com.cyromex.app.shop.entity.air.NationInfo;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.user.UpdatePsgCertRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.impl.UserServiceImpl;
import com.cyromex.app.shop.util.view.CommonTitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonFlightChangePassageInfoActivity extends MyActivity<UserServiceImpl> implements CommonCallback<List<Country>> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_en_name)
    RelativeLayout rlEnName;
    @BindView(R.id.tv_en_name)
    TextView tvEname;
    @BindView(R.id.et_gender)
    TextView etGender;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.iv_cert_type_go_right)
    ImageView ivCertTypeGoRight;
    @BindView(R.id.et_certificate_num)
    EditText etCertificateNum;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.title)
    CommonTitleView title;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.rl_nation)
    RelativeLayout rlNation;
    @BindView(R.id.tv_cert_exet)
    TextView tvCertExet;
    @BindView(R.id.rl_cert_exet)
    RelativeLayout rlCertExet;
    /**
     * Holds the key of the chosen certificate type, starting from the traveler's own cert type. It
     * changes only when a certificate is picked, and a null value blocks saving.
     */
    private Integer selCertType;

    /**
     * Holds 1 or 2, taken from the gender picker keys or parsed from the traveler's gender text.
     * Null blocks saving until a gender is chosen.
     */
    private Integer gender;

    private InsuranceTraveler insuranceTraveler;

    /**
     * Backs the certificate picker. Each entry holds the cert type code as text for the key, the
     * cert number, and the localized type name. The picker's returned index points into this list.
     */
    List<CustomData> certTypeList;

    /**
     * Defaults to true when the extra is absent, so the screen is editable unless a caller passes
     * false.
     */
    private boolean isEnable;


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_flight_change_passage_info;
    }

    @Override
    public void initData() {
        super.initData();
        certTypeList = new ArrayList<>();
        Intent intent = getIntent();
        this.insuranceTraveler = intent.getParcelableExtra("insuranceTraveler");
        isEnable = intent.getBooleanExtra("isEnable", true);
        if (!isEnable) {
            // Read-only mode disables the gender, certificate type and phone fields and hides the
            // OK button, so no save can start.
            showStatus();
        }
        // If there is no traveler extra, an empty InsuranceTraveler is created at 110, which lets
        // all later getters be called without null checks.
        if (insuranceTraveler != null) {
            ValidatorUtil.setTextVal(tvName, insuranceTraveler.getPersonName());
            // Empty gender text leaves gender null, so the gender field stays selectable and
            // saving is refused until a choice is made.
            gender = Validator.isNotEmpty(insuranceTraveler.getGender()) ? Integer.valueOf(insuranceTraveler.getGender()) : null;

            // A known gender locks the field and removes its drawable, so the user cannot reopen
            // the gender picker.
            if (gender != null) {
                etGender.setEnabled(false);
                etGender.setCompoundDrawables(null, null, null, null);
                ValidatorUtil.setTextVal(etGender, insuranceTraveler.getGenderCn());
            }
            ValidatorUtil.setTextVal(etPhoneNum, insuranceTraveler.getMobile());
        } else {
            insuranceTraveler = new InsuranceTraveler();
        }

        // The comparison is done on text, so a null cert type becomes "null", counts as not SFZ,
        // and shows the English-name row.
        if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + insuranceTraveler.getCertType())) {
            //护照
            rlEnName.setVisibility(View.VISIBLE);
            ValidatorUtil.setTextVal(tvEname, insuranceTraveler.getPersonEnName());
        } else {
            rlEnName.setVisibility(View.GONE);
            ValidatorUtil.setTextVal(tvEname, "");
        }
        // The nation and expiry rows appear only when a nation is set and the certificate is not
        // SFZ. Otherwise tvNation stays empty, which the non-SFZ save check would reject.
        if (Validator.isNotEmpty(insuranceTraveler.getNation())) {
            if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + insuranceTraveler.getCertType())) {
                //护照
                rlNation.setVisibility(View.VISIBLE);
                // The result arrives later in onCallBack(List<Country>), which fills tvNation.
                getTbiService().getAirCountry(this);

                rlCertExet.setVisibility(View.VISIBLE);
                if (Validator.isNotEmpty(insuranceTraveler.getCertExpire()) && !"null".equals(insuranceTraveler.getCertExpire())) {
                    // getCertExpire holds epoch milliseconds as text, shown as yyyy-MM-dd.
                    // Text that is not numeric leaves the expiry field empty.
                    try {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } catch (NumberFormatException e) {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                }

            }
        }

        // The current cert type is used as the initial selection, so saving works without opening
        // the picker.
        selCertType = insuranceTraveler.getCertType();
        //证件
        if (insuranceTraveler.getCertType() != null) {
            // BCertTypeEnum.getCertType maps the numeric code to an entry whose getName is a
            // string resource id.
            ValidatorUtil.setTextVal(tvCertificateType, getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));
            ValidatorUtil.setTextVal(etCertificateNum, insuranceTraveler.getCertNo());
        }


        // This runs for both branches above, so a traveler created at 110 also passes through
        // here.
        ValidatorUtil.setTextVal(etPhoneNum, insuranceTraveler.getMobile());

        if (insuranceTraveler.getCertType() != null) {
            // The primary certificate goes first, so it is index 0 in the picker whenever it has a
            // type.
            certTypeList.add(new CustomData("" + insuranceTraveler.getCertType(),
                    insuranceTraveler.getCertNo(),
                    getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName())));
        }

        List<InsuranceTraveler> extraCert = insuranceTraveler.getExtraCert();

        // Extra certificates without a cert type are skipped, so the picker lists only typed
        // certificates.
        if (ListUtil.isNotEmpty(extraCert)) {
            for (InsuranceTraveler cert : extraCert) {
                if (cert.getCertType() != null) {
                    certTypeList.add(new CustomData("" + cert.getCertType(),
                            cert.getCertNo(),
                            getString(BCertTypeEnum.getCertType(cert.getCertType()).getName())));
                }
            }
        }
    }

    private void showStatus() {
        etGender.setEnabled(false);
        title.setTitle(getString(R.string.passenger_info));
        tvCertificateType.setEnabled(false);
        tvCertificateType.setClickable(false);
        ivCertTypeGoRight.setVisibility(View.GONE);
        etPhoneNum.setEnabled(false);
        btnOk.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_ok, R.id.tv_certificate_type, R.id.et_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_gender://性别
                List<CustomData> customDataList = new ArrayList<>();
                customDataList.add(new CustomData("1", getString(R.string.common_flight_surance_male)));
                customDataList.add(new CustomData("2", getString(R.string.common_flight_surance_female)));

                // The dialog returns the tapped index into customDataList. For example, o = 1
                // gives gender 2 and the female label.
                DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
                    @Override
                    public void onCallBack(Integer o) {
                        gender = Integer.valueOf(customDataList.get(o).getKey());
                        etGender.setText(customDataList.get(o).getO() + "");
                    }
                });
                break;
            case R.id.tv_certificate_type://证件类型
                // Only certificates the traveler already has can be chosen. A choice updates
                // selCertType, the traveler's cert type, the type label and the number field,
                // which is filled from extra1. It also toggles the English-name row by the same
                // SFZ rule as initData.
                DialogUtil.showAlertMenuBottom(ctx, "", certTypeList, new CommonCallback<Integer>() {
                    @Override
                    public void onCallBack(Integer o) {
                        selCertType = Integer.valueOf(certTypeList.get(o).getKey());

                        if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + selCertType)) {
                            //护照
                            rlEnName.setVisibility(View.VISIBLE);
                            ValidatorUtil.setTextVal(tvEname, insuranceTraveler.getPersonEnName());
                        } else {
                            rlEnName.setVisibility(View.GONE);
                            ValidatorUtil.setTextVal(tvEname, "");
                        }
                        // The traveler's cert type is changed here, before saving. The SFZ checks
                        // in saveAndResult therefore follow the picked certificate, not the
                        // original one.
                        insuranceTraveler.setCertType(Integer.valueOf(certTypeList.get(o).getKey()));
                        tvCertificateType.setText(certTypeList.get(o).getO() + "");
                        etCertificateNum.setText(certTypeList.get(o).getExtra1() + "");
                    }
                });
                break;
            case R.id.btn_ok://确定
                saveAndResult();
                break;

        }

    }

    /**
     * 保存信息并返回
     */
    private void saveAndResult() {

        // Missing required data gets one shared alert: an empty nation text for a non-SFZ
        // certificate, no gender, no cert type, or an empty cert number.
        if ((!("" + BCertTypeEnum.SFZ.getCode()).equals("" + insuranceTraveler.getCertType()) && Validator.isEmpty("" + tvNation.getText())) || gender == null
                || selCertType == null || Validator.isEmpty("" + etCertificateNum.getText())) {
            DialogUtil.showAlert(ctx, getString(R.string.please_contact_kf), null);
            return;
        }

        // A non-SFZ certificate also needs the expiry text, which initData fills from
        // getCertExpire.
        if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + insuranceTraveler.getCertType()) && Validator.isEmpty("" + tvCertExet.getText())) {
            DialogUtil.showAlert(ctx, getString(R.string.please_sel_cert_date), null);
            return;
        }

        if (Validator.isEmpty("" + etPhoneNum.getText())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_phone_hint), null);
            return;
        }

        // The request carries only the nation info list, and the certificate list is set to null.
        // Gender, cert type and mobile are written onto the local traveler, which goes back to the
        // caller.
        UpdatePsgCertRequest updatePsgCertRequest = new UpdatePsgCertRequest();


        insuranceTraveler.setGender("" + gender);
        List<NationInfo> paNationInfos = new ArrayList<>();
        NationInfo nationInfo = new NationInfo();
        nationInfo.setNation(insuranceTraveler.getNation());
        nationInfo.setGender(gender);
        // getParId is used as the passenger id, and the single NationInfo combines the existing
        // nation with the chosen gender.
        nationInfo.setPsgId(insuranceTraveler.getParId());
        paNationInfos.add(nationInfo);

        if (selCertType != null) {
            insuranceTraveler.setCertType(selCertType);
        }

        insuranceTraveler.setMobile(etPhoneNum.getText().toString());
        updatePsgCertRequest.setPaNationInfos(paNationInfos);
        updatePsgCertRequest.setPsgCertInfoList(null);

        // The progress dialog is shown before the asynchronous update, and the result is handled
        // in the callback below.
        DialogUtil.showProgress(ctx, true);
        getTbiService().updatePassager(updatePsgCertRequest, new CommonCallback<ApiResult>() {
            @Override
            public void onCallBack(ApiResult apiResult) {
                // On success the edited traveler is returned under the same "insuranceTraveler"
                // key it was read from, with RESULT_OK. Any other code shows an alert and keeps
                // the screen open.
                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    Intent intent = new Intent();
                    intent.putExtra("insuranceTraveler", insuranceTraveler);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    DialogUtil.showAlert(ctx, getString(R.string.update_passager_fail), null);
                }
            }
        });
    }

    /**
     * Answers getAirCountry from initData. The code match ignores case, so "cn" matches "CN", and
     * the first match wins. An empty or null list shows an alert and closes the screen once it is
     * dismissed.
     */
    @Override
    public void onCallBack(List<Country> countries) {
        if (ListUtil.isNotEmpty(countries)) {
            if (Validator.isNotEmpty(insuranceTraveler.getNation())) {
                for (Country country : countries) {
                    if (country.getCountryCode().equalsIgnoreCase(insuranceTraveler.getNation())) {
                        ValidatorUtil.setTextVal(tvNation, country.getCountryName());
                        break;
                    }
                }

            }
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.find_country_fail), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean aBoolean) {
                    finish();
                }
            });

        }
    }
}
