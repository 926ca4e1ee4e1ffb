/*
 * Shows apps as grid cells with an icon and a label, binding each cell straight from the apps list
 * by position. The adapter holds no other state and offers no click handling, so the list it was
 * given is the only thing that decides what appears.
 */
package com.callarex.mobilecleaner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.AppInfo;

import java.util.List;

public final class AppGridAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount reads the size of this list directly, so it must hold the same entries the
     * RecyclerView was last told about.
     */
    public final List<AppInfo> apps;

    public AppGridAdapter(List<AppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_grid, parent, false);

        return new TaskViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        // A failure while binding is only logged, so a cell can keep the label or icon from an
        // earlier binding.
        try {
            final AppInfo appInfo = apps.get(position);
            holder.textViewAppName.setText(appInfo.label);
            holder.imageViewAppIcon.setImageDrawable(appInfo.icon);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    /**
     * Holds one cell's views, which ButterKnife fills from itemView through the generated binding
     * class.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewAppIcon)
         ImageView imageViewAppIcon;
        @BindView(R.id.textViewAppName)
         TextView textViewAppName;

        TaskViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
