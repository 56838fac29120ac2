/*
 * Displays one notice passed as "cNoticeCur" and lets the user step to its neighbours in the list
 * passed as "cNoticeList". readCNotice fills the title, date and content. It then finds the notice
 * in the list by matching publish date and title, and records the entries around it in preNotice
 * and nextNotice. The previous and next bars call readCNotice again with those fields, so each
 * step redraws the screen and recomputes the neighbours.
 */
package com.cyromex.app.shop.view.company.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.ParaBundle;
import com.cyromex.app.shop.entity.user.CNotice;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 后台信息详情
 */
@ContentView(R.layout.activity_c_notice_details)
public class CNoticeDetailsActivity extends TbiAppActivity {

    @ViewInject(R.id.c_notice_details_pre)
    private LinearLayout c_notice_details_pre;
    @ViewInject(R.id.c_notice_details_next)
    private LinearLayout c_notice_details_next;
    @ViewInject(R.id.c_notice_details_pre_tv_title)
    private TextView c_notice_details_pre_tv_title;
    @ViewInject(R.id.c_notice_details_next_tv_title)
    private TextView c_notice_details_next_tv_title;
    /**
     * Neighbours of the notice on screen, assigned only when a match is found; readCNotice does
     * not clear them between calls.
     */
    private CNotice preNotice;
    private CNotice nextNotice;
    private ParaBundle<CNotice> paraBundle;
    /**
     * Position of the displayed notice in the list, set when a match is found.
     */
    private int curIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when the extra is missing, and readCNotice then returns without drawing
        // anything.
        CNotice cNotice = null;

        if (getIntent().hasExtra("cNoticeCur")) {
            cNotice = (CNotice) getIntent().getSerializableExtra("cNoticeCur");
        }
        readCNotice(cNotice);
    }


    private void readCNotice(CNotice cNotice)
    {
        if (null == cNotice)
            return;

        findViewByIdText(R.id.c_notice_details_tv_title,cNotice.getTitle());

        if (cNotice.getPubDate() != null)
        {
            findViewByIdText(R.id.c_notice_details_tv_date,DateUtil.date2Str(new Date(Long.valueOf(cNotice.getPubDate())),"yyyy-MM-dd"));
        }

        findViewByIdText(R.id.c_notice_details_tv_content,cNotice.getContent());


        // Both bars are shown first and hidden below only where a neighbour is missing; if the
        // list extra is absent or empty, both stay visible.
        c_notice_details_pre.setVisibility(View.VISIBLE);
        c_notice_details_next.setVisibility(View.VISIBLE);

        if (getIntent().hasExtra("cNoticeList")) {
            paraBundle = (ParaBundle<CNotice>) getIntent().getSerializableExtra("cNoticeList");
        }
        else
            return;

        if (null == paraBundle || !ListUtil.isNotEmpty(paraBundle.getDatas()))
            return;


        int index = 0;
        for (CNotice cb :  paraBundle.getDatas())
        {
            // An entry matches only when both publish dates are non-null and equal, and the
            // current title is non-empty and equal; the first match wins.
            if (cb.getPubDate() != null && cNotice.getPubDate() != null
                    && cb.getPubDate().longValue() == cNotice.getPubDate().longValue()
                    && Validator.isNotEmpty(cNotice.getTitle()) && cNotice.getTitle().equals(cb.getTitle())  )
            {
                // For the first entry there is no previous bar, and the next bar stays only if a
                // second entry exists. For example, with a list of 3 matched at index 0,
                // nextNotice becomes entry 1.
                if (index == 0)//第一个
                {
                    c_notice_details_pre.setVisibility(View.GONE);
                    int nextIndex = index + 1;
                    if (nextIndex < paraBundle.getDatas().size() )
                        nextNotice = paraBundle.getDatas().get(nextIndex);
                    else
                        c_notice_details_next.setVisibility(View.GONE);
                }
                else if (index == paraBundle.getDatas().size())
                {
                    c_notice_details_next.setVisibility(View.GONE);

                    int preIndex = index - 1;
                    if (preIndex < 0  )
                        c_notice_details_pre.setVisibility(View.GONE);
                    else
                        preNotice = paraBundle.getDatas().get(preIndex);

                }
                else {
                    // Middle or last entry. At index 1 of 3, preNotice is entry 0 and nextNotice
                    // is entry 2. At index 2 of 3, nextIndex 3 is out of range, so the next bar is
                    // hidden.
                    int preIndex = index - 1;
                    if (preIndex < 0  )
                        c_notice_details_pre.setVisibility(View.GONE);
                    else
                        preNotice = paraBundle.getDatas().get(preIndex);

                    int nextIndex = index + 1;
                    if (nextIndex < paraBundle.getDatas().size() )
                        nextNotice = paraBundle.getDatas().get(nextIndex);
                    else
                        c_notice_details_next.setVisibility(View.GONE);
                }

                if (null != preNotice)
                    c_notice_details_pre_tv_title.setText(preNotice.getTitle());

                if (null != nextNotice)
                    c_notice_details_next_tv_title.setText(nextNotice.getTitle());

                curIndex = index;
                return;
            }
            index ++;
        }
    }

    @Event(R.id.c_notice_details_pre)
    private void preClk(View view){
        // preNotice may be null, in which case readCNotice returns without changing the screen.
        readCNotice(preNotice);
    }
    @Event(R.id.c_notice_details_next)
    private void nextClk(View view){
        readCNotice(nextNotice);
    }
}
