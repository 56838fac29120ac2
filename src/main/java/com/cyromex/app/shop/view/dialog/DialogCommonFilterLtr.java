/*
 * Shows a filter dialog anchored to the bottom of the screen, with categories on the left and the
 * chosen category's options on the right. Each left item holds a KeyValue whose key selects a list
 * in rightMap and whose value string picks the right pane's kind: RIGHT_TYPE_LIST gives a
 * radio-style list, and RIGHT_TYPE_DATE gives a start/end date picker. Call the constructor, then
 * setLeftList, then setRightMap, which selects the first category. The right panes edit the
 * rightMap lists in place, so the OK callback reads whatever the user has chosen. The host
 * activity must forward onActivityResult so the date pane gets the picker's result.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.util.view.CustomViewUtils;
import com.cyromex.app.shop.util.view.DatePickerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 这个Dialog表现形式左右形式的结构
 */
public class DialogCommonFilterLtr extends BaseDialog {

    /**
     * Compared against each left item's KeyValue value string to decide which right pane to build.
     */
    public static final String RIGHT_TYPE_LIST = "rightTypeList";
    public static final String RIGHT_TYPE_DATE = "rightTypeDate";
    public static final String ALL = "all";



    /**
     * Base class for the right pane. It inflates its layout into the shared FrameLayout and keeps
     * a reference to the rightMap list it edits.
     */
    abstract class RightBaseView {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        protected View view;
        protected Activity activity;
        protected List<KeyValueCheck> datas;

        /**
         * Called from the base constructor before any subclass field is set, so an override must
         * not depend on instance state.
         */
        abstract public int getLayout();

        public RightBaseView(final FrameLayout frameLayout, Activity activity, List<KeyValueCheck> datas) {
            view = View.inflate(activity, getLayout(), null);
            // The view is appended after the existing children. leftClick empties the frame first,
            // so only one pane is shown at a time.
            frameLayout.addView(view, frameLayout.getChildCount());
            this.activity = activity;
            // This is the same list object stored in rightMap, not a copy, so edits here are what
            // the OK callback sends.
            this.datas = datas;
            // Binds the subclass's @ViewInject fields and @Event handlers against the inflated
            // view. Subclass constructors can only use those views after super returns.
            x.view().inject(this, view);
        }

        /**
         * Does nothing by default; only the date pane overrides it.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        /**
         * Resets this pane's display and its backing data to the default choice.
         */
        abstract protected void clearItems();

    }

    /**
     * Date pane. Its data entries are keyed START_DATE and END_DATE, and their values hold the
     * chosen date strings, or null when no date is set.
     */
    public class DateRightView extends RightBaseView {

        @ViewInject(R.id.dialog_common_filter_right_date_tv_earliest)
        private TextView dialog_common_filter_right_date_tv_earliest;

        @ViewInject(R.id.dialog_common_filter_right_date_tv_latest)
        private TextView dialog_common_filter_right_date_tv_latest;
        public static final String START_DATE = "startDate";
        public static final String END_DATE = "endDate";

        /**
         * Request codes for the start-date and end-date pickers.
         */
        private static final int WIN_START = 3001;
        private static final int WIN_END = 3002;


        /**
         * Only entries with a non-null value are shown, so a category reset to null values opens
         * with both date labels left as the layout defines them.
         */
        public DateRightView(FrameLayout frameLayout, Activity activity, List<KeyValueCheck> datas) {
            super(frameLayout, activity, datas);
            if (datas != null) {
                for (KeyValueCheck keyValueCheck : datas) {
                    if (keyValueCheck.getValue() != null) {
                        if (keyValueCheck.getKey().equals(START_DATE)) {
                            dialog_common_filter_right_date_tv_earliest.setVisibility(View.VISIBLE);
                            dialog_common_filter_right_date_tv_earliest.setText(keyValueCheck.getValue().toString());
                            startDateStr = keyValueCheck.getValue().toString();
                        } else if (keyValueCheck.getKey().equals(END_DATE)) {
                            dialog_common_filter_right_date_tv_latest.setVisibility(View.VISIBLE);
                            dialog_common_filter_right_date_tv_latest.setText(keyValueCheck.getValue().toString());
                            endDateStr = keyValueCheck.getValue().toString();
                        }
                    }
                }
            }

        }

        @Override
        public int getLayout() {
            return R.layout.fragment_dialog_common_filter_ltr_right_date;
        }

        /**
         * These are the current dates sent to the picker. The constructor, clearItems and
         * onActivityResult keep them matching the labels.
         */
        private String startDateStr;
        private String endDateStr;

        @Override
        protected void clearItems() {
            dialog_common_filter_right_date_tv_earliest.setVisibility(View.GONE);
            dialog_common_filter_right_date_tv_earliest.setText("");
            startDateStr = "";
            dialog_common_filter_right_date_tv_latest.setVisibility(View.GONE);
            dialog_common_filter_right_date_tv_latest.setText("");
            endDateStr = "";

            // Nulling the values in the shared list also clears the dates the OK callback will
            // send for this category.
            for (KeyValueCheck keyValueCheck : datas) {
                keyValueCheck.setValue(null);
            }
        }

        @Event(R.id.dialog_common_filter_right_date_tv_earliest)
        private void selectEarLiestClk(View view) {
            Intent intent = new Intent(activity, DatePickerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("typeMark", DatePickerEnum.Travel.getValue());
            bundle.putBoolean("isEndDateInput", false);
            // Both current dates are sent whichever end is being picked; only isEndDateInput tells
            // the picker which one the user is editing.
            bundle.putString("selectdateStartDate", startDateStr);
            bundle.putString("selectdateEndDate", endDateStr);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, WIN_START);

        }

        @Event(R.id.dialog_common_filter_right_date_tv_latest)
        private void selectLatestClk(View view) {
            Intent intent = new Intent(activity, DatePickerActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("typeMark", DatePickerEnum.Travel.getValue());
            bundle.putBoolean("isEndDateInput", true);
            bundle.putString("selectdateStartDate", startDateStr);
            bundle.putString("selectdateEndDate", endDateStr);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, WIN_END);

        }


        /**
         * The dialog only forwards this on RESULT_OK. Both dates are read from the returned bundle
         * whichever picker request this answers.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                startDateStr = bundle.getString("selectdateStartDate");
                // An empty or missing date leaves the label as it was, while the field still takes
                // the returned value.
                if (Validator.isNotEmpty(startDateStr)) {
                    dialog_common_filter_right_date_tv_earliest.setVisibility(View.VISIBLE);
                    dialog_common_filter_right_date_tv_earliest.setText(startDateStr);
                }
                endDateStr = bundle.getString("selectdateEndDate");
                if (Validator.isNotEmpty(endDateStr)) {
                    dialog_common_filter_right_date_tv_latest.setVisibility(View.VISIBLE);
                    dialog_common_filter_right_date_tv_latest.setText(endDateStr);
                }
                // Writes the returned dates back into the shared list so that the rightMap entry
                // carries them to the OK callback.
                if (ListUtil.isNotEmpty(datas)){
                    for (KeyValueCheck keyValueCheck : datas) {
                        if (keyValueCheck.getKey().equals(START_DATE))
                            keyValueCheck.setValue(startDateStr);
                        else if (keyValueCheck.getKey().equals(END_DATE))
                            keyValueCheck.setValue(endDateStr);
                    }
                }


            }
        }
    }

    /**
     * List pane. Its entries are shown as checkboxes labelled by key, and they act as a single
     * choice.
     */
    public class ListRightView extends RightBaseView {


        @ViewInject(R.id.dialog_common_filter_ltr_right_rv)
        private RecyclerView dialog_common_filter_ltr_right_rv;
        private ListRightViewAdapter listRightViewAdapter;

        public ListRightView(FrameLayout frameLayout, Activity activity, final List<KeyValueCheck> datas) {
            super(frameLayout, activity, datas);

            dialog_common_filter_ltr_right_rv.setHasFixedSize(true);
            dialog_common_filter_ltr_right_rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            dialog_common_filter_ltr_right_rv.setLayoutManager(layoutManager);
            listRightViewAdapter = new ListRightViewAdapter();
            dialog_common_filter_ltr_right_rv.setAdapter(listRightViewAdapter);

            listRightViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener<KeyValueCheck>() {
                @Override
                public void OnItemClick(View v, int position, KeyValueCheck data) {
                    // Radio behaviour: every entry whose key equals the tapped one is checked and
                    // all others are unchecked. For example, tapping "B" in [A, B, C] leaves only
                    // B checked.
                    if (ListUtil.isNotEmpty(datas)) {
                        for (KeyValueCheck keyValueCheck : datas) {
                            if (keyValueCheck.getKey().equals(data.getKey()))
                                keyValueCheck.setCheck(true);
                            else
                                keyValueCheck.setCheck(false);
                        }
                        listRightViewAdapter.notifyDataSetChanged();
                    }
                }
            });
            listRightViewAdapter.setDatas(datas);

        }

        @Override
        public int getLayout() {
            return R.layout.fragment_dialog_common_filter_ltr_right;
        }

        @Override
        protected void clearItems() {
            // The first entry is treated as the default. For [All, A, B], clearing leaves only All
            // checked.
            if (ListUtil.isNotEmpty(listRightViewAdapter.getmDatas())) {
                for (int i = 0; i < listRightViewAdapter.getmDatas().size(); i++) {
                    if (i == 0)
                        listRightViewAdapter.getmDatas().get(i).setCheck(true);
                    else listRightViewAdapter.getmDatas().get(i).setCheck(false);
                }
                listRightViewAdapter.notifyDataSetChanged();
            }
        }

        class ListRightViewAdapter extends EasyRecyclerViewAdapter<KeyValueCheck> {

            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_dialog_common_filter_ltr_right, parent, false);
                return new ListRightViewHolder(itemView);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int RealPosition, KeyValueCheck data) {
                ListRightViewHolder viewHolder = (ListRightViewHolder) holder;
                viewHolder.item_dialog_common_filter_right_chk.setText(data.getKey());
                viewHolder.item_dialog_common_filter_right_chk.setChecked(data.isCheck());

            }

            class ListRightViewHolder extends EasyViewHolder {
                @ViewInject(R.id.item_dialog_common_filter_right_chk)
                CheckBox item_dialog_common_filter_right_chk;

                public ListRightViewHolder(View itemView) {
                    super(itemView);
                    x.view().inject(this, itemView);
                }
            }
        }
    }

    /**
     * Adapter for the category column, labelled by each item's key.
     */
    class LeftAdapter extends EasyRecyclerViewAdapter<KeyValueCheck<KeyValue>> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_dialog_common_filter_ltr_left, parent, false);
            return new LeftViewHolder(itemView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition, KeyValueCheck<KeyValue> data) {
            LeftViewHolder viewHolder = (LeftViewHolder) holder;
            viewHolder.item_dialog_common_filter_left_chk.setText(data.getKey());
            viewHolder.item_dialog_common_filter_left_chk.setChecked(data.isCheck());
            // Rows are bound only as they are drawn, so leftSelectPostion is updated from the
            // checked row when the list redraws after notifyDataSetChanged.
            if (data.isCheck()) {
                leftSelectPostion = RealPosition;
            }
        }

        class LeftViewHolder extends EasyViewHolder {

            @ViewInject(R.id.item_dialog_common_filter_left_chk)
            CheckBox item_dialog_common_filter_left_chk;

            public LeftViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }
    }

    private RecyclerView dialog_common_filter_ltr_left_rv;

    private LeftAdapter leftAdapter;

    public void setLeftList(List<KeyValueCheck<KeyValue>> leftList) {
        leftAdapter.setDatas(leftList);
    }


    /**
     * Maps each left item's KeyValue key to the options for that category. List entries carry
     * check flags, and date entries carry START_DATE/END_DATE values.
     */
    private Map<String, List<KeyValueCheck>> rightMap;


    public Map<String, List<KeyValueCheck>> getRightMap() {
        return rightMap;
    }

    private FrameLayout dialog_common_filter_right_fl;

    /**
     * When true, switching category resets that category's choices, and OK sends only the selected
     * category.
     */
    private boolean isSingleSelect = true;

    /**
     * Needs rightMap to hold a list for every category. It must be called after setLeftList with
     * at least one item, because it selects index 0 and builds its pane.
     */
    public void setRightMap(Map<String, List<KeyValueCheck>> rightMap) {
        this.rightMap = rightMap;
        leftClick(leftAdapter.getmDatas().get(0));
    }

    /**
     * Index of the selected category. It is set by left clicks and by onBind of the checked row,
     * and the OK handler reads it.
     */
    private Integer leftSelectPostion = 0;

    /**
     * dialogHeight is in dp. The right pane gets dialogHeight minus 50 dp, so 400 gives a 350 dp
     * pane. A null height leaves the layout's sizes as they are.
     */
    public DialogCommonFilterLtr(final Activity activity, Integer dialogHeight, final boolean isSingleSelect, final CommonOutCallBack<List<KeyValueCheck<KeyValue>>, Map<String, List<KeyValueCheck>>> callBack) {
        super(activity);
        this.isSingleSelect = isSingleSelect;
        dialog_common_filter_ltr_left_rv = CustomViewUtils.findViewById(getView(), R.id.dialog_common_filter_ltr_left_rv);
        dialog_common_filter_right_fl = CustomViewUtils.findViewById(getView(), R.id.dialog_common_filter_right_fl);
        if (dialogHeight != null)
            dialog_common_filter_right_fl.getLayoutParams().height = DisplayUtil.dipToPx(activity, dialogHeight - 50);
//        设置右侧布局的高度

        initLeft();

        CustomViewUtils.findViewById(getView(), R.id.dialog_common_filter_ltr_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        CustomViewUtils.findViewById(getView(), R.id.dialog_common_filter_ltr_tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible pane is reset first, through its own view. The loop below then
                // resets the stored data for every category, including those not on screen.
                if (rightView != null)
                    rightView.clearItems();
                for (KeyValueCheck<KeyValue> keyValue : leftAdapter.getmDatas()) {
                    List<KeyValueCheck> list = rightMap.get(keyValue.getValue().key);
                    // getValueStrOrNull must return the type string here, because equals is called
                    // on it.
                    if (keyValue.getValue().getValueStrOrNull().equals(RIGHT_TYPE_LIST)) {
                        if (ListUtil.isNotEmpty(list)) {
                            for (KeyValueCheck keyValueCheck : list) {
                                // An entry with a null value is treated as the no-filter choice
                                // and becomes the only one checked.
                                if (keyValueCheck.getValue() == null) {
                                    keyValueCheck.setCheck(true);
                                } else
                                    keyValueCheck.setCheck(false);
                            }
                        }
                    } else if (keyValue.getValue().getValueStrOrNull().equals(RIGHT_TYPE_DATE)) {
                        if (ListUtil.isNotEmpty(list)) {
                            for (KeyValueCheck keyValueCheck : list) {
                                keyValueCheck.setValue(null);
                            }
                        }
                    }
                }
            }
        });

        CustomViewUtils.findViewById(getView(), R.id.dialog_common_filter_ltr_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-select mode, OK does nothing unless the stored position is in range
                // and that category is checked. The callback then gets a one-entry map with only
                // that category's list.
                if (isSingleSelect) {
                    if (leftSelectPostion < leftAdapter.getmDatas().size()) {
                        KeyValueCheck<KeyValue> keyValue = leftAdapter.getmDatas().get(leftSelectPostion);
                        if (keyValue != null && keyValue.isCheck()) {
                            Map<String, List<KeyValueCheck>> map = new HashMap<>();
                            map.put(keyValue.getValue().key, rightMap.get(keyValue.getValue().key));
                            callBack.onCallBack(leftAdapter.getmDatas(), map);
                        }
                    }
                } else
                    callBack.onCallBack(leftAdapter.getmDatas(), rightMap);
            }
        });
        if (dialogHeight != null)
            setHeight(dialogHeight);
        setGravity(Gravity.BOTTOM);
        setWidthPercentage(100);

    }

    private RightBaseView rightView;

    private void initLeft() {
        leftAdapter = new LeftAdapter();
        leftAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener<KeyValueCheck<KeyValue>>() {
            @Override
            public void OnItemClick(View v, int position, KeyValueCheck<KeyValue> data) {
                // The position is recorded before leftClick so that OK targets the tapped category
                // even before the list redraws.
                leftSelectPostion = position;
                leftClick(data);
            }
        });
        dialog_common_filter_ltr_left_rv.setAdapter(leftAdapter);
        dialog_common_filter_ltr_left_rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        dialog_common_filter_ltr_left_rv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dialog_common_filter_ltr_left_rv.setLayoutManager(layoutManager);
    }

    /**
     * Marks the tapped category as the only checked one, matching KeyValue by equals. It then
     * rebuilds the right pane from that category's rightMap list.
     */
    private void leftClick(KeyValueCheck<KeyValue> data) {

        for (KeyValueCheck<KeyValue> keyValueCheck : leftAdapter.getmDatas()) {
            if (keyValueCheck.getValue().equals(data.getValue()))
                keyValueCheck.setCheck(true);
            else
                keyValueCheck.setCheck(false);
        }
        // A category with no rightMap entry only updates the checks, and the previous pane stays
        // on screen.
        if (rightMap.containsKey(data.getValue().key)) {
            dialog_common_filter_right_fl.removeAllViews();

            if (data.getValue().getValueStrOrNull().equals(RIGHT_TYPE_LIST)) {
                // In single-select mode each switch resets the category. For [(All, null), (Paid,
                // "1")], All becomes checked and Paid becomes unchecked.
                if (isSingleSelect && rightMap.containsKey(data.getValue().key) && ListUtil.isNotEmpty(rightMap.get(data.getValue().key))) {
                    for (KeyValueCheck keyValueCheck : rightMap.get(data.getValue().key)) {
                        if (keyValueCheck.getValue() == null)
                            keyValueCheck.setCheck(true);
                        else
                            keyValueCheck.setCheck(false);
                    }
                }
                rightView = new ListRightView(dialog_common_filter_right_fl, getActivity(), rightMap.get(data.getValue().key));
            } else if (data.getValue().getValueStrOrNull().equals(RIGHT_TYPE_DATE)) {
                // In single-select mode both dates of the category are nulled, so the date pane
                // opens empty.
                if (isSingleSelect && rightMap.containsKey(data.getValue().key) && ListUtil.isNotEmpty(rightMap.get(data.getValue().key))) {
                    for (KeyValueCheck keyValueCheck : rightMap.get(data.getValue().key)) {
                        keyValueCheck.setValue(null);
                    }
                }
                rightView = new DateRightView(dialog_common_filter_right_fl, getActivity(), rightMap.get(data.getValue().key));
            }
            rightView.setName(data.getValue().key);
        }
        // The redraw shows the new checks and lets onBind record leftSelectPostion again.
        leftAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_common_filter_ltr;
    }

    /**
     * The host activity must call this from its own onActivityResult. Cancelled or failed results
     * are dropped here and never reach the pane.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (rightView != null)
                rightView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
