/*
 * Shows a flight offer's legs in a vertical list. The offer arrives serialized in the arguments
 * under "air" and is read back in onAttach. initView then splits it into one entry for the
 * outbound flights and one for the return flights and hands them to BInterAirCabinAdapter. A leg
 * with more than one flight counts as a transfer, and one such leg sets the transfer flag for the
 * whole list.
 */
package com.cyromex.app.shop.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.BInterAirCabinAdapter;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.core.MyBaseFragment;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.InterAirCabin;

import java.util.ArrayList;
import java.util.List;

public class AirShowFragment extends MyBaseFragment {
    InterAirCabin interAirCabin;//航班信息
    @BindView(R.id.rv_air)
    RecyclerView rvAir;

    /**
     * Use this factory, because onAttach reads the "air" argument from the bundle set here.
     */
    public static AirShowFragment getInstance(InterAirCabin interAirCabin) {
        AirShowFragment airShowFragment = new AirShowFragment();
        Bundle b = new Bundle();
        b.putSerializable("air", interAirCabin);
        airShowFragment.setArguments(b);
        return airShowFragment;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        // With no offer, nothing is bound and the list has no adapter.
        if (interAirCabin == null) {
            LogMe.e("AirShowFragment航班信息是空的");
            return;
        }
        // The business type falls back to ONE when the offer has none. Both leg entries copy it
        // and also the offer's cabin.
        AirBussinessTypeEnum airBussinessTypeEnum = AirBussinessTypeEnum.ONE;
        boolean isTranfer = false;
        List<InterAirCabin> listAir = new ArrayList<>();
        if (interAirCabin != null) {
            if (interAirCabin.getAirBussinessTypeEnum() != null) {
                airBussinessTypeEnum = interAirCabin.getAirBussinessTypeEnum();
            }
            List<CFlight> gFlights = interAirCabin.getGoFlightInfos();
            if (ListUtil.isNotEmpty(gFlights)) {
                // The outbound entry has curIndex 1 and the return entry curIndex 2. For example,
                // two outbound flights and one return flight give two entries with the transfer
                // flag set.
                InterAirCabin interAirCabin2 = new InterAirCabin();
                interAirCabin2.setGoFlightInfos(gFlights);
                listAir.add(interAirCabin2);//构造单趟，列表用
                isTranfer = gFlights.size() > 1;
                interAirCabin2.setCurIndex(1);
                interAirCabin2.setAirBussinessTypeEnum(airBussinessTypeEnum);
                interAirCabin2.setCabin(interAirCabin.getCabin());
            }
            List<CFlight> backFlights = interAirCabin.getBackFlightInfos();
            if (ListUtil.isNotEmpty(backFlights)) {
                InterAirCabin backInterAirCabin = new InterAirCabin();
                backInterAirCabin.setBackFlightInfos(backFlights);
                listAir.add(backInterAirCabin);//构造单趟，列表用
                backInterAirCabin.setCurIndex(2);
                backInterAirCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                if (backFlights.size() > 1) {
                    isTranfer = true;
                }
                backInterAirCabin.setCabin(interAirCabin.getCabin());
            }
        }
        rvAir.setLayoutManager(new LinearLayoutManager(ctx));
        // The adapter gets the offer's flight cache id, the per-leg list and 0, and is put in
        // non-reselect mode.
        final BInterAirCabinAdapter bInterAirCabinAdapter = new BInterAirCabinAdapter(interAirCabin.getFlightCacheId(), listAir, 0);
        bInterAirCabinAdapter.setTranfer(isTranfer);
        bInterAirCabinAdapter.setReselect(false);

        rvAir.setAdapter(bInterAirCabinAdapter);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is null unless the fragment was built by getInstance.
        interAirCabin = (InterAirCabin) getArguments().getSerializable("air");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_show_air;
    }

}
