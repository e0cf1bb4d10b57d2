package com.solsavo.dynamicgridview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows each DynGridViewItemData as its icon above its label. The adapter works on the caller's
 * list itself, so a drag in the grid reorders that list.
 */
public class DynGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<DynGridViewItemData> items;

	/**
	 * The third argument is the favourite-marks switch of the original constructor; the grid draws
	 * no favourite marks.
	 */
	public DynGridViewAdapter(Context context, ArrayList<DynGridViewItemData> items, boolean showFavorites) {
		mContext = context;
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
		return items.get(position).getId();
	}

	/**
	 * Swaps two cells, as a drop in DynGridView does.
	 */
	public void swapItems(int positionOne, int positionTwo) {
		Collections.swap(items, positionOne, positionTwo);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			holder = new ViewHolder();
			holder.icon = new ImageView(mContext);
			holder.label = new TextView(mContext);
			holder.label.setGravity(Gravity.CENTER);
			cell.addView(holder.icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			cell.addView(holder.label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			cell.setTag(holder);
			convertView = cell;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DynGridViewItemData item = items.get(position);
		holder.icon.setImageResource(item.getImage());
		holder.label.setText(item.getLabel());
		// A cell dimmed while it was being dragged is shown normally again.
		convertView.setAlpha(1f);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView label;
	}
}
