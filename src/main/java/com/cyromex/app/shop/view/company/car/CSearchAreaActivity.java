/*
 * Lets the user type an address, geocodes it through RegeocodeTask and lists at most one place,
 * built from the returned position and city. Tapping that place returns it to the caller and
 * closes the screen. A search starts 300 ms after typing pauses, or at once when the keyboard's
 * search key is pressed. The keyword field is shared by the delayed runnable, search and the
 * geocode callback, which lets an answer that arrives after the keyword has changed be dropped.
 * onDestroy cancels any search still waiting.
 */
package com.cyromex.app.shop.view.company.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.map.PositionEntity;
import com.cyromex.app.lib.util.map.RegeocodeTask;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.common.SearchAreaXrvAdapter;
import com.cyromex.app.shop.core.TbiComActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用车地址搜索：输入地址后由地图的地理编码（RegeocodeTask）定出它的位置和城市，作为结果列出；
 * 点一项后以结果码 1000 返回该地点（"poi"，PoiItem）。
 */
@ContentView(R.layout.activity_search_area)
public class CSearchAreaActivity extends TbiComActivity {

    /**
     * 选中地点的结果码
     */
    public static final int RESULT_POI = 1000;

    @ViewInject(R.id.search_area_et_keyword)
    private EditText search_area_et_keyword;
    @ViewInject(R.id.search_area_xrefreshview)
    private XRefreshView search_area_xrefreshview;
    @ViewInject(R.id.search_area_rv)
    private RecyclerView search_area_rv;

    /**
     * Created in onCreate before it is attached to the RecyclerView; search clears it and the
     * geocode callback fills it.
     */
    private SearchAreaXrvAdapter adapter;
    /**
     * The keyword of the latest search; it starts empty, and the geocode callback compares against
     * it to reject stale answers.
     */
    private String keyword = "";
    /**
     * Built with no Looper argument while the activity is constructed, so searchTask runs on the
     * main thread and may touch views and the adapter.
     */
    private final Handler handler = new Handler();
    /**
     * Reads the field's text when it runs, not when it is posted, so a delayed run always searches
     * the latest text.
     */
    private final Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            search(search_area_et_keyword.getText().toString().trim());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SearchAreaXrvAdapter();
        adapter.setItemClickListener(new SearchAreaXrvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PoiItem poiItem) {
                Intent intent = new Intent();
                intent.putExtra("poi", poiItem);
                setResult(RESULT_POI, intent);
                finish();
            }
        });
        search_area_rv.setLayoutManager(new LinearLayoutManager(this));
        search_area_rv.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off: results come only from typing, so the
        // XRefreshView just holds the list.
        search_area_xrefreshview.setPullRefreshEnable(false);
        search_area_xrefreshview.setPullLoadEnable(false);

        search_area_et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停顿 300ms 后再搜索
                handler.removeCallbacks(searchTask);
                // Removing before posting restarts the 300 ms wait on each edit, so typing "abc"
                // quickly gives one search for "abc" rather than three.
                handler.postDelayed(searchTask, 300);
            }
        });
        search_area_et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The pending delayed search is cancelled so the same text is not searched a
                    // second time 300 ms later; returning true consumes the action.
                    handler.removeCallbacks(searchTask);
                    searchTask.run();
                    return true;
                }
                return false;
            }
        });
    }

    @Event(R.id.title_back)
    private void back(View view) {
        finish();
    }

    /**
     * 新的关键字重新搜索；关键字为空时清空列表
     */
    private void search(String newKeyword) {
        // Updated before query runs, so callbacks from earlier requests compare against the new
        // value and are ignored.
        keyword = newKeyword;
        // Cleared at once, so old results disappear even when the new keyword is empty and no
        // query is sent.
        adapter.clear();
        if (keyword.length() > 0) {
            query();
        }
    }

    /**
     * 地址经地理编码得到位置和城市；编码不出位置时没有结果
     */
    private void query() {
        // Captured when the request is made; the callback compares this copy with the current
        // keyword.
        final String asked = keyword;
        RegeocodeTask task = new RegeocodeTask(this);
        task.setOnLocationGetListener(new CommonCallback<PositionEntity>() {
            @Override
            public void onCallBack(PositionEntity position) {
                // 只接收当前关键字的结果
                if (!asked.equals(keyword)) {
                    // Example: the user searches "a" and then "ab". The answer for "a" arrives
                    // with asked "a" and keyword "ab", so it is discarded.
                    return;
                }
                List<PoiItem> pois = new ArrayList<PoiItem>();
                // A null position still reaches setData with an empty list, so the list shows no
                // result rather than keeping old rows.
                if (position != null) {
                    // The typed text fills the item's name fields and the geocoded latitude and
                    // longitude become its point; the city comes from the same position.
                    PoiItem poi = new PoiItem(asked, new LatLonPoint(position.latitue, position.longitude), asked, "");
                    poi.setCityName(position.city);
                    pois.add(poi);
                }
                adapter.setData(pois);
            }
        });
        task.search(asked, null);
    }

    @Override
    protected void onDestroy() {
        // Removes a search still waiting in the handler so it does not run after the activity is
        // destroyed.
        handler.removeCallbacks(searchTask);
        super.onDestroy();
    }
}
