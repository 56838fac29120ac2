/*
 * Holds the views of one trip row, found by xUtils injection, and lets callers switch the row
 * between showing its second start and end detail lines and showing the arrival image. Callers
 * read and set the public view fields directly; showMsg2 is the only behaviour of its own.
 */
package com.cyromex.app.shop.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonTraveViewHolder extends RecyclerView.ViewHolder {
  @ViewInject(R.id.common_trip_flight_hotel_tv_btn)
  public TextView common_trip_flight_hotel_tv_btn;
  @ViewInject(R.id.common_trip_tv_type)
  public TextView common_trip_tv_type;
  @ViewInject(R.id.common_trip_flight_hotel_tv_name)
  public TextView common_trip_flight_hotel_tv_name;
  @ViewInject(R.id.common_trip_flight_hotel_tv_start)
  public TextView common_trip_flight_hotel_tv_start;
  @ViewInject(R.id.common_trip_flight_hotel_tv_start_msg)
  public TextView common_trip_flight_hotel_tv_start_msg;
  @ViewInject(R.id.common_trip_flight_hotel_tv_start_msg2)
  public TextView common_trip_flight_hotel_tv_start_msg2;
  @ViewInject(R.id.common_trip_flight_hotel_tv_end)
  public TextView common_trip_flight_hotel_tv_end;
  @ViewInject(R.id.common_trip_flight_hotel_tv_end_msg)
  public TextView common_trip_flight_hotel_tv_end_msg;
  @ViewInject(R.id.common_trip_flight_hotel_tv_end_msg2)
  public TextView common_trip_flight_hotel_tv_end_msg2;
  @ViewInject(R.id.tv_inter_air_tips)
  public TextView tvInterAirTips;
  @ViewInject(R.id.common_trip_flight_hotel_rl_right)
  public RelativeLayout common_trip_flight_hotel_rl_right;
  @ViewInject(R.id.common_trip_tv_count_down)
  public TextView common_trip_tv_count_down;
  @ViewInject(R.id.common_trip_flight_hotel_img_reach)
  public ImageView common_trip_flight_hotel_img_reach;

  /**
   * Fields are filled by injection only when addViewInject is true; otherwise they stay null
   * unless assigned from outside, and showMsg2 then fails inside its try block.
   */
  public CommonTraveViewHolder(View itemView, boolean addViewInject) {
    super(itemView);
    if (addViewInject)
      x.view().inject(this, itemView);
  }

  public void showMsg2(boolean whether) {
    try {
      if (whether) {
        common_trip_flight_hotel_tv_start_msg2.setVisibility(View.VISIBLE);
        common_trip_flight_hotel_tv_end_msg2.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the image's space in the layout, while the detail lines
        // in the other branch use GONE and give their space up.
        common_trip_flight_hotel_img_reach.setVisibility(View.INVISIBLE);
      } else {
        common_trip_flight_hotel_img_reach.setVisibility(View.VISIBLE);
        common_trip_flight_hotel_tv_start_msg2.setVisibility(View.GONE);
        common_trip_flight_hotel_tv_end_msg2.setVisibility(View.GONE);
      }

    } catch (Exception e) {
      // Any exception, such as one from a field left null, is printed and swallowed, so views
      // changed before it keep their new visibility.
      e.printStackTrace();
    }
  }
}
