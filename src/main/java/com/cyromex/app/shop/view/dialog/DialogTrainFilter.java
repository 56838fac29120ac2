/*
 * Bottom-anchored dialog of check boxes (train type, time range, origin yes/no) plus station rows
 * that reports the user's choice through a callback. A TrainFilter instance is the shared state:
 * init copies its flags onto the check boxes, setInitData replaces it and rebuilds the station
 * rows, submitClk writes the check box states back into it, and clear swaps in a fresh one. View
 * injection in the constructor must come before init, because init works on the injected check
 * boxes.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.common.TrainFilter;
import com.cyromex.app.shop.util.view.CustomViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_train_filter)
public class DialogTrainFilter extends BaseDialog {
    @ViewInject(R.id.dialog_train_filter_chk_type_gc)
    private CheckBox dialog_train_filter_chk_type_gc;
    @ViewInject(R.id.dialog_train_filter_chk_type_z)
    private CheckBox dialog_train_filter_chk_type_z;
    @ViewInject(R.id.dialog_train_filter_chk_type_k)
    private CheckBox dialog_train_filter_chk_type_k;
    @ViewInject(R.id.dialog_train_filter_chk_type_t)
    private CheckBox dialog_train_filter_chk_type_t;
    @ViewInject(R.id.dialog_train_filter_chk_type_d)
    private CheckBox dialog_train_filter_chk_type_d;
    @ViewInject(R.id.dialog_train_filter_chk_type_else)
    private CheckBox dialog_train_filter_chk_type_else;

    @ViewInject(R.id.dialog_train_filter_chk_time_0006)
    private CheckBox dialog_train_filter_chk_time_0006;
    @ViewInject(R.id.dialog_train_filter_chk_time_0612)
    private CheckBox dialog_train_filter_chk_time_0612;
    @ViewInject(R.id.dialog_train_filter_chk_time_1218)
    private CheckBox dialog_train_filter_chk_time_1218;
    @ViewInject(R.id.dialog_train_filter_chk_time_1824)
    private CheckBox dialog_train_filter_chk_time_1824;


    @ViewInject(R.id.dialog_train_filter_chk_originate_yes)
    private CheckBox dialog_train_filter_chk_originate_yes;
    @ViewInject(R.id.dialog_train_filter_chk_originate_no)
    private CheckBox dialog_train_filter_chk_originate_no;


    @ViewInject(R.id.dialog_train_filter_ll_station)
    private LinearLayout dialog_train_filter_ll_station;

    /**
     * Starts as an empty filter so init and getTrainFilter work before setInitData is called;
     * submit and the callback hand out this same instance, so a caller holding it sees later
     * submits until clear replaces it.
     */
    private TrainFilter trainFilter = new TrainFilter();

    /**
     * Called on submit and on clear, each time with the current trainFilter.
     */
    private CommonCallback<TrainFilter> callback;

    public DialogTrainFilter(Activity act, CommonCallback<TrainFilter> callback) {
        super(act);
        this.callback = callback;

        // Must run before init: the @ViewInject check boxes stay null and the @Event click methods
        // stay unbound until this binds them.
        x.view().inject(this, this.getView());
        // Full screen width, 75% of the height, pinned to the bottom edge.
        this.setWidthPercentage(100);
        this.setHeightPercentage(75);
        this.setGravity(Gravity.BOTTOM);

        this.init();
    }

    public TrainFilter getTrainFilter() {
        return trainFilter;
    }

    /**
     * Makes the check boxes match the saved filter; used at construction, after setInitData, and
     * on cancel to throw away ticks that were never submitted. Does nothing when trainFilter is
     * null, and does not touch the station rows.
     */
    private void init() {
        if (trainFilter != null) {
            setCheck(dialog_train_filter_chk_type_gc, trainFilter.getChk_type_gc());
            setCheck(dialog_train_filter_chk_type_z, trainFilter.getChk_type_z());
            setCheck(dialog_train_filter_chk_type_k, trainFilter.getChk_type_k());
            setCheck(dialog_train_filter_chk_type_d, trainFilter.getChk_type_d());
            setCheck(dialog_train_filter_chk_type_t, trainFilter.getChk_type_t());
            setCheck(dialog_train_filter_chk_type_else, trainFilter.getChk_type_else());

            setCheck(dialog_train_filter_chk_time_0006, trainFilter.getChk_time_0006());
            setCheck(dialog_train_filter_chk_time_0612, trainFilter.getChk_time_0612());
            setCheck(dialog_train_filter_chk_time_1218, trainFilter.getChk_time_1218());
            setCheck(dialog_train_filter_chk_time_1824, trainFilter.getChk_time_1824());

            setCheck(dialog_train_filter_chk_originate_yes, trainFilter.getChk_originate_yes());
            setCheck(dialog_train_filter_chk_originate_no, trainFilter.getChk_originate_no());
            if (ListUtil.isNotEmpty(trainFilter.getStations())) {
            }
        }
    }

    /**
     * A null Boolean counts as unchecked, so a fresh TrainFilter shows every box cleared.
     */
    private void setCheck(CheckBox checkBox, Boolean checked) {
        if (checked != null) {
            checkBox.setChecked(checked);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Precondition: trainFilter and its station list must be non-null, because the loop below
     * calls getStations().size() directly.
     */
    public void setInitData(TrainFilter trainFilter) {
        this.trainFilter = trainFilter;
        this.init();
        // Removing the old rows first keeps repeated calls from stacking duplicate station rows.
        if (dialog_train_filter_ll_station.getChildCount() > 0) {
            dialog_train_filter_ll_station.removeAllViews();
        }
        // two stations per row
        for (int i = 1; i < (trainFilter.getStations().size()) + 1; i += 2) {
            List<KeyValueCheck<String>> newData = new ArrayList<>();
            if (trainFilter.getStations().size() > i - 1) {
                newData.add(trainFilter.getStations().get(i - 1));
            }
            if (trainFilter.getStations().size() > i) {
                newData.add(trainFilter.getStations().get(i));
            }
            CustomViewUtils.addFilterStations(dialog_train_filter_ll_station, newData);
        }
    }

    /**
     * Unchecks every check box in the dialog's view tree, then replaces the filter with a new one
     * that keeps the same station list object, with each station's check flag set to false. A
     * TrainFilter a caller got earlier keeps its own flags, but it shares the station entries, so
     * those entries are unchecked for that caller too.
     */
    public void clear() {
        clearChild((ViewGroup) getView());
        List<KeyValueCheck<String>> stations = trainFilter.getStations();
        this.trainFilter = new TrainFilter();
        trainFilter.setStations(stations);
        if(ListUtil.isNotEmpty(trainFilter.getStations())){
            for(KeyValueCheck<String> chk : trainFilter.getStations()){
                chk.setCheck(false);
            }
        }
    }

    /**
     * Depth-first walk: check boxes are cleared, and any other ViewGroup is searched recursively.
     */
    private void clearChild(ViewGroup viewGroup) {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof CheckBox) {
                    ((CheckBox) view).setChecked(false);
                } else if (view instanceof ViewGroup) {
                    clearChild((ViewGroup) view);
                }
            }
        }
    }

    @Event(R.id.dialog_train_filter_btn_cancel)
    private void cancelClk(View v) {
        // Restores the check boxes from the last submitted or initial filter before hiding, so
        // edits the user made and then cancelled do not show on the next open.
        this.init();
        this.hide();
    }

    @Event(R.id.dialog_train_filter_btn_clear)
    private void clearClk(View v) {
        // Reports the cleared filter at once but, unlike submit, leaves the dialog open.
        this.clear();
        callback.onCallBack(trainFilter);
    }


    @Event(R.id.dialog_train_filter_btn_submit)
    private void submitClk(View v) {
        // Copies all 12 check box states into the existing filter object; station selections are
        // not read here.
        this.trainFilter.setChk_type_gc(dialog_train_filter_chk_type_gc.isChecked());
        this.trainFilter.setChk_type_z(dialog_train_filter_chk_type_z.isChecked());
        this.trainFilter.setChk_type_k(dialog_train_filter_chk_type_k.isChecked());
        this.trainFilter.setChk_type_d(dialog_train_filter_chk_type_d.isChecked());
        this.trainFilter.setChk_type_t(dialog_train_filter_chk_type_t.isChecked());
        this.trainFilter.setChk_type_else(dialog_train_filter_chk_type_else.isChecked());

        this.trainFilter.setChk_time_0006(dialog_train_filter_chk_time_0006.isChecked());
        this.trainFilter.setChk_time_0612(dialog_train_filter_chk_time_0612.isChecked());
        this.trainFilter.setChk_time_1218(dialog_train_filter_chk_time_1218.isChecked());
        this.trainFilter.setChk_time_1824(dialog_train_filter_chk_time_1824.isChecked());

        this.trainFilter.setChk_originate_yes(dialog_train_filter_chk_originate_yes.isChecked());
        this.trainFilter.setChk_originate_no(dialog_train_filter_chk_originate_no.isChecked());

        // The callback runs before dismiss, so it sees the updated filter while the dialog is
        // still attached.
        callback.onCallBack(trainFilter);
        this.dismiss();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_train_filter;
    }
}
