/*
 * Shows each Dimension entry as a button. width is used as the button text and height as the top
 * compound drawable resource. Only position 0 may show a marker image, based on the time since
 * lastRefreshTime. While functions is null, getItemCount reports zero rows, so onBindViewHolder
 * never reads the list.
 */
package com.callarex.mobilecleaner.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.Dimension;

import java.util.List;

public final class MainFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The timestamp is in epoch milliseconds. At its default 0 the elapsed time equals the current
     * epoch time, far past three hours, so the marker shows.
     */
    private long lastRefreshTime;
    private List<Dimension> functions;

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_function, parent, false);
        // Replacing the layout params forces full width and wrapped height, whatever sizes the
        // item layout's root declares.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new FunctionViewHolder(view);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left untouched, although onCreateViewHolder only ever creates
        // FunctionViewHolder.
        if (holder instanceof FunctionViewHolder) {
            FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
            Dimension function = functions.get(position);
            functionViewHolder.btnFunction.setText(function.width);
            // The int overload treats height as a drawable resource id, with 0 meaning no drawable
            // on the left, right and bottom sides.
            functionViewHolder.btnFunction.setCompoundDrawablesWithIntrinsicBounds(0, function.height, 0, 0);
            functionViewHolder.btnFunction.setOnClickListener(v -> onFunctionClick(function, v));
            if (position == 0) {
                // The first function shows its marker once three hours have passed since the last refresh
                long timeElapsed = System.currentTimeMillis() - lastRefreshTime;
                // The threshold is 3 × 3,600,000 = 10,800,000 ms. A refresh two hours ago gives
                // 7,200,000, which is below the threshold, so the marker is hidden.
                if (timeElapsed >= 3 * DateUtils.HOUR_IN_MILLIS) {
                    functionViewHolder.imageViewTopOfFunction.setVisibility(View.VISIBLE);
                } else {
                    functionViewHolder.imageViewTopOfFunction.setVisibility(View.GONE);
                }
            } else {
                // A recycled holder may still show the marker of position 0.
                functionViewHolder.imageViewTopOfFunction.setVisibility(View.GONE);
            }
        }
    }

    private void onFunctionClick(Dimension function, View view) {
    }

    public final int getItemCount() {
        if (functions == null) {
            return 0;
        }

        return this.functions.size();
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnFunction)
        Button btnFunction;
        @BindView(R.id.imageViewTopOfFunction)
        ImageView imageViewTopOfFunction;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
