/*
 * Lets the user choose between two car types and forwards the ride data with the chosen type to
 * CReCheckOrderActivity. onCreate takes the CarVo and an optional TrainBean from the intent; each
 * card's click handler first calls resetSelStatus and then highlights its own card and sets
 * carTypeId and the labels. next writes carTypeId into the CarVo only when the button is pressed.
 */
package com.cyromex.app.shop.view.company.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.entity.company.CarVo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_car_introduce)
public class CSelCarActivity extends BaseCommonActivity {
    @ViewInject(R.id.fl_car1)
    FrameLayout flCar1;
    @ViewInject(R.id.fl_car2)
    FrameLayout flCar2;
    @ViewInject(R.id.iv_car_sel1)
    ImageView ivCarSel1;
    @ViewInject(R.id.iv_car_sel2)
    ImageView ivCarSel2;
    @ViewInject(R.id.lin_car_content2)
    LinearLayout linCarContent2;
    @ViewInject(R.id.tv_enough_people)
    TextView tvEnoughPeople;
    @ViewInject(R.id.tv_small_baggage)
    TextView tvSmallBaggage;
    /**
     * Defaults to "1", so pressing next without tapping a card sends type 1.
     */
    private String carTypeId = "1";
    private CarVo carVo;
    private TrainBean trainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carVo = (CarVo) getIntent().getSerializableExtra("carVo");
        trainBean = (TrainBean) getIntent().getSerializableExtra("trainBean");
    }

    @Override
    public UserType getUserType() {
        return null;
    }

    @Event(R.id.btn_next)
    private void next(View view) {
        // Without a CarVo in the intent the button does nothing.
        if (carVo != null) {
            carVo.setCarTypeId(carTypeId);
            Intent intent = new Intent(ctx, CReCheckOrderActivity.class);
            intent.putExtra("carVo", carVo);
            // The TrainBean is forwarded only if one was received.
            if (trainBean != null) {
                intent.putExtra("trainBean", trainBean);
            }
            startActivity(intent);

        }

    }

    @Event(R.id.fl_car1)
    private void selCar1(View view) {
        // Resetting first clears both markers, so only the tapped card ends up highlighted.
        resetSelStatus();
        ivCarSel1.setVisibility(View.VISIBLE);
        flCar1.setBackgroundResource(R.drawable.shape_radio_orange_light);
        linCarContent2.setVisibility(View.GONE);
        carTypeId = "1";
        tvEnoughPeople.setText("x4");
    }

    @Event(R.id.fl_car2)
    private void selCar2(View view) {
        resetSelStatus();
        ivCarSel2.setVisibility(View.VISIBLE);
        flCar2.setBackgroundResource(R.drawable.shape_radio_orange_light);
        linCarContent2.setVisibility(View.VISIBLE);
        carTypeId = "2";
        tvEnoughPeople.setText("x6");
        // Overrides the baggage text that resetSelStatus just restored.
        tvSmallBaggage.setText(getString(R.string.page_24_low));
    }

    private void resetSelStatus() {
        ivCarSel1.setVisibility(View.INVISIBLE);
        ivCarSel2.setVisibility(View.INVISIBLE);
        flCar1.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
        flCar2.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
        linCarContent2.setVisibility(View.GONE);
        tvSmallBaggage.setText(getString(R.string.page_24_low2));
    }


}
