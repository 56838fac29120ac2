/*
 * Room special-requests form. It receives an optional SpecialDto under "specialHotleObject", fills
 * the form from it and then sets the bed radio and the option checkboxes directly. On confirm it
 * reads the whole form back into a SpecialDto and returns it under the same key with RESULT_OK.
 * The caller can therefore pass the previous result straight back in to edit it.
 */
package com.cyromex.app.shop.view.commonview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyromex.app.lib.entity.BaseDTO;
import com.cyromex.app.lib.util.DataUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.SpecialDto;

import java.util.Iterator;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 房间特殊要求
 */

@ContentView(R.layout.activity_common_hotel_special)
public class CommonHotelSpecialActivity extends BaseCommonActivity {

    @ViewInject(R.id.bed_radio_group)
    private RadioGroup radioGroup;

    @ViewInject(R.id.common_hotel_special_bed_rbtn_double)
    private RadioButton doubleButton;
    @ViewInject(R.id.common_hotel_special_bed_rbtn_king)
    private RadioButton bigBedButton;


    @ViewInject(R.id.common_hotel_special_special_chk_neighbor)
    private CheckBox specialNeighbor;
    @ViewInject(R.id.common_hotel_special_special_chk_quiet)
    private CheckBox specialQuiet;


    @ViewInject(R.id.common_hotel_special_floor_chk_same)
    private CheckBox specialSameFloor;
    @ViewInject(R.id.common_hotel_special_floor_chk_high)
    private CheckBox specialHighFloor;


    @ViewInject(R.id.common_hotel_special_room_chk_window)
    private CheckBox specialRoomWindow;
    @ViewInject(R.id.common_hotel_special_room_chk_smokeless)
    private CheckBox specialRoomSmoke;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("specialHotleObject")) {
            SpecialDto hotelspecialDTO = (SpecialDto) bundle.getSerializable("specialHotleObject");
            if (hotelspecialDTO != null) {
                // The DTO is first flattened into a key/value map, because fillBackForm populates
                // the views under special_view_root from a map rather than from the bean.
                BaseDTO<String, Object> dto = new BaseDTO<>();
                DataUtil.fillDTO(dto, hotelspecialDTO);
                DataUtil.fillBackForm((LinearLayout) findViewById(R.id.special_view_root), dto);
                // Runs after fillBackForm, so these explicit check states and labels override
                // whatever the generic fill set.
                handleInitSpecialValue(hotelspecialDTO);
            }
        }

    }

    /**
     * Each field works the same way: a non-empty value checks the control, and an empty one
     * unchecks it and resets its label from resources. The bed fields only ever check a button,
     * never uncheck. If both bed values are non-empty, the double button is checked last, and
     * since the RadioGroup allows one selection, double wins.
     */
    private void handleInitSpecialValue(SpecialDto hotelspecialDTO) {
        if (Validator.isNotEmpty(hotelspecialDTO.getSpecialBigBed()))
            radioGroup.check(bigBedButton.getId());
        else bigBedButton.setText(getString(R.string.common_hotel_special_bed_king_size));
        if (Validator.isNotEmpty(hotelspecialDTO.getSpecialDoubleBed()))
            radioGroup.check(doubleButton.getId());
        else doubleButton.setText(R.string.common_hotel_special_bed_double);
        if (Validator.isNotEmpty(hotelspecialDTO.getSpecialWindow()))
            specialRoomWindow.setChecked(true);
        else {
            specialRoomWindow.setChecked(false);
            specialRoomWindow.setText(R.string.common_hotel_special_room_window);
        }
        if (Validator.isNotEmpty(hotelspecialDTO.getSpecialNoSmoke()))
            specialRoomSmoke.setChecked(true);
        else {
            specialRoomSmoke.setChecked(false);
            specialRoomSmoke.setText(R.string.common_hotel_special_room_smokeless);
        }
        if (Validator.isNotEmpty(hotelspecialDTO.getSpecialSomeFloor()))
            specialSameFloor.setChecked(true);
        else {
            specialSameFloor.setChecked(false);
            specialSameFloor.setText(R.string.common_hotel_special_floor_same);
        }
        if (Validator.isNotEmpty(hotelspecialDTO.getSpecialHighFloor()))
            specialHighFloor.setChecked(true);
        else {
            specialHighFloor.setChecked(false);
            specialHighFloor.setText(R.string.common_hotel_special_floor_high);
        }
        if (Validator.isNotEmpty(hotelspecialDTO.getSpecialNeighbor()))
            specialNeighbor.setChecked(true);
        else {
            specialNeighbor.setChecked(false);
            specialNeighbor.setText(R.string.common_hotel_special_special_neighbor);
        }
        if (Validator.isNotEmpty(hotelspecialDTO.getSpecialQuiet()))
            specialQuiet.setChecked(true);
        else {
            specialQuiet.setChecked(false);
            specialQuiet.setText(R.string.common_hotel_special_special_quiet);
        }
    }

    /**
     * 完成操作,反参数
     *
     * @param v
     */
    @Event(R.id.common_hotele_sure_button)
    private void specialBtnClk(View v) {

        // The whole form under special_view_root is gathered into a map, then converted back to a
        // SpecialDto by fillBean.
        BaseDTO<String, Object> reqDTO = new BaseDTO<>();
        LinearLayout root = (LinearLayout) findViewById(R.id.special_view_root);
        reqDTO = DataUtil.gainForm(root, reqDTO);

        StringBuilder sb = new StringBuilder();
        for (Iterator<String> iterator = reqDTO.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            sb.append(reqDTO.get(key) + ",");
        }

        SpecialDto reDto = (SpecialDto) DataUtil.fillBean(reqDTO, SpecialDto.class);
        Bundle bundle = new Bundle();
        // Uses the same key that onCreate reads, so the caller can read this result and pass it
        // straight back on the next launch.
        bundle.putSerializable("specialHotleObject", reDto);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
