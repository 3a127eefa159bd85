/*
 * Shows a ListPair as two-line rows: the value at each position is the large black title and the
 * key at that position the small gray subtitle. The superclass gets the key list, so the row count
 * follows the keys while getView reads both lists by position; the value list must be at least as
 * long as the key list.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class TwoLineListAdapter extends ArrayAdapter<String> {

    private ArrayList<String> titles;
    private ArrayList<String> subtitles;
    private LayoutInflater inflater;
    private ViewHolder holder;

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled per row, which ArrayAdapter leaves true.
        return false;
    }

    public TwoLineListAdapter(Context context, ListPair pair) {
        super(context, android.R.layout.simple_list_item_2, pair.getKeys());
        this.titles = pair.getValues();
        this.subtitles = pair.getKeys();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A null convertView means there is no row to recycle, so the platform two-line layout is
        // inflated and its TextViews are cached in the row tag; recycled rows then skip
        // findViewById.
        if (row == null) {
            row = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            holder = new ViewHolder();
            holder.titleView = row.findViewById(android.R.id.text1);
            holder.subtitleView = row.findViewById(android.R.id.text2);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.titleView.setText(titles.get(position));
        holder.titleView.setTextColor(Color.BLACK);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        holder.subtitleView.setText(subtitles.get(position));
        holder.subtitleView.setTextColor(Color.GRAY);
        holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        row.setClickable(false);
        return row;
    }

    static final class ViewHolder {
        TextView titleView;
        TextView subtitleView;
    }
}
