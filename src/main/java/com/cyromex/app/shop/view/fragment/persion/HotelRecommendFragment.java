/*
 * Loads recommended hotels from the personal hotel API and shows them in a two-column grid with a
 * collapse/expand toggle. The full server result is kept in hotelRecommndResultList, while
 * hotelRecommndList, the list handed to the adapter, holds either its first four entries or all of
 * them. The adapter is built in initView but attached only when the reply reaches run, and expand
 * depends on run having stored a result. Tapping a card turns it into a Hotel carrying the dates
 * set through the two setters and hands it to the host activity's service to open hotel details,
 * so those setters should be called before a tap.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.SpaceItemDecoration;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelRecommndBean;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.service.view.service.HotelService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hotel_recommend)
public class HotelRecommendFragment extends TbiBaseFragment implements IApiReturn<List<HotelRecommndBean>> {
    @ViewInject(R.id.iv_expand)
    ImageView ivExpand;
    @ViewInject(R.id.lin_title)
    LinearLayout linTitle;
    @ViewInject(R.id.rv_hotel_list)
    RecyclerView rvHotelList;
    @ViewInject(R.id.lin_expand)
    LinearLayout lin_expand;
    @ViewInject(R.id.tv_open)
    TextView tvOpen;
    private List<HotelRecommndBean> hotelRecommndList;
    private List<HotelRecommndBean> hotelRecommndResultList;
    private BaseRecycleViewAdapter<HotelRecommndBean> baseRecycleViewAdapter;
    /**
     * Both dates are read at click time, not when the list binds, so setting them later still
     * affects the next tap.
     */
    private String hotelStartDateStr;
    private String hotelEndDateStr;


    public void setHotelStartDateStr(String hotelStartDateStr) {
        this.hotelStartDateStr = hotelStartDateStr;
    }

    public void setHotelEndDateStr(String hotelEndDateStr) {
        this.hotelEndDateStr = hotelEndDateStr;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        GridLayoutManager manager=new GridLayoutManager(ctx,2);
        rvHotelList.setLayoutManager(manager);
        // Even positions form the left column and get 7.5dp on the right; odd positions form the
        // right column and get 2.5dp on the left, giving a 10dp gap between columns. For example,
        // position 3 gives 3 % 2 == 1, so it gets only a 2.5dp left offset.
        rvHotelList.addItemDecoration(new SpaceItemDecoration(0,0){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if(parent.getChildAdapterPosition(view) % 2 == 0){
                    outRect.left =0;
                    outRect.right = DisplayUtil.dipToPx(ctx, 7.5f);
                }else if(parent.getChildAdapterPosition(view) % 2 == 1){
                    outRect.left=DisplayUtil.dipToPx(ctx, 2.5f);
                    outRect.right=0;
                }
            }
        });
        // Starts empty and is the list handed to the adapter; run and expand change it only
        // through clear and addAll, never by replacing the field.
        hotelRecommndList = new ArrayList<>();
        baseRecycleViewAdapter = new BaseRecycleViewAdapter<HotelRecommndBean>(hotelRecommndList, R.layout.item_hotel_recommend) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final HotelRecommndBean hotelRecommndBean = mdatas.get(position);
                holder.setImage(R.id.iv_hotel_pic, hotelRecommndBean.getActivitiesPic());
                holder.setText(R.id.tv_hotel_name, hotelRecommndBean.getActivitiesName());
                holder.setText(R.id.tv_hotel_city, hotelRecommndBean.getHotelCity());
                holder.setText(R.id.tv_hotel_price, hotelRecommndBean.getHotelPrice()+getString(R.string.yuan));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Arrival takes the start date and departure takes the end date; the hotel
                        // id comes from getElongId, while the recommendation's own id goes to
                        // hotelOwnId.
                        Hotel hotel = new Hotel();
                        hotel.setCityId(hotelRecommndBean.getHotelCityId());
                        hotel.setCityName(hotelRecommndBean.getHotelCity());
                        hotel.setHotelId(hotelRecommndBean.getElongId());
                        hotel.setHotelOwnId(hotelRecommndBean.getHotelId());
                        hotel.setHotelName(hotelRecommndBean.getActivitiesName());
                        hotel.setRegionType(hotelRecommndBean.getRegionType());
                        hotel.setCover(hotelRecommndBean.getActivitiesPic());
                        hotel.setCorpCode(hotelRecommndBean.getCorpCode());
                        hotel.setDepartureDate(hotelEndDateStr);
                        hotel.setArrivalDate(hotelStartDateStr);
                        // When isSp is "1", the corp code copied above is replaced by the DT
                        // company name.
                        if (hotelRecommndBean.getIsSp().equals("1")){
                            hotel.setCorpCode(PersionHotelCompany.DT.getName());
                        }
                        // Only these two service types are handled; with any other service on the
                        // activity, the tap does nothing.
                        if (getTbiAppActivity().getTbiService() instanceof HotelService) {
                            HotelService hotelService = (HotelService) getTbiAppActivity().getTbiService();
                            hotelService.ttHotelListToDetails(hotel, ctx);
                        } else if (getTbiAppActivity().getTbiService() instanceof AirServiceImpl) {
                            AirServiceImpl airService = (AirServiceImpl) getTbiAppActivity().getTbiService();
                            airService.ttHotelListToDetails(hotel, ctx);
                        }
                    }
                });

            }
        };
        // Passing this as the callback routes the reply to run.
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiHotelService.Persion.class).findRecommendHotel(), this);
    }

    @Override
    public void run(ApiResult<List<HotelRecommndBean>> result) {

        hotelRecommndResultList = result.getContent();

        // A result that fails the non-empty check hides the title and the expand row, and no cards
        // are added.
        if (ListUtil.isNotEmpty(hotelRecommndResultList)) {
            linTitle.setVisibility(View.VISIBLE);
            lin_expand.setVisibility(View.VISIBLE);
            // The collapsed view shows at most four cards: seven results give four, and three
            // results give all three.
            if (hotelRecommndResultList.size() > 4) {
                hotelRecommndList.addAll(hotelRecommndResultList.subList(0, 4));
            } else {
                hotelRecommndList.addAll(hotelRecommndResultList);
            }
        } else {
            linTitle.setVisibility(View.GONE);
            lin_expand.setVisibility(View.GONE);
        }
        // The adapter is attached here, after the list is filled, so the grid first appears with
        // data.
        rvHotelList.setAdapter(baseRecycleViewAdapter);

    }

    @Event(R.id.iv_expand)
    private void expand(View view) {
        // The shown list is rebuilt from scratch on each toggle, so entries never pile up.
        hotelRecommndList.clear();
        // The icon's tag holds the state: "close" means the grid is collapsed, and this tap
        // expands it to every result.
        if (ivExpand.getTag().equals("close")) {
            ivExpand.setTag("open");
            tvOpen.setText(getString(R.string.hotel_pack_up));
            ivExpand.setImageResource(R.mipmap.ic_hotel_hot_closed);
            hotelRecommndList.addAll(hotelRecommndResultList);
        } else {
            tvOpen.setText(getString(R.string.expand_all));
            ivExpand.setTag("close");
            ivExpand.setImageResource(R.mipmap.ic_hotel_hot_open);
            if (hotelRecommndResultList.size() > 4) {
                hotelRecommndList.addAll(hotelRecommndResultList.subList(0, 4));
            } else {
                hotelRecommndList.addAll(hotelRecommndResultList);
            }
        }
        // Setting the adapter again makes the grid redraw with the rebuilt list.
        rvHotelList.setAdapter(baseRecycleViewAdapter);
    }

}
