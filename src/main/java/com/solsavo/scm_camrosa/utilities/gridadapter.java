/*
 * Binds dashboard module labels to grid or list cells, showing each label as text and, for known
 * labels, a matching icon. List or grid mode is fixed at construction and picks both the layout
 * and the view ids. Cells are recycled through a ViewHolder stored as the view's tag, so each cell
 * is inflated and searched only once.
 */
package com.solsavo.scm_camrosa.utilities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;

public class gridadapter extends BaseAdapter {


    private final String mobileValues[];
    private Activity mActivity;
    /**
     * Also decides which view ids are looked up; a recycled view from this adapter always matches
     * the mode, since the flag never changes.
     */
    private boolean isListMode;
    int orientation = 0;

    public gridadapter(Activity activity, String mobileValues[], boolean isListMode) {

        mActivity = activity;
        this.mobileValues = mobileValues;

        this.isListMode = isListMode;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        ViewHolder viewHolder;

        if (null == gridView) {
            new View(mActivity);
            viewHolder = new ViewHolder();
            int layoutId = R.layout.grid_item_moduleview;
            if (isListMode) {
                layoutId = R.layout.list_item_moduleview;
            }
            // Passing the parent with false gives the cell the parent's layout parameters without
            // attaching it; the adapter view attaches it itself.
            gridView = mActivity.getLayoutInflater().inflate(layoutId, parent, false);
            if (isListMode) {
                viewHolder.imgView = (ImageView) gridView.findViewById(R.id.iv_listmoduleicon_home);
                viewHolder.textView = (TextView) gridView.findViewById(R.id.tv_listmoduletext_home);
            } else {
                viewHolder.imgView = (ImageView) gridView.findViewById(R.id.iv_gridmoduleicon_home);
                viewHolder.textView = (TextView) gridView.findViewById(R.id.tv_gridmoduletext_home);
            }

            gridView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) gridView.getTag();
        }

        // Any binding error, such as an out-of-range position from getItem, is swallowed, and the
        // cell is returned as it is.
        try {
            String mobile = getItem(position);

            // Icons are chosen by exact, case-sensitive label match; a label outside this list
            // gets no setImageResource call, so its image view keeps whatever it already showed.
            if (mobile != null) {
                viewHolder.textView.setText(mobile);
                if (mobile.equals("My Account")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_myaccount);

                } else if (mobile.equals("Usage")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_usage);

                } else if (mobile.equals("Billing")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_billing);

                } else if (mobile.equals("Connect Me")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_connectme);

                } else if (mobile.equals("Service")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_service);

                } else if (mobile.equals("Compare Spending")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_compare_spending);

                } else if (mobile.equals("Outage")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_outages);

                } else if (mobile.equals("Green Footprint")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_footprint);

                } else if (mobile.equals("Smart Home")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_smart_home);

                } else if (mobile.equals("Efficiency Programs")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_energy_efficiency);

                } else if (mobile.equals("Notifications")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_notifications);

                } else if (mobile.equals("Electric Vehicle")) {
                    viewHolder.imgView.setImageResource(R.drawable.dashboard_ev);
                }
            }

        } catch (Exception e) {

        }
        return gridView;
    }

    @Override
    public int getCount() {
        return mobileValues.length;
    }

    @Override
    public String getItem(int position) {
        // A position outside 0 to getCount()-1 throws ArrayIndexOutOfBoundsException.
        return mobileValues[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order of the label array.
        return position;
    }

    /**
     * Caches the cell's text and image views so recycled cells skip findViewById.
     */
    public class ViewHolder {
        public TextView textView;
        ImageView imgView;
    }
}
