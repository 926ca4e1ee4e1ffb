/*
 * Lists apps that posted notifications, one row per NotificationApp. Each bind shows the app
 * title, plus a message count when there is more than one. It also shows the last notification
 * time and text, and the icon looked up from the package name. Rows read the list passed to the
 * constructor directly, so callers that change it must notify the adapter themselves.
 */
package com.callarex.mobilecleaner.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callarex.libs.TextHelper;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.NotificationApp;
import com.callarex.mobilecleaner.model.NotificationMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class NotificationMessageAdapter extends RecyclerView.Adapter {

    public final List<NotificationApp> notifications;
    private final PackageManager packageManager;

    public NotificationMessageAdapter(Context context, List<NotificationApp> apps) {
        this.notifications = apps;
        // The PackageManager is fetched once here and reused for every icon lookup.
        this.packageManager = context.getPackageManager();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_app, parent, false);
        return new NotificationViewHolder(rootView);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
        // Failures are printed and swallowed. Because the icon is set last, a missing package
        // still leaves the title, time and message shown.
        try {
            NotificationApp app = notifications.get(position);
            Long appId = app.getId();
            // One database count runs per bind, filtered on this app's id. appId must be non-null
            // for toString.
            long count = NotificationMessage.count(NotificationMessage.class, "notification_app = ?", new String[]{appId.toString()});
            // With title "Mail" and count 3, the markup is "Mail <small>(3)</small>". A count of 0
            // or 1 shows the bare title. Locale.US keeps the digits ASCII.
            if (count > 1) {
                holder.textViewTitle.setText(TextHelper.toHtml(String.format(Locale.US, "%s <small>(%d)</small>", app.title, count)));
            } else {
                holder.textViewTitle.setText(TextHelper.toHtml(String.format(Locale.US, "%s", app.title)));
            }
            // lastNotificationTime is read as epoch milliseconds and formatted in the device's
            // default locale and time zone. A new formatter is created on each bind.
            holder.textViewLastTime.setText(new SimpleDateFormat("MMM dd, yyyy HH:mm:ss").format(new Date(app.lastNotificationTime)));
            holder.textViewLastMessage.setText(TextHelper.toHtml(app.lastNotificationMessage));
            // getApplicationIcon throws NameNotFoundException for an uninstalled package. The
            // icon is cleared first, so the row then shows none rather than a recycled one.
            holder.imageViewAppIcon.setImageDrawable(null);
            holder.imageViewAppIcon.setImageDrawable(this.packageManager.getApplicationIcon(app.packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called for it.
        if (notifications == null) {
            return 0;
        }

        return this.notifications.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewAppIcon)
        ImageView imageViewAppIcon;
        @BindView(R.id.textViewTitle)
        TextView textViewTitle;
        @BindView(R.id.textViewLastTime)
        TextView textViewLastTime;
        @BindView(R.id.textViewLastMessage)
        TextView textViewLastMessage;

        NotificationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
