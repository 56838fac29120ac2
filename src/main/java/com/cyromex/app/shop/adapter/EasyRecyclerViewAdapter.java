/*
 * Lists an optional header, then the data rows (or a single empty-view row), then an optional
 * footer. Adapter positions map to data positions by subtracting the header count. getItemViewType
 * gives negative types for the fixed views and 0 for data rows, so subclasses' onCreate receives 0
 * unless they override it. Fixed views are wrapped in EasyViewHolder after being detached from any
 * earlier parent, and onBindViewHolder skips them. Each setter and data change refreshes the whole
 * list.
 */
package com.cyromex.app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带可选头部、尾部与空视图的列表适配器：子类在 onCreate 中建数据行 Holder，在 onBind 中按数据位置（RealPosition）设值。
 * 行的顺序为 [头部] 数据行（没有数据且设了空视图时为空视图） [尾部]。
 */
public abstract class EasyRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative values keep the fixed rows apart from TYPE_NORMAL, the 0 given to data rows.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_EMPTY = -2;
    private static final int TYPE_FOOTER = -3;
    private static final int TYPE_NORMAL = 0;

    private List<T> mDatas = new ArrayList<>();

    private View mHeaderView;

    private View mFooterView;

    private View mEmptyView;

    private OnItemClickListener mListener;

    /**
     * 创建行时取得的上下文
     */
    protected Context context;

    public EasyRecyclerViewAdapter() {
    }

    public EasyRecyclerViewAdapter(List<T> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
        }
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    /**
     * 没有数据时显示的视图
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * 没有数据时显示的视图，以 parent 的布局参数从 layoutId 建立
     */
    public void setEmptyView(int layoutId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * 换数据并刷新，传入空时清空
     */
    public void setDatas(List<T> datas) {
        // The given list is kept, not copied, so addData and removeData also change the caller's
        // list.
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * 追加一条并刷新
     */
    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    /**
     * 删除数据位置上的一条并刷新
     */
    public void removeData(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return mEmptyView != null && mDatas.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Example: a header, 3 items and a footer give 5 rows. Position 0 is the header, position
        // 4 the footer, and positions 1 to 3 are data 0 to 2.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Checked after header and footer. With no data, getItemCount leaves exactly one middle
        // row, and that row shows the empty view.
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Each fixed type is used only while its view is set. If the view was cleared after the
        // type was computed, creation falls through to onCreate.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new EasyViewHolder(detach(mHeaderView));
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new EasyViewHolder(detach(mFooterView));
        }
        if (mEmptyView != null && viewType == TYPE_EMPTY) {
            return new EasyViewHolder(detach(mEmptyView));
        }
        return onCreate(parent, viewType);
    }

    private static View detach(View view) {
        // A view can have only one parent, and RecyclerView throws IllegalStateException when
        // asked to add one that still has a parent. A fixed view reused by a new holder must
        // therefore leave its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER || type == TYPE_EMPTY) {
            return;
        }
        // Layout position minus the header: with a header, row 1 is data 0.
        final int pos = getRealPosition(viewHolder);
        final T data = mDatas.get(pos);
        onBind(viewHolder, pos, data);
        if (mListener != null) {
            // pos and data are fixed at bind time. A click reports the values from the row's last
            // bind, which every data change refreshes. The handler is attached only if a listener
            // was set before the bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(v, pos, data);
                }
            });
        }
    }

    /**
     * 去掉头部后的数据位置
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - headerCount();
    }

    @Override
    public int getItemCount() {
        // The empty view counts as a row only when one is set and the data is empty. Without it,
        // empty data leaves just the header and footer rows.
        int rows = showEmpty() ? 1 : mDatas.size();
        return headerCount() + rows + (mFooterView == null ? 0 : 1);
    }

    /**
     * 建数据行 Holder
     */
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    /**
     * 绑定数据行
     *
     * @param RealPosition 数据位置
     */
    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);

    public class EasyViewHolder extends RecyclerView.ViewHolder {
        public EasyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void OnItemClick(View view, int position, T data);
    }
}
