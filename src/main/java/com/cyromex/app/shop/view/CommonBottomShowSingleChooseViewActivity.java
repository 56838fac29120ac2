/*
 * Shows a single-choice list in a bottom panel. The caller passes a string list under
 * DATA_SOURCE_NAME and a starting index under SELECTED_ITEM. Rows are shown in a RecyclerView with
 * a mark on the chosen row, and tapping a row moves the mark. The complete button returns the
 * chosen index with RESULT_OK, and cancel returns RESULT_CANCELED. On each resume the root
 * container fades in and the content slides up from below, and finish turns off the window
 * transition so that only these animations are seen.
 */
package com.cyromex.app.shop.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_common_bottom_show_single_choose_view)
public class CommonBottomShowSingleChooseViewActivity extends TbiAppActivity {

    public static final String DATA_SOURCE_NAME = "DATA_SOURCE_NAME";

    /**
     * The same key carries the starting index in the launching intent and the chosen index back in
     * the result intent.
     */
    public static final String SELECTED_ITEM = "SELECTED_ITEM";
    //根容器LinearLayout
    @ViewInject(R.id.common_bottom_show_single_choose_linearlayout_root_container)
    LinearLayout common_bottom_show_single_choose_linearlayout_root_container;
    //内容容器LinearLayout
    @ViewInject(R.id.common_bottom_show_single_choose_linearlayout_content_container)
    LinearLayout common_bottom_show_single_choose_linearlayout_content_container;
    //RecycleView
    @ViewInject(R.id.common_bottom_show_single_choose_recycleview)
    RecyclerView common_bottom_show_single_choose_recycleview;
    //数据集合
    ArrayList<String> dataList;
    //选中的数组下标
    int selectedItem = 0;
    /**
     * The layout manager and adapter stay unset when there is no list, because setRecyclerView
     * returns early.
     */
    LinearLayoutManager linearLayoutManager;
    EasyRecyclerViewAdapter<String> recyclerViewAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        //设置沉侵式状态栏
        setStatusBarStyle(R.color.c_translate_blue);

        /**
         * ===========================================
         * 入场动画
         */
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        // The root uses setAnimation, which starts when the view is next drawn, while the content
        // uses startAnimation, which starts at once; both last 300 ms.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(300);
        common_bottom_show_single_choose_linearlayout_root_container.setAnimation(alphaAnimation);

        // A fromY of 1f relative to the view itself starts the content one full height below its
        // place and moves it to 0, so it slides in from the bottom.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        common_bottom_show_single_choose_linearlayout_content_container.startAnimation(translateAnimation);
    }

    @Override
    public void finish() {
        // Calling overridePendingTransition right after finish replaces the default exit animation
        // with the no-animation resource.
        super.finish();
        //关闭页面 无动画
        overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataList = getIntent().getStringArrayListExtra(DATA_SOURCE_NAME);
        // The default of 0 marks the first row when the caller gives no index. The index is not
        // range-checked, so a value past the end of the list marks no row.
        selectedItem = getIntent().getIntExtra(SELECTED_ITEM, 0);
        //初始化数据视图
        initView();
    }

    private void initView() {
        setRecyclerView();
    }

    @Event(R.id.common_bottom_show_single_choose_btn_complete_check)
    private void completeChooseDataClk(View view) {
        Intent intent = new Intent();
        // Only the index is returned, so the caller maps it back into its own list.
        intent.putExtra(SELECTED_ITEM, selectedItem);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Event(R.id.common_bottom_show_single_choose_btn_cancel_check)
    private void cancelChooseDataClk(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void setRecyclerView() {
        //数据源为空
        if (dataList == null) {
            // When there is no list, the RecyclerView gets no adapter and the panel stays empty,
            // but complete still returns the starting index.
            Toast.makeText(this, "数据源为空", Toast.LENGTH_SHORT).show();
            return;
        }

        linearLayoutManager = new LinearLayoutManager(this);
        common_bottom_show_single_choose_recycleview.setLayoutManager(linearLayoutManager);

        recyclerViewAdapter = new EasyRecyclerViewAdapter<String>(dataList) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                View childView = View.inflate(parent.getContext(), R.layout.listitem_common_bottom_single_choose_view, null);
                MyViewHolder myViewHolder = new MyViewHolder(childView);
                // Fills the holder's @ViewInject fields from the inflated row view.
                x.view().inject(myViewHolder, myViewHolder.itemView);
                return myViewHolder;
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int position, String item) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.common_single_choose_tv_left_conntent.setText(dataList.get(position));
                // Visibility is reset on every bind because holders are recycled; without this
                // reset, a reused row could keep a mark or divider from its previous position.
                myViewHolder.common_single_choose_iv_right_mark.setVisibility(View.INVISIBLE);
                if (position == selectedItem) {
                    myViewHolder.common_single_choose_iv_right_mark.setVisibility(View.VISIBLE);
                }

                myViewHolder.common_single_choose_bottom_1dp_line.setVisibility(View.VISIBLE);
                // The divider under the last row is hidden; for example, with three items only
                // position 2 has no line.
                if (position == dataList.size() - 1) {
                    myViewHolder.common_single_choose_bottom_1dp_line.setVisibility(View.INVISIBLE);
                }
            }
        };
        common_bottom_show_single_choose_recycleview.setAdapter(recyclerViewAdapter);

        recyclerViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object o) {
                selectedItem = position;
                // Rebinding every row clears the mark on the old selection and shows it on the new
                // one.
                recyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        @ViewInject(R.id.common_single_choose_tv_left_conntent)
        TextView common_single_choose_tv_left_conntent;
        @ViewInject(R.id.common_single_choose_iv_right_mark)
        ImageView common_single_choose_iv_right_mark;
        @ViewInject(R.id.common_single_choose_bottom_1dp_line)
        View common_single_choose_bottom_1dp_line;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
