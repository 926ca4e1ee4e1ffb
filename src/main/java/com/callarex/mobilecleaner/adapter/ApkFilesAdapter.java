/*
 * Feeds a RecyclerView with rows for APK entries, each showing an icon, a label, a formatted size,
 * and either an install button or an installed label. onBindViewHolder fills a row from files,
 * tags the name view with the package name and records the holder in holders. refreshInstallState
 * later walks those recorded holders, matches the tag and flips the button and label visibility
 * without a rebind. Install clicks are forwarded to installListener, which is called without a
 * null check, so it has to be set before any row's button is pressed.
 */
package com.callarex.mobilecleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callarex.libs.FileSizeUtils;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.model.ApkAppInfo;
import com.callarex.mobilecleaner.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public final class ApkFilesAdapter extends RecyclerView.Adapter {

    public final List<ApkAppInfo> files;
    private final Context context;
    /**
     * Every holder bound so far, in bind order. A holder rebound for another row is appended
     * again, so the list can contain duplicates. Only refreshInstallState reads it.
     */
    private final List<TaskViewHolder> holders;
    public OnInstallClickListener installListener;

    public ApkFilesAdapter(Context context, List<ApkAppInfo> files) {
        this.context = context;
        this.files = files;
        holders = new ArrayList<>();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_apk_file, parent, false);

        return new TaskViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        try {
            final ApkAppInfo apkInfo = files.get(position);
            // refreshInstallState matches against this tag, so it is set on every bind to keep a
            // recycled row pointing at its current package.
            holder.textViewAppName.setTag(apkInfo.packageName);
            holder.textViewAppName.setText(apkInfo.label);
            holder.imageViewAppIcon.setImageDrawable(apkInfo.icon);
            String sizeText;
            // Without a context there are no resources to format with, so the size text stays
            // empty.
            if (this.context == null) {
                sizeText = "";
            } else {
                // apkInfo.time is what gets formatted here. The value and unit are then joined
                // through the fileSizeSuffix string.
                FileSizeUtils.FormattedSize formattedSize = FileSizeUtils.formatFileSize(this.context.getResources(), apkInfo.time, FileSizeUtils.FLAG_IEC_UNITS);
                sizeText = this.context.getString(R.string.gmclibs_fileSizeSuffix, formattedSize.value, formattedSize.unit);
            }
            holder.textViewAppSize.setText(sizeText);
            // Both branches set both views, because a recycled holder keeps the visibility it had
            // for its previous row.
            // Set in both cases: refreshInstallState may show the button later without a rebind.
            holder.btnInstall.setOnClickListener(v -> onInstallClicked(apkInfo, v));
            if (DialogHelper.isPackageInstalled(context, apkInfo.packageName)) {
                holder.btnInstall.setVisibility(View.GONE);
                holder.textViewInstalled.setVisibility(View.VISIBLE);
            } else {
                holder.btnInstall.setVisibility(View.VISIBLE);
                holder.textViewInstalled.setVisibility(View.GONE);
            }
            // The holder is added only after all its views are set, so a holder whose bind throws
            // above is not recorded.
            holders.add(holder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs from the row button's listener with the entry captured when the row was bound, even if
     * the holder has since been recycled.
     */
    private void onInstallClicked(ApkAppInfo apkInfo, View view) {
        installListener.onInstall(apkInfo);
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    /**
     * Updates only rows already bound. Each row whose tag equals packageName, ignoring case, has
     * its installed status queried again. For example, after package a.b is installed, rows tagged
     * a.b or A.B switch to the installed label and other rows stay as they were. A null
     * packageName does nothing.
     */
    public final void refreshInstallState(String packageName) {
        if (packageName == null) return;
        for (TaskViewHolder holder : holders) {
            if (holder == null) continue;
            Object tag = holder.textViewAppName.getTag();
            // A holder that has never completed a bind has no tag and is skipped.
            if (tag == null) continue;
            if (packageName.equalsIgnoreCase(tag.toString())) {
                if (DialogHelper.isPackageInstalled(context, packageName)) {
                    holder.btnInstall.setVisibility(View.GONE);
                    holder.textViewInstalled.setVisibility(View.VISIBLE);
                } else {
                    holder.btnInstall.setVisibility(View.VISIBLE);
                    holder.textViewInstalled.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receives the entry whose install button was pressed.
     */
    public interface OnInstallClickListener {
        void onInstall(ApkAppInfo apkInfo);
    }

    /**
     * Holds one row's views. ButterKnife fills the annotated fields from itemView through the
     * generated binding class.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewAppIcon)
         ImageView imageViewAppIcon;
        @BindView(R.id.textViewAppName)
         TextView textViewAppName;
        @BindView(R.id.textViewAppSize)
         TextView textViewAppSize;
        @BindView(R.id.btnInstall)
         Button btnInstall;
        @BindView(R.id.textViewInstalled)
         TextView textViewInstalled;

        TaskViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
