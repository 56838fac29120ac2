/*
 * Shows a paged, pull-to-refresh list of special-rate hotels. initFragment builds one
 * SpecialHotelListRequest with fixed filters. loadData stamps the current page from the refresh
 * helper onto that same request, sends it through the activity's Subscribe, and hands the returned
 * hotel list back to the refresh helper. The request is created only in initFragment, so loadData
 * depends on initFragment having run first.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.os.Bundle;
import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.persion.SpecialHotelAdapter;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.core.CommonRefreFragment;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.persion.request.SpecialHotelListRequest;
import com.cyromex.app.shop.entity.persion.response.SpecialHotelListResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_special_hotel_list)
public class SpecialHotelListFragment extends CommonRefreFragment{


    private  String cityId;
    private SpecialHotelAdapter mSpecialHotelAdapter;
    private SpecialHotelListRequest mSpecialHotelListRequest;
    private Integer pageSize=10;


    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // The adapter is created lazily and reused, so repeated calls hand the refresh helper the
        // same instance.
        if(mSpecialHotelAdapter==null){
            mSpecialHotelAdapter=new SpecialHotelAdapter();
        }
        return mSpecialHotelAdapter;
    }


    @Override
    protected void loadData() {

        // Only the page number changes between loads; every other filter stays as initFragment
        // left it.
        mSpecialHotelListRequest.setPageNum(getRefreshViewUtils().getCurPage());
        getTbiAppActivity().Subscribe(
                getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.Persion.class)
                                    .getSpeciaHotelList(mSpecialHotelListRequest),
                new IApiReturn<SpecialHotelListResponse>() {
                    @Override
                    public void run(ApiResult<SpecialHotelListResponse> result) {
                        // A null result and a result without content both reach setLoadData as
                        // null, so a failed call is handled like an empty page.
                        if(result!=null&& result.getContent()!=null){
                            getRefreshViewUtils().setLoadData(result.getContent().getResult(),true);
                        }else{
                            getRefreshViewUtils().setLoadData(null,true);
                        }
                    }
                });
    }

    @Override
    protected void initFragment(View view, Bundle savedInstanceState) {
        // The null check keeps an existing request, and its page number, if the fragment is
        // initialised again; the filters below are still overwritten each time.
        if(mSpecialHotelListRequest==null){
            mSpecialHotelListRequest = new SpecialHotelListRequest();
        }
        mSpecialHotelListRequest.setRegionType("1");
        ArrayList<String> corpCode = new ArrayList<String>();
        // The company filter is a one-element list holding only the DT code.
        corpCode.add(PersionHotelCompany.DT.getCode());
        mSpecialHotelListRequest.setCityCode(cityId);
        mSpecialHotelListRequest.setCorpCode(corpCode);
        // Sends the current time as epoch milliseconds written as a decimal string.
        mSpecialHotelListRequest.setDateStr(new Date().getTime()+"");
        mSpecialHotelListRequest.setPageSize(pageSize);
    }

    @Override
    protected View getEmptyView() {
        // Returns null, so no custom empty view is supplied to the base class.
        return null;
    }
}
