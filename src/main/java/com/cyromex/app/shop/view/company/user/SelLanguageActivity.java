/*
 * Lets the user switch the app between simplified Chinese and Japanese, using two check boxes that
 * act as a pair. onCreate reads the current choice from the "localLanguage" preference and
 * pre-checks the matching box. Clicking the other language applies its locale, saves the new code
 * and, through tojump, restarts the app at its main or login screen. Clicking the box that is
 * already chosen re-checks it, so it cannot be unticked.
 */
package com.cyromex.app.shop.view.company.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sel_language)
public class SelLanguageActivity extends TbiAppActivity {


    @ViewInject(R.id.cb_chinese)
    CheckBox cbChinese;

    @ViewInject(R.id.cb_japanse)
    CheckBox cbJapanse;




    /**
     * Language code saved before this screen opened, "zh" or "ja"; any other value leaves both
     * boxes unticked.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        language = PrefManager.getString(ctx, "localLanguage");

        if("zh".equals(language)){
            cbChinese.setChecked(true);
            cbJapanse.setChecked(false);
        }
        if("ja".equals(language)){
            cbJapanse.setChecked(true);
            cbChinese.setChecked(false);
        }

        cbChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(ctx, true);
                // isChecked already reflects the toggle from this click, so true means the box was
                // just ticked.
                if (cbChinese.isChecked()) {
                    cbJapanse.setChecked(false);
                    String country = Locale.getDefault().getCountry();
                    LogMe.e("语言" + language);
                    // A locale is applied and saved only when the saved language actually changes.
                    if (!"zh".equals(language)) {
                        Resources resource = getResources();
                        Configuration config = resource.getConfiguration();

                        // The resource configuration's locale is set directly, and LanguageSeting
                        // then applies that configuration.
                        config.locale = Locale.SIMPLIFIED_CHINESE;
                        LanguageSeting.setLanguage(ctx, config);
                        PrefManager.saveString(ctx, "localLanguage", "zh");
                        tojump();

                    }
                } else {

                    // Unticking the active box is undone: progress is closed and the box is
                    // checked again.
                    if (ctx != null) {
                        DialogUtil.dismissProgress();
                    }
                    cbChinese.setChecked(true);
                }

            }
        });


        cbJapanse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(ctx, true);
                if(cbJapanse.isChecked() ) {
                    cbChinese.setChecked(false);
                    LogMe.e("语言" + Locale.getDefault().getCountry());
                    if (!"ja".equals(language)) {
                        Resources resource = getResources();
                        Configuration config = resource.getConfiguration();
                        config.locale = Locale.JAPANESE;
                        LanguageSeting.setLanguage(ctx, config);
                        PrefManager.saveString(ctx, "localLanguage", "ja");
                        tojump();

                    }
                }else {

                    if (ctx != null) {
                        DialogUtil.dismissProgress();
                    }
                    cbJapanse.setChecked(true);
                }

            }
        });
    }

    /**
     * 更改语言后，跳转到主界面
     */
    private void tojump() {

         //切换成功。刷新资源等
        List<Class<?>> keepList = new ArrayList<Class<?>>();
        // Only this activity is kept when the others are cleared; it then finishes itself after
        // starting the destination.
        keepList.add(SelLanguageActivity.class);
        Intent intent =null;
        // Without a login config, the login screen opens. With one, curVsersion "0" picks the
        // personal main screen and any other value the company main screen.
        if (getTbiLoginConfig() != null) {
            if ("0".equals(getTbiLoginConfig().getCurVsersion())) { //代表个人
                intent = new Intent(this, PMainActivity.class);
            }else
                intent  = new Intent(this, MainActivity.class); //代表切换了企业身份

        }else
            intent = new Intent(this, LoginActivity.class);
        getTbiApplication().clearActivitykeepList(keepList);
        startActivity(intent);
        finish();

    }
}
