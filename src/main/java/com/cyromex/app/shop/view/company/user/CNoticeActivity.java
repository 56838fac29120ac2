/*
 * Shows a pull-to-refresh list of company notices. The base recycler screen works with the
 * XRefreshView, RecyclerView and adapter returned by the overrides. loadData fetches notices from
 * the user API, maps each one to a CNotice and hands the list to the refresh helper. The nested
 * adapter binds the title, HTML content and publish date. A tap opens the details screen with the
 * tapped notice and the whole list, which that screen uses for previous and next navigation.
 */
package com.cyromex.app.shop.view.company.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.ParaBundle;
import com.cyromex.app.shop.entity.user.CNewNotice;
import com.cyromex.app.shop.entity.user.CNotice;
import com.cyromex.app.shop.entity.user.NoticeRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.view.component.CommonBaseRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_c_notice)
public class CNoticeActivity extends CommonBaseRecyclerView {

    @ViewInject(R.id.c_notice_list_rf)
    private XRefreshView c_notice_list_rf;
    @ViewInject(R.id.c_notice_list_rv)
    private RecyclerView c_notice_list_rv;


    /**
     * Created lazily in getRecyclerViewAdapter, so every call returns the same instance.
     */
    private NoticeAdapter noticeAdapter;



    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected XRefreshView getXRefreshView() {
        return c_notice_list_rf;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return c_notice_list_rv;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getRecyclerViewAdapter() {
        if (noticeAdapter == null) {
            noticeAdapter = new NoticeAdapter();
        }
        return noticeAdapter;
    }

    @Override
    protected void loadData() {

        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).getNotices(),
                new IApiReturn<NoticeRequest>() {
                    @Override
                    public void run(final ApiResult<NoticeRequest> apiResult) {
                        // On failure or null content, null is passed to the loader. On success
                        // with an empty or null notice list, nothing is passed, and only the
                        // load-complete call below runs.
                        if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode() && apiResult.getContent() != null) {
                            if (ListUtil.isNotEmpty(apiResult.getContent().getNotices())){
                                List<CNotice> tmpList = new ArrayList<>();
                                // Each server notice is kept whole as notice data, with its text
                                // and name copied into the content and title fields that the
                                // adapter displays.
                                for (CNewNotice cNewNotice : apiResult.getContent().getNotices()){
                                    CNotice cNotice = new CNotice();
                                    cNotice.setNoticeData(cNewNotice);
                                    cNotice.setContent(cNewNotice.getNoticeText());
                                    cNotice.setTitle(cNewNotice.getNoticeName());
                                    tmpList.add(cNotice);
                                }
                                getxRefreshViewUtils().setLoadData(tmpList, true);
                             }

                        } else {
                            getxRefreshViewUtils().setLoadData(null, true);

                        }
                        // Runs on every outcome, so the refresh indicator always stops.
                        getXRefreshView().setLoadComplete(true);
                    }
                });
    }




    public class NoticeAdapter extends XRefreshviewRecyclerAdapter<CNotice,NoticeAdapter.NoticeViewHolder>{
        @Override
        public NoticeViewHolder getViewHolder(View view) {
            // Holders built through this path skip view injection, so their TextView fields stay
            // null.
            return new NoticeViewHolder(view, false);
        }

        @Override
        public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_notice_item, parent, false);
            // Item rows are inflated here and their holders get their TextViews injected.
            return new NoticeViewHolder(v, true);
        }

        @Override
        public void onBindViewHolder(final NoticeAdapter.NoticeViewHolder holder, final int position, boolean isItem) {
            CNotice cNotice = list.get(position);
            ValidatorUtil.setTextVal(holder.c_notice_list_title,cNotice.getTitle());
            ValidatorUtil.setTextHtmlVal(holder.c_notice_list_con,cNotice.getContent());
            // The publish date is a millisecond timestamp, formatted with the format_date_2
            // pattern; without one, the date view is not touched.
            if (cNotice.getPubDate() != null )
            {
                Date date = new Date(Long.valueOf(cNotice.getPubDate()));
                holder.c_notice_list_date.setText(DateUtil.date2Str(date,getString(R.string.format_date_2)));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CNoticeActivity.this, CNoticeDetailsActivity.class);
                    // The tapped notice is sent as "cNoticeCur" and the full list, wrapped in a
                    // ParaBundle, as "cNoticeList". CNoticeDetailsActivity reads both keys, so the
                    // names must stay in step.
                    intent.putExtra("cNoticeCur",(Serializable) list.get(position));
                    ParaBundle<CNotice> paraBundle = new ParaBundle<>();
                    paraBundle.setDatas(list);
                    intent.putExtra("cNoticeList",paraBundle);
                    startActivity(intent);
                }
            });
        }

        /**
         * Holds the three text views of one notice row; they are filled by xUtils injection only
         * when injectNeed is true.
         */
        public class NoticeViewHolder extends RecyclerView.ViewHolder {

            @ViewInject(R.id.c_notice_list_title)
            TextView c_notice_list_title;
            @ViewInject(R.id.c_notice_list_con)
            TextView c_notice_list_con;
            @ViewInject(R.id.c_notice_list_date)
            TextView c_notice_list_date;
            public NoticeViewHolder(View itemView, boolean injectNeed) {
                super(itemView);
                if (injectNeed) {
                    x.view().inject(this, itemView);
                }
            }

        }
    }

}
