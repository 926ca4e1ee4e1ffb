/*
 * Static slots where the fragments store their RecyclerViews and adapters, so MediaAdapter's
 * delete button can refresh the download lists.
 */
package com.callarex.mobilecleaner.was;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaListHolder {
    public static RecyclerView recentImageList;
    public static RecyclerView recentVideoList;
    public static RecyclerView imageList;
    public static RecyclerView videoList;
    public static RecyclerView.Adapter recentVideoAdapter;
    public static RecyclerView.Adapter imageAdapter;
    public static RecyclerView.Adapter videoAdapter;
}
