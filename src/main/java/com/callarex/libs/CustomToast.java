/*
 * Shows a styled toast built from a custom layout, with its colour and icon picked by a numeric
 * type. Each public show method passes a fixed type to createToast. createToast cancels any toast
 * still held in the static currentToast, builds a new one and stores it there, so the next call or
 * dismissCurrent can cancel it. Only one toast from this class is tracked at a time.
 */
package com.callarex.libs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * CustomToast Utils
 *
 */
public final class CustomToast extends Toast {

    /**
     * Create CustomToast
     */
    protected CustomToast() {
        super(null);
    }

    /**
     * Shared by all calls; holds the last toast created, or null before the first one.
     */
    private static Toast currentToast;

    public static void dismissCurrent() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    /**
     * Type codes are 1 success, 2 warning, 3 error, 4 info and 6 refresh style. Any other value,
     * such as 0 or 5, gets the default background with the leading icon hidden. Returns the toast
     * without showing it.
     */
    private static Toast createToast(Context ctx, String message, int length, int type) {
        // Cancelling first stops a new toast from queueing behind one still on screen.
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = new Toast(ctx);
        currentToast.setDuration(length);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.gmclibs_layout_custom_toast, null, false);
        TextView text = layout.findViewById(R.id.toast_text);
        LinearLayout toastLayout = layout.findViewById(R.id.toast_type);
        ImageView icon = layout.findViewById(R.id.toast_icon);
        ImageView trailingIcon = layout.findViewById(R.id.imageView4);
        text.setText(message);

        //hide
        trailingIcon.setVisibility(View.GONE);
        switch (type) {
            case 1:
                toastLayout.setBackgroundResource(R.drawable.gmclibs_shape_success);
                icon.setImageResource(R.drawable.gmclibs_ic_check_black_24dp);
                break;
            case 2:
                toastLayout.setBackgroundResource(R.drawable.gmclibs_shape_warning);
                icon.setImageResource(R.drawable.gmclibs_ic_pan_tool_black_24dp);
                break;
            case 3:
                toastLayout.setBackgroundResource(R.drawable.gmclibs_shape_error);
                icon.setImageResource(R.drawable.gmclibs_ic_clear_black_24dp);
                break;
            case 4:
                toastLayout.setBackgroundResource(R.drawable.gmclibs_shape_info);
                icon.setImageResource(R.drawable.gmclibs_ic_info_outline_black_24dp);
                break;
            case 6:
                toastLayout.setBackgroundResource(R.drawable.gmclibs_shape_confusing);
                icon.setImageResource(R.drawable.gmclibs_ic_refresh_black_24dp);
                break;
            default:
                toastLayout.setBackgroundResource(R.drawable.gmclibs_shape_default);
                icon.setVisibility(View.GONE);
                break;
        }

        currentToast.setView(layout);
        return currentToast;
    }

    /**
     * Show success
     * @param ctx 上下文
     * @param message message
     */
    public static void showSuccess(Context ctx, String message) {
        // Success always uses LENGTH_LONG, while warning and info pass the caller's length
        // straight to setDuration.
        createToast(ctx, message, Toast.LENGTH_LONG, 1).show();
    }

    /**
     * Show warning
     * @param ctx 上下文
     * @param message message
     */
    public static void showWarning(Context ctx, String message, int length) {
        createToast(ctx, message, length, 2).show();
    }

    /**
     * Show info
     * @param ctx 上下文
     * @param message message
     */
    public static void showInfo(Context ctx, String message, int length) {
        createToast(ctx, message, length, 4).show();
    }

}
