/*
 * Checks that PullViewGroup claims an upward drag while its menu grid shows its last entry. The
 * test puts the view in an activity and adds a 100 px wide left drawer child to its drawer layout.
 * It fills the grid with four 100 px entries in four columns, lays everything out, then sends a
 * down event and a move event straight to onInterceptTouchEvent.
 */
package com.sf.leafnet.view.custom;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PullViewGroupTest {

    @Test
    public void anUpwardDragWithTheLastMenuEntryShowingIsTakenByThePull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullViewGroup pull = new PullViewGroup(activity);
        DrawerLayout drawer = pull.findViewById(R.id.drawer_layout);
        drawer.addView(new View(activity), new DrawerLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        RecyclerView grid = pull.findViewById(R.id.gv_menu);
        // Four columns with four entries make a single row, so the last entry is on screen without
        // any scrolling.
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView entry = new TextView(activity);
                entry.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(entry) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Entry " + position);
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        activity.setContentView(pull);
        // Called after the view is attached and before the layout pass below runs.
        pull.initRvLayoutManager();
        // Runs the pending layout so the grid binds and places its entries before any touch
        // arrives.
        ShadowLooper.idleMainLooper();

        // The slop is the distance a finger must move before the system treats it as a drag rather
        // than a tap.
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // The return value of the down event is ignored; this event only sets the start point at y
        // 400.
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // The move goes up by twice the slop, from 400 to 400 - 2 * slop, so it clearly passes the
        // drag threshold. A true result means the pull takes the gesture away from its children.
        assertTrue(pull.onInterceptTouchEvent(MotionEvent.obtain(0, 16, MotionEvent.ACTION_MOVE, 100, 400 - 2 * slop, 0)));
    }
}
