/*
 * Overlay screen that asks whether a booking is for the current user or for someone else. The
 * "cMainFragmentType" extra from the launching intent decides where each choice leads. "For me"
 * closes the overlay and, for the flight type only, opens the flight query. "For other" forwards
 * the type to the employee chooser. Every exit swaps in the no-animation transition, so the
 * overlay's own animations are the only ones visible. The fade and slide-in animations restart on
 * each resume.
 */
package com.cyromex.app.shop.view.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_secretary_user_select)
public class CSecretaryUserSelectActivity extends TbiAppActivity {

    /**
     * Root container that fades in on resume.
     */
    @ViewInject(R.id.c_secretary_user_reserve_linearlayout_root_container)
    LinearLayout c_secretary_user_reserve_linearlayout_root_container;
    /**
     * Inner panel that slides up from below on resume.
     */
    @ViewInject(R.id.c_secretary_user_reserve_linearlayout_out_container)
    LinearLayout c_secretary_user_reserve_linearlayout_out_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarStyle(R.color.c_translate_blue);
    }


    @Event(R.id.c_secretary_user_reserve_cancel_btn)
    private void reserveCancel(View view) {
        // The transition override comes right after finish so the close does not play the default
        // window animation.
        finish();
        this.overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
    }

    @Event(R.id.c_secretary_user_reserve_for_me_btn)
    private void reserveForMeClk(View view) {
        String mainFragmentType = this.getIntent().getStringExtra("cMainFragmentType");
        Permission.Hotel.getValue().equals(mainFragmentType);
        this.finish();
        this.overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
        // Only the Flight type opens CAirplaneQueryActivity; any other value, or a missing extra,
        // just closes the overlay. The start still goes ahead after finish, because finish only
        // schedules the close.
        if (Permission.Flight.getValue().equals(mainFragmentType)) {
            this.toActivityNoClear(CAirplaneQueryActivity.class);
            this.overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
        }
    }

    @Event(R.id.c_secretary_user_reserve_for_other_btn)
    private void reserveForOtherClk(View view) {
        Intent intent = new Intent(this, CChoiceEmployeeActivity.class);

        // Passes the same fragment type on so the chooser knows which booking flow it serves.
        intent.putExtra("cMainFragmentType", this.getIntent().getStringExtra("cMainFragmentType"));
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
        this.finish();
        this.overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
    }


    /**
     * Runs on every resume, so the fade and slide play again each time the screen comes back to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //根部动画
        AlphaAnimation rootAlphaAnimation = new AlphaAnimation(0, 1);
        rootAlphaAnimation.setFillAfter(true);
        rootAlphaAnimation.setDuration(300);
        // setAnimation attaches the 300 ms fade from 0 to 1 alpha, and setFillAfter keeps it fully
        // opaque afterwards.
        this.c_secretary_user_reserve_linearlayout_root_container.setAnimation(rootAlphaAnimation);

        //内部动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        this.c_secretary_user_reserve_linearlayout_out_container.startAnimation(translateAnimation);
    }
}
