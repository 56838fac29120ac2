/*
 * Base screen for an order-details list that subclasses fill with data. onCreate sets the title,
 * asks the subclass which header layout applies, and builds a RecyclerView whose first and last
 * positions are header and footer placeholders around the subclass's rows. initDataList adds the
 * body items between two null entries. itemVisibilityList keeps one fold state per body row,
 * indexed by position minus one, so an unfolded row stays unfolded after its view is recycled.
 * Each body holder gets three tab containers, filled from the middletab lists when the holder is
 * created, and tapping the row header folds or unfolds them with an arrow rotation. onBindViewItem
 * is then called for every position, header and footer included.
 */
package com.cyromex.app.shop.view.commonview.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 该页面是为了兼容，可能是旧订单详情 ，可能是 新订单详情.
 */

public abstract class CCommonOrderDetailsActivity<T> extends TbiAppActivity {
    @ViewInject(R.id.common_top_title_layout1_middle_title)
    protected TextView common_top_title_layout1_middle_title;
    @ViewInject(R.id.c_common_order_details_recyclerview)
    protected RecyclerView c_common_order_details_recyclerview; //订单详情列表

    /**
     * Overwritten from getIsOldVersion in onCreate before the adapter exists, and read by the
     * adapter to pick the header layout.
     */
    boolean isOldVersion = true;  //是否是旧版订单

    /****
     * 订单详情默认的数据列表
     */
    protected List<T> dataList = new ArrayList<>();

    /*****
     * 控件是否可见列表
     */
    protected List<Integer> itemVisibilityList = new ArrayList<>();


    // 其他数据列表：//
    protected List<MyMap> middletab1_List = new ArrayList<>();
    /**
     * All three middletab lists are read only when a body holder is created, so their entries must
     * be in place before the RecyclerView lays out. Later changes do not reach holders that
     * already exist.
     */
    protected List<MyMap> middletab2_List = new ArrayList<>();
    protected List<MyMap> middletab3_List = new ArrayList<>();


    // 适配器 //
    protected EasyRecyclerViewAdapter<T> recyclerViewAdapter;


    /**
     * 初始化数据列表
     */
    public abstract void initDataList(List<T> dataList);


    /**
     * 是否是旧版本
     */
    public abstract boolean getIsOldVersion();


    /**
     * getIsOldVersion and initDataList are both called from inside this method. Anything they read
     * must therefore be ready before a subclass's own code after super.onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        common_top_title_layout1_middle_title.setText(getString(R.string.c_old_common_order_details_title));

        isOldVersion = getIsOldVersion();

        initView();
    }


    private void initView() {

        /// 初始化数据 列表，首尾各留一个位置给顶部和底部视图
        dataList.add(null);
        // The subclass adds body items between the two nulls. For example, adding a, b and c gives
        // [null, a, b, c, null] with size 5, and positions 1 to 3 are body rows.
        initDataList(dataList);
        dataList.add(null);


        // 默认收起所有条目的详细内容 //
        for (int i = 0; i < (dataList.size() - 2); i++) {
            // One GONE entry is added per body row, size - 2 in total (3 in the example above).
            // Index i belongs to position i + 1, and rows added to dataList after this point get
            // no entry.
            itemVisibilityList.add(View.GONE);
        }

        /// 设置 RecyclerView 控件 ///
        setRecyclerView();

    }


    /***
     * 设置RecyclerView控件
     */
    private void setRecyclerView() {
        // Turns off the overscroll glow at both ends of the list.
        c_common_order_details_recyclerview.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        /// 设置RecyclerView的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        c_common_order_details_recyclerview.setLayoutManager(linearLayoutManager);

        // 创建适配器 //
        recyclerViewAdapter = new EasyRecyclerViewAdapter<T>(dataList) {

            // Negative constants for footer and header. Any other value returned by
            // super.getItemViewType is treated as a body row in onCreate.
            int ITEM_BOTTOMVIEW_TYPE = -1001;
            int ITEM_TOPVIEW_TYPE = -1002;

            @Override
            public int getItemViewType(int position) {
                // The footer is checked first. With no body items the size is 2: position 0 is the
                // header and position 1 is the footer.
                if (position == dataList.size() - 1)
                    return ITEM_BOTTOMVIEW_TYPE;
                if (position == 0)
                    return ITEM_TOPVIEW_TYPE;
                return super.getItemViewType(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = null;

                //// 根据类型 加载不同的视图 ///
                if (viewType == ITEM_BOTTOMVIEW_TYPE) {
                    View view = View.inflate(parent.getContext(), R.layout.listitem_common_order_detail_all_item_below_view, null);
                    holder = new MyBottomViewHolder(view);
                } else if (viewType == ITEM_TOPVIEW_TYPE && isOldVersion) {
                    View topRootView = View.inflate(parent.getContext(), R.layout.listitem_common_order_top_view_order_status, null);
                    holder = new MyOldTopViewHolder(topRootView);
                } else if (viewType == ITEM_TOPVIEW_TYPE && !isOldVersion) {
                    View topRootView = View.inflate(parent.getContext(), R.layout.listitem_c_new_order_details_top_view, null);
                    holder = new MyOldTopViewHolder(topRootView);
                } else {
                    View rootView = View.inflate(parent.getContext(), R.layout.listitem_common_order_details_item, null);
                    MyItemViewHolder myItemViewHolder = new MyItemViewHolder(rootView);
                    // Binds the holder's @ViewInject fields from rootView. This must run before
                    // the add_Tab calls below, which use the injected tab containers.
                    x.view().inject(myItemViewHolder, rootView);
                    holder = myItemViewHolder;

                    // add childview to fix Tab Layout
                    myItemViewHolder.add_Tab1_SubView();
                    myItemViewHolder.add_Tab2_SubView();
                    myItemViewHolder.add_Tab3_SubView();
                }
                return holder;
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, final int position, T data) {
                // 底部和顶部视图不需要设置
                if (position != dataList.size() - 1 && position != 0) {
                    final MyItemViewHolder myItemViewHolder = (MyItemViewHolder) holder;


                    /***
                     * 改变详细内容视图 的 收缩视图容器 View的可见性
                     */
                    if (itemVisibilityList.get(position - 1) == View.VISIBLE) {
                        myItemViewHolder.common_order_detail_item_middle_alltab_container.setVisibility(View.VISIBLE);
                        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(0);
                        rotate.setFillAfter(true); //保持动画完成后的状态
                        myItemViewHolder.common_order_details_middle_detail_right_unflod.startAnimation(rotate); //开始动画
                    } else {
                        myItemViewHolder.common_order_detail_item_middle_alltab_container.setVisibility(View.GONE);
                        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(0);
                        rotate.setFillAfter(true); //保持动画完成后的状态
                        myItemViewHolder.common_order_details_middle_detail_right_unflod.startAnimation(rotate); //开始动画
                    }
                    // The tag stores this row's index in itemVisibilityList and is read back on
                    // click, so the new state is saved for the row the holder currently shows.
                    myItemViewHolder.common_order_details_middle_out_container.setTag(position - 1);
                    // Replaced on every bind. A tap toggles the container with a 300 ms turn:
                    // closing goes 180 to 360, which looks the same as 0, and opening goes 0 to
                    // 180.
                    myItemViewHolder.common_order_details_middle_out_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myItemViewHolder.common_order_detail_item_middle_alltab_container.getVisibility() == View.VISIBLE) {
                                myItemViewHolder.common_order_detail_item_middle_alltab_container.setVisibility(View.GONE);
                                RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(300);
                                rotate.setFillAfter(true); //保持动画完成后的状态
                                myItemViewHolder.common_order_details_middle_detail_right_unflod.startAnimation(rotate); //开始动画
                            } else {
                                myItemViewHolder.common_order_detail_item_middle_alltab_container.setVisibility(View.VISIBLE);
                                RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(300);
                                rotate.setFillAfter(true); //保持动画完成后的状态
                                myItemViewHolder.common_order_details_middle_detail_right_unflod.startAnimation(rotate); //开始动画
                            }
                            // 设置控件是否可见的 的。列表 ，解决滚动的问题
                            Integer rowIndex = (Integer) myItemViewHolder.common_order_details_middle_out_container.getTag();
                            // Saves the container's new visibility, GONE or VISIBLE, at the row
                            // index read from the tag, so the next bind of that row restores it.
                            itemVisibilityList.set(rowIndex, myItemViewHolder.common_order_detail_item_middle_alltab_container.getVisibility());
                        }

                    });
                }

                /////--------------------------  条目设置---------------------------
                onBindViewItem(holder, position, data);
            }
        };

        // Set only after both nulls and all visibility entries exist, because the adapter reads
        // dataList and itemVisibilityList by position.
        c_common_order_details_recyclerview.setAdapter(recyclerViewAdapter);

    }

    /*****
     * 用去继承类 实现重写，条目的数据的设置。
     *
     * @param holder
     * @param position
     * @param data
     */
    protected abstract void onBindViewItem(RecyclerView.ViewHolder holder, int position, T data);


    /////////////////////////////////////////// 公共数据 ////////////////////////////////////////////////
    public class MyMap {
        /**
         * Text for one tab line: string1 goes to the line's first TextView and string2 to its
         * second.
         */
        String string1_txt;
        String string2_txt;

        /**
         * The default colours are read from resources when each MyMap is built. Since this is a
         * non-static inner class, instances can only be created through an activity instance.
         */
        int string1_color = getResources().getColor(R.color.base_sub_txt);
        int string2_color = getResources().getColor(R.color.base_main_txt);

        public MyMap() {
        }

        public MyMap(String str1, String str2) {
            string1_txt = str1;
            string2_txt = str2;
        }

        /**
         * Overrides both default colours with the values given.
         */
        public MyMap(String str1, String str2, int color1, int color2) {
            string1_txt = str1;
            string2_txt = str2;

            string1_color = color1;
            string2_color = color2;
        }
    }




    ////////////////////////////////////////////// 按钮点击 事件 //////////////////////////////////////////////////////
    @Event(value = R.id.common_top_title_layout1_back_button)
    private void finishActivityClk(View v) {
        // xUtils @Event binds this to the title bar's back button.
        finish();
    }


    /////////////////////////////////////////// 控件 ///////////////////////////////////////////
    /***
     * 底部视图
     */
    protected class MyBottomViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds only the inflated footer layout; nothing is bound here.
         */
        public MyBottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /***
     * 新的详情 的头部视图
     */
    protected class MyNewTopViewHolder extends MyOldTopViewHolder {

        /**
         * Adds nothing to MyOldTopViewHolder. The adapter builds MyOldTopViewHolder for both
         * header layouts, so a check for this subclass in onBindViewItem would not match either
         * header.
         */
        public MyNewTopViewHolder(View itemView) {
            super(itemView);
        }
    }

    /***
     * 旧的详情 的头部视图
     */
    protected class MyOldTopViewHolder extends RecyclerView.ViewHolder {

        public MyOldTopViewHolder(View topRootView) {
            super(topRootView);
        }
    }

    /**
     * 详情列表视图
     */
    public class MyItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by x.view().inject in the adapter's onCreate. This container is the tap target
         * and holds the row's index in itemVisibilityList as its tag.
         */
        @ViewInject(R.id.common_order_details_middle_out_container)
        RelativeLayout common_order_details_middle_out_container;
        @ViewInject(R.id.common_order_details_top_big_title)
        public TextView common_order_details_top_big_title; // 名称

        @ViewInject(R.id.common_order_details_top_left_module_name) //模块名称
        public TextView common_order_details_top_left_module_name;
        @ViewInject(R.id.common_order_details_top_right_order_status) //订单状态
        public TextView common_order_details_top_right_order_status;

        @ViewInject(R.id.common_order_details_middle_detail_content)
        protected TextView common_order_details_middle_detail_content; //包含人数

        @ViewInject(R.id.common_order_details_middle_detail_right_unflod) //展开收起
        ImageButton common_order_details_middle_detail_right_unflod;


        /**
         * Its visibility is what a tap toggles and what itemVisibilityList stores.
         */
        @ViewInject(R.id.common_order_detail_item_middle_alltab_container)
        LinearLayout common_order_detail_item_middle_alltab_container;  //用于控制 所有tab 的显示和收缩

        @ViewInject(R.id.common_order_detail_item_middle_1_tab)
        LinearLayout common_order_detail_item_middle_1_tab;
        @ViewInject(R.id.common_order_detail_item_middle_2_tab)
        LinearLayout common_order_detail_item_middle_2_tab;
        @ViewInject(R.id.common_order_detail_item_middle_3_tab)
        LinearLayout common_order_detail_item_middle_3_tab;


        @ViewInject(R.id.common_order_detail_item_middle_1_tab_below_1px_line)
        View common_order_detail_item_middle_1_tab_below_1px_line;  //tab 之下 像素线
        @ViewInject(R.id.common_order_detail_item_middle_2_tab_below_1px_line)
        View common_order_detail_item_middle_2_tab_below_1px_line;  //tab 之下 像素线

        @ViewInject(R.id.common_order_details_bottom_left_price)
        protected TextView common_order_details_bottom_left_price; //预计 费用
        @ViewInject(R.id.common_order_details_bottom_look_order)
        protected Button common_order_details_bottom_look_order; //订单操作

        /**
         * The injected fields stay null until x.view().inject runs on this holder.
         */
        public MyItemViewHolder(View itemView) {
            super(itemView);
        }


        // 隐藏全部tab 视图 //
        public void hideMiddleAllTabView() {
            // This only hides the view and leaves itemVisibilityList unchanged, so the next bind
            // restores the saved state.
            common_order_detail_item_middle_alltab_container.setVisibility(View.GONE);
        }


        /**
         * Before drawing each entry, this sets the shared MyMap's string1_color to base_err. Every
         * tab-1 label is therefore drawn in that colour whatever the constructor was given, and
         * the MyMap in the list keeps the new colour.
         */
        public void add_Tab1_SubView() {

            for (int i = 0; i < middletab1_List.size(); i++) {
                MyMap mapData = middletab1_List.get(i);
                mapData.string1_color = getResources().getColor(R.color.base_err);

                View view = View.inflate(itemView.getContext(), R.layout.view_common_order_details_show_oneline_content1, null);
                // Using getChildCount as the index appends after any children already present;
                // with two children the new line goes in at index 2.
                common_order_detail_item_middle_1_tab.addView(view, common_order_detail_item_middle_1_tab.getChildCount());

                // Assumes the inflated root is a ViewGroup whose first two children are TextViews,
                // label then value.
                TextView tv1 = (TextView) ((ViewGroup) view).getChildAt(0);
                tv1.setText(mapData.string1_txt);
                tv1.setTextColor(mapData.string1_color);
                TextView tv2 = (TextView) ((ViewGroup) view).getChildAt(1);
                tv2.setText(mapData.string2_txt);
                tv2.setTextColor(mapData.string2_color);
            }
        }


        /**
         * Works like tab 1 but keeps each MyMap's own colours; an empty list adds no lines.
         */
        public void add_Tab2_SubView() {

            for (int i = 0; i < middletab2_List.size(); i++) {
                MyMap mapData = middletab2_List.get(i);

                View view = View.inflate(itemView.getContext(), R.layout.view_common_order_details_show_oneline_content1, null);
                common_order_detail_item_middle_2_tab.addView(view, common_order_detail_item_middle_2_tab.getChildCount());

                TextView tv1 = (TextView) ((ViewGroup) view).getChildAt(0);
                tv1.setText(mapData.string1_txt);
                tv1.setTextColor(mapData.string1_color);
                TextView tv2 = (TextView) ((ViewGroup) view).getChildAt(1);
                tv2.setText(mapData.string2_txt);
                tv2.setTextColor(mapData.string2_color);
            }
        }

        /**
         * Fills the third container the same way, keeping each MyMap's own colours.
         */
        public void add_Tab3_SubView() {

            for (int i = 0; i < middletab3_List.size(); i++) {
                MyMap mapData = middletab3_List.get(i);

                View view = View.inflate(itemView.getContext(), R.layout.view_common_order_details_show_oneline_content1, null);
                common_order_detail_item_middle_3_tab.addView(view, common_order_detail_item_middle_3_tab.getChildCount());

                TextView tv1 = (TextView) ((ViewGroup) view).getChildAt(0);
                tv1.setText(mapData.string1_txt);
                tv1.setTextColor(mapData.string1_color);
                TextView tv2 = (TextView) ((ViewGroup) view).getChildAt(1);
                tv2.setText(mapData.string2_txt);
                tv2.setTextColor(mapData.string2_color);
            }
        }
    }
}
