/*
 * List adapter that shows each string of the base adapter's list in the platform's single-line
 * text row.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;

/**
 * A list of plain texts, one line per row.
 */
public class OneTxtAdapter extends CommonBaseAdapter<String> {

    public OneTxtAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A reused row keeps its layout and only
        // receives new text.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position));
        return convertView;
    }
}
