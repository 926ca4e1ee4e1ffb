/*
 * Pulls readable title and body text out of a posted Notification, and caches a comma-separated
 * whitelist read from preferences. getNotificationText tries its sources in order: EXTRA_TEXT, the
 * joined EXTRA_TEXT_LINES, EXTRA_BIG_TEXT, the EXTRA_MESSAGES bundles, and finally the setText
 * actions recorded in the content or big-content RemoteViews. The first non-empty source is
 * returned. Exceptions in the extras stage and the views stage are logged, and the method then
 * moves on to the next stage or returns null.
 */
package com.callarex.mobilecleaner.util;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.callarex.libs.Logger;
import com.callarex.libs.SharedPrefHelper;
import com.callarex.libs.TextHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public final class NotificationTextReader {

    /**
     * Loaded lazily once; while the list exists, later changes to the preference are not read
     * again.
     */
    private static ArrayList<String> whiteList;

    public static ArrayList<String> getWhiteList(Context context) {
        if( whiteList == null)
        {
            String whiteListString = SharedPrefHelper.getString(context, "shared.pref.notification.white.list", null);
            if (!TextHelper.isBlank(whiteListString)) {
                // split keeps surrounding spaces and drops trailing empty strings, so "a, b,"
                // gives "a" and " b".
                whiteList = new ArrayList<>(Arrays.asList(whiteListString.split(",")));
            } else {
                whiteList = new ArrayList<>();
            }
        }

        // Returns the cached list itself, so any edits a caller makes are seen by every later
        // call.
        return whiteList;
    }

    public static String getNotificationTitle(Notification notification) {
        CharSequence title = null;
        try {
            // EXTRA_TITLE is preferred, and EXTRA_TITLE_BIG is read only when it is empty or
            // missing; the method returns null when both are empty.
            title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (!TextUtils.isEmpty(title)) {
                return title.toString();
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        try {
            title = notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
            if (!TextUtils.isEmpty(title)) {
                return title.toString();
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return null;
    }

    public static String getNotificationText(Context context, Notification notification) {
        CharSequence text = "";
        CharSequence[] lines;

        try {
            text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (!TextUtils.isEmpty(text)) {
                return text.toString();
            } else if (null != (lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)) && lines.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (CharSequence line : lines)
                    if (!TextUtils.isEmpty(line)) {
                        stringBuilder.append(line.toString());
                        stringBuilder.append('\n');
                    }
                return stringBuilder.toString().trim();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // API 21 and above
                text = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
                if(!TextUtils.isEmpty(text)) return text.toString();
            }
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        // API 24 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each entry is cast to Bundle and its "text" value, plain or styled, is appended.
            Parcelable[] messages = (Parcelable[]) notification.extras.get(Notification.EXTRA_MESSAGES);
            // Every message adds a newline even when its text is empty, so any non-empty array
            // returns from this stage.
            if(messages != null)
            {
                StringBuilder stringBuilder = new StringBuilder();

                for (Parcelable message : messages)
                {
                    stringBuilder.append(((Bundle) message).getCharSequence("text"));
                    stringBuilder.append("\n");
                }

                if(!TextUtils.isEmpty(stringBuilder))  return stringBuilder.toString();
            }
        }

        RemoteViews views = null;
        try {
            // contentView is preferred. On N and later, when the app set none, recoverBuilder
            // rebuilds the standard content layout.
            if (notification.contentView != null) {
                views = notification.contentView;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
                views = builder.createContentView();
            }

            // The big view is tried only when no content view was found.
            if (views == null) {
                if (notification.bigContentView != null) {
                    views = notification.bigContentView;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
                    views = builder.createBigContentView();
                }
            }

            // When no views were found, views is null and extractTextFromViews returns null.
            return extractTextFromViews(views);
        } catch (Exception e) {
            Logger.log(e.toString());
        }

        return null;
    }

    // Reads the texts passed to setText from the RemoteViews' recorded actions via reflection
    private static String extractTextFromViews(RemoteViews remoteViews) {
        // Returns null when there are no views or no mActions field, and an empty string when the
        // field exists but holds no setText action.
        if (remoteViews == null)
            return null;

        try {
            StringBuilder result = new StringBuilder();
            Class remoteViewsClass = remoteViews.getClass();

            Field outerFields[] = remoteViewsClass.getDeclaredFields();
            for (Field field : outerFields) {
                // Only the first field named mActions is read, and the method returns as soon as
                // that field's actions are processed.
                if (field.getName().equals("mActions")) {
                    field.setAccessible(true);

                    @SuppressWarnings("unchecked")
                    ArrayList<Object> actions = (ArrayList<Object>) field.get(remoteViews);
                    if (actions != null)
                        for (Object action : actions) {
                            Field innerFields[] = action.getClass().getDeclaredFields();

                            Object methodName = null;
                            Object value = null;
                            // Each action's own declared fields are scanned for a methodName and
                            // value pair; actions that lack either one are skipped.
                            for (Field innerField : innerFields) {
                                innerField.setAccessible(true);
                                if (innerField.getName().equals("methodName"))
                                    methodName = innerField.get(action);
                                else if (innerField.getName().equals("value"))
                                    value = innerField.get(action);
                            }

                            if (methodName != null && value != null)
                                if ("setText".equals(methodName.toString())) {
                                    result.append(value.toString());
                                    result.append("\n");
                                }
                        }
                    return result.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
