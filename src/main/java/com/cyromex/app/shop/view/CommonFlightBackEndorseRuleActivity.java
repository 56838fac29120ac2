/*
 * Shows HTML rule text, taken from the getEi of one or two cabins passed in the intent, inside a
 * bottom panel. The outbound cabin's text is shown in both cases. The return cabin's text is shown
 * only when isSingleFlight is false; otherwise the return section and the outbound heading are
 * hidden. On each resume the root fades in and the panel slides up, finish turns off the window
 * transition, and either of the two close buttons finishes the activity.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.air.CCabin;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_flight_back_endorse_rule)
public class CommonFlightBackEndorseRuleActivity extends TbiAppActivity {
    // 根容器RelativeLayout
    @ViewInject(R.id.common_flight_back_endorse_rule_relativelayout_root_container)
    RelativeLayout common_flight_back_endorse_rule_relativelayout_root_container;
    // 子容器LinearLayout
    @ViewInject(R.id.common_flight_back_endorse_rule_linearlayout_content_container)
    LinearLayout common_flight_back_endorse_rule_linearlayout_content_container;

    @ViewInject(R.id.common_flight_flight_single_journey_content)
    TextView common_flight_flight_single_journey_content;

    @ViewInject(R.id.common_flight_flight_single_journey_string)
    TextView common_flight_flight_single_journey_string;

    @ViewInject(R.id.common_flight_flight_back_journey_content)
    TextView common_flight_flight_back_journey_content;

    @ViewInject(R.id.common_flight_flight_back_journey_string)
    TextView common_flight_flight_back_journey_string;

    // 是否为单程
    boolean isSingleFlight = false;
    // 去程
    CCabin selectedStartCabin;
    // 返程
    CCabin selectedBackCabin;

    @Override
    protected void onResume() {
        super.onResume();

        // 设置沉侵式状态栏
        setStatusBarStyle(R.color.c_translate_blue);

        // ===========================================
        // 入场动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(300);
        // The fade starts on the next draw, and the panel slide just below starts at once; both
        // last 300 ms.
        common_flight_back_endorse_rule_relativelayout_root_container.setAnimation(alphaAnimation);

        // Starts the panel one full height below its place and moves it up to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        common_flight_back_endorse_rule_linearlayout_content_container.startAnimation(translateAnimation);
    }

    @Override
    public void finish() {
        // Exit without a window animation, matching the other bottom panels.
        super.finish();
        //关闭页面 无动画
        overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so when the extra is missing the screen is treated as a round trip
        // and also reads selectedBackCabin.
        this.isSingleFlight = getIntent().getBooleanExtra("isSingleFlight", this.isSingleFlight);
        // Read in both cases and dereferenced in initView, so every caller has to supply it.
        this.selectedStartCabin = (CCabin)getIntent().getSerializableExtra("selectedStartCabin");
        if (!isSingleFlight) {
            // Read only for a round trip; for a single trip it stays null, and the branch in
            // initView never touches it.
            this.selectedBackCabin = (CCabin)getIntent().getSerializableExtra("selectedBackCabin");
        }
        initView();
    }

    private void initView() {
        if (this.isSingleFlight) {
            this.common_flight_flight_single_journey_content.setText(Html.fromHtml(selectedStartCabin.getEi()));
            // A single trip hides the outbound heading as well as both return views, leaving only
            // the rule text.
            common_flight_flight_single_journey_string.setVisibility(View.GONE);
            common_flight_flight_back_journey_string.setVisibility(View.GONE);
            common_flight_flight_back_journey_content.setVisibility(View.GONE);
        } else {
            this.common_flight_flight_single_journey_content.setText(Html.fromHtml(selectedStartCabin.getEi()));
            this.common_flight_flight_back_journey_content.setText(Html.fromHtml(selectedBackCabin.getEi()));
        }
    }

    /**
     * Both ids are bound to this handler, so either one closes the screen.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.common_flight_back_endorse_rule_activity_finish_activity_clk, R.id.common_flight_back_endorse_rule_activity_finish_activity_clk_2})
    private void finishActivityClk(View view) {
        this.finish();
    }
}
