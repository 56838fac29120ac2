/*
 * Generic RecyclerView adapter with a single row layout. onCreateViewHolder inflates layoutId into
 * the shared ViewHolder, optionally forcing a pixel width or height, and onBindViewHolder attaches
 * click and long-click handlers that report the row's current adapter position. Subclasses set row
 * values after calling super. The data list is held, not copied, so removeData and clear also
 * change the caller's list, and each of them refreshes the whole list. selPosition and flag are
 * only stored here for subclasses to use.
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
 * 通用列表适配器：一行一个布局，数据放在 mdatas 中，子类在 onBindViewHolder 里用 ViewHolder 设值。
 * 行点击、长按通过 OnItemClickListener / OnItemLongClickListener 回调位置。
 */
public class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * 数据
     */
    public List<T> mdatas;

    /**
     * 行布局
     */
    protected int layoutId;

    /**
     * 当前选中的位置，默认第一行，-1 为未选
     */
    protected int selPosition;

    /**
     * 创建时给的标记（如所属分组名）
     */
    protected String flag;

    /**
     * 创建行时取得的上下文
     */
    protected Context context;

    /**
     * 行宽高，0 表示按布局本身
     */
    private int itemWidth;
    private int itemHeight;

    protected OnItemClickListener onItemClickListener;

    protected OnItemLongClickListener onItemLongClickListener;

    public BaseRecycleViewAdapter(List<T> mdatas, int layoutId) {
        // A null list becomes an empty one so the first count and bind work. mdatas is public and
        // can still be set to null later, which is why getItemCount and removeData check again.
        this.mdatas = mdatas != null ? mdatas : new ArrayList<T>();
        this.layoutId = layoutId;
    }

    public BaseRecycleViewAdapter(List<T> mdatas, int layoutId, String flag) {
        this(mdatas, layoutId);
        this.flag = flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten with the parent's context for every row created, and null until the first
        // row exists.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Zero means keep the layout's own value, so setItemSize(0, 200) changes only the height.
        // The size applies only to rows created after setItemSize is called.
        if (itemWidth != 0 || itemHeight != 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                // Inflating with attachToRoot false normally supplies params from the parent; this
                // fallback starts from wrap_content on both axes.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (itemWidth != 0) lp.width = itemWidth;
            if (itemHeight != 0) lp.height = itemHeight;
            view.setLayoutParams(lp);
        }
        return new ViewHolder(view);
    }

    /**
     * 绑定行点击与长按，子类先调用 super 再设值
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            // The handler is replaced on every bind, so a recycled row never keeps an old one. The
            // position is read at click time, so it stays correct after items shift. NO_POSITION
            // (-1), seen while an update is pending, is ignored. Rows bound before a listener was
            // set get no handler until they are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onClick(pos);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onItemLongClickListener != null) {
                        onItemLongClickListener.onClick(pos);
                        // Returning true consumes the long press so no click follows. Returning
                        // false when ignored lets normal handling go on.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mdatas == null ? 0 : mdatas.size();
    }

    /**
     * 删除一行并刷新
     */
    public void removeData(int position) {
        // Positions out of range are ignored and cause no refresh.
        if (mdatas != null && position >= 0 && position < mdatas.size()) {
            mdatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        if (mdatas != null) {
            mdatas.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    /**
     * 设为未选（-1），返回本适配器
     */
    public BaseRecycleViewAdapter<T> setDefaultSelPosition() {
        this.selPosition = -1;
        return this;
    }

    /**
     * 指定行宽高（px），在 onCreateViewHolder 中生效
     */
    public void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }
}
