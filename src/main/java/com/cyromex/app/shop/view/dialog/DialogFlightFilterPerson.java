/*
 * Builds and shows a bottom-sheet dialog for filtering flights. A column of six tabs sits on the
 * left, and the options of the selected tab are listed on the right. setFilterConditionMap must
 * run before show(), because show() reads the first item of each of the six lists. It keeps
 * private clones of the caller's lists, so edits in the dialog reach the caller only through the
 * listener's confirm(map). The right-hand RecyclerView is backed by one shared list, mData.
 * Switching tabs refills mData with the same item objects as that tab's list, so a tap on a row
 * changes the tab's list directly.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Callers must call setFilterConditionMap with all six keys and setOnMenuBtnClickListener before
 * show(). The cancel, clear and confirm taps dereference the listener without a null check.
 */
public class DialogFlightFilterPerson implements View.OnClickListener{

    /**
     * Each value 1 to 6 is used three ways: as a key in the condition map, as the integer tag of
     * the matching tab view, and, minus one, as that tab's child index in leftTabContainer.
     */
    public static final int DIRECT = 1;
    public static final int TIMERANG =2;
    public static final int CABIN = 3;
    public static final int COMPANY = 4;
    public static final int	startAir = 5;
    public  static final int endAir = 6;



    private Context ctx;
    private Dialog mAlertDialog;
    private RecyclerView rightRecyclerView;
    private LinearLayout leftTabContainer;
    private OnMenuBtnClickListener onMenuBtnClickListener;

    private TextView tvDirectFilterCondition;
    private TextView tvTimeRangFilterCondition;
    private TextView tvCabinFilterCondition;
    private TextView tvCompanyFilterCondition;
    private TextView tvStartAirFilterCondition;
    private TextView tvEndAirFilterCondition;

    private TextView tvCancel;
    private TextView tvClear;
    private TextView tvConfirm;

    /**
     * Holds the cloned lists made by setFilterConditionMap. Keys from an earlier call stay unless
     * a later call overwrites them.
     */
    private Map<Integer, List<KeyValueCheck>> filterConditionMap = new HashMap<>();
    /**
     * These fields alias the lists in filterConditionMap. In every list, item 0 acts as the
     * default entry, and the clear button treats "all item 0s checked" as the reset state.
     */
    private List<KeyValueCheck>     directFilterCondition;
    private List<KeyValueCheck>     timeRangFilterCondition;
    private List<KeyValueCheck>     cabinFilterCondition;
    private List<KeyValueCheck>     companyFilterCondition;
    private List<KeyValueCheck>     startAirFilterCondition;
    private List<KeyValueCheck>     endAirFilterCondition;

    /**
     * The single list instance handed to the adapter. Its contents are swapped in place (clear,
     * then add) and are never replaced, so notifyDataSetChanged is enough to show a new tab.
     */
    private List<KeyValueCheck>     mData = new ArrayList<>();
    private EasyRecyclerViewAdapter<KeyValueCheck> mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    public DialogFlightFilterPerson(Context ctx) {
        this.ctx = ctx;
    }
    /**
     * Persists across show() calls on the same instance, so reopening the dialog returns to the
     * last tab that was viewed.
     */
    private int selectedLeftTab = DIRECT;

    /**
     * Creates a new Dialog and adapter on every call. The order matters: initView must assign the
     * views before the tab colours, the clear button and the list are set up.
     */
    public void show() {
        mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_flight_filter_person, null);
        initView(contentView);
        setLeftBtnStatusColor();
        setMiddleClearBtnStatusColor();
        // Uses the field value, so the first opening shows the DIRECT tab.
        setRecyclerView(selectedLeftTab);

        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.alertTranStyle);
        mAlertDialog.show();

        // The content view is set after show(). The window is then widened to the full display
        // width, and the height currently in the window attributes is kept.
        mAlertDialog.getWindow().setContentView(contentView);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
    }

    /**
     * Looks up the views, sends every tab and button click to onClick, and decides whether the
     * airport tabs are visible.
     */
    private void initView(View contentView) {

        rightRecyclerView = (RecyclerView) contentView.findViewById(R.id.common_select_flight_condition_recycle_view);
        leftTabContainer = (LinearLayout) contentView.findViewById(R.id.common_select_flight_condition_linearlayout_left_tab_container);
        tvDirectFilterCondition = (TextView) contentView.findViewById(R.id.common_select_flight_condition_is_direction);
        tvTimeRangFilterCondition = (TextView) contentView.findViewById(R.id.common_select_flight_condition_time);
        tvCabinFilterCondition = (TextView) contentView.findViewById(R.id.common_select_flight_condition_cabin);
        tvCompanyFilterCondition = (TextView) contentView.findViewById(R.id.common_select_flight_condition_airplanes);
        tvStartAirFilterCondition = (TextView) contentView.findViewById(R.id.common_select_flight_condition_start);
        tvEndAirFilterCondition = (TextView) contentView.findViewById(R.id.common_select_flight_condition_end);
        tvCancel = (TextView) contentView.findViewById(R.id.common_select_flight_condition_tv_cancel);
        tvClear = (TextView) contentView.findViewById(R.id.common_select_flight_condition_tv_clear);
        tvConfirm = (TextView) contentView.findViewById(R.id.common_select_flight_condition_tv_ok);

        tvDirectFilterCondition.setOnClickListener(this);
        tvTimeRangFilterCondition.setOnClickListener(this);
        tvCabinFilterCondition.setOnClickListener(this);
        tvCompanyFilterCondition.setOnClickListener(this);
        tvStartAirFilterCondition.setOnClickListener(this);
        tvEndAirFilterCondition.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // A departure or arrival tab is hidden when ListUtil reports the list as non-empty and it
        // has at most one entry, that is exactly one option, which leaves nothing to choose. In
        // every other case the tab stays visible.
        if (ListUtil.isNotEmpty(startAirFilterCondition) && startAirFilterCondition.size() <= 1) {
            tvStartAirFilterCondition.setVisibility(View.GONE);
        }else {
            tvStartAirFilterCondition.setVisibility(View.VISIBLE);
        }

        if (ListUtil.isNotEmpty(endAirFilterCondition) && endAirFilterCondition.size() <= 1){
            tvEndAirFilterCondition.setVisibility(View.GONE);
        }else {
            tvEndAirFilterCondition.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        Log.d("selectedLeftTabOn", "" + v.getId());


        if (v.getId() == R.id.common_select_flight_condition_is_direction||
                v.getId() == R.id.common_select_flight_condition_time||
                v.getId() == R.id.common_select_flight_condition_cabin||
                v.getId() == R.id.common_select_flight_condition_airplanes||
                v.getId() == R.id.common_select_flight_condition_start||
                v.getId() == R.id.common_select_flight_condition_end){
            // The tab's tag must hold its constant as text, for example "3" for CABIN. A tap on
            // the tab that is already selected does nothing.
            if (selectedLeftTab != new Integer(v.getTag().toString().trim())) {
                selectedLeftTab = new Integer(v.getTag().toString().trim());

                setLeftBtnStatusColor();
                // The switch below refills mData with the new tab's items. Clearing mData first
                // matters less than the refill, because copyData clears the list as well.
                mData.clear();

                switch (selectedLeftTab) {
                    case DIRECT:
                        copyData(directFilterCondition, mData);
                        break;
                    case TIMERANG:
                        copyData(timeRangFilterCondition, mData);
                        break;
                    case CABIN:
                        copyData(cabinFilterCondition,mData);
                        break;
                    case COMPANY:
                        copyData(companyFilterCondition,mData);
                        break;
                    case startAir:
                        copyData(startAirFilterCondition,mData);
                        break;
                    case endAir:
                        copyData(endAirFilterCondition,mData);
                        break;
                }
                // A full rebind also runs onBind, which recomputes the clear button state for the
                // newly shown tab.
                mAdapter.notifyDataSetChanged();


            }
        }else {
            switch (v.getId()) {
                case R.id.common_select_flight_condition_tv_cancel:
                    // Closes without restoring anything. Edits stay in this object's cloned lists
                    // until setFilterConditionMap is called again.
                    onMenuBtnClickListener.cancel();
                    mAlertDialog.dismiss();
                    break;
                case R.id.common_select_flight_condition_tv_clear:
                    // Resets all six lists, not just the visible tab, and leaves the dialog open.
                    // The rebind in resetData then disables the clear button.
                    resetData();
                    onMenuBtnClickListener.clear();
                    break;
                case R.id.common_select_flight_condition_tv_ok:
                    // The map holds this dialog's own list instances rather than copies, keyed by
                    // the same constants as the input map.
                    Map<Integer, List<KeyValueCheck>> map = new HashMap<>();
                    map.put(DIRECT, directFilterCondition);
                    map.put(TIMERANG, timeRangFilterCondition);
                    map.put(CABIN, cabinFilterCondition);
                    map.put(COMPANY, companyFilterCondition);
                    map.put(startAir,startAirFilterCondition);
                    map.put(endAir,endAirFilterCondition);
                    onMenuBtnClickListener.confirm(map);
                    mAlertDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Every list must be non-empty. Each list ends with only item 0 checked, for example [true,
     * false, false] for a three-option list.
     */
    private void resetData(){
        for(KeyValueCheck  keyValueCheck : directFilterCondition ) {
            keyValueCheck.setCheck(false);

        }
        directFilterCondition.get(0).setCheck(true);

        for(KeyValueCheck  keyValueCheck : timeRangFilterCondition ) {
            keyValueCheck.setCheck(false);
        }
        timeRangFilterCondition.get(0).setCheck(true);

        for(KeyValueCheck  keyValueCheck : cabinFilterCondition ) {
            keyValueCheck.setCheck(false);
        }
        cabinFilterCondition.get(0).setCheck(true);

        for(KeyValueCheck  keyValueCheck : companyFilterCondition ) {
            keyValueCheck.setCheck(false);
        }
        companyFilterCondition.get(0).setCheck(true);

        for(KeyValueCheck  keyValueCheck : startAirFilterCondition ) {
            keyValueCheck.setCheck(false);
        }
        startAirFilterCondition.get(0).setCheck(true);

        for(KeyValueCheck  keyValueCheck : endAirFilterCondition ) {
            keyValueCheck.setCheck(false);
        }
        endAirFilterCondition.get(0).setCheck(true);
        // mData shares its items with the visible tab's list, so this rebind shows the reset state
        // and also refreshes the clear button through onBind.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Greys out and disables the clear button when every list's item 0 is checked, since there is
     * then nothing to clear; otherwise the button is enabled in white. It reads item 0 of all six
     * lists, so none may be empty.
     */
    private void setMiddleClearBtnStatusColor() {
        if (directFilterCondition.get(0).isCheck()
                && timeRangFilterCondition.get(0).isCheck()
                && cabinFilterCondition.get(0).isCheck()
                && companyFilterCondition.get(0).isCheck()
                && endAirFilterCondition.get(0).isCheck()
                && startAirFilterCondition.get(0).isCheck())
        {
            tvClear.setTextColor(ctx.getResources().getColor(R.color.base_sub_txt));
            tvClear.setEnabled(false);
        } else {
            tvClear.setTextColor(ctx.getResources().getColor(R.color.white));
            tvClear.setEnabled(true);
        }
    }

    /**
     * First paints every child in the normal colours, then highlights the selected one. Every
     * child of leftTabContainer must be a TextView.
     */
    private void setLeftBtnStatusColor() {
        for (int i = 0; i < leftTabContainer.getChildCount(); i++) {
            TextView tabView = (TextView) leftTabContainer.getChildAt(i);
            tabView.setTextColor(ctx.getResources().getColor(R.color.base_main_txt));
            tabView.setBackgroundColor(ctx.getResources().getColor(R.color.base_bg));
        }
        // The index is selectedLeftTab - 1, so the tab views must appear in constant order. For
        // example, COMPANY (4) is child 3. The null check skips highlighting when the index has no
        // child.
        TextView tv = (TextView) leftTabContainer.getChildAt(selectedLeftTab - 1);
        if (tv != null) {
            tv.setTextColor(ctx.getResources().getColor(R.color.tt_light_orange)); //特殊按钮的颜色
            tv.setBackgroundColor(ctx.getResources().getColor(R.color.white)); //特殊按钮的背景
        }
    }

    /**
     * COMPANY and TIMERANG behave as multi-select lists, with item 0 meaning "any". All the other
     * tabs are single-select.
     */
    private void setItemStatus(int position) {
        KeyValueCheck item = mData.get(position);
        // On multi-select tabs, a tap on any row other than 0 unchecks item 0, and a tap on item 0
        // unchecks every other row.
        if (selectedLeftTab == COMPANY || selectedLeftTab == TIMERANG){
            if( position != 0 ){
                mData.get(0).setCheck(false);
            }else if(position == 0){
                for (int i= 1 ; i<mData.size() ;i++){
                    mData.get(i).setCheck(false);
                }
            }

        }

        // The tapped row is toggled, except that item 0 is always set to checked. If the toggle
        // leaves nothing checked, item 0 is checked again. Example: with [any, A, B] and only A
        // checked, a tap on A unchecks it, so item 0 comes back on.
        if (selectedLeftTab == COMPANY || selectedLeftTab == TIMERANG){
            if( position == 0 ){
                item.setCheck(true);
            }else {

                item.setCheck(!item.isCheck());
            }

            // Once any row has been seen checked, the flag stays true, so the loop acts as an OR
            // over all the rows.
            boolean anyChecked = false;
            for(KeyValueCheck  lineItem : mData ) {
                if(lineItem.isCheck() || anyChecked){
                    anyChecked = true;
                }
            }
            if(!anyChecked){
                mData.get(0).setCheck(true);
            }

        }else {
            // Single-select: exactly one row ends up checked, even when the tapped row was already
            // checked.
            for(KeyValueCheck  lineItem : mData ) {
                lineItem.setCheck(false);
            }
            item.setCheck(true);

        }
        mAdapter.notifyDataSetChanged();

    }



    /**
     * Fills mData for the given tab, then builds a new adapter over that list on each show().
     */
    private void setRecyclerView(int selectedLeftTab1) {
        switch (selectedLeftTab1) {
            case DIRECT:
                copyData(directFilterCondition,mData);
                break;
            case TIMERANG:
                copyData(timeRangFilterCondition,mData);
                break;
            case CABIN:
                copyData(cabinFilterCondition,mData);
                break;
            case COMPANY:
                copyData(companyFilterCondition,mData);
                break;
            case startAir:
                copyData(startAirFilterCondition,mData);
                break;
            case endAir:
                copyData(endAirFilterCondition,mData);
                break;
        }

        // The adapter is anonymous so that onBind can read selectedLeftTab and mData from the
        // dialog.
        mAdapter = new EasyRecyclerViewAdapter<KeyValueCheck>(mData){
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                View itemView = View.inflate(ctx, R.layout.listitem_select_flight_condition_other_item, null);
                return new ItemViewHolder(itemView);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, KeyValueCheck data) {
                // Recomputing the clear button state on each bind keeps it in step after every
                // notifyDataSetChanged, whichever tab is shown.
                setMiddleClearBtnStatusColor();

                ItemViewHolder vh = (ItemViewHolder) holder;
                KeyValueCheck item = mData.get(RealPosition);
                int chkImgResId =  R.mipmap.ic_hotel_sel;
                // On multi-select tabs, rows other than 0 always show an icon. The box icon set
                // here stays when the row is unchecked and is swapped for the ticked box when it
                // is checked. Row 0 and the rows of single-select tabs use the plain tick.
                if (selectedLeftTab == COMPANY || selectedLeftTab == TIMERANG) {

                    if (RealPosition != 0){

                        chkImgResId = R.mipmap.ic_cb_orange_reangle;
                        vh.ivChoose.setImageResource(R.mipmap.ic_common_radius_chk);
                        vh.ivChoose.setVisibility(View.VISIBLE);
                    }
                }
                vh.tvTitle.setText(data.getKey());
                vh.tvTitle.setTextColor(ctx.getResources().getColor(R.color.base_main_txt));

                // The colour and visibility are reset on every bind because holders are recycled.
                // Otherwise a row reused from a checked item would keep the orange title or the
                // visible icon.
                if (item.isCheck()) {
                    if (RealPosition != 0  ){
                        vh.ivChoose.setVisibility(View.VISIBLE);
                        vh.ivChoose.setImageResource(chkImgResId); }
                    else {
                        vh.ivChoose.setVisibility(View.VISIBLE);
                        vh.ivChoose.setImageResource(R.mipmap.ic_hotel_sel); }
                    vh.tvTitle.setTextColor(ctx.getResources().getColor(R.color.tt_light_orange)); //特殊按钮的颜色
                }
                else if ((selectedLeftTab == TIMERANG ||selectedLeftTab == COMPANY) && RealPosition != 0){
                    vh.ivChoose.setVisibility(View.VISIBLE); }
                else {
                    vh.ivChoose.setVisibility(View.GONE);
                }
            }
        };
        // Row taps go through setItemStatus, which mutates the shared items and then rebinds.
        mAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, Object data) {
                setItemStatus(position);

            }
        });

        // The layout manager is set after the adapter. Both are replaced on each show().
        rightRecyclerView.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(ctx);
        rightRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Caches the title and choice-icon views for one option row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivChoose;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.common_select_flight_condition_tv_left_title);
            ivChoose = (ImageView) itemView.findViewById(R.id.common_select_flight_condition_iv_right_choose);
        }
    }

    public void setOnMenuBtnClickListener(OnMenuBtnClickListener listener) {
        this.onMenuBtnClickListener = listener;
    }

    /**
     * clear() fires after the reset while the dialog stays open. confirm() receives the six lists
     * keyed by the tab constants. cancel() fires before the dismissal.
     */
    public interface OnMenuBtnClickListener {
        void clear();
        void confirm(Map<Integer, List<KeyValueCheck>> mData);
        void cancel();
    }

    /**
     * Returns the internal map itself, which holds the cloned lists that the dialog edits.
     */
    public Map<Integer, List<KeyValueCheck>> getFilterConditionMap() {
        return filterConditionMap;
    }

    /**
     * Copies the entries first, then replaces each value with a list of clones. This way, checks
     * made in the dialog do not change the caller's items.
     */
    public void setFilterConditionMap(Map<Integer, List<KeyValueCheck>> filterConditionMap) {
        this.filterConditionMap.putAll(filterConditionMap);
        for (Map.Entry<Integer, List<KeyValueCheck>> entry : filterConditionMap.entrySet()) {
            List<KeyValueCheck> newFilterConditionList = new ArrayList<>();
            List<KeyValueCheck> oldFilterConditionList = entry.getValue();
            for (int i = 0; i < oldFilterConditionList.size(); i++) {
                try {
                    // An item whose clone throws CloneNotSupportedException is left out of the new
                    // list, so that list can come out shorter than the caller's.
                    newFilterConditionList.add(oldFilterConditionList.get(i).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            this.filterConditionMap.put(entry.getKey(), newFilterConditionList);
        }
        // The six fields are re-pointed at the cloned lists. A key that is missing from the map
        // leaves its field null.
        directFilterCondition   = this.filterConditionMap.get(DIRECT);
        timeRangFilterCondition = this.filterConditionMap.get(TIMERANG);
        cabinFilterCondition    = this.filterConditionMap.get(CABIN);
        companyFilterCondition  = this.filterConditionMap.get(COMPANY);
        startAirFilterCondition = this.filterConditionMap.get(startAir);
        endAirFilterCondition   = this.filterConditionMap.get(endAir);

    }

    /**
     * Copies references, not clones, so checking a row in mDatas changes the same object in the
     * source list. The source list must not be null.
     */
    private  void copyData(List<KeyValueCheck> filterLows,List<KeyValueCheck> mDatas){
        mDatas.clear();
        for (KeyValueCheck keyValueCheck : filterLows) {
            mDatas.add(keyValueCheck);
        }
    }
}
