/*
 * Lets the user narrow a hotel search by guest rating, star level, brand and nightly price, then
 * returns the edited query to the caller. initData copies the incoming Hotel query's filters into
 * the selection fields and sets up the widgets. The area request started in onCreate fills
 * content, which the star-level spinner needs to build its brand list. Spinner and seek-bar
 * callbacks update the shared fields, and filterQuery writes them back into the same Hotel object
 * and returns it with RESULT_OK. The title's right button resets every filter to its unrestricted
 * value.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;
import com.cyromex.app.shop.entity.hotel.HotelBrand;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.PriceRangeSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressWarnings("rawtypes")
@ContentView(R.layout.activity_hotel_filter)
public class HotelFilterActivity extends BaseCommonActivity {

	@ViewInject(R.id.title)
	CommonTitleView titleView;
	@ViewInject(R.id.tv_low)
	TextView tvLow;
	@ViewInject(R.id.tv_high)
	TextView tvHigh;
	@ViewInject(R.id.sp_recomend_grade)
	Spinner spRecomendGrade;
	@ViewInject(R.id.sp_level)
	Spinner spLevel;
	@ViewInject(R.id.sp_hotel_brand)
	Spinner spHotelBrand;
	@ViewInject(R.id.tv_hotel_brand)
	TextView tvHotelBrand;
	@ViewInject(R.id.rangeseekbar_1)
	PriceRangeSeekBar rangeSeekBar1;
	/**
	 * Query received from the caller and handed back to it; the level spinner listener also writes
	 * star rate and spinner positions straight into it.
	 */
	private Hotel hotel;
	private String types = "2";
	/**
	 * Area response holding brand lists grouped under string keys; null until the request in
	 * onCreate returns content.
	 */
	private HotelAreaResponse content;

	private String cityId;
	/**
	 * Saved into the query as brand_position so the brand spinner can be restored the next time
	 * this screen opens.
	 */
	private int selBrandPosition;// 选择的品牌的在数组中对应的位置

	/**
	 * -1 means no rating filter; otherwise it is 11 minus the rating spinner position, so 10, 9, 8
	 * or 7.
	 */
	private int selGrade = -1;// 选择的星级
	private int selBrandId = -1;// 选择的品牌
	/**
	 * -1 and 200000 are the unrestricted values; the seek bar treats anything above 2000 as
	 * unlimited and stores 200000 for it.
	 */
	private int lowRate = -1;// 价格 低位
	private int highRate = 200000;//  高位

	/**
	 * Seek bar stops, filled in onCreate: 42 values from 0 to 2050 in steps of 50, so each index
	 * times 50 is its price.
	 */
	public int[] RANGE_1 = new int[42];
	private String travelPolicyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		for (int i = 0; i <=41; i++) {
			RANGE_1[i] = i * 50;
		}
		// Must run before the request below, because it sets the cityId and travelPolicyId that
		// the request sends.
		initData();
		Subscribe(getTbiApplication().getApiExtService(ApiHotelService.class)
				.getCityArea(cityId, travelPolicyId, types),
				new IApiReturn<HotelAreaResponse>() {
					@Override
					public void run(ApiResult<HotelAreaResponse> arg) {
						if (arg.getContent() != null) {
							content = arg.getContent();

							spLevel.setAdapter(new ArrayAdapter(ctx, R.layout.item_text, R.id.item_tv,
									new String[]{
											getString(R.string.dialog_star_all),
											getString(R.string.hotel_grade_51),
											getString(R.string.hotel_grade_41),
											getString(R.string.hotel_grade_31),
											getString(R.string.hotel_grade_21)}));
							tvHotelBrand.setVisibility(View.VISIBLE);
							spHotelBrand.setVisibility(View.VISIBLE);

							// Restores the star-level position saved in the query; the listener is
							// attached only here because it reads content, which is set just
							// above.
							if (Validator.isNotEmpty(hotel.getLevel_position()))
								spLevel.setSelection(Integer.valueOf(hotel.getLevel_position()));
							else spLevel.setSelection(0);

							spLevel.setOnItemSelectedListener(itemSelectedListener);
						}
					}
				});

		rangeSeekBar1
				.setOnRangeSelectedListener(new PriceRangeSeekBar.OnRangeSelectedListener() {
					@Override
					public void onRangeSelected(PriceRangeSeekBar view, int leftValue,
												int rightValue) {
						tvLow.setText(getString(R.string.money_unit) + leftValue);
						lowRate = leftValue;
						// The last stop, 2050, stands for no upper limit: it shows the "all" label
						// and stores 200000 instead of the price.
						if (rightValue > 2000) {
							tvHigh.setText(getString(R.string.dialog_star_all));
							highRate = 200000;
						} else {
							tvHigh.setText(getString(R.string.money_unit) + rightValue);
							highRate = rightValue;
						}
					}
				});


		rangeSeekBar1.setLabelGenerator(new PriceRangeSeekBar.LabelGenerator() {
			@Override
			public String generateLabel(int value) {
				if (value > 2000) {
					return getString(R.string.dialog_star_all);
				} else {
					return getString(R.string.money_unit) + value;
				}

			}
		});
	}

	// 加载数据
	private void initData() {
		hotel = (Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList");

		cityId = hotel.getCityId();

		if (Validator.isNotEmpty(hotel.getBrandId())) {
			selBrandId = Integer.valueOf(hotel.getBrandId());
		}
		// A comma list keeps only its last value, so "1,2,3,4,5,6,7" gives selGrade 7, the form
		// filterQuery writes for the lowest rating choice.
		if (Validator.isNotEmpty(hotel.getScore()))
			if (hotel.getScore().contains(",")) {
				String[] scores = hotel.getScore().split(",");
				if (scores.length > 0) {
					selGrade = Integer.valueOf(scores[scores.length - 1]);
				}
			} else {
				selGrade = Integer.valueOf(hotel.getScore());
			}

		if (Validator.isNotEmpty(hotel.getLowRate())) {
			lowRate = Integer.valueOf(hotel.getLowRate());
			tvLow.setText(getString(R.string.money_unit) + lowRate);
		}
		if (hotel != null) {
			if (hotel.getHighRate() != null && hotel.getHighRate() > 0) {

				highRate = hotel.getHighRate();

				if (highRate > 2000) {
					tvHigh.setText(getString(R.string.dialog_star_all));
				} else {
					tvHigh.setText(getString(R.string.money_unit) + highRate);
				}
			}
		}

		// Turns prices into seek-bar indexes: lowRate -1 gives 0 because integer division
		// truncates toward zero, highRate 300 gives 6, and any high above 2000 gives 41, the last
		// stop.
		int low = lowRate / 50;
		int high = highRate > 2000 ? RANGE_1[RANGE_1.length - 1] / 50 : highRate / 50;
		rangeSeekBar1.setLabels(RANGE_1, low, high);

		// Only the first room customer's travel policy is sent with the area request.
		if (ListUtil.isNotEmpty(hotel.getOrderHotelRoomCustomers()))
			travelPolicyId = hotel.getOrderHotelRoomCustomers().get(0).getTravelPolicyId();
		spRecomendGrade.setAdapter(new ArrayAdapter(ctx, R.layout.item_text, R.id.item_tv,
				new String[]{
						getString(R.string.dialog_star_all),
						getString(R.string.dialog_star_5),
						getString(R.string.dialog_star_4_5),
						getString(R.string.dialog_star_4),
						getString(R.string.dialog_star_4321)}));

		// Inverse of the rating listener: selGrade 10 selects position 1 and 7 selects position 4.
		if (selGrade > 0) {
			spRecomendGrade.setSelection(Math.round(11 - selGrade));
		} else {
			spRecomendGrade.setSelection(0);
		}

		spRecomendGrade.setOnItemSelectedListener(itemSelectedListener);

		titleView.setOnClickListener(new CommonTitleView.OnClickListener() {
			@Override
			public void onRightClickListener() {
				resetData();
			}
		});
	}

	// 重置
	private void resetData() {
		// Moves both thumbs to the ends (indexes 0 and 41) and puts every field back to the
		// unrestricted values set at declaration.
		rangeSeekBar1.setLabels(RANGE_1, 0, RANGE_1.length - 1);
		tvLow.setText(getString(R.string.money_unit) + "0");
		tvHigh.setText(getString(R.string.dialog_star_all));
		selGrade = -1;// 选择的星级
		selBrandId = -1;// 选择的品牌
		lowRate = -1;// 最低价格筛选
		highRate = 200000;// 最高价格筛选
		spRecomendGrade.setSelection(0);
		// Storing "0" means a later restore of the level spinner picks the "all" entry.
		hotel.setLevel_position("0");
		spLevel.setSelection(0);
		spHotelBrand.setSelection(0);
	}

	@Event(R.id.btn_query)
	private void filterQuery(View v) {
		LogMe.e("选择的星级：" + selGrade + "价格：" + lowRate + "-" + highRate + "选择的品牌：" + selBrandId);
		//储存品牌位置
		hotel.setBrand_position(selBrandPosition + "");
		
		if(hotel != null){
			// Any rating of 7 or less is sent as the full list 1 to 7; higher ratings are sent as
			// a single value.
			if(selGrade > -1){
				if(selGrade <= 7){
					hotel.setScore("1,2,3,4,5,6,7");
				}else hotel.setScore(selGrade + "");

			}else{
				hotel.setScore(null);
			}
			// An unset or zero low price is sent as "0"; the high price is always sent, with
			// 200000 meaning no limit.
			if(lowRate > 0){
				hotel.setLowRate(lowRate + "");
			}else hotel.setLowRate("0");

			hotel.setHighRate(highRate);

			// Brand ids of zero or less, including the reset value -1, clear the brand filter.
			if (selBrandId > 0){
				hotel.setBrandId(selBrandId + "");
			}else{
				hotel.setBrandId(null);
			}

			Intent intent = new Intent();
			// Returned under the same key it arrived with, so the caller reads it back the same
			// way.
			intent.putExtra("hotelQueryToHotelList", hotel);
			setResult(RESULT_OK, intent);
			finish();

		}
	}

	AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {


		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {

			switch (parent.getId()) {
				case R.id.sp_recomend_grade:
					if (position == 0)
						selGrade = -1;
					else
						selGrade = 11 - position;

					break;

				case R.id.sp_level:
					hotel.setLevel_position(position + "");
					//站内星级查询
					if (position > 0) {

						// Positions 1 to 3 map to star rates 6 - position, that is 5, 4 and 3; the
						// last position sends "1,2".
						if (position < spLevel.getCount() - 1)
							hotel.setStarRate(6 - position + "");
						else
							hotel.setStarRate("1,2");
						tvHotelBrand.setVisibility(View.VISIBLE);
						spHotelBrand.setVisibility(View.VISIBLE);

						List<HotelBrand> brands = new ArrayList<>();
						HotelBrand brand = new HotelBrand();
						brand.setBrandName(getString(R.string.dialog_star_all));
						brands.add(brand);

						// Brands are looked up under the key 5 - position, so position 1 reads key
						// "4" and position 4 reads key "1"; an empty group leaves only the "all"
						// entry.
						List<HotelBrand> cityBrandInfos = content.getCityBrandInfos().get((4 - position + 1) + "");
						if(ListUtil.isNotEmpty(cityBrandInfos))
							brands.addAll(cityBrandInfos);

						spHotelBrand.setAdapter(new ArrayAdapter(ctx, R.layout.item_text, R.id.item_tv,
								brands));

						// The saved brand position is applied once and then cleared, so later
						// level changes do not reapply it.
						if (Validator.isNotEmpty(hotel.getBrand_position())) {
							spHotelBrand.setSelection(Integer.valueOf(hotel.getBrand_position()));
							hotel.setBrand_position(null);
						}

						spHotelBrand.setOnItemSelectedListener(itemSelectedListener);


					}else{

						// Choosing all levels drops the brand filter and the star rate, and lists
						// the brands of every group in the map's iteration order.
						selBrandId = -1;
						hotel.setStarRate(null);
						List<HotelBrand> brands = new ArrayList<>();
						HotelBrand brand = new HotelBrand();
						brand.setBrandName(getString(R.string.dialog_star_all));
						brands.add(brand);

						for (Map.Entry<String, List<HotelBrand>> entry : content.getCityBrandInfos().entrySet()) {
							brands.addAll(entry.getValue());
						}
						spHotelBrand.setAdapter(new ArrayAdapter(ctx, R.layout.item_text, R.id.item_tv,
								brands));

						if (Validator.isNotEmpty(hotel.getBrand_position())) {
							spHotelBrand.setSelection(Integer.valueOf(hotel.getBrand_position()));
							hotel.setBrand_position(null);
						}

						spHotelBrand.setOnItemSelectedListener(itemSelectedListener);
					}
					break;

				case R.id.sp_hotel_brand:
					selBrandPosition = position;
					// The id is read from the adapter item, so it follows whichever brand list the
					// level spinner built last.
					selBrandId = ((HotelBrand) parent.getAdapter().getItem(position)).getBrandElongId();
					break;
				default:
					break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	@Override
	protected void onDestroyByApp() {
		// Shuts down the app service if one exists, then cancels requests that RxApiManager holds
		// under this activity's hash code.
		if (getTbiService() != null) {
			getTbiService().onDestroy();
		}
		RxApiManager.instance().cancel(hashCode());
	}

	@Override
	public UserType getUserType() {
		return null;
	}
}
