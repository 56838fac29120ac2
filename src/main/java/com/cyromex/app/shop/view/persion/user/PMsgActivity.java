/*
 * Lists push messages in two tabs, order service and promotions, on a pull-to-refresh list
 * supplied by CommonRefreshActivity. The selected tab's tag becomes msgType. loadData sends
 * msgType with the current page to ApiMsgServiceImpl.getMsgList, and each tab change passes the
 * new type to MsgAdapter and reloads. An intent extra "type" of "2" opens on the second tab.
 * setIndicator reshapes the tab strip after layout.
 */
package com.cyromex.app.shop.view.persion.user;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.persion.MsgAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.CommonRefreshActivity;
import com.cyromex.app.shop.entity.persion.user.PushMsgBase;
import com.cyromex.app.shop.service.impl.ApiMsgServiceImpl;

import java.lang.reflect.Field;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pmsg)
public class PMsgActivity extends CommonRefreshActivity<ApiMsgServiceImpl> {

    @ViewInject(R.id.tablayout_msg)
    TabLayout tabLayoutMsg;
    /**
     * Holds the current tab's tag, "order" or "other", and is sent unchanged as the message type.
     */
    private String msgType = "order";
    private MsgAdapter adapter;
    private int defaultTab=0;
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }


    @Override
    protected void initView() {
        // Set before the base class initialises the view.
        c_order_rv.setBackgroundColor(getResources().getColor(R.color.base_bg));
        super.initView();
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void initAllData() {
        // Only fields change here; the tab itself is selected later by the delayed task, whose
        // listener then repeats the same assignment.
        if("2".equals(getIntent().getStringExtra("type"))){
            msgType = "other";
            defaultTab=1;
        }
        tabLayoutMsg.addTab(tabLayoutMsg.newTab().setText(getString(R.string.order_service)).setTag("order"));
        tabLayoutMsg.addTab(tabLayoutMsg.newTab().setText(getString(R.string.yhhd)).setTag("other"));
        tabLayoutMsg.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Object tag = tab.getTag();
                 // The tag is concatenated into a string; the two tabs use "order" and "other".
                 msgType = tag+"";
                // The adapter is only created in getOrderContextViewAdapter, so it may not exist
                // yet when a tab fires.
                if(adapter!=null)
                    adapter.setMsgType(msgType);
                PMsgActivity.this.getRefreshViewUtils().reLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posted so the tab views exist and are laid out before their parameters are rewritten,
        // with 20 dp on each side.
        tabLayoutMsg.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayoutMsg, 20, 20);
            }
        });
        if(defaultTab>0)
        tabLayoutMsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tabAt = tabLayoutMsg.getTabAt(defaultTab);
                tabAt.select();
            }
        },100);


    }

    @Override
    protected View getEmptyView() {
        // No empty view is given to the refresh base.
        return null;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        adapter = new MsgAdapter();
        return adapter;
    }

    @Override
    protected void loadData() {
        // The refresh helper's page number is sent as a string, so page 1 becomes "1".
        getTbiService().getMsgList(msgType, getRefreshViewUtils().getCurPage() + "", new CommonCallback<List<PushMsgBase>>() {
            @Override
            public void onCallBack(List<PushMsgBase> o) {
                PMsgActivity.this.getRefreshViewUtils().setLoadData(o,true);
            }
        });


    }


    /**
     * Reads TabLayout's declared "slidingTabIndicator" field (support library 28) by reflection as a LinearLayout. It then strips
     * each tab's padding and gives it side margins. leftDip and rightDip are converted from dp
     * with the system display metrics, so 20 at density 2.0 gives 40 px.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The float result is truncated, so 20 dp gives 30 px at density 1.5 and 26 px at density
        // 1.33.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 gives every tab an equal share of the strip, less its
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
