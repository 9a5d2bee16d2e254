/*
 * Builds a three-wheel province, city and county picker from the static AddressData tables and
 * remembers the current choice. initViews inflates the layout and wires the wheels. A province
 * change reloads the city wheel and then the county wheel, and a city change reloads the county
 * wheel; each reloaded wheel is reset to row 0. After any change, every listener rebuilds the
 * combined text and the three name fields from the wheels' current indexes. The getters return an
 * empty string while a field is still null, that is, before any listener has run.
 */
package com.calnedor.eyedoctor.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calnedor.eyedoctor.R;
import com.calnedor.wheelcity.AddressData;
import com.calnedor.wheelcity.OnWheelChangedListener;
import com.calnedor.wheelcity.WheelView;
import com.calnedor.wheelcity.adapters.AbstractWheelTextAdapter;
import com.calnedor.wheelcity.adapters.ArrayWheelAdapter;

public class Dialogm {

	private Context mContext;
	private String mCityTxt;
	private String mProvince;
	private String mCity;
	private String mCounty;

	public Dialogm(Context context) {
		mContext = context;
	}

	public View initViews() {
		View contentView = View.inflate(mContext, R.layout.wheelcity_cities_layout, null);

		final WheelView province = (WheelView) contentView.findViewById(R.id.wheelcity_country);
		province.setVisibleItems(3);
		province.setViewAdapter(new ProvinceAdapter(mContext));

		// CITIES is indexed by province and then city, and COUNTIES by province, city and county.
		// The wheels' current indexes are used directly as these indexes.
		final String[][] cities = AddressData.CITIES;

		final String[][][] counties = AddressData.COUNTIES;

		final WheelView city = (WheelView) contentView.findViewById(R.id.wheelcity_city);
		city.setVisibleItems(0);
		final WheelView county = (WheelView) contentView.findViewById(R.id.wheelcity_ccity);
		county.setVisibleItems(0);

		province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Repopulates the city wheel for the new province and resets it to row 0, then the
				// county wheel for that city, before the current indexes are read.
				updateCities(city, cities, newValue);
				updateCounties(county, counties, newValue, city.getCurrentItem());

				// For province "A", city "B" and county "C", the text becomes "A省(市)B(市)C县(区)".
				mCityTxt = AddressData.PROVINCES[province.getCurrentItem()] + "省(市)"
						+ AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()] + "(市)"
						+ AddressData.COUNTIES[province.getCurrentItem()][city.getCurrentItem()][county.getCurrentItem()] + "县(区)";

				mProvince = AddressData.PROVINCES[province.getCurrentItem()];
				mCity = AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()];
				mCounty = AddressData.COUNTIES[province.getCurrentItem()][city.getCurrentItem()][county.getCurrentItem()];

			}
		});

		city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A city change resets only the county wheel. The province keeps its row.
				updateCounties(county, counties, province.getCurrentItem(), newValue);

				mCityTxt = AddressData.PROVINCES[province.getCurrentItem()] + "省(市)"
						+ AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()] + "(市)"
						+ AddressData.COUNTIES[province.getCurrentItem()][city.getCurrentItem()][county.getCurrentItem()] + "县(区)";

				mProvince = AddressData.PROVINCES[province.getCurrentItem()];
				mCity = AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()];
				mCounty = AddressData.COUNTIES[province.getCurrentItem()][city.getCurrentItem()][county.getCurrentItem()];
			}
		});

		county.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// A county change reloads no wheel; it only refreshes the stored names.
				mCityTxt = AddressData.PROVINCES[province.getCurrentItem()] + "省(市)"
						+ AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()] + "(市)"
						+ AddressData.COUNTIES[province.getCurrentItem()][city.getCurrentItem()][county.getCurrentItem()] + "县(区)";
				mProvince = AddressData.PROVINCES[province.getCurrentItem()];
				mCity = AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()];
				mCounty = AddressData.COUNTIES[province.getCurrentItem()][city.getCurrentItem()][county.getCurrentItem()];
			}
		});

		// Order matters: setting the province first lets any reload it triggers happen before the
		// city and county are set to row 1.
		province.setCurrentItem(1);
		city.setCurrentItem(1);
		county.setCurrentItem(1);

		return contentView;
	}

	public String getCityText() {
		return mCityTxt != null ? mCityTxt : "";
	}

	public String getProvince() {
		return mProvince != null ? mProvince : "";
	}

	public String getCity() {
		return mCity != null ? mCity : "";
	}

	public String getCounty() {
		return mCounty != null ? mCounty : "";
	}

	private void updateCities(WheelView city, String cities[][], int index) {
		// The city wheel gets a new adapter over that province's cities and is reset to row 0, so
		// its index stays valid even when the new list is shorter.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, cities[index]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		city.setCurrentItem(0);
	}

	/**
	 * The wheel passed in here is the county wheel, whatever the parameter name says. It is reset
	 * to row 0 for the same reason as the city wheel.
	 */
	private void updateCounties(WheelView city, String counties[][][], int index, int index2) {

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, counties[index][index2]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		city.setCurrentItem(0);
	}

	/**
	 * Supplies the province wheel's rows from PROVINCES. Each row inflates the country layout and
	 * puts the name into its name view, so the row count equals the array length.
	 */
	private class ProvinceAdapter extends AbstractWheelTextAdapter {

		private String provinces[] = AddressData.PROVINCES;

		protected ProvinceAdapter(Context context) {
			super(context, R.layout.wheelcity_country_layout, 0);
			setItemTextResource(R.id.wheelcity_country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return provinces.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return provinces[index];
		}
	}
}
