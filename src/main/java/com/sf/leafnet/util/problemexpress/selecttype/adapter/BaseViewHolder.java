/*
 * ViewHolder that finds child views by id once, caches them, and offers one-line setters so
 * adapter convert code can bind rows without holding view fields. Every setter goes through
 * getView, which casts the cached view to whatever type the caller expects. A wrong id or type
 * therefore fails at the cast or with a null view, not inside getView.
 */
package com.sf.leafnet.util.problemexpress.selecttype.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description RecyclerView--ListView--GridView万能适配器ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Cache from view id to child view for this row; it lives as long as the holder, so recycled
	 * rows skip repeated findViewById calls.
	 */
	private SparseArray<View> mViews;
	private View mConvertView;

	public BaseViewHolder(View itemView) {
		super(itemView);
		this.mViews = new SparseArray<View>();
		this.mConvertView = itemView;
	}

	/**
	 * Looks in the cache first, otherwise searches the row and stores the result; a missing id
	 * stores null, so the search repeats on each call. The cast is unchecked, so a type mismatch
	 * surfaces as ClassCastException where the result is used.
	 */
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setText(int viewId, int strId) {
		((TextView) getView(viewId)).setText(strId);
	}

	public void postDelayed(int viewId, Runnable runnable, long delayMillis){
		getView(viewId).postDelayed(runnable,delayMillis);
	}

	public void requestFocus(int viewId){
		View targetView = getView(viewId);
		targetView.requestFocus();
	}

	public void setImageResource(int viewId, int imgId) {
		((ImageView) getView(viewId)).setImageResource(imgId);
	}

	public void setImageBitmap(int viewId, Bitmap bitmap) {
		((ImageView) getView(viewId)).setImageBitmap(bitmap);
	}

	public void setImageDrawable(int viewId, Drawable drawable) {
		((ImageView) getView(viewId)).setImageDrawable(drawable);
	}

	public void setBackgroundColor(int viewId, int color) {
		getView(viewId).setBackgroundColor(color);
	}

	public void setBackgroundRes(int viewId, int colorId) {
		getView(viewId).setBackgroundResource(colorId);
	}

	public void setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
	}

	public void setTextColorRes(int viewId, int colorId) {
		TextView view = getView(viewId);
		// colorId is a color resource id, resolved through the view's resources before it is
		// applied.
		view.setTextColor(view.getContext().getResources().getColor(colorId));
	}

	public void setAlpha(int viewId, float value) {
		// View.setAlpha exists from API 11; older systems get a zero-length AlphaAnimation whose
		// fill-after keeps the view at that alpha.
		if (Build.VERSION.SDK_INT >= 11) {
			getView(viewId).setAlpha(value);
		} else {
			// Pre-honeycomb hack to set Alpha value
			AlphaAnimation alpha = new AlphaAnimation(value, value);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			getView(viewId).startAnimation(alpha);
		}
	}

	public void setVisible(int viewId, boolean visible) {
		View view = getView(viewId);
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			// Hidden views use GONE, so they also give up their layout space.
			view.setVisibility(View.GONE);
		}
	}

	public void linkify(int viewId) {
		Linkify.addLinks((TextView) getView(viewId), Linkify.ALL);
	}
	
	/**设置字体的样式*/
	public void setTypeface(Typeface typeface, int... viewIds) {
		for (int viewId : viewIds) {
			TextView view = getView(viewId);
			view.setTypeface(typeface);
			// ORs in subpixel text rendering while keeping the flags already set.
			view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
	}

	public void setProgress(int viewId, int progress) {
		((ProgressBar) getView(viewId)).setProgress(progress);
	}

	public void setProgress(int viewId, int progress, int max) {
		ProgressBar pb = ((ProgressBar) getView(viewId));
		// Max is set before progress because ProgressBar clamps progress to the current max; with
		// max 100, setting 150 first would leave 100 even after max becomes 200.
		pb.setMax(max);
		pb.setProgress(progress);
	}

	public void setMax(int viewId, int max) {
		((ProgressBar) getView(viewId)).setMax(max);
	}

	public void setRating(int viewId, float rating) {
		((RatingBar) getView(viewId)).setRating(rating);
	}

	public void setRating(int viewId, float rating, int max) {
		RatingBar rb = ((RatingBar) getView(viewId));
		// Same order as setProgress, so the rating is applied against the new max.
		rb.setMax(max);
		rb.setRating(rating);
	}

	public void setTag(int viewId, Object tag) {
		getView(viewId).setTag(tag);
	}

	public void setTag(int viewId, int key, Object tag) {
		// Android requires key to be a resource id; other values throw IllegalArgumentException.
		getView(viewId).setTag(key, tag);
	}

	public void setChecked(int viewId, boolean checked) {
		// The view must implement Checkable, such as a CheckBox.
		Checkable view = (Checkable) getView(viewId);
		view.setChecked(checked);
	}

	public void setEnabled(int viewId, boolean enabled) {
		getView(viewId).setEnabled(enabled);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
	}

	public void setOnTouchListener(int viewId, View.OnTouchListener listener) {
		getView(viewId).setOnTouchListener(listener);
	}

	public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
		getView(viewId).setOnLongClickListener(listener);
	}

	/**
	 * Only works with CompoundButton such as [ RadioButton, CheckBox ...]
	 */
	public void setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
		((CompoundButton) getView(viewId)).setOnCheckedChangeListener(listener);
	}

	/**
	 * Only works for TextView
	 */
	public void addTextChangedListener(int viewId, TextWatcher watcher) {
		((TextView)getView(viewId)).addTextChangedListener(watcher);
	}
}
