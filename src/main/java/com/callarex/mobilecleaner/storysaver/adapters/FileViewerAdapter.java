/*
 * Shows a list of files, each as a row with its name and a Glide-loaded thumbnail. A tap opens
 * ImageViewerr for .jpg files only. The adapter works on the list it was given, so removeOutOfApp
 * and any changes by the caller act on the same list.
 */
package com.callarex.mobilecleaner.storysaver.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.storysaver.ImageViewerr;

import java.io.File;
import java.util.List;

/**
 * Grid of downloaded files; a tap on an image opens ImageViewerr with its path as "saved".
 */
public class FileViewerAdapter extends RecyclerView.Adapter<FileViewerAdapter.FileHolder> {
    private final Context context;
    private final List<File> files;

    static class FileHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView fileName;

        FileHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            fileName = itemView.findViewById(R.id.fileName);
        }
    }

    public FileViewerAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(context).inflate(R.layout.storysaver_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        // Final so that the click listener can capture it; each bind sets a new listener, which
        // replaces the one from the row's earlier item.
        final File file = files.get(position);
        holder.fileName.setText(file.getName());
        Glide.with(context).load(file.getPath()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other files, such as videos, do nothing on a tap; the check is case-sensitive,
                // so .JPG does not match.
                if (file.getName().endsWith(".jpg")) {
                    context.startActivity(new Intent(context, ImageViewerr.class).putExtra("saved", file.getPath()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Drops the entry of a file deleted outside the app.
     */
    public void removeOutOfApp(String filePath) {
        // File equality compares paths, so filePath must be written the same way as the listed
        // paths; another spelling of the same file is not found.
        if (files.remove(new File(filePath))) {
            notifyDataSetChanged();
        }
    }
}
