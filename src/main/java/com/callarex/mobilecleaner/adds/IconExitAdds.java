/*
 * Binds a list of app entries into rows inflated from the exitrecycle layout, each showing a
 * Glide-loaded icon and a name. Tapping a row opens that entry's package through the market
 * scheme, or through the https store page if no activity handles that scheme. The row count is
 * passed to the constructor and returned by getItemCount instead of the list size, so the caller
 * decides how many leading entries appear. Each bind also starts an endlessly pulsing scale
 * animation on the icon.
 */
package com.callarex.mobilecleaner.adds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.MainActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class IconExitAdds extends RecyclerView.Adapter<IconExitAdds.ViewHolder> {

    Activity activity;
    List<IconAdds.Data> appdata;
    int count;

    /**
     * The count is stored as given, and binding indexes appdata by position, so a count above
     * appdata.size() fails on the first row past the end.
     */
    public IconExitAdds(MainActivity mainActivity, List<IconAdds.Data> appdata, int count) {
        this.activity = mainActivity;
        this.appdata = appdata;
        this.count = count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exitrecycle, parent, false);
        return new ViewHolder(v);
    }

    public static Animation scaleAnimation;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        Glide.with(activity)
                .load(appdata.get(position).getImage())
                .into(holder.imageView);

        holder.textView.setText(appdata.get(position).getName());

        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The listener captures the position from bind time, so it opens the entry
                    // that was shown when the row was last bound.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appdata.get(position).getPackageee())));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appdata.get(position).getPackageee())));
                }

            }
        });


        // The icon shrinks to 90 percent around its centre over 500 ms, then reverses, forever, so
        // it pulses once a second. The static field is replaced on every bind and holds only the
        // latest row's animation.
        scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        holder.imageView.startAnimation(scaleAnimation);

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
