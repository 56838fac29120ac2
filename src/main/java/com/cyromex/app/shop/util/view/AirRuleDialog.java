/*
 * Shows a full-screen, see-through dialog holding a rule page in an X5WebView, with an optional
 * bottom bar of two buttons. setUrl or setSubmitQ must be called before show(), because show()
 * loads the page: a non-empty url wins, otherwise a fixed rule page is loaded with submitQ as its
 * query string. onCreate builds the window and binds the buttons; the bottom bar appears only for
 * a url containing "btn=1". Its Go button dismisses the dialog and then calls the ShowAlert
 * callback, and dismiss also tears down the web view.
 */
package com.cyromex.app.shop.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.util.LanguageSeting;

import java.util.List;

public class AirRuleDialog extends Dialog {

    private X5WebView webView;
    private ShowAlert showAlert;
    private ImageView ivClose;
    private TextView tvFq;
    private TextView tvGo;
    private RelativeLayout fl;
    private LinearLayout linBottom;
    /**
     * When non-empty, this is loaded in place of the fixed rule page and submitQ is not used.
     */
    private String url;

    private String submitQ = "";

    public AirRuleDialog(@NonNull Context context) {
        super(context);
    }

    public void setShowAlert(ShowAlert showAlert) {
        this.showAlert = showAlert;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Leaves submitQ empty when codes is null or empty; otherwise it joins all parts with no
     * separators, so flightType "1", isInter "0", bOrC "B" and codes ["X", "Y"] give
     * "flightType=1isInter=0bOrC=BXY".
     */
    public void setSubmitQ(String flightType, String isInter, String bOrC, List<String> codes) {
        submitQ = "";
        if (ListUtil.isNotEmpty(codes)) {
            submitQ = "flightType=" + flightType + "isInter=" + isInter + "bOrC=" + bOrC;
            for (String code : codes) {
                submitQ += code;
            }
        }
    }

    public void setSubmitQ(String submitQ) {
        this.submitQ = submitQ;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_air_rule, null));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        /**
         * 背景的深度，取值范围0到1，0表示不变暗，1表示全黑。
         */
        params.alpha = 0.97f;
        // With a zero dim amount the screen behind is not darkened; the window alpha just above
        // makes the dialog itself slightly transparent over it.
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);
        // Set after setContentView so the dialog fills the whole screen instead of wrapping its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = (X5WebView) findViewById(R.id.webView);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvFq = (TextView) findViewById(R.id.tv_fq);
        tvGo = (TextView) findViewById(R.id.tv_go);
        fl = (RelativeLayout) findViewById(R.id.fl);
        linBottom = (LinearLayout) findViewById(R.id.lin_bottom);
        // The bottom buttons show only when url is non-empty and contains "btn=1"; the submitQ
        // path always hides them.
        if (Validator.isNotEmpty(url)) {
            if (url.contains("btn=1")) {
                linBottom.setVisibility(View.VISIBLE);
            } else {
                linBottom.setVisibility(View.GONE);
            }
        } else {
            linBottom.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvFq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dismisses first, then runs the callback, which is skipped when no ShowAlert was set.
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (showAlert != null) {
                    showAlert.showAlert();
                }
            }
        });
    }

    public interface ShowAlert {
        public void showAlert();
    }

    /**
     * webView is still null if the dialog is dismissed before onCreate has run.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (webView != null) {
            webView.onDestory();
        }
    }

    /**
     * super.show() runs onCreate on the first show, so webView is bound before loadUrl is called;
     * for Japanese, every "flight_rule" in the url is replaced with "flight_rule_ja".
     */
    @Override
    public void show() {
        super.show();
        if (Validator.isNotEmpty(url)) {
            if ("ja".equals(LanguageSeting.getCurLanguage(getContext()))) {
                webView.loadUrl(url.replace("flight_rule", "flight_rule_ja"));
            } else {
                webView.loadUrl(url);
            }
        } else {
            // An empty submitQ leaves the URL ending in a bare "?".
            if ("ja".equals(LanguageSeting.getCurLanguage(getContext()))) {
                webView.loadUrl("http://rules.example//static/testOrder/personalOrder/flight_rule_ja.html?" + submitQ);
            } else {
                webView.loadUrl("http://rules.example//static/testOrder/personalOrder/flight_rule.html?" + submitQ);
            }
        }
    }
}
