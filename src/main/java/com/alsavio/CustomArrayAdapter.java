package com.alsavio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * One-line rows for the player's menus and option lists. The row at the selected position is
 * shown bold in the accent colour; the others keep the row layout's own style.
 */
public class CustomArrayAdapter extends ArrayAdapter<String> {

    public static final int SELECTED_COLOR = Color.parseColor("#0c83bd");

    public final int selectedPosition;
    public int defaultColor;

    public CustomArrayAdapter(Context context, String[] items, int selectedPosition) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        if (convertView == null) {
            // The layout's colour, kept from the first fresh row to restore recycled rows.
            defaultColor = row.getCurrentTextColor();
        }
        boolean selected = position == selectedPosition;
        row.setTextColor(selected ? SELECTED_COLOR : defaultColor);
        row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
