/*
 * Pages through the usage step layouts as plain views, without fragments. Each page inflates its
 * layout id on demand, adds it to the container and returns the view itself as the page key. The
 * same view is removed when the pager destroys that page.
 */
package com.callarex.mobilecleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.callarex.mobilecleaner.R;

public final class UsageStepsPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The page count is the array length, so adding a layout id here adds a page with no other
     * change.
     */
    private final int[] layoutIds = new int[] {
            R.layout.item_dialog_usage_step1,
            R.layout.item_dialog_usage_step2
    };

    public UsageStepsPagerAdapter(Context context) {
        this.context = context;
    }

    public final int getCount() {
        return layoutIds.length;
    }

    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    public final Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflating with attachToRoot false returns the page root rather than the container.
        // addView then attaches it explicitly, and the root is what gets returned as the key.
        ViewGroup layout = (ViewGroup) inflater.inflate(layoutIds[position], collection, false);
        collection.addView(layout);
        return layout;
    }

    public final void destroyItem(ViewGroup collection, int position, Object view) {
        // view is the key returned by instantiateItem, which is the page root, so it can be
        // removed directly.
        collection.removeView((View) view);
    }
}
