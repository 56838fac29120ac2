/*
 * Shows a FAQ entry received as a KeyValueCheck under the intent extra "commonMemberFaq": the key
 * becomes the title and the value is rendered as HTML in the content view. When the extra is
 * missing, both views keep their layout defaults.
 */
package com.cyromex.app.shop.view;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_faq_details)
public class CommonMemberFaqDetailsActivity extends TbiAppActivity {

    @ViewInject(R.id.common_member_faq_details_tv_title)
    private TextView common_member_faq_details_tv_title;

    @ViewInject(R.id.common_member_faq_details_tv_content)
    private TextView common_member_faq_details_tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("commonMemberFaq")) {
            KeyValueCheck kvc = (KeyValueCheck) getIntent().getSerializableExtra("commonMemberFaq");
            common_member_faq_details_tv_title.setText(kvc.getKey());
            // Android N added the Html.fromHtml overload that takes flags. Compact mode separates
            // block elements with single line breaks, and older versions fall back to the
            // one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getValue() must be non-null here because toString is called on it.
                common_member_faq_details_tv_content.setText(Html.fromHtml(kvc.getValue().toString(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                common_member_faq_details_tv_content.setText(Html.fromHtml(kvc.getValue().toString()));

            }
        }
    }
}
