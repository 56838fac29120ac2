/*
 * Shows a full-screen dialog with the travel-standard text of one booking category, chosen by the
 * permission string, plus a button that closes it. The constructor binds the views, sets full
 * width and height, and fills the title, subtitle and HTML-formatted content from the Policy.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.entity.Policy;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.layout_text_view)
public class DialogStandardTravel extends BaseDialog {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_sub_title)
    TextView tvSubTitle;
    @ViewInject(R.id.tv_content)
    TextView tvContent;

    /**
     * Closes the dialog from the sure button; a null dialog is ignored.
     */
    @Event(R.id.btn_sure)
    private void dismiss(View v){
        if (getDialog() != null){
            getDialog().dismiss();
        }
    }

    public DialogStandardTravel(Activity activity, String permission, Policy standardTravel) {
        super(activity);
        // A null activity returns before the views are bound, leaving the dialog empty.
        if (activity == null)
            return;
        x.view().inject(this,getView());
        setHeightPercentage(100);
        setWidthPercentage(100);
        init(activity,standardTravel,permission);
    }

    private void init(Activity activity, Policy standardTravel, String permission) {
        // A null policy leaves title, subtitle and content as the layout defines them.
        if (standardTravel == null)
            return;
        // Car, flight and hotel permissions select their own description, and any other value
        // falls through to the train text. Only car has its own subtitle; the other three use the
        // hotel one.
        if (permission.equals(Permission.Car.getValue())){
            setTvContent(standardTravel.getCarDesc());
            setTvTitle(activity.getString(R.string.car_standard_travel));
            tvSubTitle.setText(activity.getText(R.string.car_standard_travel_sub));
        }else if (permission.equals(Permission.Flight.getValue())){
            setTvContent(standardTravel.getFlightDesc());
            setTvTitle(activity.getString(R.string.air_ticket_standard_travel));
            tvSubTitle.setText(activity.getText(R.string.hotel_standard_travel_sub));
        }else if (permission.equals(Permission.Hotel.getValue())){
            setTvContent(standardTravel.getHotelDesc());
            setTvTitle(activity.getString(R.string.hotel_standard_travel));
            tvSubTitle.setText(activity.getText(R.string.hotel_standard_travel_sub));
        }else {
            setTvContent(standardTravel.getTrainDesc());
            setTvTitle(activity.getString(R.string.train_standard_travel));
            tvSubTitle.setText(activity.getText(R.string.hotel_standard_travel_sub));
        }
    }

    public void setTvContent(String content) {
        LogMe.e("Miaoshu"+content);
        if (content != null){
            // Turns sentence ends and line breaks into HTML breaks before parsing, so "A。B\nC"
            // becomes "A。<br/>B<br/>C". The "。" pass runs first and inserts <br/>, which the
            // "</br>" pattern does not match, so breaks are not doubled. Null content keeps the
            // previous text.
            content=content.replaceAll("。","。<br/>").replaceAll("</br>","。<br/>").replaceAll("\n","<br/>");
            tvContent.setText(Html.fromHtml(content));
        }
    }

    public void setTvTitle(String title) {
        ValidatorUtil.setTextVal(tvTitle, title);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_text_view;
    }
}
