/*
 * Shows one passenger's name, gender, certificate, nationality and phone, and sends an update for
 * that passenger to the server. initData reads a parcelled traveler and a JSON certificate list
 * from the launching intent. setNameAndCert then fills the views from the certificate that is both
 * checkable and default, and rebuilds the certificate-type menu. Picking a type in that menu moves
 * the default flag and refills the views. For a non-SFZ default certificate with a nation, a
 * country lookup calls back into onCallBack to show the country name. saveAndResult checks the
 * fields, calls updatePassager and, on success, returns the traveler and its re-serialized
 * certificates as the activity result.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.user.UpdatePsgCertRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.impl.UserServiceImpl;
import com.cyromex.app.shop.util.view.CommonTitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeAirPassageInfoActivityV2 extends MyActivity<UserServiceImpl> implements CommonCallback<List<Country>> {

    @BindView(R.id.title)
    CommonTitleView title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_en_name)
    TextView tvEname;
    @BindView(R.id.rl_en_name)
    RelativeLayout rlEnName;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.rl_nation)
    RelativeLayout rlNation;
    @BindView(R.id.et_gender)
    TextView etGender;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.et_certificate_num)
    EditText etCertificateNum;
    @BindView(R.id.tv_cert_exet)
    TextView tvCertExet;
    @BindView(R.id.rl_cert_exet)
    RelativeLayout rlCertExet;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.iv_cert_type_go_right)
    ImageView ivCertTypeGoRight;

    /**
     * Read from the "isEnable" intent extra, which defaults to true; false switches the screen to
     * read-only through showStatus.
     */
    private boolean isEnable;
    /**
     * Null until known; it is set either by parsing the traveler's gender string or from the menu
     * keys "1" and "2", and saveAndResult refuses to save a default certificate while it is null.
     */
    private Integer gender; //1 男
    private InsuranceTraveler nameAndCert;
    private InsuranceTraveler insuranceTraveler;
    /**
     * Bottom-menu entries for the certificate-type picker; setNameAndCert clears and refills it,
     * with each key being a certificate type as a string.
     */
    List<CustomData> certTypeList;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before setNameAndCert runs below, because that method clears and refills this
        // list.
        certTypeList = new ArrayList<>();
        Intent intent = this.getIntent();
        insuranceTraveler =  intent.getParcelableExtra("insuranceTraveler");
        String certStr = intent.getStringExtra("cert");
        // The JSON list replaces the traveler's certificates only when both the extra and the
        // traveler are present; otherwise the parcelled list is kept.
        if(certStr!=null){
            Gson gson = new Gson();
            List<CNewCertificate> certInfos = gson.fromJson(certStr, new TypeToken<List<CNewCertificate>>() {
            }.getType());
            if(insuranceTraveler!=null){
                insuranceTraveler.setCertInfos(certInfos);
            }
        }
        isEnable = intent.getBooleanExtra("isEnable", true);

        // Locks the controls before any values are filled in, so a read-only screen never shows an
        // editable state.
        if (!isEnable) {
            showStatus();//--- readOnly
        }
        if (insuranceTraveler != null) {
            ValidatorUtil.setTextVal(tvName, insuranceTraveler.getPersonName());
            // The gender string is parsed to an Integer, e.g. "2" becomes 2; an empty string
            // leaves gender null, and text that is not a number makes Integer.valueOf throw
            // NumberFormatException.
            gender = Validator.isNotEmpty(insuranceTraveler.getGender()) ? Integer.valueOf(insuranceTraveler.getGender()) : null;

            // Once a gender is known, the field is disabled and its drawable removed, so the user
            // cannot change it.
            if (gender != null) {
                etGender.setEnabled(false);
                etGender.setCompoundDrawables(null, null, null, null);
                ValidatorUtil.setTextVal(etGender, insuranceTraveler.getGenderCn());
            }
            ValidatorUtil.setTextVal(etPhoneNum, insuranceTraveler.getMobile());
        } else {
            // A blank traveler stands in when no extra was passed, so the later calls on
            // insuranceTraveler have an object to work on.
            insuranceTraveler = new InsuranceTraveler();
        }

        setNameAndCert(insuranceTraveler);

        ValidatorUtil.setTextVal(etPhoneNum, insuranceTraveler.getMobile());

    }

    /**
     * Read-only mode: it disables the gender, certificate-type and phone inputs, hides the type
     * arrow and the save button, and sets the title text.
     */
    private void showStatus() {
        etGender.setEnabled(false);
        title.setTitle(getString(R.string.passenger_info));
        tvCertificateType.setEnabled(false);
        tvCertificateType.setClickable(false);
        ivCertTypeGoRight.setVisibility(View.GONE);
        etPhoneNum.setEnabled(false);
        btnOk.setVisibility(View.GONE);
    }

    @OnClick({R.id.et_gender, R.id.tv_certificate_type, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok://--- save and result
                saveAndResult();
                break;
            case R.id.et_gender:
                // The callback index selects an entry, and that entry's key ("1" or "2") becomes
                // the gender Integer, so index 1 gives gender 2.
                final List<CustomData> customDataList = new ArrayList<>();
                customDataList.add(new CustomData("1", getString(R.string.common_flight_surance_male)));
                customDataList.add(new CustomData("2", getString(R.string.common_flight_surance_female)));
                DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
                    @Override
                    public void onCallBack(Integer integer) {
                        gender = Integer.valueOf(customDataList.get(integer).getKey());
                        etGender.setText(customDataList.get(integer).getO()+"");
                    }
                });
                break;
            case R.id.tv_certificate_type:
                DialogUtil.showAlertMenuBottom(ctx, "", certTypeList, new CommonCallback<Integer>() {
                    @Override
                    public void onCallBack(Integer integer) {
                        // The key was built in setNameAndCert from the certificate type, so it
                        // parses back to the chosen type code.
                        Integer certTypeNew = Integer.valueOf(certTypeList.get(integer).getKey());

                        // Every certificate loses its default flag, and those whose type matches
                        // the chosen one become checkable and default. Both sides are compared as
                        // strings, so a null type becomes "null" and never matches a parsed
                        // Integer.
                        for(CNewCertificate certificate:insuranceTraveler.getCertInfos()){
                            certificate.setDefaultCheck(false);
                            if((certificate.getCertType()+"").equals(certTypeNew+"")){
                                certificate.setCanCheck(true);
                                certificate.setDefaultCheck(true);
                            }
                        }
                        // Refilling the views from the new flags also rebuilds certTypeList, so
                        // the menu list reflects the current certificates.
                        setNameAndCert(insuranceTraveler);
                    }
                });
                break;
            default:break;
        }
    }

    /**
     * Save is allowed only when the traveler has certificates; the name and certificate checks
     * apply to each checkable default certificate, and the phone check applies in every case.
     */
    private void saveAndResult() {
        List<CNewCertificate> certInfos = insuranceTraveler.getCertInfos();
        if(ListUtil.isNotEmpty(certInfos)){
            for(CNewCertificate certificate:certInfos){
                if(certificate.isCanCheck()&&certificate.isDefaultCheck()){//---can be check and set default true;
                    // A non-SFZ certificate needs the nation text, which onCallBack fills in. An
                    // SFZ certificate needs the name instead. Both cases also need a gender, a
                    // type and a number.
                    if(!(BCertTypeEnum.SFZ.getCode()+"").equals(certificate.getCertType()+"")){//---not SFZ, nation is not empty
                        if(Validator.isEmpty(tvNation.getText()+"")||gender==null||Validator.isEmpty(tvCertificateType.getText()+"")||Validator.isEmpty(etCertificateNum.getText()+"")){
                            DialogUtil.showAlert(ctx,getString(R.string.please_contact_kf),null);
                            return;
                        }
                    }else{
                        if(Validator.isEmpty(tvName.getText()+"")||gender==null||Validator.isEmpty(tvCertificateType.getText()+"")||Validator.isEmpty(etCertificateNum.getText()+"")){
                            DialogUtil.showAlert(ctx,getString(R.string.please_contact_kf),null);
                            return;
                        }
                    }
                }
            }
            if (Validator.isEmpty(etPhoneNum.getText() + "")) {
                DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_phone_hint), null);
                return;
            }

            UpdatePsgCertRequest request = new UpdatePsgCertRequest();


            // Gender goes back to the traveler as a string, e.g. 1 becomes "1", matching the form
            // that initData parses.
            insuranceTraveler.setGender(gender != null ? gender + "" : null);

            //插入国家信息
            List<NationInfo> paNationInfos = new ArrayList<>();
            NationInfo nationInfo = new NationInfo();
            nationInfo.setNation(insuranceTraveler.getNation());
            nationInfo.setGender(gender);
            // The birthday is held as a millisecond timestamp string; Long.valueOf turns it into a
            // Date, which is then formatted as yyyy-MM-dd.
            if (Validator.isNotEmpty(insuranceTraveler.getBirthday())) {
                nationInfo.setBirthday(DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getBirthday())), "yyyy-MM-dd"));
            }
            nationInfo.setPsgId(insuranceTraveler.getParId());
            paNationInfos.add(nationInfo);


            // The edited phone number is stored only on the traveler returned to the caller; the
            // request itself carries just the nation info, and its certificate list is set to
            // null.
            insuranceTraveler.setMobile(etPhoneNum.getText().toString());

            request.setPaNationInfos(paNationInfos);
            request.setPsgCertInfoList(null);

            DialogUtil.showProgress(ctx, true);
            getTbiService().updatePassager(request, new CommonCallback<ApiResult>() {
                @Override
                public void onCallBack(ApiResult apiResult) {
                    // The result reuses the "insuranceTraveler" and "cert" keys that initData
                    // reads, so the caller can pass them straight back to reopen this screen.
                    if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        //保存成功
                        Intent intent = new Intent();
                        intent.putExtra("insuranceTraveler", insuranceTraveler);
                        Gson gson = new Gson();
                        String certTypeJson = gson.toJson(insuranceTraveler.getCertInfos(),
                                new TypeToken<List<CNewCertificate>>() {
                                }.getType());
                        intent.putExtra("cert", certTypeJson);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        DialogUtil.showAlert(ctx, getString(R.string.update_passager_fail), null);
                    }
                }
            });

        }else{
            // A traveler with no certificates cannot be saved at all.
            DialogUtil.showAlert(ctx,getString(R.string.please_contact_kf),null);
        }
    }

    /**
     * Country callback started from setNameAndCert; the first country whose code matches the
     * traveler's nation, ignoring case, supplies the displayed name.
     */
    @Override
    public void onCallBack(List<Country> countries) {
        if(ListUtil.isNotEmpty(countries)){
            if(Validator.isNotEmpty(insuranceTraveler.getNation())){
                for(Country country:countries){
                    if(country.getCountryCode().equalsIgnoreCase((insuranceTraveler.getNation()))){
                        ValidatorUtil.setTextVal(tvNation, country.getCountryName());
                        break;
                    }
                }
            }
        }else{
            // An empty or null country list closes the screen once the alert is dismissed, since
            // the nation cannot be shown.
            DialogUtil.showAlert(ctx,getString(R.string.find_country_fail), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean aBoolean) {
                    finish();
                }
            });
        }
    }

    /**
     * Clearing first stops repeated calls, such as those after a menu choice, from adding
     * duplicate menu entries. Every certificate that is both checkable and default writes to the
     * same views, so if several are default, the last one in the list wins.
     */
    public void setNameAndCert(InsuranceTraveler insuranceTraveler){
        certTypeList.clear();
        List<CNewCertificate> certInfos = insuranceTraveler.getCertInfos();
        if(ListUtil.isNotEmpty(certInfos)){
            for(CNewCertificate certificate:certInfos){
                if(certificate.isCanCheck()&&certificate.isDefaultCheck()){//---can be check and set default true;
                    //show name
                    if(!(BCertTypeEnum.SFZ.getCode()+"").equals(certificate.getCertType()+"")){//---not SFZ
                        rlEnName.setVisibility(View.VISIBLE);
                        // The name printed on the certificate comes first; if it is empty, the
                        // traveler's English name is used instead.
                        if(Validator.isNotEmpty(certificate.getNameOnCert())){//---if have name
                            ValidatorUtil.setTextVal(tvEname, certificate.getNameOnCert());
                        }else{
                            ValidatorUtil.setTextVal(tvEname, insuranceTraveler.getPersonEnName());
                        }
                    }else{
                        rlEnName.setVisibility(View.GONE);
                        ValidatorUtil.setTextVal(tvEname, "");
                    }
                    if(certificate.getCertType()!=null){
                        ValidatorUtil.setTextVal(tvCertificateType, getString(BCertTypeEnum.getCertType(certificate.getCertType()).getName()));
                    }
                    ValidatorUtil.setTextVal(etCertificateNum, certificate.getCertNo());

                    // The country lookup runs only for a non-SFZ certificate whose traveler has a
                    // nation; each such pass also shows the nation row and hides the expiry row.
                    if (Validator.isNotEmpty(insuranceTraveler.getNation())&&!(BCertTypeEnum.SFZ.getCode()+"").equals(certificate.getCertType()+"")) {
                        rlNation.setVisibility(View.VISIBLE);
                        getTbiService().getAirCountry(this);
                        rlCertExet.setVisibility(View.GONE);
                    }
                }
                // The menu lists every checkable certificate that has a type, not only the default
                // one, so the user can switch between them.
                if(certificate.isCanCheck()&&certificate.getCertType()!=null){//---can be check
                    certTypeList.add(new CustomData(certificate.getCertType()+"",certificate.getCertNo(),getString(BCertTypeEnum.getCertType(certificate.getCertType()).getName())));
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_flight_change_passage_info;
    }
}
