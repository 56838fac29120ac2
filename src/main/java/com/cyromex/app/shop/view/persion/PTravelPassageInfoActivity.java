/*
 * Shows one traveller's details from the bean passed in under "pTravelSelectPersion": names,
 * phone, ID card, passport, nationality and birthday are copied as text. Gender and passenger type
 * are mapped from index codes to string resources. Without the extra the screen closes at once.
 */
package com.cyromex.app.shop.view.persion;

import android.os.Bundle;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.PTravelEnum;
import com.cyromex.app.shop.core.TbiPersionActivity;
import com.cyromex.app.shop.entity.persion.PTravelOrderSpecialInfo;

import org.xutils.view.annotation.ContentView;

/**
 * @ui
 * @desc 个人 商旅 乘机人信息
 */
@ContentView(R.layout.activity_p_travel_passage_info)
public class PTravelPassageInfoActivity extends TbiPersionActivity {

    //region Override方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is the only data source; no network call is made.
        if (getIntent().hasExtra("pTravelSelectPersion")) {
            // The cast must match the type the caller stored under this key, or a
            // ClassCastException follows.
            PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean passager = (PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean) getIntent().getSerializableExtra("pTravelSelectPersion");
            findViewByIdText(R.id.p_travel_passage_info_tv_chinese_name, passager.getPersonNameCn());
            findViewByIdText(R.id.p_travel_passage_info_tv_english_name, passager.getPersonNameEn());
            findViewByIdText(R.id.p_travel_passage_info_tv_phone, passager.getPersonPhone());
            findViewByIdText(R.id.p_travel_passage_info_tv_id_num, passager.getPersonIdCard());
            findViewByIdText(R.id.p_travel_passage_info_tv_passport_num, passager.getPersonPassport());
            findViewByIdText(R.id.p_travel_passage_info_tv_country, passager.getPersonNationality());
            // Only the man index shows the male label; an empty, missing or any other code shows
            // the female label.
            if (Validator.isNotEmpty(passager.getPersonSex()) && passager.getPersonSex().equals(PTravelEnum.SexEnum.man.getIndex().toString()))
                findViewByIdText(R.id.p_travel_passage_info_tv_gender, getString(PTravelEnum.SexEnum.man.getValue()));
            else
                findViewByIdText(R.id.p_travel_passage_info_tv_gender, getString(PTravelEnum.SexEnum.woman.getValue()));

            // The code is compared against PersionTypeEnum, while the label comes from
            // PersionType. Anything other than the adult index, empty included, shows the child
            // label.
            if (Validator.isNotEmpty(passager.getPersonType()) && passager.getPersonType().equals(PTravelEnum.PersionTypeEnum.Adult.getIndex().toString()))
                findViewByIdText(R.id.p_travel_passage_info_tv_type, getString(PTravelEnum.PersionType.Adult.getValue()));
            else
                findViewByIdText(R.id.p_travel_passage_info_tv_type, getString(PTravelEnum.PersionType.Child.getValue()));

            // Shown exactly as stored, with no date formatting.
            findViewByIdText(R.id.p_travel_passage_info_tv_birthday, passager.getPersonBirthDay());
        } else {
            // With nothing to show, the screen closes without setting a result.
            this.finish();
        }
    }
    //endregion
}
