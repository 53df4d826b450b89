/*
 * Lists every SuggestionType as a tappable text row and tracks one selected row. Tapping a row
 * stores its adapter position in selectPosition, reports the matching type to the registered
 * listener and redraws all rows. bindData highlights the row whose enum ordinal equals
 * selectPosition. Because the item array comes from values(), positions and ordinals line up, so
 * getSelectSuggestionType can index the array with the stored position.
 */
package com.sf.feedback.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.feedback.R;
import com.sf.feedback.bean.SuggestionType;
import com.sf.leafnet.xlog.LeafnetAppContext;

/**
 * 反馈项Adapter
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

    private Context context;
    private SuggestionType[] suggestionTypes;
    /**
     * -1 means nothing is selected, and getSelectSuggestionType then returns null.
     */
    protected int selectPosition = -1;

    public SuggestionAdapter(Context context) {
        this.context = context;
        suggestionTypes = SuggestionType.values();
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false);
        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SuggestionViewHolder holder, int position) {
        holder.bindData(suggestionTypes[holder.getAdapterPosition()]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redraw that moves the highlight runs only inside the listener check; with no
                // listener set, selectPosition changes but rows keep their colors until they are
                // rebound.
                selectPosition = holder.getAdapterPosition();
                if (onSelectChangedListener != null) {
                    onSelectChangedListener.onSelectChanged(getSelectSuggestionType());
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestionTypes == null ? 0 : suggestionTypes.length;
    }

    protected class SuggestionViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDesc;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }


        public void bindData(SuggestionType type) {
            if (type == null) {
                return;
            }
            tvDesc.setText(type.getShowText());
            // Comparing an ordinal with an adapter position holds only while the array is values()
            // in declaration order and unfiltered.
            if (type.ordinal() == selectPosition) {
                tvDesc.setBackgroundColor(LeafnetAppContext.getAppContext().getResources().getColor(R.color.Color_P));
                tvDesc.setTextColor(Color.WHITE);
            } else {
                tvDesc.setBackgroundColor(Color.WHITE);
                tvDesc.setTextColor(Color.BLACK);
            }
        }
    }

    public SuggestionType getSelectSuggestionType() {
        // The bounds check covers the initial -1 and RecyclerView.NO_POSITION, which is also -1,
        // from getAdapterPosition.
        if (selectPosition >= 0 && selectPosition < suggestionTypes.length) {
            return suggestionTypes[selectPosition];
        } else {
            return null;
        }
    }

    private OnSelectChangedListener onSelectChangedListener;

    public interface OnSelectChangedListener {
        void onSelectChanged(SuggestionType type);
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }
}
