/*
 * Shows a fixed list of cities, each with its airport or station and icons for the VIP services
 * offered there. initData pairs citys and airPlane by index into CVipService rows and picks a
 * four-icon or one-icon set by position. onCreate builds that list once, shows a tip toast and
 * sets a vertical layout manager. onResume binds a fresh adapter to the same list each time. The
 * adapter shows all four icon slots for four-icon rows. For one-icon rows it puts the lounge icon
 * in the fourth slot and hides the first three.
 */
package com.cyromex.app.shop.view.company;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.company.CVipService;
import com.cyromex.app.shop.util.view.DialogVipServiceTips;
import com.cyromex.app.shop.view.component.CPVIPServiceHeader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_vip_service)
public class VipServiceActivity extends TbiComActivity {


    @ViewInject(R.id.cp_main_header)
    CPVIPServiceHeader mainHeader;
    @ViewInject(R.id.rv)
    RecyclerView rv;
    @ViewInject(R.id.lin_service_tips)
    LinearLayout linServiceTips;
    /**
     * Paired by index with airPlane, and both arrays hold 77 entries. initData reads airPlane[i]
     * for every index of this array, so airPlane must never be shorter.
     */
    private String[] citys = new String[]{
            "北京", "上海", "上海", "广州", "成都", "杭州", "长春", "天津", "阿克苏", "黄山", "包头", "巴彦淖尔",
            "常州", "呼和浩特", "大理", "德宏", "恩施", "济南", "昆明", "丽江", "腾冲", "西双版纳", "大庆", "福州",
            "桂林", "合肥 ", "临沂", "绵阳", "武夷山", "榆林", "唐山", "丹东", "南通", "泉州", "乌鲁木齐", "徐州",
            "西宁", "九寨", "珠海", "重庆", "石家庄", "海口", "三亚", "哈尔滨", "大连", "长沙", "南昌", "郑州",
            "厦门", "南京", "沈阳", "青岛", "太原", "北京", "常德", "无锡", "包头", "烟台", "张家界", "武夷山",
            "拉萨", "淮安", "郑州", "深圳", "广州", "长沙", "丽水", "西安", "兰州", "沈阳", "南宁", "南宁",
            "桂林", "桂林", "北京", "温州", "杭州"

    };
    private String[] airPlane = {
            "北京首都机场", "上海浦东机场", "上海虹桥机场", "广州白云机场", "成都双流机场", "杭州萧山机场",
            "长春龙嘉机场", "天津滨海机场", "阿克苏机场", "屯溪机场", "包头机场", "巴彦淖尔机场", "奔牛机场",
            "白塔国际机场", "大理坝机场", "德宏芒市机场", "许家坪机场", "遥墙国际机场", "长水国际机场",
            "三义国际机场", "驼峰机场", "嘎洒机场", "萨尔图机场", "长乐国际机场", "两江国际机场", "新桥国际机场",
            "临沂机场", "绵阳南郊机场", "武夷山机场", "榆阳机场", "三女河机场", "浪头机场", "兴东机场",
            "晋江机场", "地窝堡国际机场", "观音机场", "曹家堡机场", "黄龙机场", "三灶国际机场", "江北国际机场",
            "正定国际机场", "美兰国际机场", "凤凰国际机场", "太平国际机场", "周水子国际机场", "黄花国际机场",
            "昌北国际机场", "新郑国际机场", "高崎国际机场", "禄口国际机场", "桃仙国际机场", "流亭国际机场",
            "武宿国际机场", "南苑机场", "桃花源机场", "苏南硕放国际机场",
            "二里半机场", "莱山国际机场", "荷花国际机场", "元翔机场", "贡嘎机场", "涟水机场", "郑州高铁站",
            "深圳高铁站", "广州高铁站", "长沙高铁站", "丽水高铁站", "西安北站", "兰州西站", "沈阳北站", "南宁站",
            "南宁东站", "桂林站", "桂林北", "北京西站", "温州南站", "杭州东站"
    };
    /**
     * Full set of four service icons, given to rows 0 through 46.
     */
    private int[] icon4 = {R.mipmap.ic_vip_checkin, R.mipmap.ic_vip_remind, R.mipmap.ic_vip_cip, R.mipmap.ic_vip_lounge};
    /**
     * Lounge-only set, given to rows from index 47 on.
     */
    private int[] icon1 = {R.mipmap.ic_vip_lounge};
    private List<CVipService> cVipServiceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        DialogUtil.showToastCust(getString(R.string.vip_tips));
        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        mainHeader.showLogo(R.mipmap.ic_black_back);
    }

    /**
     * A new adapter is attached on each resume; the list itself was built once in onCreate and is
     * not rebuilt here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rv.setAdapter(new BaseRecycleViewAdapter<CVipService>(cVipServiceList, R.layout.item_vip_service) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                holder.setText(R.id.tv_city_name, cVipServiceList.get(position).getCityName());
                holder.setText(R.id.tv_airplane_name, cVipServiceList.get(position).getAirPlaneName());
                int[] serviceIcon = cVipServiceList.get(position).getServiceIcon();
                // A one-icon row puts its only icon in the fourth slot and uses INVISIBLE, not
                // GONE, on the first three, so the lone icon keeps its place at the end of the
                // row.
                if (serviceIcon.length == 1) {
                    holder.setImageResource(R.id.iv_service4, serviceIcon[0]);
                    holder.setVisable(R.id.iv_service1, View.INVISIBLE);
                    holder.setVisable(R.id.iv_service2, View.INVISIBLE);
                    holder.setVisable(R.id.iv_service3, View.INVISIBLE);
                } else if (serviceIcon.length == 4) {
                    holder.setVisable(R.id.iv_service1, View.VISIBLE);
                    holder.setVisable(R.id.iv_service2, View.VISIBLE);
                    holder.setVisable(R.id.iv_service3, View.VISIBLE);
                    holder.setVisable(R.id.iv_service4, View.VISIBLE);
                    holder.setImageResource(R.id.iv_service1, serviceIcon[0]);
                    holder.setImageResource(R.id.iv_service2, serviceIcon[1]);
                    holder.setImageResource(R.id.iv_service3, serviceIcon[2]);
                    holder.setImageResource(R.id.iv_service4, serviceIcon[3]);
                }
            }
        });
    }

    private void initData() {
        for (int i = 0; i < citys.length; i++) {
            CVipService cVipService = new CVipService();
            cVipService.setCityName(citys[i]);
            cVipService.setAirPlaneName(airPlane[i]);
            // The boundary is inclusive: for example, i = 46 still gets icon4 and i = 47 gets
            // icon1. With 77 cities that gives 47 four-icon rows and 30 lounge-only rows.
            if (i <= 46) {
                cVipService.setServiceIcon(icon4);
            } else {
                cVipService.setServiceIcon(icon1);
            }
            // All rows share the same icon array instances rather than holding their own copies.
            this.cVipServiceList.add(cVipService);
        }
    }

    /**
     * Bound to the tips bar; tapping it opens the VIP service tips dialog.
     */
    @Event(R.id.lin_service_tips)
    private void showTips(View v) {
        DialogVipServiceTips.showAlertVipServiceTips(ctx);
    }
}
