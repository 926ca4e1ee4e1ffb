/*
 * Fills a list with app entries using the moreadds layout. Each row shows the entry's name and its
 * icon, loaded through Glide with the launcher icon as placeholder. Tapping a row opens the
 * entry's package through the market scheme, and falls back to the https store page when no app
 * handles that scheme. The row count comes from the constructor, not from the list.
 */
package com.callarex.mobilecleaner.adds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.StatusSaver;
import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAddsAdapter extends RecyclerView.Adapter<MoreAddsAdapter.ViewHolder> {

    Activity activity;
    List<IconAdds.Data> appdata;
    int count;
    int rotateOffset;

    /**
     * count sets the row count and must not exceed appdata.size(), or binding throws
     * IndexOutOfBoundsException.
     */
    public MoreAddsAdapter(StatusSaver statusSaver, List<IconAdds.Data> appdata, int count, int rotateOffset) {
        this.activity = statusSaver;
        this.appdata = appdata;
        this.count = count;
        this.rotateOffset = rotateOffset;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.moreadds, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull MoreAddsAdapter.ViewHolder holder, int position) {

        // The load is tied to the activity, and the launcher icon shows in the ImageView while the
        // image is loading.
        Glide.with(activity)
                .load(appdata.get(position).getImage())
                .placeholder(R.drawable.ic_launcher)
                .into(holder.imageView);

        holder.textView.setText(appdata.get(position).getName());

        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The market URI is tried first. An ActivityNotFoundException from
                    // startActivity means nothing on the device handles that scheme, so the same
                    // package id is retried as an https URL, which a browser can open.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appdata.get(position).getPackageee())));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appdata.get(position).getPackageee())));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        LinearLayout itemclick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.appimage);
            textView = itemView.findViewById(R.id.appname);
            itemclick = itemView.findViewById(R.id.itemclick);
        }
    }
}
