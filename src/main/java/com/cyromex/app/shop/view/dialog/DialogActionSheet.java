/*
 * Shows a full-width bottom dialog that lists KeyValueCheck entries by key, with a cancel button
 * below the list. Callers set it up through the setters (context, data, listener, text gravity,
 * list height, cancel label) and then call show. Each call to show builds a new Dialog and wires
 * the adapter from setRecyclerView into it. Tapping an entry passes the matching mData element to
 * the OnItemClickListener and then dismisses the dialog. Cancel or a tap outside only dismisses
 * it.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.List;

public class DialogActionSheet {
    private RecyclerView mRecyclerView;
    private EasyRecyclerViewAdapter<KeyValueCheck> mAdapter;
    private Context ctx;
    private Dialog bottomDialog;
    /**
     * Gravity applied to every item's title text; it defaults to centered.
     */
    private int gravity = Gravity.CENTER;

    /**
     * When not -1, this pixel height is forced onto the list; -1 keeps the height from the layout
     * file. For example, setMaxRvHeight(600) makes the list 600 px tall whatever the item count.
     */
    private int maxRvHeight =-1;

    private String cancelBtnText;

    /**
     * Must be set through setData before show, because onBind and the item click both read this
     * list directly.
     */
    private List<KeyValueCheck> mData=null;

    private LinearLayoutManager mLinearLayoutManager;

    private OnItemClickListener onItemClickListener;

    /**
     * Needs ctx to be set first, since both the Dialog and the inflater are built from it.
     * bottomDialog is replaced on every call, so the cancel and item handlers dismiss only the
     * dialog from the latest show.
     */
    public void show() {
        bottomDialog = new Dialog(ctx, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_action_sheet, null);

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_action_sheet);

        if(maxRvHeight!=-1) {
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            params.height = maxRvHeight;
            mRecyclerView.setLayoutParams(params);
        }

        setRecyclerView();

        TextView cancelText = (TextView) contentView.findViewById(R.id.tv_action_sheet_cancel);
        // A null or empty label leaves the text that the layout defines.
        if(!Validator.isEmpty(cancelBtnText)) {
            cancelText.setText(cancelBtnText);
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();

        // The width is the screen width in pixels; the height keeps whatever the window attributes
        // already hold.
        dialogWindow.setLayout(ctx.getResources().getDisplayMetrics().widthPixels, dialogWindow.getAttributes().height); //宽度填充
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.alertTranStyle);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    public DialogActionSheet(){

    }

    public DialogActionSheet(Context ctx){
        this.ctx=ctx;
    }

    private void setRecyclerView(){
        mAdapter = new EasyRecyclerViewAdapter<KeyValueCheck>(mData) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                Gson gson = new Gson();
                Log.d("mData2",gson.toJson(mData));
                View view = View.inflate(ctx, R.layout.listitem_action_sheet, null);
                return new ItemViewHolder(view);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int Position, KeyValueCheck dataModule) {
                ItemViewHolder itemViewHolder = (ItemViewHolder)holder;


                // The title comes from mData by position rather than from the dataModule argument,
                // so mData and the adapter's list must stay in step.
                itemViewHolder.tvTitle.setText(mData.get(Position).getKey());
                itemViewHolder.tvTitle.setGravity(gravity);

                //最后一个不显示分割线
                if(Position==mData.size()-1){
                    itemViewHolder.dividerLine.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.dividerLine.setVisibility(View.VISIBLE);
                }
            }

        };

        mAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int Position, Object mData) {
                // The callback parameter named mData shadows the field, hence the qualified
                // DialogActionSheet.this.mData. The listener must already be set, because it is
                // called without a check. The dialog closes only after the listener returns.
                onItemClickListener.click(DialogActionSheet.this.mData.get(Position));
                Log.d("onItemClickListener",""+Position);
                bottomDialog.dismiss();
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(ctx);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View dividerLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_action_sheet_item);
            dividerLine = itemView.findViewById(R.id.item_seg_line);
        }
    }

    public Context getContext() {
        return ctx;
    }

    public void setContext(Context ctx) {
        this.ctx=ctx;
    }

    public void setGravity(int gravity) {
        this.gravity=gravity;
    }

    public void setMaxRvHeight(int maxRvHeight) {
        this.maxRvHeight = maxRvHeight;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText=cancelBtnText;
    }

    /**
     * The list is also logged as JSON. It is kept by reference, so later changes made by the
     * caller show up in onBind.
     */
    public void setData(List<KeyValueCheck> data) {
        Gson gson = new Gson();
        Log.d("mData1",gson.toJson(data));
        mData=data;

    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void click(KeyValueCheck obj);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
