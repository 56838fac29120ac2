/*
 * Builds a screen where one traveler's birthday, gender, nationality, certificate and phone are
 * shown, edited and submitted as a passenger update. initData reads the traveler and an optional
 * certificate JSON from the intent and keeps a snapshot with its own certificate list. It fills
 * the views, then builds the certificate-type menu from certificates flagged canCheck. Picking a
 * nationality clears every certificate flag, passes the traveler to AirServiceImpl.findCanUseCert,
 * and rebuilds the views and menu from the flags left on the certificates. Saving validates the
 * fields in a fixed order and writes the edits back into the working traveler. If its toString
 * differs from the snapshot, a confirm dialog leads to updatePassager; success refreshes the
 * cached user and returns the traveler plus certificate JSON to the caller.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyActivity;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.air.Country;
import com.cyromex.app.shop.entity.air.NationInfo;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.user.UpdatePsgCertRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.service.impl.UserServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.view.dialog.BirthDayDidlog;
import com.cyromex.app.shop.view.dialog.DialogConfirmTravelerInfo;
import com.cyromex.app.shop.view.dialog.RangeDateDidlog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements CommonCallback<List<Country>> so the activity itself can be passed to getAirCountry;
 * the country list arrives in onCallBack at the end of the class.
 */
public class UpdatePassagerActivityV2 extends MyActivity<UserServiceImpl> implements CommonCallback<List<Country>> {
    @BindView(R.id.title)
    CommonTitleView title;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_gender)
    TextView etGender;
    @BindView(R.id.et_birthday)
    TextView etBirthday;
    @BindView(R.id.et_en_name)
    TextView etEnName;
    @BindView(R.id.tv_first_name)
    TextView tvEnName;
    @BindView(R.id.et_cert_info)
    TextView tvCertType;
    @BindView(R.id.iv_cert_type_go_right)
    ImageView ivCertTypeGoRight;
    @BindView(R.id.et_cert_no)
    EditText etCertNo;
    @BindView(R.id.et_cert_exet)
    TextView tvCertExet;
    @BindView(R.id.et_nation)
    TextView etNation;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.line53)
    View line53;
    @BindView(R.id.line22)
    View lin22;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Menu entries for the certificate-type picker, keyed by the type code as a string.
     * findCanSelectedCertType only appends to this list, so any rebuild must clear it first.
     */
    List<CustomData> certTypeList;
    private InsuranceTraveler insuranceTraveler;
    /**
     * Null until known; selGender sets 1 or 2 from its menu keys, and save refuses to continue
     * while it is null.
     */
    private Integer gender;
    /**
     * Set only by the country picker result; save still passes with it null when the traveler
     * already carries a nation code.
     */
    private Country country;
    private boolean isTw;
    private boolean isInter;
    private boolean isHKAndMacao;
    /**
     * Read from the intent with default true; false makes the screen view-only through showStatus.
     */
    private boolean isEnable;
    private boolean isHaveHome;
    /**
     * Last expiry string chosen; save reads the expiry from tvCertExet, not from this field.
     */
    private String selectedMonthDayStr;
    /**
     * Snapshot compared with the working traveler at save and given to the confirm dialog as the
     * earlier values; stays null when the intent carried no traveler.
     */
    private InsuranceTraveler orignTraveler;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        super.initData();
        certTypeList = new ArrayList<CustomData>();
        Intent intent = getIntent();
        insuranceTraveler = intent.getParcelableExtra("insuranceTraveler");
        // When present, this JSON replaces the traveler's certificate list; with no traveler the
        // parsed list is dropped.
        String cert = intent.getStringExtra("cert");
        if (cert != null) {
            Gson gson = new Gson();
            List<CNewCertificate> cs = gson.fromJson(cert, new TypeToken<List<CNewCertificate>>() {
            }.getType());
            if (insuranceTraveler != null) {
                insuranceTraveler.setCertInfos(cs);
            }
        }
        try {
            // The snapshot gets its own certificate list, parsed again from the same JSON, or from
            // the traveler's own list when no JSON is given. Edits
            // to the working traveler's certificates (flags, number, expiry, name) therefore never
            // reach the snapshot. The string comparison before saving depends on that separation.
            orignTraveler = insuranceTraveler != null ? (InsuranceTraveler) insuranceTraveler.clone() : null;
            if (orignTraveler != null) {
                Gson gson = new Gson();
                String certJson = cert != null ? cert : gson.toJson(insuranceTraveler.getCertInfos());
                List<CNewCertificate> cs = gson.fromJson(certJson, new TypeToken<List<CNewCertificate>>() {
                }.getType());
                orignTraveler.setCertInfos(cs);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Defaults when an extra is absent: isEnable and isInter true, the others false.
        isHKAndMacao = intent.getBooleanExtra("isHKAndMacao", false);
        isEnable = intent.getBooleanExtra("isEnable", true);
        isTw = intent.getBooleanExtra("isTw", false);
        isInter = intent.getBooleanExtra("isInter", true);
        isHaveHome = intent.getBooleanExtra("isHaveHome", false);
        if (insuranceTraveler != null) {
            ValidatorUtil.setTextVal(etName, insuranceTraveler.getPersonName());
            // The English name field is never directly editable; its text comes from the chosen
            // certificate or the traveler's EnHostName.
            etEnName.setEnabled(false);
            // The stored gender is a numeric string; Integer.valueOf throws NumberFormatException
            // on anything else.
            gender = Validator.isNotEmpty(insuranceTraveler.getGender()) ? Integer.valueOf(insuranceTraveler.getGender()) : null;
            if (gender != null) {
                // A known gender is locked, and removing the drawables drops the arrow that made
                // the field look selectable.
                etGender.setEnabled(false);
                etGender.setCompoundDrawables(null, null, null, null);
                ValidatorUtil.setTextVal(etGender, insuranceTraveler.getGenderCn());
            }
            if (Validator.isNotEmpty(insuranceTraveler.getNation())) {//已有国籍时不可修改，加载国家列表以回显国籍名称
                etNation.setEnabled(false);
                etNation.setClickable(false);
                etNation.setCompoundDrawables(null, null, null, null);
                // The result reaches onCallBack below; an empty list shows an alert that closes
                // the screen.
                getTbiService().getAirCountry(this);
            }
            // Runs before findCanSelectedCertType so the views show the flagged certificate that
            // the menu will offer.
            setEnNameAndCert();
            ValidatorUtil.setTextVal(etPhone, insuranceTraveler.getMobile());
        } else {
            // A blank traveler keeps later code from dereferencing null, but orignTraveler stays
            // null in this case.
            insuranceTraveler = new InsuranceTraveler();
        }
        // For a traveler without certificates the menu stays empty.
        findCanSelectedCertType();
        // Runs after the fields are filled, so view-only mode still shows all values.
        if (!isEnable) {
            showStatus();
        }
    }

    /**
     * Disables every editable field and hides the save button, so onViewClicked cannot be reached
     * in this mode.
     */
    private void showStatus() {
        title.setTitle(getString(R.string.passenger_info));
        etGender.setEnabled(false);
        etNation.setEnabled(false);
        etNation.setClickable(false);
        etNation.setCompoundDrawables(null, null, null, null);
        tvCertType.setEnabled(false);
        tvCertType.setClickable(false);
        ivCertTypeGoRight.setVisibility(View.GONE);
        etCertNo.setEnabled(false);
        tvCertExet.setEnabled(false);
        etPhone.setEnabled(false);
        btnOk.setVisibility(View.GONE);
    }

    private int SELECT_CERT_DATE = 1;
    /**
     * Request code passed by selCountry and matched in onActivityResult.
     */
    private int SELECT_COUNTRY = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_CERT_DATE) {
            // A cancelled picker is ignored, leaving the field and the stored value unchanged.
            if (resultCode == RESULT_OK) {
                DateUtil.getCurrentDateForSDF();
                // The picker returns the date under the key "selectdateEndDate".
                selectedMonthDayStr = data.getExtras().getString("selectdateEndDate");
                ValidatorUtil.setTextVal(tvCertExet, selectedMonthDayStr);
            }
        } else if (requestCode == SELECT_COUNTRY) {
            if (resultCode == RESULT_OK) {
                country = (Country) data.getSerializableExtra("country");
                if (country != null) {
                    ValidatorUtil.setTextVal(etNation, country.getCountryName());
                    // The traveler keeps the country code; the name goes only to etNation, which
                    // save later copies into NationCn.
                    insuranceTraveler.setNation(country.getCountryCode());
                    // A new nationality can change which certificates are usable, so the flags,
                    // views and menu are rebuilt.
                    judgeCertType(country.getCountryCode());
                }

            }
        }
    }

    /**
     * Steps run in this order: every flag is cleared, findCanUseCert is given the traveler with
     * the route flags, and the views and menu are rebuilt from whatever flags remain.
     */
    private void judgeCertType(String countryCode) {
        resetSelectedCertType();
        new AirServiceImpl().findCanUseCert(false, insuranceTraveler, isHKAndMacao, isTw, isHaveHome);
        setEnNameAndCert();
        // Cleared before refilling, because findCanSelectedCertType appends and would otherwise
        // repeat entries.
        certTypeList.clear();
        findCanSelectedCertType();
    }

    /**
     * Shows the first certificate flagged both defaultCheck and canCheck. This needs a nation and
     * a non-empty certificate list; otherwise the certificate fields are blanked and the English
     * name falls back to EnHostName.
     */
    private void setEnNameAndCert() {
        if (insuranceTraveler != null && Validator.isNotEmpty(insuranceTraveler.getNation()) && ListUtil.isNotEmpty(insuranceTraveler.getCertInfos())) {
            if (Validator.isNotEmpty(insuranceTraveler.getBirthday())) {
                // The birthday is kept as epoch milliseconds in a string, parsed with Long.valueOf
                // and shown as yyyy-MM-dd.
                etBirthday.setText(DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getBirthday())), "yyyy-MM-dd"));
                // A stored birthday is locked; only a traveler without one may pick it.
                etBirthday.setEnabled(false);
                etBirthday.setCompoundDrawables(null, null, null, null);
            } else {
                etBirthday.setEnabled(true);
            }
            // Only the first match is shown. When no certificate carries both flags, the loop
            // changes nothing and the fields keep their earlier text.
            for (CNewCertificate cert : insuranceTraveler.getCertInfos()) {//默认证件显示    多个证件会展示 使用的证件
                if (cert.isDefaultCheck() && cert.isCanCheck()) {
                    if (cert.getCertType() != null) {
                        tvCertType.setText(com.cyromex.app.shop.constant.BCertTypeEnum.getName(cert.getCertType()));
                    } else {
                        tvCertType.setText("");
                    }
                    if (Validator.isNotEmpty(cert.getNameOnCert())) {//证件显示上的名字
                        ValidatorUtil.setTextVal(etEnName, cert.getNameOnCert());
                    } else {
                        ValidatorUtil.setTextVal(etEnName, insuranceTraveler.getEnHostName());
                    }
                    ValidatorUtil.setTextVal(etCertNo, cert.getCertNo());
                    if (cert.getExpiryDate() != null) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(cert.getExpiryDate())), "yyyy-MM-dd"));
                    } else {
                        tvCertExet.setText("");
                    }
                    break;
                }
            }
        } else {
            tvCertType.setText("");
            tvCertExet.setText("");
            ValidatorUtil.setTextVal(etEnName, insuranceTraveler.getEnHostName());
            ValidatorUtil.setTextVal(etCertNo, "");
        }
        // Last fallback when neither the certificate nor the branch above left an English name in
        // the field.
        if (Validator.isEmpty(etEnName.getText().toString())) {
            ValidatorUtil.setTextVal(etEnName, insuranceTraveler.getEnHostName());
        }
    }

    /**
     * 查询可以选择的证件列表
     */
    private void findCanSelectedCertType() {
        // Only certificates with canCheck set and a non-null type enter the menu; the label is the
        // string resource BCertTypeEnum gives for that type.
        if (insuranceTraveler != null && ListUtil.isNotEmpty(insuranceTraveler.getCertInfos())) {
            for (CNewCertificate cert : insuranceTraveler.getCertInfos()) {
                if (cert.isCanCheck() && cert.getCertType() != null) {
                    // The key is the code turned into text, e.g. type 1 becomes "1", which
                    // selCertType parses back with Integer.valueOf.
                    certTypeList.add(new CustomData(cert.getCertType() + "", getString(com.cyromex.app.shop.constant.BCertTypeEnum.getCertType(cert.getCertType()).getName())));
                }
            }
        }
    }

    /**
     * 国籍
     */
    @OnClick(R.id.et_nation)
    public void selCountry() {
        //国籍
        IntentUtil.get().goActivityResult(ctx, AirCountryActivity.class, SELECT_COUNTRY);
    }

    /**
     * 性别
     */
    @OnClick(R.id.et_gender)
    public void selGender() {
        // Keys "1" and "2" become the gender value through Integer.valueOf in the callback; the
        // values are the labels shown.
        final List<CustomData> customDataList = new ArrayList<CustomData>();
        customDataList.add(new CustomData("1", getString(R.string.common_flight_surance_male)));
        customDataList.add(new CustomData("2", getString(R.string.common_flight_surance_female)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer pos) {
                // pos indexes the same list that was shown, so key and label come from one entry.
                gender = Integer.valueOf(customDataList.get(pos).getKey());
                etGender.setText(customDataList.get(pos).getO() + "");
            }
        });
    }

    /**
     * 证件类型
     */
    Integer selCertType;

    @OnClick(R.id.et_cert_info)
    public void selCertType() {
        DialogUtil.showAlertMenuBottom(ctx, "", certTypeList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer pos) {
                //证件类型
                selCertType = Integer.valueOf(certTypeList.get(pos).getKey());
                // Clears the default flag on all certificates, then sets both flags on those of
                // the chosen type. Types are compared as strings, so type 2 and selection 2 give
                // "2".equals("2"). If several share the type, all are flagged and the first is
                // shown.
                for (CNewCertificate cert : insuranceTraveler.getCertInfos()) {
                    cert.setDefaultCheck(false);
                    if ((cert.getCertType() + "").equals(selCertType + "")) {
                        cert.setCanCheck(true);
                        cert.setDefaultCheck(true);
                    }
                }
                // Redraws name, number and expiry from the newly flagged certificate.
                setEnNameAndCert();
            }
        });
    }

    /**
     * Clears both flags on every certificate, so findCanUseCert starts from nothing selectable.
     */
    private void resetSelectedCertType() {
        if (insuranceTraveler != null && ListUtil.isNotEmpty(insuranceTraveler.getCertInfos())) {
            for (CNewCertificate cert : insuranceTraveler.getCertInfos()) {
                cert.setCanCheck(false);
                cert.setDefaultCheck(false);
            }
        }
    }

    /**
     * 生日
     */
    @OnClick(R.id.et_birthday)
    public void setEtBirthday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1919);
        calendar.set(Calendar.MONTH, 1);
        calendar.set(Calendar.DATE, 1);
        //生日-年份选择  精确到天
        new BirthDayDidlog(ctx).showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String val) {
                // The chosen text goes straight into the field; save later parses it as
                // yyyy-MM-dd.
                ValidatorUtil.setTextVal(etBirthday, val);
            }
        });
    }

    //证件截止日期-选择
    @OnClick(R.id.et_cert_exet)
    public void selectCertExet() {
        // The chosen string is shown and remembered; save parses the shown text.
        new RangeDateDidlog(ctx, 10, (new Date()).getTime()).showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String selectedDateStr) {
                selectedMonthDayStr = selectedDateStr;
                ValidatorUtil.setTextVal(tvCertExet, selectedDateStr);
            }
        });
    }

    /**
     * Checks run in a fixed order: birthday, gender, nation, certificates, flagged certificate,
     * English name, number, expiry, phone. The first failure shows an alert and stops.
     */
    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        if (Validator.isEmpty(etBirthday.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.please_sel) + (getString(R.string.birthday)), null);
            return;
        }
        if (gender == null) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_gender_hint), null);
            return;
        }
        // Passes when a country was just picked or the traveler already had a nation.
        if (country == null && Validator.isEmpty(insuranceTraveler.getNation())) {
            DialogUtil.showAlert(ctx, getString(R.string.please_sel_country), null);
            return;
        }
        // With no certificates at all, the else branch at the end shows the same hint as when none
        // is flagged.
        if (ListUtil.isNotEmpty(insuranceTraveler.getCertInfos())) {
            boolean isCan = false;
            for (CNewCertificate cnCert : insuranceTraveler.getCertInfos()) {
                if (cnCert.isCanCheck() && cnCert.isDefaultCheck()) {
                    isCan = true;
                    break;
                }
            }
            if (isCan == false) {
                DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_passage_card_hint), null);
                return;
            }
            if (Validator.isEmpty(etEnName.getText() + "")) {
                DialogUtil.showAlert(ctx, getString(R.string.please_perfect_en_name), null);
                return;
            }
            if (Validator.isEmpty(etCertNo.getText() + "")) {
                DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_passage_card_num_hint), null);
                return;
            }
            if (Validator.isEmpty(tvCertExet.getText() + "")) {
                DialogUtil.showAlert(ctx, getString(R.string.please_sel_cert_date), null);
                return;
            }
            if (Validator.isEmpty(etPhone.getText() + "")) {
                DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_phone_hint), null);
                return;
            }

            // Built before the change check and captured for the confirm callback, so it is sent
            // only after confirmation.
            final UpdatePsgCertRequest updatePsgCertReques = new UpdatePsgCertRequest();
            // Written before the toString comparison so a gender change counts as an edit.
            insuranceTraveler.setGender(gender + "");
            //证件信息
            List<CNewCertificate> cNewCertificates = new ArrayList<CNewCertificate>();
            //国籍信息
            List<NationInfo> nationInfos = new ArrayList<NationInfo>();
            //赋值NationInfo
            NationInfo nationInfo = new NationInfo();
            nationInfo.setBirthday(etBirthday.getText().toString());
            if (Validator.isNotEmpty(etBirthday.getText().toString())) {
                // The field text is converted back to milliseconds, e.g. "1990-05-01" becomes
                // midnight of that day in the device time zone, matching the stored format.
                Date date = DateUtil.str2Date(etBirthday.getText().toString(), "yyyy-MM-dd");
                insuranceTraveler.setBirthday(date.getTime() + "");
            }
            nationInfo.setNation(insuranceTraveler.getNation());
            // The traveler's ParId is sent as the passenger id on both the nation record and the
            // certificate.
            nationInfo.setPsgId(insuranceTraveler.getParId());
            nationInfo.setGender(gender);
            nationInfos.add(nationInfo);

            CNewCertificate cNewCert = new CNewCertificate();
            // A first label from the view; it is replaced by the enum name when a flagged
            // certificate is found.
            cNewCert.setCertName(tvCertType.getText() + "");
            if (ListUtil.isNotEmpty(insuranceTraveler.getCertInfos())) {
                for (CNewCertificate cnCert : insuranceTraveler.getCertInfos()) {
                    if (cnCert.isCanCheck() && cnCert.isDefaultCheck()) {//默认选中 就是界面显示
                        cNewCert.setCertType(cnCert.getCertType());
                        // A certificate's own name wins. Otherwise the typed name is written into
                        // both the request and the working certificate, so it is part of the
                        // comparison and the returned JSON.
                        if (Validator.isNotEmpty(cnCert.getNameOnCert())) {
                            cNewCert.setNameOnCert(cnCert.getNameOnCert());
                        } else {//如果是用户手动填写的名字
                            if (Validator.isNotEmpty(etEnName.getText() + "")) {
                                cNewCert.setNameOnCert(etEnName.getText() + "");
                                cnCert.setNameOnCert(etEnName.getText() + "");
                            }
                        }
                        cNewCert.setCertName(getString(com.cyromex.app.shop.constant.BCertTypeEnum.getCertType(cnCert.getCertType()).getName()));
                        // The expiry text is parsed as yyyy-MM-dd into milliseconds and stored on
                        // the working certificate before the request copies it.
                        cnCert.setExpiryDate(DateUtil.str2Date(tvCertExet.getText() + "", "yyyy-MM-dd").getTime());
                        cNewCert.setExpiryDate(cnCert.getExpiryDate());
                        cnCert.setCertNo(etCertNo.getText() + "");
                        cNewCert.setCertNo(cnCert.getCertNo());
                        // A passport (HZ) carries the traveler's nation; any other certificate
                        // with a type is sent as "CN".
                        if (cNewCert.getCertType() != null && BCertTypeEnum.HZ.getCode() == (cNewCert.getCertType())) {//当选择的证件是护照的时候同步更新国籍信息
                            cNewCert.setNation(insuranceTraveler.getNation());
                        } else {
                            if (cNewCert.getCertType() != null) {
                                cNewCert.setNation("CN");
                            }
                        }
                        cNewCert.setParId(insuranceTraveler.getParId());
                        // Only the first flagged certificate goes into the request.
                        break;
                    }
                }
            }
            insuranceTraveler.setGender(gender + "");
            insuranceTraveler.setMobile(etPhone.getText() + "");
            cNewCertificates.add(cNewCert);
            updatePsgCertReques.setPsgCertInfoList(cNewCertificates);
            updatePsgCertReques.setPaNationInfos(nationInfos);
            // Equal string forms mean nothing tracked by InsuranceTraveler.toString changed. The
            // screen closes without a request, and setResult is never called, so the caller sees
            // RESULT_CANCELED.
            if (orignTraveler.toString().equals(insuranceTraveler.toString())) {//没有修改任何信息直接退出
                finish();
                return;
            }
            DialogConfirmTravelerInfo dialogConfirmTravelerInfo = new DialogConfirmTravelerInfo(ctx);
            // Set after the comparison, so the nation display name never counts as an edit; the
            // confirm dialog can show it.
            insuranceTraveler.setNationCn(etNation.getText() + "");
            dialogConfirmTravelerInfo.setData(orignTraveler, insuranceTraveler);
            dialogConfirmTravelerInfo.show();
            // The listener is attached after show; closing the dialog without confirming sends
            // nothing.
            dialogConfirmTravelerInfo.setComfirmListener(new DialogConfirmTravelerInfo.ComfirmListener() {
                @Override
                public void confirm() {
                    //调用关联接口
                    getTbiService().updatePassager(updatePsgCertReques, new CommonCallback<ApiResult>() {
                        @Override
                        public void onCallBack(ApiResult data) {
                            if (data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                Intent intent = new Intent();
                                intent.putExtra("insuranceTraveler", insuranceTraveler);
                                Gson gson = new Gson();
                                // The certificates keep their flags in this JSON, the same "cert"
                                // format initData reads, so reopening restores the selection.
                                String certToJson = gson.toJson(insuranceTraveler.getCertInfos(), new TypeToken<List<CNewCertificate>>() {
                                }.getType());
                                // The cached user gets the new birthday and flag-free certificate
                                // copies, is saved under "userInfo", and then both it and
                                // TbiAppActivity.tbiLoginConfig are set to null.
                                if (userBaseInfo != null) {//刷新用户信息
                                    userBaseInfo.setBirthday(insuranceTraveler.getBirthday());
                                    if (ListUtil.isNotEmpty(insuranceTraveler.getCertInfos())) {
                                        List<CNewCertificate> newCertificateList = insuranceTraveler.getCertInfos();
                                        List<CNewCertificate> newCertificates = new ArrayList<>();
                                        for (CNewCertificate certificate : newCertificateList) {
                                            try {
                                                // Cloning keeps the flag reset off the traveler's
                                                // own certificates, which still go back to the
                                                // caller; a certificate that fails to clone is left
                                                // out of the saved list.
                                                CNewCertificate clone = (CNewCertificate) certificate.clone();
                                                clone.setCanCheck(false);
                                                clone.setDefaultCheck(false);
                                                newCertificates.add(clone);
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        userBaseInfo.setCertInfos(newCertificates);
                                    }
                                    String userBaseJson = gson.toJson(userBaseInfo);
                                    PrefManager.saveString(getTbiApplication(), "userInfo", userBaseJson);
                                    userBaseInfo = null;
                                    TbiAppActivity.tbiLoginConfig = null;
                                }
                                intent.putExtra("cert", certToJson);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // On failure the screen stays open with the edits in place, so the
                                // user can confirm again.
                                DialogUtil.showAlert(ctx, getString(R.string.update_passager_fail), null);
                            }
                        }
                    });
                }
            });
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_passage_card_hint), null);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_passager;
    }

    @Override
    public void onCallBack(List<Country> data) {
        if (ListUtil.isNotEmpty(data)) {
            if (Validator.isNotEmpty(insuranceTraveler.getNation())) {//如果有默认国籍回显国籍名称
                for (Country country : data) {
                    if (country.getCountryCode().equalsIgnoreCase(insuranceTraveler.getNation())) {
                        ValidatorUtil.setTextVal(etNation, country.getCountryName());
                        break;
                    }
                }
            }
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.find_country_fail), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean data) {
                    finish();
                }
            });
        }
    }
}
