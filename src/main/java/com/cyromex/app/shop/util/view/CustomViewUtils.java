/*
 * Builds reusable rows and cards for order, booking and filter screens. Each builder inflates a
 * layout, appends it as the last child of the given LinearLayout and fills its child views from
 * entity objects, so the order of calls sets the order on screen. User actions go back through
 * CommonCallback, click listeners or, for train passengers, an activity started for a result. Some
 * builders also write into the objects passed in (certificate flags, station check states), and
 * later clicks or the caller read those values. The generic findViewById and findViewByIdText
 * helpers are used throughout; the latter changes text only when Validator.isNotEmpty accepts the
 * value.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.constant.PFlightEnum;
import com.cyromex.app.shop.constant.PTravelEnum;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.common.TrainAvailInfosBean;
import com.cyromex.app.shop.entity.common.TrainSit;
import com.cyromex.app.shop.entity.company.CApprove;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CTrainPassage;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.persion.PFlightLegVo;
import com.cyromex.app.shop.entity.persion.POrderFlightTmp;
import com.cyromex.app.shop.entity.persion.PTravelOrderSpecialInfo;
import com.cyromex.app.shop.entity.persion.PTraveller;
import com.cyromex.app.shop.view.company.train.CTrainEditPassageActivity;
import com.cyromex.app.shop.view.dialog.DialogApprove;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomViewUtils {
    /**
     * Appends a two-column label/value row. Both colour arguments are colour resource ids, not
     * colour values, because they go through getResources().getColor. The row's first and second
     * children must be TextViews, since they are read by index.
     */
    public static void addTabTextCol(LinearLayout parentComponent, String leftStr, int leftTxtColor, String rightStr, int rightTxtColor) {
        View oneline = View.inflate(parentComponent.getContext(), R.layout.view_common_order_details_show_oneline_content1, null);
        parentComponent.addView(oneline, parentComponent.getChildCount());
        ViewGroup o_ll_box = (ViewGroup) oneline;

        TextView o_tv_txt1 = (TextView) o_ll_box.getChildAt(0);
        o_tv_txt1.setText(leftStr);
        o_tv_txt1.setTextColor(parentComponent.getResources().getColor(leftTxtColor));

        TextView o_tv_txt2 = (TextView) o_ll_box.getChildAt(1);
        // A null value is replaced with an empty string, so a reused layout never shows its
        // default placeholder text here.
        if (rightStr != null) {
            o_tv_txt2.setText(rightStr);
        } else {
            o_tv_txt2.setText("");
        }
        o_tv_txt2.setTextColor(parentComponent.getResources().getColor(rightTxtColor));
    }

    /**
     * Does the same as the coloured overload but uses the custom-fields layout and fixed
     * label/value colours. Unlike that overload, a null value leaves the value view's inflated
     * text in place instead of clearing it.
     */
    public static void addTabTextCol(LinearLayout parentComponent, String leftStr, String rightStr) {
        View oneline = View.inflate(parentComponent.getContext(), R.layout.view_common_order_details_show_new_custom_fields, null);
        parentComponent.addView(oneline, parentComponent.getChildCount());
        ViewGroup o_ll_box = (ViewGroup) oneline;

        TextView o_tv_txt1 = (TextView) o_ll_box.getChildAt(0);
        o_tv_txt1.setText(leftStr);
        o_tv_txt1.setTextColor(parentComponent.getResources().getColor(R.color.base_con_txt));

        TextView o_tv_txt2 = (TextView) o_ll_box.getChildAt(1);
        if (rightStr != null) {
            o_tv_txt2.setText(rightStr);
        }
        o_tv_txt2.setTextColor(parentComponent.getResources().getColor(R.color.base_main_txt));
    }

    /**
     * Appends a blank spacer row whose height comes from an empty TextView's line height. A null
     * size falls back to 14sp, so larger sizes give larger gaps.
     */
    public static void addTabNullCol(LinearLayout parentComponent, Integer txtSize) {
        LinearLayout ll_box_pnull = new LinearLayout(parentComponent.getContext());
        TextView tv_txt1 = new TextView(ll_box_pnull.getContext());
        tv_txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize == null ? 14 : txtSize);
        tv_txt1.setText("");
        tv_txt1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_box_pnull.addView(tv_txt1);
        parentComponent.addView(ll_box_pnull, parentComponent.getChildCount());
    }

    /**
     * Appends a label row whose value text is styled as a link colour and acts as a button. Each
     * tap calls the callback with true and passes no other data.
     */
    public static void addTabBtnCol(LinearLayout parentComponent, String leftStr, String rightStr, CommonCallback<Boolean> callback) {
        View oneline = View.inflate(parentComponent.getContext(), R.layout.view_common_order_details_show_oneline_content1, null);
        parentComponent.addView(oneline, parentComponent.getChildCount());
        ViewGroup o_ll_box = (ViewGroup) oneline;

        TextView o_tv_txt1 = (TextView) o_ll_box.getChildAt(0);
        o_tv_txt1.setText(leftStr);
        o_tv_txt1.setTextColor(parentComponent.getResources().getColor(R.color.base_con_txt));

        TextView o_tv_txt2 = (TextView) o_ll_box.getChildAt(1);
        o_tv_txt2.setText(rightStr);
        o_tv_txt2.setTextColor(parentComponent.getResources().getColor(R.color.p_more_blue));
        o_tv_txt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onCallBack(true);
            }
        });
    }

    /**
     * Appends an approver picker row. The first entry of the list is shown at once, and tapping
     * the row opens DialogApprove so a different approver can be chosen from the same list. Only a
     * choice made in the dialog reaches cb; the initial display does not report the default
     * approver.
     */
    public static void addLinearoutForPopUp(LinearLayout parentComponent, String primaryTitle, final List<CApprove> list, final Activity activity, final CommonCallback<Map<String, CApprove>> cb) {
        View employee_primary = View.inflate(parentComponent.getContext(), R.layout.view_common_popup_details, null);
        parentComponent.addView(employee_primary, parentComponent.getChildCount());
        // Kept as a final alias so the dialog callback, which runs later, can look up the name and
        // email views inside this row.
        final View view = employee_primary;
        TextView c_approval_employee_tv_primary_title = employee_primary.findViewById(R.id.c_approval_employee_tv_primary_title);
        c_approval_employee_tv_primary_title.setText(primaryTitle);
        LinearLayout c_approval_employee_ll_primary = employee_primary.findViewById(R.id.c_approval_employee_ll_primary);
        c_approval_employee_ll_primary.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogApprove dlgApprove = new DialogApprove();
                dlgApprove.showDialogForApprovePerson(activity, list, new CommonCallback<CApprove>() {
                    public void onCallBack(CApprove data) {
                        if (data != null) {
                            TextView c_approval_employee_ll_primary_name = view.findViewById(R.id.c_approval_employee_tv_primary_name);
                            c_approval_employee_ll_primary_name.setText(data.getApverName());
                            TextView tv_email = view.findViewById(R.id.c_approval_employee_tv_primary_email);
                            // On a choice the email field is reset to empty first, so an approver
                            // without addresses clears the previous approver's email.
                            String email = "";
                            if (data.getApverEmails() != null && !data.getApverEmails().isEmpty()) {
                                // The loop takes the first address and then breaks, so the field
                                // ends up holding that single address.
                                for (String eml : data.getApverEmails()) {
                                    if ("".equals(email)) {
                                        email = eml;
                                        break;
                                    }
                                    email = email + ";" + eml;
                                }
                            }
                            tv_email.setText(email);
                            // The result map has one entry, keyed by the approver level as a
                            // string (level 2 gives key "2"). A caller that merges these maps
                            // keeps one approver per level.
                            Map<String, CApprove> map = new HashMap<String, CApprove>();
                            map.put(data.getApverLevel() + "", data);
                            cb.onCallBack(map);
                        }
                    }
                });
            }
        });
        // Pre-fills the row from the first approver. An empty or null list leaves the layout's
        // default name and email.
        if (ListUtil.isNotEmpty(list)) {
            CApprove a = list.get(0);
            TextView c_approval_employee_ll_primary_name = view.findViewById(R.id.c_approval_employee_tv_primary_name);
            c_approval_employee_ll_primary_name.setText(a.getApverName());
            TextView tv_email = view.findViewById(R.id.c_approval_employee_tv_primary_email);
            // Here the email view is touched only when addresses exist, so without any it keeps
            // its inflated text.
            if (ListUtil.isNotEmpty(a.getApverEmails())) {
                String sendEmail = "";
                for (String email : a.getApverEmails()) {
                    if ("".equals(sendEmail)) {
                        sendEmail = email;
                        break;
                    }
                    sendEmail = sendEmail + ";" + email;
                }
                tv_email.setText(sendEmail);
            }
        }
    }

    /**
     * Appends one editable text box. Text and hint are applied only when non-empty, so blank
     * inputs keep the layout's defaults.
     */
    public static void addEditView(LinearLayout parentComponent, String txt, String hint) {
        View v_edit = View.inflate(parentComponent.getContext(), R.layout.listitem_p_hotel_reserve_box, null);
        parentComponent.addView(v_edit, parentComponent.getChildCount());
        ViewGroup r_ll_box = (ViewGroup) v_edit;

        EditText p_hotel_reserve_sel_et_person_name = r_ll_box.findViewById(R.id.p_hotel_reserve_sel_et_person_name);
        if (Validator.isNotEmpty(txt)) {
            p_hotel_reserve_sel_et_person_name.setText(txt);
        }
        if (Validator.isNotEmpty(hint)) {
            p_hotel_reserve_sel_et_person_name.setHint(hint);
        }
    }

    /**
     * Appends a centred text row. The listener is attached to the text view itself, so only taps
     * on the text fire it.
     */
    public static void addTextCenter(LinearLayout parentComponent, String str, View.OnClickListener listener) {
        View v = View.inflate(parentComponent.getContext(), R.layout.listitem_cp_common_textview_center, null);
        parentComponent.addView(v, parentComponent.getChildCount());
        TextView c_select_tv = CustomViewUtils.findViewById(v, R.id.listitem_cp_common_textview_center_tv_left);
        c_select_tv.setText(str);
        c_select_tv.setOnClickListener(listener);
    }

    /**
     * Appends one radio button row and returns the button. The buttons sit in a LinearLayout and
     * not a RadioGroup, so checking one does not uncheck the others; the caller must do that with
     * the returned buttons.
     */
    public static RadioButton addRadioButton(LinearLayout parentComponent, String txt, String tag, boolean chk, View.OnClickListener listener) {
        View v = View.inflate(parentComponent.getContext(), R.layout.view_common_radiobtn_gray_orange, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives each added button an equal share of leftover space along the parent's
        // orientation.
        params.weight = 1;
        v.setLayoutParams(params);
        parentComponent.addView(v, parentComponent.getChildCount());
        RadioButton rdbtn = CustomViewUtils.findViewById(v, R.id.p_travel_reserve_product_type_radiobtn);
        rdbtn.setText(txt);
        rdbtn.setChecked(chk);
        // The tag lets a listener shared by several buttons tell which one was clicked, by reading
        // getTag().
        rdbtn.setTag(tag);
        rdbtn.setOnClickListener(listener);
        return rdbtn;
    }

    /**
     * Creates an empty nested LinearLayout with weight 1, appends it and returns it, so the caller
     * can fill it with further builder calls.
     */
    public static LinearLayout createLinearLayout(LinearLayout parentComponent, int orientation) {
        LinearLayout.LayoutParams mParams_lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams_lin.weight = 1;
        LinearLayout lin = new LinearLayout(parentComponent.getContext());
        lin.setOrientation(orientation);
        lin.setLayoutParams(mParams_lin);
        parentComponent.addView(lin, parentComponent.getChildCount());
        return lin;
    }

    /**
     * Unchecked cast to whatever type the call site expects. A mismatched type throws
     * ClassCastException at the assignment, and a missing id returns null.
     */
    public static <T extends View> T findViewById(View v, int id) {
        return (T) v.findViewById(id);
    }

    /**
     * Looks up a TextView and sets its text only when the value is non-empty. Passing null or an
     * empty string leaves the inflated text, which is how optional fields keep their defaults.
     */
    public static <T extends TextView> T findViewByIdText(View v, int id, String txt) {
        TextView tv = v.findViewById(id);
        if (Validator.isNotEmpty(txt)) {
            tv.setText(txt);
        }
        return (T) tv;
    }

    /**
     * Appends one flight card for every leg of every flight in flightTmp. A connecting flight
     * therefore gives several cards, each labelled with its flight's direction.
     */
    public static void addFlightCardView(LinearLayout parentComponent, boolean hideFlightTypeIcon, POrderFlightTmp flightTmp) {
        Gson gson = new Gson();
        // Logs the whole flight object as JSON at debug level before any views are built.
        Log.d("POrderFlightTmp", gson.toJson(flightTmp));
        for (POrderFlightTmp.FlightBean flightBean : flightTmp.getFlightList()) {
            for (PFlightLegVo vo : flightBean.getLegList()) {
                View flight_v = View.inflate(parentComponent.getContext(), R.layout.view_common_flight_reserve_header, null);
                parentComponent.addView(flight_v, parentComponent.getChildCount());
                TextView common_flight_reserve_iv_left_isback_logo = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_iv_left_isback_logo);
                // The direction label is hidden first and only shown when the caller does not ask
                // to hide it. Its text comes from a string resource id held by the flight type
                // enum.
                common_flight_reserve_iv_left_isback_logo.setVisibility(View.GONE);

                if (!hideFlightTypeIcon) {
                    common_flight_reserve_iv_left_isback_logo.setVisibility(View.VISIBLE);
                    common_flight_reserve_iv_left_isback_logo.setText(flight_v.getContext().getString(flightBean.getFlightTypeEnum().getValue()));
                }
                ImageView airplane_company_logo = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_iv_left_airplane_company_logo);
                // The airline logo is loaded from the app assets and looked up by the marketing
                // airline code.
                Bitmap map = AssetsUtil.getImageFromAssetsFile(parentComponent.getContext(), vo.getMarketAirlineCode());
                airplane_company_logo.setImageBitmap(map);
                TextView business_airline = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_left_airplane_company_name);
                // Joins the marketing airline short name, code and flight number with no
                // separator. For example "Air", "AB" and "123" give "AirAB123".
                String airlineName = vo.getMarketAirlineShort() + vo.getMarketAirlineCode() + vo.getMarketFlightNo();

                // When an operating-carrier flight number exists, that carrier's name, code and
                // number are added in brackets after the marketing flight.
                if (vo.getCarriageFlightNo() != null) {
                    airlineName = airlineName + "(" + vo.getCarriageAirlineShort() + vo.getCarriageAirlineCode() + vo.getCarriageFlightNo() + ")";
                }
                business_airline.setText(airlineName);

                if (Validator.isNotEmpty(vo.getTakeOffDate())) {
                    TextView flight_date = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_left_flight_date);
                    // The take-off date is parsed as yyyy-MM-dd and then reformatted with the
                    // pattern held in a string resource, so the display format follows the app's
                    // localisation.
                    flight_date.setText(DateUtil.date2Str(DateUtil.getDate(vo.getTakeOffDate(), "yyyy-MM-dd"), parentComponent.getContext().getString(R.string.common_trip_info_hotel_format)));
                }
                TextView flight_take_off_city = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_left_flight_start_place);
                TextView flight_arrive_city = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_right_flight_arrive_place);

                ValidatorUtil.setTextVal(flight_take_off_city, vo.getTakeOffCity());
                ValidatorUtil.setTextVal(flight_arrive_city, vo.getArriveCity());

                TextView flight_take_off_time = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_left_flight_start_time);
                TextView flight_arrive_time = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_right_flight_arrive_time);

                ValidatorUtil.setTextVal(flight_take_off_time, vo.getTakeOffTime());
                ValidatorUtil.setTextVal(flight_arrive_time, vo.getArriveTime());

                TextView flight_take_off_airport = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_left_flight_start_airport);
                TextView flight_arrive_airport = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_right_flight_arrive_airport);

                String takeOffAirport = vo.getTakeOffStnTxt();
                String arrivalAirport = vo.getArriveStnTxt();
                // Station names of six or more characters have the city name removed. For example
                // "ShanghaiHongqiao" with city "Shanghai" becomes "Hongqiao". A departing leg
                // strips the order's take-off city from its departure station; a return leg strips
                // the order's arrival city, because the return trip starts there.
                if (takeOffAirport.length() >= 6) {
                    takeOffAirport = takeOffAirport.replace(flightBean.getFlightTypeEnum() == PFlightEnum.FlightTypeEnum.Depart ? flightTmp.getTakeOffCity() : flightTmp.getArriveCity(), "");
                }
                if (arrivalAirport.length() >= 6) {
                    // The arrival side mirrors this: a departing leg strips the order's arrival
                    // city and a return leg strips the take-off city.
                    arrivalAirport = arrivalAirport.replace(flightBean.getFlightTypeEnum() == PFlightEnum.FlightTypeEnum.Depart ? flightTmp.getArriveCity() : flightTmp.getTakeOffCity(), "");
                }

                // The terminal is appended straight after the station text, so "Hongqiao" with
                // terminal "T2" shows "HongqiaoT2". A null terminal adds nothing.
                ValidatorUtil.setTextVal(flight_take_off_airport, takeOffAirport + (vo.getTakeOffTerminal() == null ? "" : vo.getTakeOffTerminal()));
                ValidatorUtil.setTextVal(flight_arrive_airport, arrivalAirport + (vo.getArriveTerminal() == null ? "" : vo.getArriveTerminal()));

                findViewByIdText(flight_v, R.id.common_flight_reserve_tv_airplane_name, vo.getMarketFlightName());

                TextView flight_center_accross_stop_word = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_flight_center_accross_stop_word);
                TextView flight_center_accross_stop_city = CustomViewUtils.findViewById(flight_v, R.id.common_flight_reserve_tv_flight_center_accross_stop_city);

                // A direct flight hides both stop views. A non-direct flight shows only the stop
                // word and keeps the stop city hidden. INVISIBLE keeps their space, so the card
                // layout does not shift.
                if (flightBean.isDirect()) {
                    flight_center_accross_stop_word.setVisibility(View.INVISIBLE);
                    flight_center_accross_stop_city.setVisibility(View.INVISIBLE);
                } else {
                    flight_center_accross_stop_word.setVisibility(View.VISIBLE);
                    flight_center_accross_stop_city.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Appends a traveller selection row. Tapping the row passes back the same traveller object
     * that was given in, so the caller can tell which row was tapped.
     */
    public static void flightTraveller(LinearLayout parentComponent, Integer idx, PTraveller traveller, final CommonCallback<PTraveller> callback) {
        View select_persion = View.inflate(parentComponent.getContext(), R.layout.view_p_flight_reserve_select_person, null);
        parentComponent.addView(select_persion, parentComponent.getChildCount());
        // Index 0 shows the plain title. Any other index has the number added to it, so index 2
        // gives the title followed by "2".
        if (idx != null && idx == 0) {
            findViewByIdText(select_persion, R.id.p_flight_reserve_select_person_tv_title, parentComponent.getContext().getString(R.string.p_flight_reserve_tv_persion_name));
        } else {
            findViewByIdText(select_persion, R.id.p_flight_reserve_select_person_tv_title, parentComponent.getContext().getString(R.string.p_flight_reserve_tv_persion_name) + idx);
        }
        findViewByIdText(select_persion, R.id.p_flight_reserve_select_person_tv_name, traveller.getNameChi());
        LinearLayout p_flight_reserve_select_person_ll_box = findViewById(select_persion, R.id.p_flight_reserve_select_person_ll_box);
        p_flight_reserve_select_person_ll_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCallBack(traveller);
            }
        });
    }

    /**
     * Appends a passenger picker row for one person type. The tag is stored on the title view and
     * also sent back with the type in a KeyValueCheck, so the caller can match the tap to the slot
     * it created.
     */
    public static void addPTravelOrderConfirmPassageSelect(LinearLayout parentComponent, final PTravelEnum.PersionTypeEnum persionTypeEnum, String title, final String tag, final CommonCallback<KeyValueCheck<PTravelEnum.PersionTypeEnum>> commonCallback) {
        View select_persion = View.inflate(parentComponent.getContext(), R.layout.view_p_travel_order_confirm_passage_select, null);
        parentComponent.addView(select_persion, parentComponent.getChildCount());
        LinearLayout p_flight_reserve_select_person_ll_box = findViewById(select_persion, R.id.p_travel_order_confirm_passage_ll_select_box);
        p_flight_reserve_select_person_ll_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonCallback.onCallBack(new KeyValueCheck<PTravelEnum.PersionTypeEnum>(tag, persionTypeEnum));
            }
        });
        TextView p_travel_order_confirm_passage_select_tv_title = findViewById(select_persion, R.id.p_travel_order_confirm_passage_select_tv_title);
        p_travel_order_confirm_passage_select_tv_title.setText(title);
        p_travel_order_confirm_passage_select_tv_title.setTag(tag);
    }

    /**
     * Appends a picker row bound to one special-order person. Tapping returns that person object,
     * which may be null when the slot is still empty.
     */
    public static void addPTravelOrderConfirmPassageSelect(LinearLayout parentComponent, String title, final PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean person, final CommonCallback<PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean> commonCallback) {
        View select_persion = View.inflate(parentComponent.getContext(), R.layout.view_p_travel_order_confirm_passage_select, null);
        parentComponent.addView(select_persion, parentComponent.getChildCount());
        LinearLayout p_flight_reserve_select_person_ll_box = findViewById(select_persion, R.id.p_travel_order_confirm_passage_ll_select_box);
        p_flight_reserve_select_person_ll_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonCallback.onCallBack(person);
            }
        });

        findViewByIdText(select_persion, R.id.p_travel_order_confirm_passage_select_tv_title, title);

        if (person != null) {
            // The Chinese name is preferred and the English name is the fallback. With neither
            // name, the name view keeps its layout text.
            if (Validator.isNotEmpty(person.getPersonNameCn())) {
                findViewByIdText(select_persion, R.id.p_travel_order_confirm_passage_select_tv_name, person.getPersonNameCn());
            } else if (Validator.isNotEmpty(person.getPersonNameEn())) {
                findViewByIdText(select_persion, R.id.p_travel_order_confirm_passage_select_tv_name, person.getPersonNameEn());

            }
        }
    }

    /**
     * Appends one cost line. Each of name, number and price is set only when non-empty.
     */
    public static void addTravelCost(LinearLayout parentComponent, String name, String number, String price) {
        View travel_cost = View.inflate(parentComponent.getContext(), R.layout.view_dialog_travel_cost_details_item, null);
        parentComponent.addView(travel_cost, parentComponent.getChildCount());
        findViewByIdText(travel_cost, R.id.dialog_travel_cost_details_tv_name, name);
        findViewByIdText(travel_cost, R.id.dialog_travel_cost_details_tv_number, number);
        findViewByIdText(travel_cost, R.id.dialog_travel_cost_details_tv_price, price);
    }

    /**
     * Appends a train ticket summary for one seat class of one train. Trip direction, date, seat,
     * times, stations, duration and arrival-day offset all come from bean and sit.
     */
    public static void addTrainSit(LinearLayout linearLayout, boolean isRoundTrip, Long startTime, TrainEnum.TrainQueryTypeEnum trainQueryTypeEnum, TrainAvailInfosBean bean, TrainSit sit) {
        View order_ticket_info = View.inflate(linearLayout.getContext(), R.layout.view_c_train_check_order_ticket, null);
        linearLayout.addView(order_ticket_info, linearLayout.getChildCount());
        ImageView c_train_check_order_img_go = findViewById(order_ticket_info, R.id.c_train_check_order_img_go);
        // The direction icon is shown only when isRoundTrip is false. It then picks the outbound
        // image for Single queries and the return image for every other query type.
        if (!isRoundTrip) {
            c_train_check_order_img_go.setVisibility(View.VISIBLE);
            if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
                c_train_check_order_img_go.setImageResource(R.mipmap.ic_2b_train_go);
            } else {
                c_train_check_order_img_go.setImageResource(R.mipmap.ic_2b_train_return);
            }
        } else {
            c_train_check_order_img_go.setVisibility(View.GONE);
        }

        // startTime is epoch milliseconds and is formatted with the same resource pattern as the
        // flight dates.
        if (startTime != null) {
            findViewByIdText(order_ticket_info, R.id.c_train_check_order_tv_date, DateUtil.date2Str(new Date(startTime), linearLayout.getContext().getString(R.string.common_trip_info_hotel_format)));
        }

        if (Validator.isNotEmpty(sit.getType())) {
            // Colons are removed from the seat type before display.
            findViewByIdText(order_ticket_info, R.id.c_train_check_order_tv_sit, sit.getType().replace(":", ""));
        }
        findViewByIdText(order_ticket_info, R.id.c_train_check_order_tv_price, sit.getPrice());
        findViewByIdText(order_ticket_info, R.id.c_train_check_order_tv_star_time, bean.getStartTime());
        findViewByIdText(order_ticket_info, R.id.c_train_check_order_tv_end_time, bean.getArriveTime());
        findViewByIdText(order_ticket_info, R.id.c_train_check_order_tv_star_add, bean.getFromStationName());
        findViewByIdText(order_ticket_info, R.id.c_train_check_order_tv_end_add, bean.getToStationName());
        ImageView imgStar = findViewById(order_ticket_info, R.id.c_train_check_order_img_star);
        ImageView imgEnd = findViewById(order_ticket_info, R.id.c_train_check_order_img_end);
        // A value of "1" marks the train's origin station (or, below, its terminal station); any
        // other non-empty value shows the intermediate-station icon. An empty value hides the icon
        // completely.
        if (Validator.isNotEmpty(bean.getIsStart())) {
            if ("1".equals(bean.getIsStart())) {
                imgStar.setImageResource(R.mipmap.ic_station_originating);
            } else {
                imgStar.setImageResource(R.mipmap.ic_station_intermediate);
            }
        } else {
            imgStar.setVisibility(View.GONE);
        }
        if (Validator.isNotEmpty(bean.getIsEnd())) {
            if ("1".equals(bean.getIsEnd())) {
                imgEnd.setImageResource(R.mipmap.ic_station_terminal);
            } else {
                imgEnd.setImageResource(R.mipmap.ic_station_intermediate);
            }
        } else {
            imgEnd.setVisibility(View.GONE);
        }

        // Run time is read as "H:MM". For example "02:30" gives 2 + hour text + "30" + minute
        // text, and "00:45" drops the hours to give "45" + minute text. A non-numeric hour leaves
        // runTime empty, and findViewByIdText then keeps the layout's default.
        if (Validator.isNotEmpty(bean.getRunTime())) {
            String runTime = "";
            String[] rTime = bean.getRunTime().split(":");
            if (Validator.isNumber(rTime[0])) {
                Integer h = Integer.parseInt(rTime[0]);
                if (h > 0) {
                    runTime += h + linearLayout.getContext().getString(R.string.c_train_query_list_hour);
                }
                runTime += rTime[1];
                runTime += linearLayout.getContext().getString(R.string.c_train_query_list_mm);
            }
            findViewByIdText(order_ticket_info, R.id.c_train_ccheck_order_tv_duration, runTime);
        }

        // "0" means the train arrives the same day. Any other value is shown as a +N day suffix,
        // so "1" gives "+1天". Because findViewByIdText ignores empty text, the empty-string
        // branches leave the view's inflated text unchanged.
        if (Validator.isNotEmpty(bean.getArriveDay())) {
            if (bean.getArriveDay().equals("0")) {
                findViewByIdText(order_ticket_info, R.id.item_tv_arrive_day, "");
            } else {
                findViewByIdText(order_ticket_info, R.id.item_tv_arrive_day, "+" + bean.getArriveDay().toString() + "天");
            }
        } else {
            findViewByIdText(order_ticket_info, R.id.item_tv_arrive_day, "");
        }
        findViewByIdText(order_ticket_info, R.id.c_train_check_order_tv_no, bean.getTrainCode());
    }

    /**
     * Appends a train passenger row showing the name and a default ID. Tapping the row opens the
     * passenger editor for that passenger, and the delete button removes the row and reports the
     * traveller back.
     */
    public static void addTrainPassenger(final TbiAppActivity tbiAppActivity, LinearLayout parentComponent, final CTraveller traveller, boolean isHideDel, final CommonCallback<CTraveller> callback) {
        View passenger = View.inflate(parentComponent.getContext(), R.layout.view_c_train_check_order_passenger, null);
        parentComponent.addView(passenger, parentComponent.getChildCount());
        ImageView c_train_check_order_passenger_img = findViewById(passenger, R.id.c_train_check_order_passenger_img);
        RelativeLayout rl_content = findViewById(passenger, R.id.rl_content);
        findViewByIdText(passenger, R.id.c_train_check_order_passenger_tv_name, traveller.getName());
        String cardTypeAndNum = "";
        if (ListUtil.isNotEmpty(traveller.getCertInfos())) {
            // The first ID-card certificate wins. The chosen certificate is marked both can-check
            // and default-check inside the traveller's own list, and the click handler below
            // relies on those marks to choose which certificate to pass to the editor.
            for (CNewCertificate certificate : traveller.getCertInfos()) {
                LogMe.e("证件信息" + certificate.toString());
                if (BCertTypeEnum.SFZ.getCode() == certificate.getCertType()) {
                    String name = certificate.getCertTypeName();
                    String num = certificate.getCertNo();
                    certificate.setCanCheck(true);
                    certificate.setDefaultCheck(true);
                    cardTypeAndNum = certificate.getCertTypeName() + " " + certificate.getCertNo();
                    findViewByIdText(passenger, R.id.c_train_check_order_passenger_tv_name, traveller.getName());
                    break;
                }
            }
            // Passports are tried only when no ID card was found. In that case the name shown on
            // the certificate is added after the passenger name.
            if (Validator.isEmpty(cardTypeAndNum)) {
                for (CNewCertificate certificate : traveller.getCertInfos()) {
                    if (BCertTypeEnum.HZ.getCode() == certificate.getCertType()) {
                        String name = certificate.getCertTypeName();
                        String num = certificate.getCertNo();
                        certificate.setCanCheck(true);
                        certificate.setDefaultCheck(true);
                        cardTypeAndNum = certificate.getCertTypeName() + " " + certificate.getCertNo();
                        findViewByIdText(passenger, R.id.c_train_check_order_passenger_tv_name, traveller.getName() + " " + certificate.getNameOnCert());
                        break;
                    }
                }
            }
            findViewByIdText(passenger, R.id.c_train_check_order_passenger_tv_id, cardTypeAndNum);
            c_train_check_order_passenger_img.setVisibility(View.VISIBLE);
        } else {
            c_train_check_order_passenger_img.setVisibility(View.VISIBLE);
        }

        rl_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The editor receives the passenger id, name, the default certificate and the full
                // certificate list. It is started with request code 1005, so its result comes back
                // to tbiAppActivity's onActivityResult under that code.
                Intent intent = new Intent(TbiApplication.mContext, CTrainEditPassageActivity.class);
                CTrainPassage trainPassage = new CTrainPassage();
                trainPassage.setUid(traveller.getPassagerId());
                trainPassage.setName(traveller.getName());
                if (ListUtil.isNotEmpty(traveller.getCertInfos())) {
                    for (CNewCertificate certificate : traveller.getCertInfos()) {
                        if (certificate.isCanCheck()) {
                            if (certificate.isDefaultCheck()) {
                                trainPassage.setcCertificate(certificate);
                                break;
                            }
                        }
                    }
                }
                trainPassage.setCertInfos(traveller.getCertInfos());
                intent.putExtra("trainPassage", trainPassage);
                tbiAppActivity.startActivityForResult(intent, 1005);
            }
        });

        Button passenger_del = findViewById(passenger, R.id.c_train_check_order_passenger_btn_del);
        // Hiding only changes visibility; the delete listener below is still attached.
        if (isHideDel) {
            passenger_del.setVisibility(View.GONE);
        }
        // The row removed is the view two levels above the button, taken from the parent one level
        // higher. This depends on how the passenger layout nests the button. The callback runs
        // after the view has been removed.
        passenger_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent().getParent().getParent()).removeView((View) v.getParent().getParent());
                callback.onCallBack(traveller);
            }
        });
    }


    /**
     * Appends a row of at most two station checkboxes taken from the first two list entries; any
     * further entries are ignored. An empty or null list adds the row without filling it.
     */
    public static void addFilterStations(LinearLayout parentComponent, final List<KeyValueCheck<String>> stations) {
        View fillterstation = View.inflate(parentComponent.getContext(), R.layout.view_dialog_train_filter_chk_item, null);
        parentComponent.addView(fillterstation, parentComponent.getChildCount());
        if (ListUtil.isNotEmpty(stations)) {
            KeyValueCheck<String> one = stations.get(0);
            final CheckBox view_dialog_chk_one = findViewById(fillterstation, R.id.view_dialog_chk_one);
            view_dialog_chk_one.setText(one.getKey());
            view_dialog_chk_one.setChecked(one.isCheck());
            // Each click writes the checkbox state back into the shared list entry, so the caller
            // reads the selection from its own list and needs no callback.
            view_dialog_chk_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stations.get(0).setCheck(view_dialog_chk_one.isChecked());
                }
            });
            final CheckBox view_dialog_chk_two = findViewById(fillterstation, R.id.view_dialog_chk_two);
            // With a single station the second checkbox is hidden.
            if (stations.size() >= 2) {
                KeyValueCheck<String> second = stations.get(1);
                view_dialog_chk_two.setText(second.getKey());
                view_dialog_chk_two.setChecked(second.isCheck());
                view_dialog_chk_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stations.get(1).setCheck(view_dialog_chk_two.isChecked());
                    }
                });
            } else {
                view_dialog_chk_two.setVisibility(View.GONE);
            }
        }
    }
}
