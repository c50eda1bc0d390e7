/*
 * Adapts a list of MenuModel entries to rows of the menu_item layout, inflating a row only when no
 * recycled one is passed in. Each row's icon is found by name at bind time: the entry id indexes
 * MainActivity's imageMenu array, and that name is looked up among the app's drawables.
 */
package com.solnolor.stopmusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The side menu's rows: each shows its title and, but for the header, the icon that
 * MainActivity's imageMenu names.
 */
public class MenuBaseAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MenuModel> items;

	public MenuBaseAdapter(Context context, ArrayList<MenuModel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.menu_item, parent, false);
		}
		MenuModel item = items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.menu_icon);
		((TextView) convertView.findViewById(R.id.menu_title)).setText(item
				.getTitle());
		// A negative id marks the header, which has no icon; because rows are recycled, the else
		// branch must set the icon visible again.
		if (item.getId() < 0) {
			icon.setVisibility(View.GONE);
		} else {
			// The cast ties this adapter to MainActivity; any other context throws
			// ClassCastException.
			String name = ((MainActivity) context).imageMenu[item.getId()];
			icon.setImageResource(context.getResources().getIdentifier(name,
					"drawable", context.getPackageName()));
			icon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
