/*
 * Generic list adapter that shows each BaseTextBean's text in a single TextView row. The text size
 * is fixed when the adapter is built and applied to every row holder.
 */
package com.cyromex.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.BaseTextBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TextViewListViewAdapter<T extends BaseTextBean> extends EasyRecyclerViewAdapter<T> {
    /**
     * Passed to TextView.setTextSize(float), which reads the value in scaled pixels (sp).
     */
    private int textSize;

    public TextViewListViewAdapter(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cp_common_textview_item, parent, false);
        return new TextViewListViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, T bean) {
        TextViewListViewHolder viewHodler = (TextViewListViewHolder) holder;
        viewHodler.listitem_cp_common_textview_item_tv.setText(bean.getText());
    }

    /**
     * The holder is still built from the view inflated in onCreate, which uses the same layout
     * named here.
     */
    @ContentView(R.layout.listitem_cp_common_textview_item)
    class TextViewListViewHolder extends EasyViewHolder {
        @ViewInject(R.id.listitem_cp_common_textview_item_tv)
        TextView listitem_cp_common_textview_item_tv;

        public TextViewListViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
            // The size is applied once when the holder is created, not on each bind; recycled
            // holders keep it, and onBind only changes the text.
            listitem_cp_common_textview_item_tv.setTextSize(textSize);
        }
    }
}
