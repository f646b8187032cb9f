/*
 * Adapts a list of CityItem to a ListView. Each row uses the platform's two-line layout, with the
 * city in text1 and the address in text2. The list is kept by reference rather than copied, so
 * changes the owner makes show once notifyDataSetChanged is called.
 */
package com.brironia.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Shows a city screen's cityItems, the city over its address. */
public class CityListAdapter extends BaseAdapter {

	private final Context context;
	private final List<CityItem> cityItems;

	public CityListAdapter(Context context, List<CityItem> cityItems) {
		this.context = context;
		// The caller's list itself; clearing or refilling it changes what getCount and getView
		// report.
		this.cityItems = cityItems;
	}

	@Override
	public int getCount() {
		return cityItems.size();
	}

	@Override
	public Object getItem(int position) {
		return cityItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they do not stay with a city when the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the ListView supplies one and only inflates otherwise. Both
		// row kinds have text1 and text2.
		View row = convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(android.R.layout.simple_list_item_2, parent, false);
		CityItem item = cityItems.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.city);
		((TextView) row.findViewById(android.R.id.text2)).setText(item.address);
		return row;
	}
}
