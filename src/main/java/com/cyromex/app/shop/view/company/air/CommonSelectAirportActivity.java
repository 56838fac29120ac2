/*
 * Lets the user pick an airport from a server-supplied list grouped by the first letter of its
 * pinyin, and hands the choice back to the calling screen. Setup builds a letter index bar, a
 * search watcher and the list, then requests the airports; the response callback sorts them,
 * converts each to a CommonAirport row flagged as the first or last of its letter group, and
 * appends it to both dataList and mData. dataList is what the adapter shows; mData is the full set
 * that search text filters back into dataList, and the index bar scrolls within dataList. Tapping
 * a row returns an AirportVO under "selectAirport" with RESULT_OK and finishes.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.CommonAirport;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.entity.air.AllAirportListRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 选择机场
 */
@ContentView(R.layout.activity_common_select_airport)
public class CommonSelectAirportActivity extends TbiAppActivity {

    @ViewInject(R.id.rl)
    RelativeLayout rl;
    @ViewInject(R.id.common_top_title_layout2_with_edittext_left_back)
    ImageView common_top_title_layout2_with_edittext_left_back;
    @ViewInject(R.id.common_top_title_layout2_with_edittext_middle_edittext)
    EditText common_top_title_layout2_with_edittext_middle_edittext;
    @ViewInject(R.id.common_select_airport_list_recycleview)
    RecyclerView common_airplane_list_recycleview;
    @ViewInject(R.id.common_select_airport_list_xrefreshview)
    XRefreshView common_airplane_list_xrefreshview;
    @ViewInject(R.id.common_select_airport_linearlayout_words_list)
    LinearLayout common_select_airport_linearlayout_words_list;

    /**
     * Wraps dataList, so clearing or refilling that list in place and then calling
     * notifyDataSetChanged is how every view update happens.
     */
    private EasyRecyclerViewAdapter<CommonAirport> recyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    // 最终动态数据集合
    private List<CommonAirport> dataList = new ArrayList<>();
    /**
     * Every row built from a successful response; only appended to, and used as the source that
     * search filtering copies from.
     */
    private List<CommonAirport> mData = new ArrayList<>();
    /**
     * Sorted list from the latest response with content; stays empty if the content is null, so
     * the row-building loop then adds nothing.
     */
    private List<AirportVO> sortedAirportVOList = new ArrayList<>();
    /**
     * Used to queue the filter runnable after each text change.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String flag = getIntent().getStringExtra("flag");

        if (Validator.isNotEmpty(flag)) {
            if (flag.equals("p")) {
            }
        }
        // The adapter must exist before the response callback runs, since that callback calls
        // notifyDataSetChanged on it.
        fillWordToWordList(common_select_airport_linearlayout_words_list);
        setSearchTextChanged();
        setRecycleView();
        getAirportListFromServer();
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    /**
     * A "type" extra equal to "car" selects getQueryAirportListCar("1"); any other value, or none,
     * selects getQueryAirportList.
     */
    public void getAirportListFromServer() {
        DialogUtil.showProgress(this, false);
        String flag = getIntent().getStringExtra("type");
        Subscribe(flag != null && flag.equals("car")
                ? this.getBaseApplication().getApiExtService(ApiFlightService.Com.class)
                        .getQueryAirportListCar("1")
                : this.getBaseApplication().getApiExtService(ApiFlightService.Com.class)
                        .getQueryAirportList(),
                new IApiReturn<AllAirportListRequest>() {
            @Override
            public void run(ApiResult<AllAirportListRequest> result) {
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    if (result.getContent() != null) {
                        AllAirportListRequest list = result.getContent();
                        List<AirportVO> sortList = list.getAirportInfos();
                        // Case-insensitive pinyin order puts airports with the same initial letter
                        // next to each other, which the grouping loop below depends on.
                        Collections.sort(sortList, new Comparator<AirportVO>() {
                            @Override
                            public int compare(AirportVO lhs, AirportVO rhs) {
                                return lhs.getAirportPy().compareToIgnoreCase(rhs.getAirportPy());
                            }
                        });
                        sortedAirportVOList = sortList;
                    }
                    // prev and last both hold the previous row's letter. Trace for letters A, A,
                    // B: row 0 differs from "Y" so it is first, and last is empty so nothing is
                    // closed; row 1 matches A so it is neither; row 2 starts a B group and marks
                    // row 1 as last of the A group.
                    String last = "";
                    String prev = "Y";
                    dataList.clear();
                    for (int i = 0; i < sortedAirportVOList.size(); i++) {
                        AirportVO airportVO = sortedAirportVOList.get(i);
                        String current;
                        // 把字母转换成大写
                        if (Validator.isNotEmpty(airportVO.getAirportPy()))
                            current = (airportVO.getAirportPy().trim().toCharArray()[0] + "").toUpperCase();
                        else
                            current = "";
                        CommonAirport airport = new CommonAirport();
                        airport.setAptName(airportVO.getAirportName());
                        airport.setAptSpell(airportVO.getAirportPy());
                        airport.setAptCode(airportVO.getAirportCode());
                        airport.setFirstWord(current);
                        if (Validator.isNotEmpty(airportVO.getAirportName()))
                            airport.setAptShortSpell(PinyinUtils.converterToFirstSpell(airportVO.getAirportName().substring(0, airportVO.getAirportName().length() - 2)));
                        if (!prev.equals(current)) {
                            // 找到list的顶部了
                            airport.setFirstBean(true);
                        }
                        dataList.add(airport);

                        mData.add(airport);
                        if (!Validator.isEmpty(last) && !last.equals(current)) {
                            // Closes the previous group by flagging the row before this one in
                            // both lists; the index is clamped so it never goes below 0.
                            int lastIndex = i - 1;
                            // 找到list的底部了
                            dataList.get(lastIndex > 0 ? lastIndex : 0).setLastBean(true);
                            mData.get(lastIndex > 0 ? lastIndex : 0).setLastBean(true);
                        }
                        prev = current;
                        last = current;
                    }
                    DialogUtil.dismissProgress();
                    recyclerViewAdapter.notifyDataSetChanged();
                } else {
                    DialogUtil.dismissProgress();
                    // On failure the server message is toasted and logged, and the list keeps
                    // whatever it showed before.
                    DialogUtil.showToastCust(CommonSelectAirportActivity.this, result.getMessage());
                    Log.i("main", "else failure   msg=" + result.getMessage());

                }
            }
        });
    }

    /**
     * @Description: 根据关键字过滤查询
     */
    private void getFilteredData(List<CommonAirport> dataList, String obj) {
        // Appends to the given list each mData row whose spelling, name, code or short spelling
        // contains the text, ignoring case; empty text matches every row because contains("") is
        // true. Rows keep their group flags from the full list, so a filtered row shows a letter
        // header only if it started a group there.
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            // 全拼、名称、代码、首字母模糊过滤
            if (mData.get(i) != null && Validator.isNotEmpty(mData.get(i).getAptSpell())
                    && mData.get(i).getAptSpell().toLowerCase().contains(obj.toLowerCase())
                    || mData.get(i).getAptName().toLowerCase().contains(obj.toLowerCase())
                    || mData.get(i).getAptCode().toLowerCase().contains(obj.toLowerCase())
                    || mData.get(i).getAptShortSpell().toLowerCase().contains(obj.toLowerCase())) {
                dataList.add(mData.get(i));
            }
        }
    }

    /**
     * Bound to the back icon through the xUtils Event annotation; finishing without setResult
     * gives the caller RESULT_CANCELED.
     */
    @Event(R.id.common_top_title_layout2_with_edittext_left_back)
    private void backFinishClk(View view) {
        finish();
    }

    private void setRecycleView() {
        recyclerViewAdapter  = new EasyRecyclerViewAdapter<CommonAirport>(
                dataList) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent,
                                                    int viewType) {
                View inflate = View.inflate(CommonSelectAirportActivity.this, R.layout.listitem_common_select_airport_item, null);
                return new MyViewHolder(inflate);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, final int position,
                               CommonAirport commonAirport) {
                MyViewHolder holder1 = (MyViewHolder) holder;
                // The row is taken from dataList by position, the same list the click handler
                // reads.
                CommonAirport currentAirport = dataList.get(position);
                // The first row of a letter group shows its letter as a header; the top divider
                // stays invisible either way.
                if (currentAirport.isFirstBean()) {
                    holder1.common_select_airport_listitem_tv_top_word.setVisibility(View.VISIBLE);
                    holder1.common_select_airport_listitem_view_top_line.setVisibility(View.INVISIBLE);
                    holder1.common_select_airport_listitem_tv_top_word.setText(currentAirport.getFirstWord());
                } else {
                    holder1.common_select_airport_listitem_tv_top_word.setVisibility(View.GONE);
                    holder1.common_select_airport_listitem_view_top_line.setVisibility(View.INVISIBLE);
                }
                // The bottom divider is hidden on the last row of a group so groups are visually
                // separated.
                if (currentAirport.isLastBean()) {
                    holder1.common_select_airport_listitem_view_bottom_line.setVisibility(View.INVISIBLE);
                } else {
                    holder1.common_select_airport_listitem_view_bottom_line.setVisibility(View.VISIBLE);
                }
                holder1.common_select_airport_listitem_tv_show_city.setText(currentAirport.getAptName());

            }
        };

        common_airplane_list_recycleview.setAdapter(recyclerViewAdapter);

        /** 指定 recyclerViewAdapter 的监听对象 */
        recyclerViewAdapter
                .setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position, Object value) {
                        // The position indexes the current dataList, so after filtering it refers
                        // to the filtered row.
                        CommonAirport airport = dataList.get(position);
                        AirportVO airports = new AirportVO();
                        airports.setAirportName(airport.getAptName());
                        airports.setAirportCode(airport.getAptCode());
                        airports.setAirportPy(airport.getAptSpell());
                        Intent intent = new Intent();
                        // putExtra accepts the object, so AirportVO must be Serializable or
                        // Parcelable; only name, code and pinyin are copied into it.
                        intent.putExtra("selectAirport", airports);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        common_airplane_list_recycleview.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        common_airplane_list_recycleview.setLayoutManager(layoutManager);

        // Several options are switched on and then turned off again below; the end state has both
        // pull refresh and pull load disabled, so the view only wraps the list.
        common_airplane_list_xrefreshview.setPinnedTime(1000);
        common_airplane_list_xrefreshview.setMoveForHorizontal(true);
        // 设置上拉刷新是否可用
         common_airplane_list_xrefreshview.setPullLoadEnable(true);
        // 设置到底部的时候自动加载更多
         common_airplane_list_xrefreshview.setAutoLoadMore(true);
         common_airplane_list_xrefreshview.enableReleaseToLoadMore(true);
         common_airplane_list_xrefreshview.enableRecyclerViewPullUp(true);
         common_airplane_list_xrefreshview.enablePullUpWhenLoadCompleted(true);
        // 关闭下拉刷新和上拉加载
         common_airplane_list_xrefreshview.setPullRefreshEnable(false);
         common_airplane_list_xrefreshview.setMoveHeadWhenDisablePullRefresh(false);
         common_airplane_list_xrefreshview.setPullLoadEnable(false);
         common_airplane_list_xrefreshview.setMoveFootWhenDisablePullLoadMore(false);
    }

    /**
     * @Description: 搜索过滤TextChange事件实现
     */
    private void setSearchTextChanged() {
        common_top_title_layout2_with_edittext_middle_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posting runs the filter on a later turn of the message loop instead of inside
                // the watcher callback.
                mHandler.post(eChanged);
            }
        });
    }

    /**
     * Reads the search text when it runs, clears dataList and refills it from mData, so every run
     * starts from the full set.
     */
    Runnable eChanged = new Runnable() {
        @Override
        public void run() {
            String filterText = common_top_title_layout2_with_edittext_middle_edittext.getText().toString();
            dataList.clear();
            getFilteredData(dataList, filterText);
            recyclerViewAdapter.notifyDataSetChanged();
        }
    };

    private void fillWordToWordList(ViewGroup view) {
        OnWordIndexTouchListener onWordIndexTouchListener = new OnWordIndexTouchListener();
        // Builds one label per letter; 97 is the code of 'a', so i from 0 to 25 yields a to z.
        for (int i = 0; i < 26; i++) {
            // 26个英文字母
            char word = (char) (97 + i);
            String wordStr = "" + word;
            TextView textView = new TextView(this);
            textView.setText(wordStr.toUpperCase());
            // Zero height with weight 1 splits the bar's height equally among the 26 labels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(Color.parseColor("#888888"));
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            // The lower-case tag is what the touch listener matches against row letters.
            textView.setTag(wordStr);
            view.addView(textView);
        }
        // One listener on the container instead of each label, so a drag across letters keeps
        // delivering events with coordinates in the bar.
        view.setOnTouchListener(onWordIndexTouchListener);
    }

    /**
     * Maps a touch or drag on the index bar to the letter under the finger and scrolls the list to
     * that letter's first row.
     */
    class OnWordIndexTouchListener implements View.OnTouchListener {

        /**
         * Letter handled by the previous event of the current gesture; repeated move events over
         * the same letter are ignored.
         */
        String lastWordIndexStr = "";

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float y = event.getY();
            // A new press clears the memory so touching the same letter again still scrolls.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                lastWordIndexStr = "";
            ViewGroup vg = (ViewGroup) v;
            View touchedView = null;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View childAt = vg.getChildAt(i);
                // A child is hit when the touch y falls between its top and bottom edges; the
                // first such child wins.
                if (y >= childAt.getY() && y <= (childAt.getY() + childAt.getHeight())) {
                    touchedView = childAt;
                    break;
                }
            }
            // Touches outside every label are still consumed so the gesture keeps coming to this
            // listener.
            if (touchedView == null)
                return true;
            String wordIndexStr = touchedView.getTag().toString();
            if (wordIndexStr.equalsIgnoreCase(lastWordIndexStr))
                return true;
            int toindex = -1;
            // Letter matching ignores case because tags are lower-case while row letters are
            // upper-case.
            for (int i = 0; i < dataList.size(); i++) {
                CommonAirport bean = dataList.get(i);
                if (bean.isFirstBean() && wordIndexStr.equalsIgnoreCase(bean.getFirstWord())) {
                    toindex = i;
                    break;
                }
            }
            if (toindex != -1) {
                // Offset 0 places the group's first row at the top of the list; with no matching
                // row nothing scrolls, but the letter is still remembered.
                layoutManager.scrollToPositionWithOffset(toindex, 0);
                layoutManager.setStackFromEnd(true);
            }
            lastWordIndexStr = wordIndexStr;
            return true;
        }
    }

    /**
     * Holds the row's four views, looked up once when the holder is created so binding only sets
     * text and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView common_select_airport_listitem_tv_top_word;

        View common_select_airport_listitem_view_top_line;

        View common_select_airport_listitem_view_bottom_line;

        TextView common_select_airport_listitem_tv_show_city ;

        public MyViewHolder(View itemView) {
            super(itemView);
            common_select_airport_listitem_tv_top_word = (TextView) itemView.findViewById(R.id.common_select_city_listitem_tv_top_word);
            common_select_airport_listitem_view_top_line = itemView.findViewById(R.id.common_select_city_listitem_view_top_line);
            common_select_airport_listitem_view_bottom_line = itemView.findViewById(R.id.common_select_city_listitem_view_bottom_line);
            common_select_airport_listitem_tv_show_city = (TextView) itemView.findViewById(R.id.common_select_city_listitem_tv_show_city);
        }
    }
}
