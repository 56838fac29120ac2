/*
 * Hotel list screen for hotel type "0" that stacks a list fragment and a map fragment in the same
 * container, each tagged with its show-list or show-map string. The tv_map button switches between
 * the two by tag. The back key leaves map view before it closes the screen. Both refresh methods
 * reset paging on the inherited hotelNew and hotel objects and call loadData again.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.view.fragment.persion.CommonHotelShowListFragment;
import com.cyromex.app.shop.view.fragment.persion.CommonHotelShowMapFragment;
import com.cyromex.app.shop.view.inter.RequestHotelListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_general_hotel_list)
public class GeneralHotelListActivity extends PCommonHotelListAcitivity<HotelService> implements RequestHotelListener {

	private CommonHotelShowListFragment pv2HotelShowListFragment;
	private CommonHotelShowMapFragment pv2HotelShowMapFragment;

	@Override
	public UserType getUserType() {
		return UserType.PERSION;
	}

	@Override
	protected void initAllData() {
		super.initAllData();
		// Type "0" is written to both the field and the query object before either fragment is
		// added.
		hotelType = "0";
		hotelNew.setHotelType(hotelType);
		pv2HotelShowListFragment = new CommonHotelShowListFragment();
		pv2HotelShowMapFragment = new CommonHotelShowMapFragment();
		addFragment(R.id.rl_hotel_content, pv2HotelShowListFragment, getString(R.string.hotel_show_list));
		addFragment(R.id.rl_hotel_content, pv2HotelShowMapFragment, getString(R.string.hotel_show_map), true);
	}

	@ViewInject(R.id.tv_map)
	TextView tvMapModel;

	@Event(R.id.tv_map)
	private void map(View v) {
		// Map view is refused with an alert when the searched hotel's region type is "2".
		if("2".equals(hotel.getRegionType())){
			DialogUtil.showAlert(ctx, getString(R.string.no_look_map),null);
			return;
		}
		// The button names the view it would switch to, so a "show map" label means the list is
		// visible now; the list fragment's setHotelNewList runs before the map is shown.
		if (tvMapModel.getText().equals(getString(R.string.hotel_show_map))) {
			tvMapModel.setText(getString(R.string.hotel_show_list));
			pv2HotelShowListFragment.setHotelNewList();
			showFragment(getString(R.string.hotel_show_map));
		} else {
			// Leaving the map drops the result list held in hotelNew.
			hotelNew.setList(null);
			tvMapModel.setText(getString(R.string.hotel_show_map));
			showFragment(getString(R.string.hotel_show_list));
		}
	}

	@Override
	protected boolean isPersionLogin() {
		return false;
	}

	@Override
	public void refreshData() {
		// Restarts at page 1 with no sId and no list, and sets a 20000 radius on both hotelNew and
		// hotel. refreshDataNoResetRadius does the same but keeps whatever radius was already set.
		hotelNew.setPageSize(pageSize);
		hotelNew.setPageNum(1);
		hotelNew.setsId(null);
		hotelNew.setList(null);
		hotelNew.setRadius(20000);
		hotel.setRadius(20000);
		hotel.setsId(null);
		pv2HotelShowListFragment.refresh();
		DialogUtil.showProgress(ctx, true);
		loadData();
	}

	@Override
	public void refreshDataNoResetRadius() {
		hotelNew.setPageSize(pageSize);
		hotelNew.setPageNum(1);
		hotelNew.setsId(null);
		hotelNew.setList(null);
		hotel.setsId(null);
		pv2HotelShowListFragment.refresh();
		DialogUtil.showProgress(ctx, true);
		loadData();
	}

	public CommonHotelShowListFragment getPv2HotelShowListFragment() {
		return pv2HotelShowListFragment;
	}

	@Override
	public void onBackPressed() {
		// From map view, back returns to the list. Only from the list does the screen close, and
		// after closing it posts the string "aa" on the default RxBus.
		if (tvMapModel.getText().equals(getString(R.string.hotel_show_list))) {
			tvMapModel.setText(getString(R.string.hotel_show_map));
			showFragment(getString(R.string.hotel_show_list));
		} else {
			super.onBackPressed();
			RxBus.getDefault().post("aa");
		}
	}
}
