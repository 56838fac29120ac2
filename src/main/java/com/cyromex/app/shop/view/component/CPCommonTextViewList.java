/*
 * Abstract activity that shows a searchable list of BaseTextBean items; subclasses supply the full
 * list, a JoSQL query and the item click listener. initData fills the adapter with the unfiltered
 * list before any search listener is attached. Typing, losing focus or the keyboard's search
 * action each run search, which runs the query over the full list with the typed text bound as a
 * LIKE pattern and swaps the results into the adapter. Return finishes with RESULT_CANCELED;
 * confirm finishes with RESULT_OK and hands back the launch intent.
 */
package com.cyromex.app.shop.view.component;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.company.TextViewListViewAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.BaseTextBean;

import java.util.List;

import org.josql.Query;
import org.josql.QueryExecutionException;
import org.josql.QueryParseException;
import org.josql.QueryResults;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.cp_common_textview_list)
public abstract class CPCommonTextViewList<T extends BaseTextBean> extends TbiAppActivity {

    @ViewInject(R.id.cp_common_list_tv_title)
    private EditText cp_common_list_tv_title;

    @ViewInject(R.id.cp_common_textview_list_rv)
    private RecyclerView cp_common_textview_list_rv;

    private TextViewListViewAdapter textViewListViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must already have set the content view and injected the
        // annotated views, or the RecyclerView here is null.
        initData();

        cp_common_list_tv_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field repeats the search, even if the text has not changed since the
                // last edit.
                if (!hasFocus) {
                   search();
                }
            }
        });

        cp_common_list_tv_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        // Runs on every edit, so each keystroke filters the full list again.
        TextWatcher searchWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        };
        cp_common_list_tv_title.addTextChangedListener(searchWatcher);

    }

    private void initData() {

        textViewListViewAdapter=new TextViewListViewAdapter(16);
        // The first display is the whole list, unfiltered.
        textViewListViewAdapter.setDatas(getList());
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        cp_common_textview_list_rv.setLayoutManager(layoutManager);
        textViewListViewAdapter.setOnItemClickListener(getOnItemClickListener());
        cp_common_textview_list_rv.setAdapter(textViewListViewAdapter);

    }

    private void search(){

        // Empty text runs no query, so clearing the field leaves the last filtered results on
        // screen until reLoad is called.
        if(!TextUtils.isEmpty(cp_common_list_tv_title.getText())
                ){
            Query query = new Query();
            try {
                query.parse(getSql());
                // Example: typing bei binds info to %bei%, so a LIKE against info matches any item
                // whose text contains bei anywhere.
                query.setVariable("info", "%"+cp_common_list_tv_title.getText().toString()+"%");
                // Calls getList again, so each search filters the full source list rather than the
                // previous results.
                QueryResults qr = query.execute(getList());
                textViewListViewAdapter.setDatas(qr.getResults());
                textViewListViewAdapter.notifyDataSetChanged();

            } catch (QueryParseException e) {
                // Parse and execution errors are only logged; the list on screen stays as it was.
                LogMe.d(e.getMessage(), e);
            } catch (QueryExecutionException e) {
                LogMe.d(e.getMessage(), e);
            }
        }
    }

    @Event(R.id.cp_common_textview_return)
    private void returnClk(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    protected void reLoad(){
        // A null list leaves the current adapter data in place.
        if(getList()!=null){
            textViewListViewAdapter.setDatas(getList());
            textViewListViewAdapter.notifyDataSetChanged();
        }
    }

    @Event(R.id.cp_common_list_btnConfirm)
    private void confirmClk(View v) {
        // Any extras placed on the launch intent before confirming reach the caller as result
        // data.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }


    /**
     * Called at setup, on every search and on reLoad, so it should return the complete source list
     * each time.
     */
    protected abstract List<T> getList();

    /**
     * JoSQL查询语句，变量info为搜索内容的LIKE匹配串
     */
    protected abstract String getSql();

    protected abstract EasyRecyclerViewAdapter.OnItemClickListener getOnItemClickListener();

}
