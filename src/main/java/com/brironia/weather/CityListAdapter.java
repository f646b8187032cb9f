package com.brironia.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Shows the picker's cityItems, the city over its address. */
class CityListAdapter extends BaseAdapter {

	private final WeatherCityActivity activity;

	CityListAdapter(WeatherCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cityItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cityItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(activity)
				.inflate(android.R.layout.simple_list_item_2, parent, false);
		CityItem item = activity.cityItems.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.city);
		((TextView) row.findViewById(android.R.id.text2)).setText(item.address);
		return row;
	}
}
