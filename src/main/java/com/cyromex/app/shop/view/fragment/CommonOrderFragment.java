/*
 * Vertical RecyclerView list of order rows, built from ten placeholder strings. onCreateView
 * inflates the layout and binds the fields through xUtils. initView then fills dataList and builds
 * the adapter from it, so the list must be filled before setRecycleView runs. Each row inflates
 * the order item layout and binds its widgets into a ViewHolder.
 */
package com.cyromex.app.shop.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.core.TbiBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：普通用户订单菜单
 */

@Deprecated
@ContentView(R.layout.fragment_common_order)
public class CommonOrderFragment extends TbiBaseFragment {
    @ViewInject(R.id.common_order_recycleeview)
    private RecyclerView common_order_recycleeview;
    /**
     * initView replaces this with the filled list before the adapter is created, so the adapter
     * gets the ten entries and not this empty list.
     */
    List<String> dataList = new ArrayList<>();
    EasyRecyclerViewAdapter<String> recyclerViewAdapter;

    /**
     * Attaches an empty arguments Bundle, so getArguments() is not null for this fragment.
     */
    public static CommonOrderFragment newInstance() {
        Bundle args = new Bundle();
        CommonOrderFragment fragment = new CommonOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the ContentView layout and fills the ViewInject fields. The RecyclerView is
        // therefore bound before initView uses it.
        return x.view().inject(this, inflater, container);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        dataList = initDataList();
        setRecycleView();
    }

    /**
     * 模拟数据
     */
    private List<String> initDataList() {
        // Yields "data0" through "data9", which is ten entries.
        List<String> mdata = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mdata.add("data" + i);
        }
        return mdata;
    }

    private void setRecycleView() {
        recyclerViewAdapter = new EasyRecyclerViewAdapter<String>(dataList) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                // The parent is null, so the layout_* attributes on the item root are not applied
                // when the view is inflated.
                View view = View.inflate(parent.getContext(), R.layout.listitem_common_order_item, null);
                CommonOrderViewHolder viewHolder = new CommonOrderViewHolder(view);
                // Binds the holder's ViewInject fields from the item view. The holder's
                // constructor does not do this.
                x.view().inject(viewHolder, viewHolder.itemView);
                return viewHolder;
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int position, String data) {

            }
        };
        common_order_recycleeview.setAdapter(recyclerViewAdapter);
        // LinearLayoutManager defaults to vertical, one row under another.
        common_order_recycleeview.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Its fields stay null until the inject call in onCreate fills them.
     */
    private class CommonOrderViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.common_order_top_big_title)
        TextView common_order_top_big_title;
        @ViewInject(R.id.common_order_top_left_module_name)
        TextView common_order_top_left_module_name;
        @ViewInject(R.id.common_order_top_right_order_status)
        TextView common_order_top_right_order_status;
        @ViewInject(R.id.common_order_middle_detail_content)
        TextView common_order_middle_detail_content;
        @ViewInject(R.id.common_order_bottom_left_price)
        TextView common_order_bottom_left_price;
        @ViewInject(R.id.common_order_bottom_look_order)
        Button common_order_bottom_look_order;
        @ViewInject(R.id.common_order_bottom_10dp_line)
        View common_order_bottom_10dp_line;

        public CommonOrderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
