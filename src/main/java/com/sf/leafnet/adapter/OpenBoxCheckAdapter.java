/*
 * Shows picture paths as a grid of thumbnails with a trailing add cell, letting the user delete
 * pictures or open the camera for more. The cap is 3 pictures normally and 9 in exception mode,
 * and getItemCount drops the add cell once the list size equals the cap. Deleting removes from the
 * list passed in and rebinds everything. The add cell launches the camera screen with one empty
 * name per remaining slot.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sf.basebiz.base.BaseActivity;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.GlidePluginUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.oldnet.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class OpenBoxCheckAdapter extends SimpleTypeAdapter<String> {
    private String TAG = "OpenBoxCheckAdapter";

    private Context mContext;
    /**
     * The same list object handed to the base class; removals through it change the caller's list
     * as well.
     */
    private List<String> mLists;
    private LayoutInflater inflater;
    /**
     * Chooses the picture cap: 9 when true, 3 when false.
     */
    private boolean isFromException = false;

    public OpenBoxCheckAdapter(Context context, List<String> lists, boolean isFromException) {
        super(context, lists);
        mContext = context;
        this.mLists = lists;
        this.isFromException = isFromException;
    }

    @Override
    public int getItemCount() {
        // Worked counts in normal mode: 3 pictures give 3 cells with no add cell, 2 pictures give
        // 3 (two pictures plus add), and an empty list gives 1, only the add cell.
        if (isFromException) {
            if (mLists.size() == 9) {
                return 9;
            }
        } else {
            if (mLists.size() == 3) {
                return 3;
            }
        }
        if (!mLists.isEmpty()) {
            return mLists.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        ImageView imageView = (ImageView) viewHolder.getViewForId(R.id.img_picture);
        ImageView imgDelete = (ImageView) viewHolder.getViewForId(R.id.img_delete);
        // The add cell sits at the index equal to the list size, which exists only when
        // getItemCount added one cell.
        if (position == mLists.size()) {
            imgDelete.setVisibility(View.GONE);
            // Glide loads the add icon from bytes that GlidePluginUtils produces for the mipmap
            // resource.
            Glide.with(mContext).load(GlidePluginUtils.bitmap2Bytes(context,R.mipmap.ic_photo_add)).into(imageView);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remaining slots: with 1 picture this gives 3 - 1 = 2 normally and 9 - 1 = 8
                    // in exception mode, one empty string per slot.
                    int picCount = 3;
                    picCount = picCount - mLists.size();
                    if (isFromException) {
                        picCount = 9;
                        picCount = picCount - mLists.size();
                    }

                    ArrayList<String> picNames = new ArrayList<>();
                    for (int i = 0; i < picCount; i++) {
                        picNames.add("");
                    }

                    // Casts mContext, so an adapter built with a context that is not a
                    // BaseActivity throws ClassCastException on this tap.
                    Jump2CameraUtils.startActForResult((BaseActivity) mContext, 101, false, picNames, "com.sf.leafnet.view.CheckBoxActivity");
                }
            });

        } else {
            imgDelete.setVisibility(View.VISIBLE);
            // Clears any add-cell listener left on a reused holder that was bound as the add cell
            // before.
            viewHolder.itemView.setOnClickListener(null);
            String s = mLists.get(position);
            Glide.with(mContext).load(s).into(imageView);

            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated quick taps are dropped by the fast-click guard.
                    if (FastClickUtils.isNotFastClick()) {
                        Log.w(TAG, "mlist.size==" + mLists.size() + "#position==" + viewHolder.getAdapterPosition());
                        try {
                            // Uses the holder's current adapter position rather than the captured
                            // one, since earlier deletions shift indices. When the holder is no
                            // longer bound this is -1, remove throws, and the catch only logs it.
                            mLists.remove(viewHolder.getAdapterPosition());
                            notifyDataSetChanged();
                            Log.w(TAG, "mlist.size==" + mLists.size() + "#position==" + viewHolder.getAdapterPosition());
                        } catch (Exception e) {
                            Log.i(TAG, " onBindViewHolder " + e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int layoutId() {
        return R.layout.item_check_picture;
    }
}
