/*
 * Shows a month grid of PTravelDate cells in seven columns, lets the user page month by month and
 * pick one bookable day. Paging only moves curDateTime and the title, then hands the adapter to
 * commonCallback, which must supply that month's cells; setItems or the adapter's setDatas then
 * loads them, and setHeight resizes the grid. A tap on a day with a price and no state text
 * becomes the single selection and is passed to changePickDate. addNullDate builds the blank cells
 * that pad a month to whole weeks.
 */
package com.cyromex.app.shop.view.fragment.common;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.common.CommonPickDateAdapter;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.ParaBundle;
import com.cyromex.app.shop.entity.persion.PTravelDate;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Describe：公共选择日期
 *
 */
@ContentView(R.layout.fragment_common_pick_date)
public class CommonPickDateFragment extends TbiBaseFragment {

    @ViewInject(R.id.common_pick_date_tv_title)
    private TextView common_pick_date_tv_title;
    @ViewInject(R.id.common_pick_date_rv)
    private RecyclerView common_pick_date_rv;

    @ViewInject(R.id.common_pick_date_btn_pre)
    private Button common_pick_date_btn_pre;
    @ViewInject(R.id.common_pick_date_btn_next)
    private Button common_pick_date_btn_next;

    //当前时间
    private Date curDateTime;
    /**
     * Month the picker opened on; preClk never pages back before it.
     */
    private Date now;
    private CommonPickDateAdapter commonPickDateAdapter;
    /**
     * Invoked on every previous and next step without a null check, so it must be set before
     * either button is pressed.
     */
    private CommonCallback<CommonPickDateAdapter> commonCallback;//下一页、上一页

    /**
     * Receives the tapped date once the selection has changed; may be left null.
     */
    private CommonCallback<PTravelDate<?>> changePickDate;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Formatting as "yyyy-MM" and appending "-1" drops the day and time, so any moment on the
        // 17th of a month becomes the 1st of that month at the start of the day.
        curDateTime = DateUtil.str2Date(DateUtil.date2Str(new Date(), "yyyy-MM") + "-1", "yyyy-MM-dd");
        now = curDateTime;
        // The picker opens on the earliest month it allows, so going back stays disabled until
        // next is pressed.
        common_pick_date_btn_pre.setEnabled(false);
        common_pick_date_btn_next.setEnabled(true);
        common_pick_date_rv.setHasFixedSize(true);
        // One column per weekday.
        common_pick_date_rv.setLayoutManager(new GridLayoutManager(getContext(), 7));
        common_pick_date_rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        commonPickDateAdapter = new CommonPickDateAdapter(getTbiAppActivity());
        commonPickDateAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object o) {
                //选中数据
                PTravelDate clickedDate = (PTravelDate) o;
                // Only real cells that carry a price and have no state text can be selected; taps
                // on any other cell are ignored.
                if (!clickedDate.isNull() && Validator.isNotEmpty(clickedDate.getPrice()) && Validator.isEmpty(clickedDate.getStateTxt())) {
                    clickedDate.setSelect(true);
                    //取消其他选中项
                    for (int i = 0; i < commonPickDateAdapter.getItemCount(); i++) {
                        PTravelDate item = commonPickDateAdapter.getmDatas().get(i);
                        if (item.isSelect()) {
                            if (!item.getDate().equals(clickedDate.getDate())) {
                                //非当前选中项恢复
                                item.setSelect(false);
                            }
                            commonPickDateAdapter.notifyItemChanged(i);
                        }
                    }

                    if (changePickDate != null) {
                        changePickDate.onCallBack(clickedDate);
                    }
                }
            }
        });
        if (getArguments() != null) {
            ParaBundle paraBundle = (ParaBundle) getArguments().getSerializable("commonPickDateFragemntPara");
            if (paraBundle != null) {
                commonPickDateAdapter.setDatas(paraBundle.getDatas());
            }
            String title = getArguments().getString("commonPickDateFragemntTitle");
            if (Validator.isNotEmpty(title)) {
                common_pick_date_tv_title.setText(title);
            }
            setHeight();
        } else {
            // Without arguments the grid gets a fixed 300dp instead of a height based on the item
            // count.
            common_pick_date_rv.getLayoutParams().height = DisplayUtil.dipToPx(getContext(), 300);
        }
        common_pick_date_rv.setAdapter(commonPickDateAdapter);
        common_pick_date_rv.setNestedScrollingEnabled(false);
    }

    /**
     * Replaces the title and cells, then resizes; the views must already be injected.
     */
    public void setItems(List<PTravelDate> list, String title) {
        common_pick_date_tv_title.setText(title);
        commonPickDateAdapter.setDatas(list);
        setHeight();
    }

    public void setHeight() {
        // More than 35 cells needs a sixth row of seven, so 36 to 42 cells get 305dp while up to
        // 35 cells (five rows) get 254dp.
        if (commonPickDateAdapter.getItemCount() > 35) {
            common_pick_date_rv.getLayoutParams().height = DisplayUtil.dipToPx(getContext(), 305);
        } else {
            common_pick_date_rv.getLayoutParams().height = DisplayUtil.dipToPx(getContext(), 254);
        }
    }

    @Override
    public void onActivate() {

    }

    @Event(value = R.id.common_pick_date_btn_pre)
    private void preClk(View clickView) {
        // The earlier month is compared with now: a zero difference (back at the opening month)
        // still moves but disables the button, and a negative one leaves the month unchanged.
        Date pre = DateUtil.addMM(curDateTime, -1);
        int diff = DateUtil.daysBetween(now, pre);
        if (diff <= 0) {
            common_pick_date_btn_pre.setEnabled(false);
        }
        if (diff<0) {
            return;
        }
        curDateTime = pre;
        common_pick_date_tv_title.setText(DateUtil.date2Str(curDateTime, getString(R.string.tv_year_mm)));
        commonCallback.onCallBack(commonPickDateAdapter);
    }

    @Event(value = R.id.common_pick_date_btn_next)
    private void nextClk(View clickView) {
        // Moving forward always re-enables going back; there is no upper month limit.
        common_pick_date_btn_pre.setEnabled(true);
        curDateTime = DateUtil.addMM(curDateTime, 1);
        common_pick_date_tv_title.setText(DateUtil.date2Str(curDateTime, getString(R.string.tv_year_mm)));
        commonCallback.onCallBack(commonPickDateAdapter);
    }

    /**
     * 设置监听器
     *
     * @param commonCallback
     */
    public void setCommonCallback(CommonCallback<CommonPickDateAdapter> commonCallback) {
        this.commonCallback = commonCallback;
    }

    public Date getCurDateTime() {
        return curDateTime;
    }

    /**
     * Changes only the month and title; button states and cells are left as they are.
     */
    public void setCurDateTime(Date curDateTime) {
        this.curDateTime = curDateTime;
        common_pick_date_tv_title.setText(DateUtil.date2Str(curDateTime, getString(R.string.tv_year_mm)));
    }

    public CommonPickDateAdapter getCommonPickDateAdapter() {
        return commonPickDateAdapter;
    }

    public void setChangePickDate(CommonCallback<PTravelDate<?>> changePickDate) {
        this.changePickDate = changePickDate;
    }

    /**
     * 添加空白日期dest
     *
     * @param dest
     * @param date
     * @param bbefore 是否前面填充
     */
    public void addNullDate(List<PTravelDate> dest, Date date, boolean bbefore) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        int firstDay = aCalendar.getFirstDayOfWeek();
        // The raw DAY_OF_WEEK (Sunday = 1) is always shifted so Monday = 1 and Sunday = 7,
        // whatever the locale's first day of week.
        boolean beginMonday = true;
        // After the shift below, dayWeek runs Monday = 1 to Sunday = 7, and the padding counts
        // make each week row run Sunday to Saturday.
        int dayWeek = aCalendar.get(Calendar.DAY_OF_WEEK);// 1 = Sunday, 2 = Monday, ..
        if (beginMonday) {
            //修正
            dayWeek -= 1;
            if (dayWeek == 0) {
                dayWeek = 7;
            }
        }
        if (bbefore) {
            // Leading blanks equal dayWeek, so a month starting on Wednesday (3) gets three blanks
            // and one starting on Sunday (7) gets none.
            if (dayWeek < 7) {
                for (int i = 0; i < dayWeek; i++) {
                    PTravelDate blankDate = new PTravelDate(null, null, false, null, null, false, null);
                    dest.add(blankDate);
                }
            }
        } else {
            // Trailing blanks fill up to Saturday (6): Wednesday (3) gets 6 - 3 = 3, Sunday gets
            // 6, Saturday gets none.
            if (dayWeek != 6) {
                if (dayWeek == 7) {
                    for (int i = 0; i < 6; i++) {
                        // Trailing blanks use the constructor with an extra true argument, unlike
                        // the leading ones.
                        PTravelDate blankDate = new PTravelDate(null, null, false, null, null, false, true, null);
                        dest.add(blankDate);
                    }
                } else {
                    for (int i = 0; i < 6 - dayWeek; i++) {
                        PTravelDate blankDate = new PTravelDate(null, null, false, null, null, false, true, null);
                        dest.add(blankDate);
                    }
                }

            }
        }
    }
}
