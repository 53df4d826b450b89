package com.sf.leafnet.util.problemexpress.selecttype.decoration;

import android.content.Context;

/** The divider between list rows of androidx, under the name the type list uses. */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    /** orientation: 0 horizontal, 1 vertical. */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
