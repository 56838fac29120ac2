/*
 * Shows a hotel's images full screen as a horizontal pager, starting at the image tapped in the
 * grid. Images come from the HotelNew extra, and a PagerSnapHelper makes each swipe settle on a
 * single image. Tapping an image or the back control closes the screen.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.hotel.HotelNew;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_preview_image)
public class PreviewImageActivity extends TbiAppActivity {
    @ViewInject(R.id.rv_image)
    RecyclerView rvImage;
    HotelNew hotelDetailInfo;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotelDetailInfo = (HotelNew) getIntent().getSerializableExtra("hotelDetailInfo");
        // Defaults to the first image when no position is passed.
        position  = getIntent().getIntExtra("position", 0);
        if (hotelDetailInfo != null){
            List<String> images = hotelDetailInfo.getImages();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvImage.setLayoutManager(linearLayoutManager);
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(rvImage);

            // The scroll target is set before the adapter is attached, so the first layout starts
            // at the tapped image rather than at index 0.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
            linearLayoutManager.setStackFromEnd(true);
            rvImage.setAdapter(new BaseRecycleViewAdapter<String>(images,R.layout.layout_pre_img){
                @Override
                public void onBindViewHolder(ViewHolder holder, int i) {
                    super.onBindViewHolder(holder, i);
                    // Unlike the grid, images here are loaded with setImage and keep the size
                    // given by the item layout.
                    holder.setImage(R.id.iv_pre_img, mdatas.get(i));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PreviewImageActivity.this.finish();
                        }
                    });
                }
            });

        }

    }

    @Event(R.id.ll_back)
    private void back(View view){
        // Goes through onBackPressed, so it behaves the same as the system back key.
        onBackPressed();
    }

    /**
     * Gives this screen a transparent status bar.
     */
    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }
}
