/*
 * Lists installed apps as rows showing an icon, a label and a formatted size. addApp appends an
 * app, re-sorts the whole list by label and redraws every row. onBindViewHolder wires both the row
 * tap and the uninstall button to the public listener, passing the bound SizedAppInfo. listener
 * must be assigned before the first tap, because both handlers call it directly.
 */
package com.callarex.mobilecleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callarex.libs.FileSizeFormatter;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.SizedAppInfo;

import java.util.Collections;
import java.util.List;

public final class InstalledAppsAdapter extends RecyclerView.Adapter {

    /**
     * The two callbacks receive the tapped row's app, one for a row tap and one for the uninstall
     * button.
     */
    public interface AppActionListener {
        void onAppSelected(SizedAppInfo app);

        void onAppUninstall(SizedAppInfo app);
    }

    private final Context context;
    public final List<SizedAppInfo> apps;
    public AppActionListener listener;

    /**
     * apps becomes the backing list itself. It must allow add(), and it must not be null, because
     * getItemCount reads its size directly.
     */
    public InstalledAppsAdapter(Context context, List<SizedAppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    public final void addApp(SizedAppInfo app) {
        this.apps.add(app);
        // String.compareTo orders by UTF-16 code unit, so "Zoo" sorts before "apple". Each add
        // costs a full sort plus a full notifyDataSetChanged refresh.
        Collections.sort(apps, (a, b) -> a.label.compareTo(b.label));
        notifyDataSetChanged();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_installed_app, parent, false);
        return new TaskViewHolder(rootView);
    }


    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        // Any exception during binding is printed and swallowed, so a failing row keeps whatever
        // the recycled holder last displayed.
        try {
            SizedAppInfo item = apps.get(position);
            holder.imageViewAppIcon.setImageDrawable(item.icon);
            holder.textViewAppName.setText(item.label);
            // The shown size adds three long fields: dataSize 1000, cacheSize 200 and time 0 give
            // 1200, which FileSizeFormatter then renders.
            long totalSize = item.dataSize + item.cacheSize + item.time;
            holder.textViewAppSize.setText(FileSizeFormatter.format(context, totalSize));

            // The lambdas capture item, not position, so a tap reports the app this holder was
            // last bound to.
            holder.constraintLayoutAppItem.setOnClickListener(v -> onItemClick(item, v));
            holder.btnUninstall.setOnClickListener(v -> onUninstallClick(item, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(SizedAppInfo app, View view) {
        this.listener.onAppSelected(app);
    }

    private void onUninstallClick(SizedAppInfo app, View view) {
        this.listener.onAppUninstall(app);
    }

    public final int getItemCount() {
        return this.apps.size();
    }

    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * ButterKnife.bind locates the generated _ViewBinding class, which assigns these
     * package-private fields directly.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.constraintLayoutAppItem)
        ConstraintLayout constraintLayoutAppItem;
        @BindView(R.id.imageViewAppIcon)
        ImageView imageViewAppIcon;
        @BindView(R.id.textViewAppName)
        TextView textViewAppName;
        @BindView(R.id.textViewAppSize)
        TextView textViewAppSize;
        @BindView(R.id.btnUninstall)
        Button btnUninstall;

        TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
