/*
 * Shows every image of a hotel in a two-column grid and opens a full-screen preview at the tapped
 * image. The HotelNew comes through IntentUtil rather than a named extra. The whole object and the
 * tapped position are forwarded to PreviewImageActivity.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.RecyclerItemDecoration;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_more_img)
public class HotelMoreImgActivity extends TbiAppActivity {
    @ViewInject(R.id.title)
    CommonTitleView titleView;
    @ViewInject(R.id.rv_img)
    RecyclerView rvImg;
    HotelNew hotelDetailInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotelDetailInfo = (HotelNew) IntentUtil.get().getSerializableExtra(ctx);

        // Without hotel data, the title and the grid are left unset.
        if (hotelDetailInfo != null) {
            titleView.setTitle(hotelDetailInfo.getHotelName());

            List<String> images = hotelDetailInfo.getImages();
            GridLayoutManager layoutManager = new GridLayoutManager(ctx, 2);
            rvImg.setLayoutManager(layoutManager);
            // Gaps of 5 dp, laid out for 2 columns to match the span count above.
            rvImg.addItemDecoration(new RecyclerItemDecoration(DisplayUtil.dipToPx(ctx, 5.0F), 2));

            rvImg.setAdapter(new BaseRecycleViewAdapter<String>(images, R.layout.layout_image) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    View iv = holder.getView(R.id.imageView);
                    // Each cell is made square, with a side of half the RecyclerView's width read
                    // when the cell is bound.
                    iv.setLayoutParams(new ViewGroup.LayoutParams(rvImg.getWidth() / 2, rvImg.getWidth()/ 2));
                    holder.setImageXy(R.id.imageView, mdatas.get(position));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(HotelMoreImgActivity.this.ctx, PreviewImageActivity.class);
                            // The preview opens at this index of the same image list, so both
                            // screens must use the same list order.
                            intent.putExtra("position",position);
                            intent.putExtra("hotelDetailInfo", HotelMoreImgActivity.this.hotelDetailInfo);
                            HotelMoreImgActivity.this.startActivity(intent);
                        }
                    });
                }
            });


        }
    }
}
