/*
 * Lets a company user pick which of a train passenger's stored certificates, ID card or passport,
 * to travel with, then returns the passenger to the caller. onCreate reads the passenger from the
 * "trainPassage" extra, shows its current certificate and calls initCards to build the two picker
 * options. selectClk marks the stored certificate of the chosen type as the default and shows its
 * number. submitClk requires a type, a number and the matching name, copies the marked certificate
 * onto the passenger and returns it with RESULT_OK.
 */
package com.cyromex.app.shop.view.company.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CTrainPassage;
import com.cyromex.app.shop.view.dialog.DialogCommonWhiteListSelect;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_train_edit_passage)
public class CTrainEditPassageActivity extends TbiComActivity {

    private CTrainPassage cTrainPassage;

    @ViewInject(R.id.c_train_edit_passage_tv_name)
    private TextView c_train_edit_passage_tv_name;

    @ViewInject(R.id.c_train_edit_passage_tv_card)
    private TextView c_train_edit_passage_tv_card;
    @ViewInject(R.id.pc_train_edit_passage_et_card_num)
    private EditText pc_train_edit_passage_et_card_num;

    @ViewInject(R.id.tv_en_name)
    private TextView tvEnName;
    @ViewInject(R.id.lin_en_name)
    LinearLayout linEnName;
    @ViewInject(R.id.view_divider_enname)
    View viewDividerEnname;


    private List<KeyValueCheck<String>> cardsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number field is disabled, so a number can only come from the passenger's stored
        // certificates.
        pc_train_edit_passage_et_card_num.setEnabled(false);
        // With no passenger the screen finishes, and initCards still builds the option list with
        // the ID card checked.
        if (!getIntent().hasExtra("trainPassage") || getIntent().getSerializableExtra("trainPassage") == null) {
            finish();
            initCards();
            return;
        }
        cTrainPassage = (CTrainPassage) getIntent().getSerializableExtra("trainPassage");

        c_train_edit_passage_tv_name.setText(cTrainPassage.getName());
        CNewCertificate cNewCertificate= cTrainPassage.getcCertificate();
        if (cNewCertificate!=null){
            // Type codes are compared as strings, so numeric and text codes both match. A passport
            // also shows the English-name row.
            if (((BCertTypeEnum.HZ.getCode())+"").equals((cNewCertificate.getCertType())+"")){
                showEnname(true);
                c_train_edit_passage_tv_card.setText(cNewCertificate.getCertTypeName());
                pc_train_edit_passage_et_card_num.setText(cNewCertificate.getCertNo());
                // showEnname clears the English name, so the name on the certificate must be set
                // after that call.
                ValidatorUtil.setTextVal(tvEnName, cNewCertificate.getNameOnCert());
            }else if (((BCertTypeEnum.SFZ.getCode())+"").equals(""+(cNewCertificate.getCertType()))){
                c_train_edit_passage_tv_card.setText(cNewCertificate.getCertTypeName());
                pc_train_edit_passage_et_card_num.setText(cNewCertificate.getCertNo());
                showEnname(false);
            }else {
                showEnname(false);
            }
        }else {
            // With no current certificate, the ID card is shown as the default type.
            c_train_edit_passage_tv_card.setText(getString(R.string.c_train_edit_passage_sfz));
            showEnname(false);
        }
        initCards();
    }

    /**
     * Both branches clear the English name as well as toggling the row and its divider, so callers
     * must set any name after calling this.
     */
    private void showEnname(boolean isshow){
        if (isshow){
            linEnName.setVisibility(View.VISIBLE);
            viewDividerEnname.setVisibility(View.VISIBLE);
            ValidatorUtil.setTextVal(tvEnName,"");
        }else {
            linEnName.setVisibility(View.GONE);
            viewDividerEnname.setVisibility(View.GONE);
            ValidatorUtil.setTextVal(tvEnName,"");
        }
    }

    /**
     * Each option uses its label as both key and value. The option matching the current
     * certificate type is checked; with no certificate the ID card is checked, and an unmatched
     * type leaves both unchecked.
     */
    private void initCards() {
        KeyValueCheck<String> idCardOption=new KeyValueCheck<String>(getString(R.string.c_train_edit_passage_sfz), getString(R.string.c_train_edit_passage_sfz));
        KeyValueCheck<String> passportOption=new KeyValueCheck<String>(getString(R.string.c_train_edit_passage_hz), getString(R.string.c_train_edit_passage_hz));
        if (cTrainPassage!=null && cTrainPassage.getcCertificate()!=null ){
            if (((BCertTypeEnum.SFZ.getCode())+"").equals(""+(cTrainPassage.getcCertificate().getCertType()))){
                idCardOption.setCheck(true);
            }
            if (((BCertTypeEnum.HZ.getCode())+"").equals(""+(cTrainPassage.getcCertificate().getCertType()))){
                passportOption.setCheck(true);
            }
        }else {
            idCardOption.setCheck(true);
        }
        cardsList = new ArrayList<>();
        cardsList.add(idCardOption);
        cardsList.add(passportOption);
    }

    @Event(R.id.pc_train_edit_passage_rl_card)
    private void selectClk(View view){
        new DialogCommonWhiteListSelect<String>(this, cardsList, new CommonCallback<String>() {
            @Override
            public void onCallBack(String params) {
                // The callback receives the chosen option's label, which is shown directly as the
                // type.
                c_train_edit_passage_tv_card.setText(params);
                String cardTypeNo="";
                // The label maps to a type code by containment: "1" for ID card, "2" for passport,
                // and empty if neither matches. These codes are compared with getCertType below.
                if (getString(R.string.c_train_edit_passage_sfz).contains(params)){
                    cardTypeNo="1";
                }
                if (getString(R.string.c_train_edit_passage_hz).contains(params)){
                    cardTypeNo="2";
                }
                if (cardTypeNo.equals("2")){
                    showEnname(true);
                    ValidatorUtil.setTextVal(tvEnName,"");
                }else {
                    showEnname(false);
                }
                // The number is cleared first, so it stays empty when the passenger holds no
                // certificate of the chosen type.
                pc_train_edit_passage_et_card_num.setText("");
                List<CNewCertificate> list=cTrainPassage.getCertInfos();
                if (ListUtil.isNotEmpty(list)){
                    // Every certificate is first unmarked, then each one of the chosen type is
                    // marked default and checkable. If two match, both are marked, and the later
                    // one's number and name stay on screen.
                    for (CNewCertificate cNewCertificate:list){
                        cNewCertificate.setDefaultCheck(false);
                        cNewCertificate.setCanCheck(false);
                        if ((""+cardTypeNo).equals(""+cNewCertificate.getCertType())){
                            cNewCertificate.setDefaultCheck(true);
                            cNewCertificate.setCanCheck(true);
                            pc_train_edit_passage_et_card_num.setText(cNewCertificate.getCertNo());
                            if (("2").equals(""+(cNewCertificate.getCertType()))){
                                ValidatorUtil.setTextVal(tvEnName,cNewCertificate.getNameOnCert());
                            }else {
                                ValidatorUtil.setTextVal(tvEnName,"");
                            }
                        }
                    }
                }
            }
        }).show();
    }

    /**
     * Checks run in this order: a type is shown, a number is present, then the passenger's name
     * for an ID card or the English name otherwise. Any failure shows an alert and keeps the
     * screen open.
     */
    @Event(R.id.c_train_edit_passage_tv_submit)
    private void submitClk(View view){
        //校验证件
        if(TextUtils.isEmpty(c_train_edit_passage_tv_card.getText())){
            DialogUtil.showAlert(this, getString(R.string.c_train_edit_passage_card_hint), null);
            return;
        }
        if(TextUtils.isEmpty(pc_train_edit_passage_et_card_num.getText())){
            DialogUtil.showAlert(this, getString(R.string.please_contact_kf), null);
            return;
        }

        if(cTrainPassage!=null){
            // The ID-card rule applies whenever the shown label contains the ID-card string. Any
            // other label requires the English name instead.
            if (c_train_edit_passage_tv_card.getText().toString().contains(getString(R.string.c_train_edit_passage_sfz))){
                if(Validator.isEmpty(c_train_edit_passage_tv_name.getText().toString())){
                    DialogUtil.showAlert(this, getString(R.string.please_contact_kf), null);
                    return;
                }
            }else {
                if(Validator.isEmpty(tvEnName.getText().toString())){
                    DialogUtil.showAlert(this, getString(R.string.please_contact_kf), null);
                    return;
                }
            }

            // The first certificate that is both checkable and default becomes the passenger's
            // certificate. If none is marked, for example when the picker was never used, the
            // existing certificate is kept.
            List<CNewCertificate> cNewCertificateList=cTrainPassage.getCertInfos();
            if (ListUtil.isNotEmpty(cNewCertificateList)) {
                for (CNewCertificate cNewCertificate : cNewCertificateList) {
                    if (cNewCertificate.isCanCheck() && cNewCertificate.isDefaultCheck()) {
                        cTrainPassage.setcCertificate(cNewCertificate);
                        break;
                    }
                }
            }
        }

        Intent intent = new Intent();
        // The caller reads the result from the same "trainPassage" key it used to pass the
        // passenger in.
        intent.putExtra("trainPassage", cTrainPassage);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
