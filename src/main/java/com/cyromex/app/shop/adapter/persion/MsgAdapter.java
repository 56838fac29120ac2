/*
 * Binds push messages into a pull-to-refresh RecyclerView adapter, one item_msg row per message.
 * The msgType set by the caller chooses the style. For "other", the title is shown and the content
 * is 14sp in a secondary color; for any other value, including null, the title is hidden and the
 * content is 15sp in the main text color. Every row shows its creation time formatted with a
 * pattern from string resources.
 */
package com.cyromex.app.shop.adapter.persion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.persion.user.PushMsgBase;

import java.util.Date;

public class MsgAdapter extends XRefreshviewRecyclerAdapter<PushMsgBase, ViewHolder> {
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder for colors and the date pattern, so
     * it is valid only once a holder has been created.
     */
    private Context context;
    private String msgType;
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        context = parent.getContext();
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        {
            PushMsgBase msg = list.get(position);
            // Written as a constant-first equals so that a null msgType falls into the default
            // style instead of throwing.
            if("other".equals(msgType)){
                // Each branch sets text size, title visibility and color, so a recycled row never
                // keeps the style from its earlier binding.
                holder.setTextColor(R.id.tv_msg_content,context.getResources().getColor(R.color.base_con_txt));
                ((TextView)holder.getView(R.id.tv_msg_content)).setTextSize(14f);
                holder.setVisable(R.id.tv_msg_title, View.VISIBLE);
                holder.setText(R.id.tv_msg_title, msg.getMsgTitle());
            }else{
                ((TextView)holder.getView(R.id.tv_msg_content)).setTextSize(15f);
                holder.setVisable(R.id.tv_msg_title, View.GONE);
                holder.setTextColor(R.id.tv_msg_content,context.getResources().getColor(R.color.base_main_txt));
            }
            holder.setText(R.id.tv_msg_content,msg.getMsgContent());
            // gmtCreate must be a numeric string of epoch milliseconds; Long.valueOf throws
            // NumberFormatException on anything else, including null or an empty string.
            holder.setText(R.id.tv_msg_time,DateUtil.date2Str(new Date(Long.valueOf(msg.getGmtCreate())),context.getString(R.string.common_trip_info_trip_data)));
        }
    }

}
