/*
 * Builds a home screen fragment from server data and routes taps to feature screens. initView
 * wires the scroll-driven visibility of the switch button and creates an empty looping pager, then
 * subscribes to three API calls whose results fill the top banner pager, a list of destination
 * rows and a two-column topic grid. Each onResume re-requests promotions, feature permissions and
 * a flag that decides whether this mode stays available. The permission result is cached as JSON
 * under "p_permission", which isPermission later reads to allow or refuse opening the air, hotel,
 * travel and visa screens. goToBuss stores the login config with version "1" and restarts
 * MainActivity, or offers company binding when there is no token.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.adapter.SpaceItemDecoration;
import com.cyromex.app.shop.adapter.persion.PMainTopicBaseAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.PBannerType;
import com.cyromex.app.shop.constant.YesNoEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.Calcprice;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.persion.DestinationForAppVo;
import com.cyromex.app.shop.entity.persion.PHomeBanner;
import com.cyromex.app.shop.entity.persion.PHomeBannerQuery;
import com.cyromex.app.shop.entity.persion.air.BaseProForAppVo;
import com.cyromex.app.shop.entity.persion.tour.TopicBean;
import com.cyromex.app.shop.entity.user.CLoginV2Request;
import com.cyromex.app.shop.entity.user.PMainPermiss;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.service.ApiTravelService;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.ImagePayTool;
import com.cyromex.app.shop.util.view.MyScrollView;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.component.CommonLoopViewPager;
import com.cyromex.app.shop.view.persion.air.ActiveHtmlActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirActivity;
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelActivity;
import com.cyromex.app.shop.view.persion.tour.SpecialTourActivity;
import com.cyromex.app.shop.view.persion.user.PBindCompanyActivity;
import com.cyromex.app.shop.view.persion.user.PMsgActivity;
import com.cyromex.app.shop.view.persion.visa.VisaActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_p_main)
public class PMainFragment extends TbiBaseFragment {

    /**
     * Top banner pager. It starts with the placeholder adapter from initImagePay, and setImagePay
     * replaces that adapter once banner data arrives.
     */
    @ViewInject(R.id.p_main_banner_cv)
    private CommonLoopViewPager p_main_banner_cv;
    /**
     * Dot indicator for the top banner. It stays hidden unless setImagePay receives more than one
     * banner.
     */
    @ViewInject(R.id.p_main_banner_ci)
    private CircleIndicator p_main_banner_ci;
    /**
     * Created in initImagePay. setImagePay builds its inner adapter and listener classes from this
     * instance, so initImagePay has to run before any banner result is handled.
     */
    private ImagePayTool imagePayTool;
    private boolean isFirst;
    @ViewInject(R.id.rv_topic)
    RecyclerView rvTopic;
    @ViewInject(R.id.ll_p_main_pl)
    LinearLayout llPMainPl;
    @ViewInject(R.id.rl_title)
    RelativeLayout rlTitle;
    @ViewInject(R.id.lin_indicator)
    LinearLayout linIndicator;//指示点
    /**
     * Promotion carousel. It is shown only when the promotion call succeeds with a non-empty list,
     * and hidden otherwise.
     */
    @ViewInject(R.id.promotionBanner)
    Banner promotionBanner;
    /**
     * The scroll listener hides this button while the content scrolls and shows it again when
     * scrolling stops. Tapping it runs goToBuss.
     */
    @ViewInject(R.id.btn_go_buss)
    RelativeLayout btnGoBuss;
    @ViewInject(R.id.sv)
    MyScrollView sv;
    /**
     * The permission callback disables this image and the three below when their permission field
     * comes back as "0".
     */
    @ViewInject(R.id.iv_visa)
    ImageView ivVisa;

    @ViewInject(R.id.iv_hotel)
    ImageView ivHotel;

    @ViewInject(R.id.iv_air)
    ImageView ivAir;

    @ViewInject(R.id.iv_travel)
    ImageView ivTravel;

    /**
     * The bundle is empty, so the fragment depends on no arguments.
     */
    public static PMainFragment newInstance() {
        Bundle bundle = new Bundle();
        PMainFragment fragment = new PMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only delegates to the base fragment. All setup happens in initView.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {

        // Installs the empty pager first, so the banner callback below always finds imagePayTool
        // set.
        initImagePay();

        // Any scroll change hides the switch button and onScrollStopped shows it again, so the
        // button is visible only while the page is at rest.
        sv.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollStopped() {
                btnGoBuss.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                btnGoBuss.setVisibility(View.GONE);
            }
        });


        /*轮播图*/
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.Person.class).getQueryBanner(new PHomeBannerQuery("c")), new IApiReturn<List<PHomeBanner>>() {
            // The second argument is null because setImagePay reads only the banner list.
            @Override public void run(ApiResult<List<PHomeBanner>> result) {
                // A null or empty result keeps the placeholder pager from initImagePay.
                if (ListUtil.isNotEmpty(result.getContent())){
                    setImagePay(result.getContent(),null);
                }
            }
        });

        LogMe.e("住Fragmrnt初始化");
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        rlTitle.setPadding(0,Utils.getStatusBarHeight(ctx),0,0);

        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiTravelService.Person.class).getDestinationForAppVo(), new IApiReturn<List<DestinationForAppVo>>() {
            @Override
            public void run(ApiResult<List<DestinationForAppVo>> result) {
                if (ListUtil.isNotEmpty(result.getContent())){
                    for (DestinationForAppVo dest : result.getContent()) {

                        dest.setDestinationUrl(dest.getDestinationUrl()+"?country="+dest.getCountry()+"&authorization="+getLoginConfig().getPtoken());

                        // The constructor appends a row to llPMainPl as a side effect, so the
                        // object itself is not kept. Rows follow the order of the server list.
                        new ItemTourListTitle(getTbiAppActivity(),llPMainPl,dest);
                    }


                }
            }
        });


        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiTravelService.Person.class).getTravelTopic(), new IApiReturn<List<TopicBean>>() {
            @Override
            public void run(ApiResult<List<TopicBean>> result) {
                if (ListUtil.isNotEmpty(result.getContent())){
                    // Sets up a two-column grid. Orientation 1 is RecyclerView.VERTICAL and false
                    // means not reversed. Nested scrolling is turned off so that the outer scroll
                    // view does the scrolling.
                    rvTopic.setHasFixedSize(true);
                    //设置布局管理器
                    rvTopic.setLayoutManager(new GridLayoutManager(ctx.getApplicationContext(), 2,1, false));

                    //如果你的RecyclerView在ScrollViewe中，请在xml文件中加上android:nestedScrollingEnabled="false"属性
                    rvTopic.setNestedScrollingEnabled(false);
                    //设置Adapter
                    rvTopic.setAdapter(new PMainTopicBaseAdapter(result.getContent(),0));
                    //设置分隔线
                    rvTopic.addItemDecoration(new SpaceItemDecoration(14,0));

                }
            }
        });

        // The alert appears only while the stored flag is true. Its callback resets the flag to
        // false, so later calls to initView skip the alert.
        if (PrefManager.getBoolean(getTbiAppActivity(),"P_TO_C_INFO", false)){
            DialogUtil.showAlert(getActivity(), getString(R.string.p_main_alert_info), new CommonCallback<Boolean>() {
                @Override public void onCallBack(Boolean value) {
                    PrefManager.saveBoolean(getTbiAppActivity(), "P_TO_C_INFO", false);
                }
            });
        }

    }

    /**
     * Sends an idle scroll-state event to the pager's own page-change listener, so the work it
     * does on idle runs again whenever the fragment becomes active.
     */
    @Override
    public void onActivate() {
        p_main_banner_cv.onPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }

    /**
     * All three requests below run on every resume. Promotions, permissions and the mode flag are
     * therefore refreshed each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        //促销活动
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiFlightService.Persion.class).promotionApp(), new IApiReturn<List<BaseProForAppVo>>() {
            @Override
            public void run(final ApiResult<List<BaseProForAppVo>> result) {
                // Requires both the success code and a non-empty list. Any other outcome hides the
                // carousel.
                if(result.getCode() == ApiCodeEnum.SUCCESS.getCode() && ListUtil.isNotEmpty(result.getContent())){
                    // Clears dots left over from an earlier load before the banner is reset.
                    linIndicator.removeAllViews();
                    promotionBanner.setVisibility(View.VISIBLE);
                    // The images are the promotion objects themselves, not URLs. The loader below
                    // casts each one back to read its picture.
                    promotionBanner.setImages(result.getContent());
                    promotionBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            com.cyromex.app.lib.util.ui.ImageLoader.load(context,((BaseProForAppVo)path).getActivitiesPic(), imageView, R.mipmap.ic_no_img);
                        }
                    });
                    // The library's own indicator is turned off. onPageSelected draws dots into
                    // linIndicator instead.
                    promotionBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                    promotionBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Rebuilds every dot on each selection, with only the current position
                            // shown as selected. For example, with 3 promotions and position 1 the
                            // dots are plain, selected, plain. With a single promotion the row
                            // stays empty.
                            linIndicator.removeAllViews();
                            if(ListUtil.isNotEmpty(result.getContent()) && result.getContent().size()>1){
                                for (int i=0;i<result.getContent().size();i++){
                                    ImageView img = new ImageView(ctx);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // A right margin of 16 pixels spaces the dots.
                                    params.rightMargin = 16;
                                    img.setLayoutParams(params);
                                    if(i==position){
                                        img.setImageResource(R.mipmap.img_indicitor_circlr_sel);
                                    }else{
                                        img.setImageResource(R.mipmap.img_indicitor_circle);
                                    }
                                    linIndicator.addView(img);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    promotionBanner.start();

                    promotionBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Taps do nothing unless a login config with a non-empty ptoken
                            // exists.
                            if(getLoginConfig() != null && Validator.isNotEmpty(getLoginConfig().getPtoken())){
                                BaseProForAppVo item = result.getContent().get(position);
                                // The literal "VISA" in place of a URL opens the native visa
                                // screen instead of a web page.
                                if("VISA".equals(item.getActivitiesUrl())){
                                    IntentUtil.get().goActivity(ctx, VisaActivity.class);
                                }else{
                                    Intent intent = new Intent(ctx, ActiveHtmlActivity.class);
                                    intent.putExtra("URL", item.getActivitiesUrl()+"?id="+item.getId()+"&token="+getLoginConfig().getPtoken());
                                    ctx.startActivity(intent);
                                }

                            }
                        }
                    });
                }else{
                    // Covers a failed call, a non-success code and an empty list alike.
                    promotionBanner.setVisibility(View.GONE);
                }
            }
        });
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.Person.class).getPPermission(), new IApiReturn<PMainPermiss>() {
            @Override public void run(ApiResult<PMainPermiss> result) {

                if(result!=null && result.getContent()!=null){
                    Gson gson = new Gson();
                    // The cached JSON is what isPermission reads later, and each resume overwrites
                    // it with the latest answer.
                    PrefManager.saveString(ctx, "p_permission", gson.toJson(result.getContent()));
                    // The air and hotel fields checked here change no view. Their values matter
                    // only through the cached JSON.
                    if("0".equals(result.getContent().getCair())){

                    }
                    if("0".equals(result.getContent().getChotel())){

                    }
                    // "0" marks a feature as not permitted, so its entry image is disabled.
                    if("0".equals(result.getContent().getTravel())){
                        ivTravel.setEnabled(false);
                    }
                    if("0".equals(result.getContent().getAir())){
                        ivAir.setEnabled(false);
                    }
                    if("0".equals(result.getContent().getHotel())){
                        ivHotel.setEnabled(false);
                    }
                    if("0".equals(result.getContent().getVisa())){
                        ivVisa.setEnabled(false);
                    }

                }else {
                    // Without a cache, isPermission parses null to a null object and lets every
                    // feature through.
                    PrefManager.remove(ctx,"p_permission");
                }
            }
        });

        // Sends the corp code and user id from the static login config. The call therefore needs a
        // user base info object to be present at resume time.
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.class).isShowPLogin(
                new CLoginV2Request(
                        TbiAppActivity.tbiLoginConfig.getUserBaseInfo().getCorpCode(),
                        TbiAppActivity.tbiLoginConfig.getUserBaseInfo().getUserId())),
                new IApiReturn<String>() {
                    @Override
                    public void run(ApiResult<String> result) {
                        //只要不是"1"，都清空本地token
                        if(result!=null){
                            // Any content other than "1", including null, clears the ptoken and
                            // pId, sets version "1", persists the config and switches over through
                            // goToBuss.
                            if(!"1".equals(result.getContent())){
                                //清空C端token并切回商户版


                                getTbiAppActivity().tbiLoginConfig.setPtoken(null);
                                getTbiAppActivity().tbiLoginConfig.setpId(null);
                                // Version "1" is the same value goToBuss writes before restarting
                                // MainActivity.
                                getTbiAppActivity().tbiLoginConfig.setCurVersion("1");

                                TbiApplication app = getTbiAppActivity().getTbiApplication();
                                app.saveLoginConfig(getTbiAppActivity().tbiLoginConfig, true);

                                LogMe.d("已经清空了C端Token");
                                // goToBuss ignores its view argument, so null is accepted.
                                goToBuss(null);
                            }
                        }

                    }
                });

    }

    /**
     * Installs a placeholder adapter and hides the indicator, so the pager is valid before any
     * banner data arrives.
     */
    public void initImagePay(){
        imagePayTool = new ImagePayTool();
        p_main_banner_cv.setAdapter(imagePayTool.new ImagePagerAdapter(0));
        p_main_banner_ci.setViewPager(p_main_banner_cv);
        p_main_banner_cv.setCurrentItem(0);
        p_main_banner_ci.setVisibility(View.GONE);

    }

    /**
     * Only pics is read. Its URLs go to the pager, and the click callback maps a tapped index back
     * to the same element.
     */
    public void setImagePay(final List<PHomeBanner> pics, List<Calcprice.Pics> list1) {

        if(ListUtil.isNotEmpty(pics)) {
            // Copies the URLs in list order, so pager index i always refers to pics.get(i).
            String[] myPic = new String[pics.size()];
            for(int i = 0;i<pics.size();i++){
                PHomeBanner pic = pics.get(i);
                myPic[i] = pic.getPicUrl();
            }
            ImagePayTool.ImagePagerAdapter payPagerAdapter = imagePayTool.new ImagePagerAdapter(ctx, myPic);
            payPagerAdapter.setCallback(new CommonCallback<Integer>() {
                @Override public void onCallBack(Integer value) {
                    // Ignores a null index or one outside the list, so the get call below stays
                    // within bounds.
                    if (value != null && ListUtil.isNotEmpty(pics) && value < pics.size()){

                        // A tap acts only when jump equals the YES code and a model is set.
                        // Otherwise the callback returns without doing anything.
                        PHomeBanner item = pics.get(value);
                        //是否跳转
                        if ( Validator.isNotEmpty(item.getJump()) && YesNoEnum.YES.getCode().equals(item.getJump()) && Validator.isNotEmpty(item.getModel())){
                            //跳转活动，pcUrl为"活动id,活动URL"
                            if (PBannerType.ZT.getCode().equals(item.getModel())){
                                if (Validator.isNotEmpty(item.getPcUrl())){
                                    String[] prod = item.getPcUrl().split(",");
                                    IntentUtil.get().skipAnotherActivity(ctx, ActiveHtmlActivity.class, HashMapUtil.createMap("URL",
                                            prod[1]+
                                                    "?id="+prod[0]+
                                                    "&token="+getLoginConfig().getPtoken()));
                                }

                            }
                            //跳转到h5目的地列表
                            else if (PBannerType.PJ.getCode().equals(item.getModel())){
                                // For this model, pcUrl holds the country value itself, and it is
                                // put into the destination list page URL.
                                IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("URL","http://portal.example/static/testOrder/overView/view_list.html?country="+item.getPcUrl()+"&authorization="+getLoginConfig().getPtoken()));
                            }
                            //跳转到h5产品详情
                            else if (PBannerType.DETAL.getCode().equals(item.getModel())){
                                // pcUrl holds "type,id". For example, "0,55" opens the play page
                                // with extras travelType "0" and id "55". Any other type opens the
                                // travel_new page for id 55 with type=travel.
                                String[] prod = item.getPcUrl().split(",");
                                if(Validator.isNotEmpty(prod[0]) && "0".equals(prod[0])){
                                    IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("travelType",""+prod[0],"id", ""+prod[1], "URL", "http://portal.example/static/testOrder/travel/play.html?id="+prod[1]+"&token="+getLoginConfig().getPtoken()));

                                }else{
                                    IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("URL","http://portal.example//static/testOrder/travel/travel_new.html?id="+prod[1]+"&token="+getLoginConfig().getPtoken()+"&type=travel"));

                                }

                            }
                            //跳转旅游专题列表
                            else if (PBannerType.PLIST.getCode().equals(item.getModel())){
                                // The topic list opens through the same travel permission check as
                                // the navigation buttons.
                                isPermission(null,"travel", SpecialTourActivity.class);
                            }
                        }else{
                            return;
                        }
                    }
                }
            });

            // Replaces the placeholder adapter with real banners and registers a looping listener
            // sized to the banner count.
            p_main_banner_cv.setAdapter(payPagerAdapter);
            p_main_banner_cv.addOnPageChangeListener(imagePayTool.new OnPageChangeListener(p_main_banner_cv,
                    pics.size()));
            p_main_banner_ci.setViewPager(p_main_banner_cv);

            // Dots show only when there is more than one banner.
            if (pics.size() > 1) {
                p_main_banner_ci.setVisibility(View.VISIBLE);
            } else {
                p_main_banner_ci.setVisibility(View.GONE);
            }
        }

    }

    /**
     * One destination row. The constructor inflates the row, appends it, injects its views and
     * fills them, so no other call is needed.
     */
    @ContentView(R.layout.item_p_main_list_title)
    class ItemTourListTitle {
        private DestinationForAppVo dest;
        @ViewInject(R.id.item_tour_list_iv_pic)
        private ImageView ivPic;
        @ViewInject(R.id.item_tour_list_title)
        private TextView title;
        @ViewInject(R.id.item_tour_list_remark)
        private TextView remark;
        private TbiAppActivity ctx;

        public ItemTourListTitle(TbiAppActivity ctx, LinearLayout layout, DestinationForAppVo dest) {
            // Inflates without a parent, then adds the row with explicit wrap-content params and
            // weight 1.
            View rootView = View.inflate(layout.getContext(), R.layout.item_p_main_list_title, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            // Inserting at the current child count appends the row, which keeps the server order.
            layout.addView(rootView, layout.getChildCount(), params);
            this.ctx = ctx;
            ViewGroup view = (ViewGroup) rootView;
            // Opens the destination URL that initView already extended with country and
            // authorization.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("URL", dest.getDestinationUrl()));
                }
            });
            // The injected fields stay null until this call, so every step that sets text or
            // images must come after it.
            x.view().inject(this, view);

            // An empty title, subtitle or picture leaves the layout's default content in place.
            if (Validator.isNotEmpty(dest.getMainTitle())){
                title.setText(dest.getMainTitle());
            }

            if (Validator.isNotEmpty(dest.getSubTitle())){
                remark.setText(dest.getSubTitle());
            }
            if (Validator.isNotEmpty(dest.getActivitiesPic())){
                // Loads the picture with the cache bypassed, using the application context.
                com.cyromex.app.lib.util.ui.ImageLoader.loadNoCache(TbiApplication.mContext,dest.getActivitiesPic(), ivPic, R.mipmap.ic_small_no_img);
            }

        }

    }

    @Event(R.id.ic_msg)
    private void msg(View view) {
        IntentUtil.get().goActivity(ctx, PMsgActivity.class);
    }

    /**
     * Parses the cached permission JSON and refuses only when the cache exists and the field for
     * the given type is "0". A missing cache or an unrecognised type opens cls directly. For
     * example, type "travel" with travel "0" shows the no-permission alert. The view argument is
     * not read.
     */
    private void isPermission(View view, String type, Class cls){
        String  pPermissionStr = PrefManager.getString(ctx,"p_permission");
        Gson gson = new Gson();
        PMainPermiss p_permission = gson.fromJson(pPermissionStr,PMainPermiss.class);
        if(type.equals("cair")){
            if(p_permission!= null && "0".equals(p_permission.getCair())){
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
            }else{
                Intent intent = new Intent(getActivity(),cls);
                startActivity(intent);
            }
        }else if(type.equals("chotel")){
            if(p_permission!= null && "0".equals(p_permission.getChotel())){
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
            }else{
                Intent intent = new Intent(getActivity(),cls);
                startActivity(intent);
            }
        }else if(type.equals("travel")){
            if(p_permission!= null && "0".equals(p_permission.getTravel())){
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
            }else{
                Intent intent = new Intent(getActivity(),cls);
                startActivity(intent);
            }
        }else if(type.equals("air")){
            if(p_permission!= null && "0".equals(p_permission.getAir())){
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
            }else{
                Intent intent = new Intent(getActivity(),cls);
                startActivity(intent);
            }

        }else if(type.equals("hotel")){
            if(p_permission!= null && "0".equals(p_permission.getHotel())){
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
            }else{
                Intent intent = new Intent(getActivity(),cls);
                startActivity(intent);
            }
        }else if(type.equals("visa")){
            if(p_permission!= null && "0".equals(p_permission.getVisa())){
                DialogUtil.showAlert(ctx, getString(R.string.p_no_permission), null);
            }else{
                Intent intent = new Intent(getActivity(),cls);
                startActivity(intent);
            }
        } else{
            Intent intent = new Intent(getActivity(),cls);
            startActivity(intent);
        }
    }

    /**
     * This button and the three below all go through isPermission with their own type key.
     */
    @Event(R.id.p_main_nav1_air_club)
    private void airAdvance(View view) {
        isPermission(view,"air", GeneralAirActivity.class);
    }

    @Event(R.id.p_main_nav2_hotel_club)
    private void hotelAdvance(View view) {
        isPermission(view,"hotel", GeneralHotelActivity.class);
    }

    @Event({R.id.p_main_nav3_travel, R.id.p_main_nav3_travel_club})
    private void pMainNavTravelClk(View view) {
        isPermission(view,"travel", SpecialTourActivity.class);
    }

    @Event(R.id.p_main_nav4_visa)
    private void pMainNavVisaClk(View view) {
        isPermission(view,"visa", VisaActivity.class);
    }

    /**
     * If the current login config has a business token, it is stored with version "1" and
     * MainActivity is restarted. Otherwise the user is offered company binding.
     */
    @Event(R.id.btn_go_buss)
    private void goToBuss(View view) {

        // Both failure paths dismiss the progress dialog, and onDestroy dismisses it after a
        // successful restart.
        DialogUtil.showProgress(ctx,true);
        LoginConfig oldLc = getTbiAppActivity().getTbiLoginConfig();
        if(oldLc!=null && Validator.isNotEmpty(oldLc.getToken())){
            //已有商户版登录信息，直接切换到商户版
            oldLc.setCurVersion("1");
            // Deleting every LoginConfig row before saving leaves the updated config as the only
            // stored one.
            try {
                // When the current language is "ja", the Japanese locale is applied again before
                // the restart.
                if(LanguageSeting.getCurLanguage(ctx).equals("ja")){
                    Configuration config = getResources().getConfiguration();
                    config.locale = Locale.JAPANESE;
                    LanguageSeting.setLanguage(ctx,config);
                }
                //清除原来的登录缓存
                getTbiAppActivity().getBaseApplication().getDb().delete(LoginConfig.class);
                //切换
                getTbiAppActivity().getBaseApplication().getDb().saveOrUpdate(oldLc);
                // Starts MainActivity and closes the current activity through the kill variant.
                IntentUtil.get().goActivityKill(ctx,MainActivity.class);
            } catch (DbException e) {
                e.printStackTrace();
                DialogUtil.dismissProgress();
                // The exception message is appended to the localized error text.
                DialogUtil.showAlert(ctx, getString(R.string.switch_version_exception) + e.getMessage(), null);
            }
        }else{
            /*没有商户版登录信息，提示去绑定企业*/
            DialogUtil.dismissProgress();
            DialogUtil.showAlertCustomer(ctx, getString(R.string.no_bussiness),
                    getString(R.string.btn_yes),
                    getString(R.string.btn_no), new CommonOutCallBack<Dialog, Boolean>() {
                        @Override
                        public void onCallBack(Dialog dialog, Boolean value) {
                            // Opens company binding only when the callback value is true.
                            if (value) {
                                IntentUtil.get().goActivity(ctx, PBindCompanyActivity.class);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that goToBuss may have left showing, so it does not outlive
        // the fragment.
        DialogUtil.dismissProgress();
    }

}
