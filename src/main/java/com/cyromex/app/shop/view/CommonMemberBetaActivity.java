/*
 * Shows a vertical list of entries read from the bundled asset file "beta.json" and opens a detail
 * screen for the entry that is tapped. onCreate builds the adapter, fills it from getJsons, sets
 * the click listener, and then gives the injected RecyclerView a LinearLayoutManager and the
 * adapter. getJsons parses the asset with Gson into a list of BetaBean and returns null if the
 * asset cannot be opened or read. The inner adapter inflates one item layout per row and writes
 * the title and creation time into a holder whose TextViews xUtils injection fills.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.BetaBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_common_member_beta)
public class CommonMemberBetaActivity extends TbiAppActivity {
    //测试版本

    @ViewInject(R.id.common_member_beta_rv_list)
    private RecyclerView common_member_beta_rv_list;

    /**
     * Created in onCreate and kept for the lifetime of the screen; it holds the parsed list and
     * the click listener.
     */
    private BetaViewAdapter betaViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        betaViewAdapter = new BetaViewAdapter();
        // getJsons returns null when reading the asset fails with an IOException, so setDatas can
        // receive null here.
        betaViewAdapter.setDatas(getJsons("beta.json"));
        betaViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View itemView, int position, Object data) {
                // The tapped item travels under the key "commonMemberBeta", the same key
                // CommonMemberBetaDetailsActivity reads; the cast holds because this adapter is
                // typed to BetaBean.
                toActivity("commonMemberBeta", (BetaBean) data, CommonMemberBetaDetailsActivity.class);
            }
        });
        common_member_beta_rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        common_member_beta_rv_list.setAdapter(betaViewAdapter);
    }

    //测试版本本地数据
    private List<BetaBean> getJsons(String fileName) {
        try {
            // If open throws, there is nothing to close, and the outer catch logs the error and
            // returns null.
            InputStream is = getAssets().open(fileName);
            JsonReader reader = new JsonReader(new InputStreamReader(is));
            try {
                // The anonymous TypeToken subclass keeps the generic type List<BetaBean>, so Gson
                // builds beans rather than untyped maps.
                return new Gson().fromJson(reader,
                        new TypeToken<List<BetaBean>>() {
                        }.getType());
            } finally {
                try {
                    // Closing the reader also closes the asset stream, and a failed close is
                    // ignored so that an already parsed list is still returned.
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            LogMe.e(e.getMessage(), e);
            return null;
        }
    }

    //测试版本自定义适配器
    class BetaViewAdapter extends EasyRecyclerViewAdapter<BetaBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_member_beta_item, parent, false);

            return new BetaViewHodler(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int realPosition, BetaBean data) {
            BetaViewHodler viewHodler = (BetaViewHodler) holder;
            viewHodler.common_member_beta_tv_title.setText(data.getTitle());
            viewHodler.common_member_beta_tv_time.setText(data.getCreatetime());
        }

        //测试版本viewHolder
        class BetaViewHodler extends EasyViewHolder {
            @ViewInject(R.id.common_member_beta_tv_title)
            private TextView common_member_beta_tv_title;

            @ViewInject(R.id.common_member_beta_tv_time)
            private TextView common_member_beta_tv_time;

            public BetaViewHodler(View itemView) {
                super(itemView);
                // Binds the @ViewInject fields of this holder to views inside itemView; without it
                // both TextViews would stay null and onBind would fail.
                x.view().inject(this, itemView);
            }
        }
    }


}
