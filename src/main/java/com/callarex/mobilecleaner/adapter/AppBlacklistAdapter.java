/*
 * Lists apps with an icon, a label and a switch. The switch is unchecked for apps on the whitelist
 * read from NotificationTextReader and checked for all others. Each bind attaches a fresh
 * checked-change listener to the switch and then sets its state. Every change is forwarded to
 * listener together with the new checked value as the blacklisted flag.
 */
package com.callarex.mobilecleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.AppInfo;
import com.callarex.mobilecleaner.util.NotificationTextReader;

import java.util.List;

public final class AppBlacklistAdapter extends RecyclerView.Adapter {

    public final List<AppInfo> apps;
    private final Context context;
    public OnBlacklistChangeListener listener;

    public AppBlacklistAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_blacklist, parent, false);

        return new TaskViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        try {
            final AppInfo appInfo = apps.get(position);
            holder.imageViewAppIcon.setImageDrawable(appInfo.icon);
            holder.textViewAppName.setText(appInfo.label);
            // The listener is attached before setChecked below. When the bound state differs from
            // the switch's current one, listener is notified as if the user had toggled the
            // switch. For example, a recycled row left checked and now bound to a whitelisted app
            // reports false.
            holder.switchBlacklist.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchToggled(appInfo, buttonView, isChecked));
            // The whitelist is read again on every bind, so a row shows the list as it is at that
            // moment.
            if (NotificationTextReader.getWhiteList(context).contains(appInfo.packageName)) {
                holder.switchBlacklist.setChecked(false);
            } else {
                holder.switchBlacklist.setChecked(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing happens when no listener is set, and checked is passed on as isBlacklisted.
     */
    private void onSwitchToggled(AppInfo appInfo, CompoundButton buttonView, boolean checked) {
        if (listener != null) {
            listener.onBlacklistChanged(appInfo, checked);
        }
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    public interface OnBlacklistChangeListener {
        void onBlacklistChanged(AppInfo appInfo, boolean isBlacklisted);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewAppIcon)
         ImageView imageViewAppIcon;
        @BindView(R.id.textViewAppName)
         TextView textViewAppName;
        @BindView(R.id.switchBlacklist)
         SwitchCompat switchBlacklist;

        TaskViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
