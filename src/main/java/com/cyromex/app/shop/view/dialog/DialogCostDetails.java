/*
 * Shows flight price breakdown dialogs in three shapes: one built from a flight order item, one
 * from a single charges record, and one that sets outbound and inbound fares side by side. Each
 * method inflates its layout, fills the count and price text views, then shows a cancelable
 * centred dialog and sets its width to 89% of the screen after the content is attached. Prices are
 * shown as the money-unit string followed by the whole-number part of the amount. Any exception is
 * logged and swallowed, so callers get no signal when the dialog is not shown.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.common.DetailsOfCharges;
import com.cyromex.app.shop.entity.company.CFlightOrderItem;

/**
 * @role:  机票价格明细
 */
public class DialogCostDetails {


    /**
     * Fills the breakdown from the order item itself: the passenger count comes from the passenger
     * list, and the total is worked out here as ticket price plus tax rather than read from a
     * field.
     */
    public static void showDialog(Activity context, CFlightOrderItem cFlightOrderItem){
        try {
            final Dialog mAlertDialog = new Dialog(context, R.style.MyDialogStyle);
            View mAlertDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_cost_details, null);
            // Shifts the inflated view sideways by the window's current layout width, read before
            // the dialog is shown.
            mAlertDialogView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView ticket_number = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_ticket_number);
            TextView construction_number = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_construction_number);

            // With a null or empty passenger list the two count labels keep whatever text the
            // layout gives them.
            if (ListUtil.isNotEmpty(cFlightOrderItem.getPassengers())) {
                int passengerCount = cFlightOrderItem.getPassengers().size();
                ticket_number.setText("x" + passengerCount);
                construction_number.setText("x" + passengerCount);
            }

            // The three price rows are only filled when both ticket price and tax are present; if
            // either is null, all three keep their layout text.
            if (cFlightOrderItem.getTicketPrice() != null && cFlightOrderItem.getTax() != null) {
                // The sum is truncated only when shown, so the parts need not add up to it: ticket
                // 800.5 and tax 50.7 give a total of 851 but rows of 800 and 50.
                Double total_price = cFlightOrderItem.getTicketPrice() + cFlightOrderItem.getTax();
                ((TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_total_price)).
                        setText(context.getString(R.string.money_unit) +
                                total_price.intValue());
                ((TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_construction_price)).
                        setText(context.getString(R.string.money_unit) +
                                cFlightOrderItem.getTax().intValue());
                ((TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_ticket_price)).
                        setText(context.getString(R.string.money_unit) +
                                cFlightOrderItem.getTicketPrice().intValue());
            }
            // Back and taps outside the window both close the dialog; there is no explicit close
            // button wired here.
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            // The content view is attached to the window after show(), and the width is set only
            // after that.
            mAlertDialog.getWindow().setContentView(mAlertDialogView);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Integer division happens first, so a 1080 px screen gives 1080 / 100 = 10, then 10 *
            // 89 = 890 px. The current height attribute is passed back unchanged, so only the
            // width changes.
            int itemWidth = screenWidth / 100 * 89;
            mAlertDialog.getWindow().setLayout(itemWidth, mAlertDialog.getWindow().getAttributes().height);

        } catch (Exception e) {
            // A failure at any earlier step, for example a null argument, ends the method here, so
            // the dialog may never be shown.
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Fills the single-trip breakdown from a charges record whose amounts are strings; unlike
     * showDialog, the total is read from the record instead of being computed.
     */
    public static void showDialogForFlight(Activity context, DetailsOfCharges chargesInfo, int passengerCount){
        try {
            final Dialog mAlertDialog = new Dialog(context, R.style.MyDialogStyle);
            View mAlertDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_cost_details, null);
            mAlertDialogView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView ticket_number = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_ticket_number);
            TextView construction_number = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_construction_number);

            // A count of 0 leaves the two count labels with their layout text rather than showing
            // "x0".
            if (passengerCount != 0) {
                ticket_number.setText("x" + passengerCount);
                construction_number.setText("x" + passengerCount);
            }

            TextView ticketPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_ticket_price);
            // An empty value falls back to 0. A non-numeric string makes Double.valueOf throw
            // before show() is reached, so no dialog appears. "1234.9" is shown as 1234.
            Double ticketPriceVal = Validator.isNotEmpty(chargesInfo.getAirTicketPrice()) ? Double.valueOf(chargesInfo.getAirTicketPrice()) : 0;
            ticketPrice.setText(context.getString(R.string.money_unit) +
                    ticketPriceVal.intValue()
            );

            TextView construationPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_construction_price);
            Double construationPriceVal = Validator.isNotEmpty(chargesInfo.getTaxation()) ? Double.valueOf(chargesInfo.getTaxation()) : 0;
            construationPrice.setText(context.getString(R.string.money_unit) +
                            construationPriceVal.intValue()
            );

            LinearLayout expressPriceLL = (LinearLayout) mAlertDialogView.findViewById(R.id.dialog_cost_details_ll_express_price);
            TextView expressPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_express_price);
            Double expressPriceVal = Validator.isNotEmpty(chargesInfo.getExpressCharge()) ? Double.valueOf(chargesInfo.getExpressCharge()) : 0;
            // The express row is hidden for a charge of 0, for a negative charge, and for an empty
            // string, since empty becomes 0.
            if(expressPriceVal > 0)
                expressPriceLL.setVisibility(View.VISIBLE);
            else
                expressPriceLL.setVisibility(View.GONE);

            // The express text is set even when its row is hidden, so toggling visibility
            // elsewhere would show a current value.
            expressPrice.setText(context.getString(R.string.money_unit) +
                        expressPriceVal.intValue()
            );

            TextView totalOrderPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_tv_total_price);
            // The total is taken as given and is not checked against the ticket, tax and express
            // rows above it.
            Double totalOrderPriceVal = Validator.isNotEmpty(chargesInfo.getTotalOrder()) ? Double.valueOf(chargesInfo.getTotalOrder()) : 0;
            totalOrderPrice.setText(context.getString(R.string.money_unit) +
                            totalOrderPriceVal.intValue()
            );

            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(mAlertDialogView);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int itemWidth = screenWidth / 100 * 89;
            mAlertDialog.getWindow().setLayout(itemWidth, mAlertDialog.getWindow().getAttributes().height);

        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Builds a round-trip breakdown from the double layout. Ticket and tax rows are filled
     * separately for each leg, each with its own passenger count, but express charge and total
     * come only from the outbound record.
     */
    public static void showDialogForFlightDouble(Activity context, DetailsOfCharges outboundChargesInfo,  DetailsOfCharges inboundChargesInfo, int outboundCount, int inboundCount){
        try {
            final Dialog mAlertDialog = new Dialog(context, R.style.MyDialogStyle);
            View mAlertDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_cost_details_double, null);
            mAlertDialogView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView outbound_ticket_number = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_outbound_tv_ticket_number);
            TextView outbound_construction_number = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_outbound_tv_construction_number);

            // Each leg's count labels are only set when that leg's count is non-zero, so one leg
            // can show a count while the other keeps its layout text.
            if (outboundCount != 0) {
                outbound_ticket_number.setText("x" + outboundCount);
                outbound_construction_number.setText("x" + outboundCount);
            }

            TextView outboundTicketPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_outbound_tv_ticket_price);
            // The same parse rule as the single-trip dialog applies: empty becomes 0, and a
            // non-numeric string throws, which skips the dialog entirely.
            Double outboundTicketPriceVal = Validator.isNotEmpty(outboundChargesInfo.getAirTicketPrice()) ? Double.valueOf(outboundChargesInfo.getAirTicketPrice()) : 0;
            outboundTicketPrice.setText(context.getString(R.string.money_unit) +
                    outboundTicketPriceVal.intValue()
            );

            TextView outboundConstructionPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_outbound_tv_construction_price);
            Double outboundConstructionPriceVal = Validator.isNotEmpty(outboundChargesInfo.getTaxation()) ? Double.valueOf(outboundChargesInfo.getTaxation()) : 0;
            outboundConstructionPrice.setText(context.getString(R.string.money_unit) +
                    outboundConstructionPriceVal.intValue()
            );

            TextView inbound_ticket_number = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_inbound_tv_ticket_number);
            TextView inbound_construction_number = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_inbound_tv_construction_number);

            if (inboundCount != 0) {
                inbound_ticket_number.setText("x" + inboundCount);
                inbound_construction_number.setText("x" + inboundCount);
            }

            TextView inboundTicketPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_inbound_tv_ticket_price);
            Double inboundTicketPriceVal = Validator.isNotEmpty(inboundChargesInfo.getAirTicketPrice()) ? Double.valueOf(inboundChargesInfo.getAirTicketPrice()) : 0;
            inboundTicketPrice.setText(context.getString(R.string.money_unit) +
                    inboundTicketPriceVal.intValue()
            );

            TextView inboundConstructionPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_inbound_tv_construction_price);
            Double inboundConstructionPriceVal = Validator.isNotEmpty(inboundChargesInfo.getTaxation()) ? Double.valueOf(inboundChargesInfo.getTaxation()) : 0;
            inboundConstructionPrice.setText(context.getString(R.string.money_unit) +
                    inboundConstructionPriceVal.intValue()
            );


            // These ids belong to the double layout and differ from the single layout's express
            // and total ids.
            LinearLayout expressPriceLL = (LinearLayout) mAlertDialogView.findViewById(R.id.dialog_cost_details_double_ll_express_price);
            TextView expressPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_double_tv_express_price);
            // The express charge is read from the outbound record only; the inbound record's
            // express charge is not used.
            Double expressPriceVal = Validator.isNotEmpty(outboundChargesInfo.getExpressCharge()) ? Double.valueOf(outboundChargesInfo.getExpressCharge()) : 0;
            if(expressPriceVal > 0)
                expressPriceLL.setVisibility(View.VISIBLE);
            else
                expressPriceLL.setVisibility(View.GONE);

            expressPrice.setText(context.getString(R.string.money_unit) +
                            expressPriceVal.intValue()
            );


            TextView totalOrderPrice = (TextView) mAlertDialogView.findViewById(R.id.dialog_cost_details_double_tv_total_price);
            // The order total also comes from the outbound record alone, so it is expected to
            // cover both legs; the inbound total is never read.
            Double totalOrderPriceVal = Validator.isNotEmpty(outboundChargesInfo.getTotalOrder()) ? Double.valueOf(outboundChargesInfo.getTotalOrder()) : 0;
            totalOrderPrice.setText(context.getString(R.string.money_unit) +
                            totalOrderPriceVal.intValue()
            );
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(mAlertDialogView);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int itemWidth = screenWidth / 100 * 89;
            // This uses the same 89% width as the other two dialogs, with integer division done
            // before the multiply.
            mAlertDialog.getWindow().setLayout(itemWidth, mAlertDialog.getWindow().getAttributes().height);

        } catch (Exception e) {
            // This is the same logging as the other methods, so any failure here is reported only
            // in the log.
            LogMe.e(e.getMessage(), e);
        }
    }

}
