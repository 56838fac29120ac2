/*
 * Binds a list of journey entries into one shared row layout, picking the fields to show from each
 * entry's numeric type code (1, 2, 3 or 4) and from the matching nested object (flight info,
 * hotel, train or car). Each bind writes the type-specific texts first, then the start and end
 * dates common to all types, then attaches a click handler to the row's button. That handler
 * builds a fresh DialogCommonTripDetails for the same entry, fills its rows by the same type
 * dispatch, and wires the dialog's button to close it and open CommonMemberServiceActivity. The
 * fragment passed in supplies every string and the hosting activity used for date formatting and
 * navigation.
 */
package com.cyromex.app.shop.adapter.company;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.common.CommonTraveViewHolder;
import com.cyromex.app.shop.constant.CarOrderTypeEnum;
import com.cyromex.app.shop.constant.CarTypeEnum;
import com.cyromex.app.shop.entity.company.CTravel;
import com.cyromex.app.shop.view.CommonMemberServiceActivity;
import com.cyromex.app.shop.view.dialog.DialogCommonTripDetails;
import com.cyromex.app.shop.view.fragment.CommonTripFragment;

import java.util.Date;

public class CTravelAdapter extends XRefreshviewRecyclerAdapter<CTravel.PersonalJourneyListResponse,
        CommonTraveViewHolder> {

    /**
     * Used on every bind and every click for string lookups and for getTbiAppActivity(), so it
     * must stay non-null for the adapter's whole life.
     */
    private CommonTripFragment commonTripFragment;

    public CTravelAdapter(CommonTripFragment commonTripFragment) {
        super();
        this.commonTripFragment = commonTripFragment;
    }

    @Override
    public CommonTraveViewHolder getViewHolder(View view) {
        return new CommonTraveViewHolder(view, true);
    }

    @Override
    public CommonTraveViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType and isItem are ignored: every row, whatever its journey type, uses this one
        // layout, and the bind step decides what each text view holds.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_trip_flight_hotel, parent, false);
        return new CommonTraveViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(CommonTraveViewHolder holder, int position, boolean isItem) {
        // Reads from the inherited list field by adapter position.
        final CTravel.PersonalJourneyListResponse cTravel = list.get(position);

        // Reset first because holders are reused; only the car branch below turns the second
        // message line back on with showMsg2(true).
        holder.showMsg2(false);

        // An entry whose type is null, outside 1 to 4, or whose matching nested object is null
        // skips every branch, so none of the type-specific texts or the tips view are written for
        // it.
        if (cTravel.getType() != null)
            if (cTravel.getType() == 1 && cTravel.getPersonalFlightInfos() != null) {
                // Header is the label, a bare "|" and the entry's month-day string built with the
                // activity.
                holder.common_trip_tv_type.setText(commonTripFragment.getString(R.string.common_trip_info_type_flight)
                        + "|" + cTravel.getTravelDataStrMMDD(commonTripFragment.getTbiAppActivity()));

                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg, cTravel.getPersonalFlightInfos().getDepAirport());

                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg, cTravel.getPersonalFlightInfos().getArrAirport());

                // A null company name becomes an empty prefix with no separator, so company "AB"
                // and flight "123" give "AB123", and a null company gives "123".
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_name, (cTravel.getPersonalFlightInfos().getCompanyName() != null
                        ? cTravel.getPersonalFlightInfos().getCompanyName() : "") +
                        cTravel.getPersonalFlightInfos().getFlightNo());

                // "1".equals(...) tolerates a null isInter; tvInterAirTips may be null, so every
                // branch checks it before changing visibility.
                if ("1".equals(cTravel.getPersonalFlightInfos().getIsInter()) && holder.tvInterAirTips != null) {
                    holder.tvInterAirTips.setVisibility(View.VISIBLE);
                } else if (holder.tvInterAirTips != null) {
                    holder.tvInterAirTips.setVisibility(View.GONE);
                }

            } else if (cTravel.getType() == 2 && cTravel.getHotel() != null) {

                // Hidden here and in the train and car branches so a holder last used for an
                // international flight does not keep the tip visible.
                if (holder.tvInterAirTips != null) {
                    holder.tvInterAirTips.setVisibility(View.GONE);
                }

                holder.common_trip_tv_type.setText(commonTripFragment.getString(R.string.common_trip_info_type_hotel)
                        + "|" + cTravel.getTravelDataStrMMDD(commonTripFragment.getTbiAppActivity()));

                // For hotels the start and end slots hold fixed labels from resources, not data
                // from the entry.
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg, commonTripFragment.getString(R.string.common_trip_info_hotel_left));

                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg, commonTripFragment.getString(R.string.common_trip_info_hotel_right));

                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_name, cTravel.getHotel().getHotelName());
            } else if (cTravel.getType() == 3 && cTravel.getTrain() != null) {
                if (holder.tvInterAirTips != null) {
                    holder.tvInterAirTips.setVisibility(View.GONE);
                }
                CTravel.TrainJourneyItem train = cTravel.getTrain();
                // Unlike the flight and hotel headers, this one uses " | " with spaces and the raw
                // trainDate string rather than getTravelDataStrMMDD.
                holder.common_trip_tv_type.setText(
                        commonTripFragment.getString(R.string.dialog_common_trip_details_title_train) + " | " + train.getTrainDate());

                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg, train.getFromStationNameCn());
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg, train.getToStationNameCn());
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_name, train.getCheci());
            } else if (cTravel.getType() == 4 && cTravel.getCar() != null) {
                if (holder.tvInterAirTips != null) {
                    holder.tvInterAirTips.setVisibility(View.GONE);
                }

                holder.showMsg2(true);
                CTravel.CarJourenyItem car = cTravel.getCar();

                // The start time is read as epoch milliseconds. When it is null, the header shows
                // the car title alone.
                if (car.getStartTime() != null) {
                    // The start time is formatted with the fixed pattern, so a time on 5 March
                    // shows as "03月05日" after the car title.
                    holder.common_trip_tv_type.setText(
                            commonTripFragment.getString(R.string.dialog_common_trip_details_title_car) + " | " + DateUtil.date2Str(new Date(Long.valueOf(car.getStartTime())), "MM月dd日"));
                } else {
                    holder.common_trip_tv_type.setText(commonTripFragment.getString(R.string.dialog_common_trip_details_title_car));
                }
                // The car row uses two lines: the start-address label with the start address, then
                // on the second line the end-address label with the end address.
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg,
                        commonTripFragment.getString(R.string.dialog_common_trip_details_car_start_address));

                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg, car.getStartAddress());

                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start_msg2,
                        commonTripFragment.getString(R.string.dialog_common_trip_details_car_end_address));

                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end_msg2, car.getEndAddress());

                // CarTypeEnum's getName() result is passed to getString, so it is a string
                // resource id.
                ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_name,
                        commonTripFragment.getString(CarTypeEnum.getEnum(car.getCarType()).getName()));
            }

        // Written for every entry, including those that matched no branch above.
        ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_start, cTravel.getStartDate(commonTripFragment.getTbiAppActivity()));
        ValidatorUtil.setTextVal(holder.common_trip_flight_hotel_tv_end, cTravel.getEndDate(commonTripFragment.getTbiAppActivity()));

        // The listener is replaced on each bind and captures the final cTravel, so a tap always
        // describes the entry bound most recently to this holder.
        holder.common_trip_flight_hotel_tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created per tap, so no row state leaks between taps.
                final DialogCommonTripDetails dialogCommonTripDetails = new DialogCommonTripDetails(commonTripFragment.getTbiAppActivity());
                dialogCommonTripDetails.setWidthPercentage(94);
                // show() at the end sits outside this chain, so an entry that matches no branch
                // still opens the dialog with only its width set.
                if (cTravel.getType() != null)
                if (cTravel.getType() == 1 && cTravel.getPersonalFlightInfos() != null) {
                    dialogCommonTripDetails.setTitle(commonTripFragment.getString(R.string.dialog_common_trip_details_title_flight));
                    dialogCommonTripDetails.setRow1(commonTripFragment.getString(R.string.dialog_common_trip_details_date), cTravel.getTravelDataStr(
                            commonTripFragment.getTbiAppActivity()));
                    // Row 2 shows the flight time the flight-info object builds from the activity;
                    // row 1 uses the full date string rather than the month-day form used in the
                    // list header.
                    dialogCommonTripDetails.setRow2(commonTripFragment.getString(R.string.dialog_common_trip_details_time), cTravel.getPersonalFlightInfos().getFlightTime(
                            commonTripFragment.getTbiAppActivity()));

                    dialogCommonTripDetails.setRow3(commonTripFragment.getString(R.string.dialog_common_trip_details_takeoff_stn), cTravel.getPersonalFlightInfos().getDepAirport());

                    dialogCommonTripDetails.setRow4(commonTripFragment.getString(R.string.dialog_common_trip_details_arrive_stn), cTravel.getPersonalFlightInfos().getArrAirport());

                    String s = "";

                    if (cTravel.getPersonalFlightInfos().getCompanyName() != null) {
                        s = cTravel.getPersonalFlightInfos().getCompanyName();
                    }
                    // Unlike the list row, the dialog separates company and flight number with a
                    // space, so "AB" and "123" give "AB 123" and a null company gives " 123".
                    dialogCommonTripDetails.setRow5(commonTripFragment.getString(R.string.dialog_common_trip_details_flight_details), s + " " + cTravel.getPersonalFlightInfos().getFlightNo());
                    dialogCommonTripDetails.setBottomTips(commonTripFragment.getString(R.string.tips_airplane_ticket));

                    // Same behaviour in all four branches: the dialog is dismissed before the
                    // activity is opened without clearing the back stack.
                    dialogCommonTripDetails.setButton(commonTripFragment.getString(R.string.common_member_service), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogCommonTripDetails.dismiss();
                            commonTripFragment.getTbiAppActivity().toActivityNoClear(CommonMemberServiceActivity.class);
                        }
                    });
                } else if (cTravel.getType() == 2 && cTravel.getHotel() != null) {
                    dialogCommonTripDetails.setTitle(commonTripFragment.getString(R.string.dialog_common_trip_details_title_hotel));

                    // Hotel rows 1 and 2 are the arrival and leave dates, each formatted by the
                    // hotel object with the activity.
                    dialogCommonTripDetails.setRow1(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_start_date), cTravel.getHotel().getArriveDateStr(
                            commonTripFragment.getTbiAppActivity()));
                    dialogCommonTripDetails.setRow2(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_end_date), cTravel.getHotel().getLeaveDateStr(
                            commonTripFragment.getTbiAppActivity()));
                    dialogCommonTripDetails.setRow3(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_name), cTravel.getHotel().getHotelName());
                    dialogCommonTripDetails.setRow4(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_contact_number), cTravel.getHotel().getContactNumber());
                    dialogCommonTripDetails.setRow5(commonTripFragment.getString(R.string.dialog_common_trip_details_hotel_address), cTravel.getHotel().getAddress());
                    dialogCommonTripDetails.setBottomTips(commonTripFragment.getString(R.string.tips_hotel));

                    dialogCommonTripDetails.setButton(commonTripFragment.getString(R.string.common_member_service), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogCommonTripDetails.dismiss();
                            commonTripFragment.getTbiAppActivity().toActivityNoClear(CommonMemberServiceActivity.class);
                        }
                    });
                } else if (cTravel.getType() == 3 && cTravel.getTrain() != null) {
                    CTravel.TrainJourneyItem train = cTravel.getTrain();
                    dialogCommonTripDetails.setTitle(commonTripFragment.getString(R.string.dialog_common_trip_details_title_train_dailog));

                    dialogCommonTripDetails.setRow1(commonTripFragment.getString(R.string.dialog_common_trip_details_time), train.getTrainDate());
                    // Start and end times are joined with a hyphen, e.g. "08:00" and "12:30" give
                    // "08:00-12:30".
                    dialogCommonTripDetails.setRow2(commonTripFragment.getString(R.string.dialog_common_trip_start_train_time), train.getStartTime() + "-" + train.getEndTime());
                    dialogCommonTripDetails.setRow3(commonTripFragment.getString(R.string.dialog_common_trip_start_train_station), train.getFromStationNameCn());
                    dialogCommonTripDetails.setRow4(commonTripFragment.getString(R.string.dialog_common_trip_arrive_train_station), train.getToStationNameCn());
                    dialogCommonTripDetails.setRow5(commonTripFragment.getString(R.string.dialog_common_trip_arrive_train_chenci), train.getCheci());
                    // A null seat info becomes an empty value, so row 6 still appears with its
                    // label.
                    dialogCommonTripDetails.setRow6(commonTripFragment.getString(R.string.c_train_order_detail_sit), train.getSiteInfo() != null ? train.getSiteInfo() : "");
                    dialogCommonTripDetails.setBottomTips(commonTripFragment.getString(R.string.tips_train));
                    dialogCommonTripDetails.setButton(commonTripFragment.getString(R.string.common_member_service), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogCommonTripDetails.dismiss();
                            commonTripFragment.getTbiAppActivity().toActivityNoClear(CommonMemberServiceActivity.class);
                        }
                    });
                } else if (cTravel.getType() == 4 && cTravel.getCar() != null) {
                    CTravel.CarJourenyItem car = cTravel.getCar();
                    dialogCommonTripDetails.setTitle(commonTripFragment.getString(R.string.dialog_common_trip_details_title_car_dialog));

                    // Row 1 is left unset when the start time is null; otherwise the milliseconds
                    // are formatted with a pattern read from a string resource rather than the
                    // fixed pattern used in the list header.
                    if (car.getStartTime() != null) {
                        dialogCommonTripDetails.setRow1(commonTripFragment.getString(R.string.dialog_common_trip_use_time), DateUtil.date2Str(new Date(Long.valueOf(car.getStartTime())), commonTripFragment.getString(R.string.common_trip_info_trip_data_time)));
                    }
                    // Row 2 resolves the order type through CarOrderTypeEnum, whose getName()
                    // again yields a string resource id.
                    dialogCommonTripDetails.setRow2(commonTripFragment.getString(R.string.dialog_common_trip_use_car_type), commonTripFragment.getString(CarOrderTypeEnum.getEnum(car.getOrderType()).getName()));
                    dialogCommonTripDetails.setRow3(commonTripFragment.getString(R.string.dialog_common_trip_details_car_start_address), car.getStartAddress());
                    dialogCommonTripDetails.setRow4(commonTripFragment.getString(R.string.dialog_common_trip_details_car_end_address), car.getEndAddress());
                    // Rows 5 to 7 carry the driver's name, phone and number straight from the car
                    // object.
                    dialogCommonTripDetails.setRow5(commonTripFragment.getString(R.string.c_old_order_details_car_driver_name), car.getDriverName());
                    dialogCommonTripDetails.setRow6(commonTripFragment.getString(R.string.c_old_order_details_car_driver_tel), car.getDriverPhone());
                    dialogCommonTripDetails.setRow7(commonTripFragment.getString(R.string.c_old_order_details_car_driver_number), car.getDriverNO());

                    dialogCommonTripDetails.setBottomTips(commonTripFragment.getString(R.string.tips_car));
                    dialogCommonTripDetails.setButton(commonTripFragment.getString(R.string.common_member_service), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogCommonTripDetails.dismiss();
                            commonTripFragment.getTbiAppActivity().toActivityNoClear(CommonMemberServiceActivity.class);
                        }
                    });
                }
                dialogCommonTripDetails.show();
            }
        });
    }
}
