/*
 * Robolectric tests for WhatsDirect, which turns a typed or picked phone number and a message into
 * a view intent for an api.whatsapp.com send link. open registers an activity in package
 * com.whatsapp with an https view filter, so that intent resolves, then sets up the screen.
 * Contacts is registered under the com.android.contacts authority and answers the picker's
 * queries. pick runs a permission grant, the picker result and a pause and resume around it. The
 * expected links show the rules: a +91 prefix, a form-encoded message, and spaces, dashes and a
 * leading 0 stripped from the number.
 */
package com.callarex.mobilecleaner.was;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.callarex.mobilecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WhatsDirectTest {

    /** Answers the contact picker's two queries: one contact, then its phone rows. */
    public static class Contacts extends ContentProvider {
        /**
         * Package-visible and not final, so pick can put in a single number after creating the
         * provider.
         */
        String[] numbers = {"098765 43210", "+91 11122 23334"};
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Paths under /contacts get the one-row contact cursor with _id 7. Any other path,
            // such as the phone query, gets one data1 row per entry in numbers.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{"7", "Ann", "1"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"data1"});
            for (String n : numbers) c.addRow(new Object[]{n});
            return c;
        }
        /**
         * No writes are supported: insert returns null, and delete and update return 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<WhatsDirect> open() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName chat = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        // Registers an activity in com.whatsapp whose filter (VIEW, DEFAULT, https) matches the
        // chat intent, so the package manager resolves it.
        pm.addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(chat, filter);
        return Robolectric.buildActivity(WhatsDirect.class).setup();
    }

    @Test
    public void tenDigitNumberOpensChatWithMessage() {
        WhatsDirect activity = open().get();
        ((EditText) activity.findViewById(R.id.edit_mex)).setText("hi there");
        ((EditText) activity.findViewById(R.id.edit_text)).setText("9876543210");

        // There is no click: filling the field with ten digits is expected to open the chat by
        // itself.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // 9876543210 gets the +91 prefix, and the message is form-encoded, with its space turned
        // into +.
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=hi+there", chat.getDataString());
    }

    @Test
    public void sendButtonNeedsANumber() {
        WhatsDirect activity = open().get();
        activity.findViewById(R.id.bt).performClick();
        // An empty field gets only a toast, and nothing is started.
        assertEquals("Enter Mobile Number To Start Charting...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.edit_text)).setText("12345");
        activity.findViewById(R.id.bt).performClick();
        // A click sends even a five-digit number with the same +91 prefix, with text left empty
        // when there is no message.
        assertEquals("https://api.whatsapp.com/send?phone=+9112345&text=",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pickedContactFillsTheNumberOnce() {
        // Registering under com.android.contacts routes the picker's content URIs to Contacts.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        WhatsDirect activity = open().get();
        // The grant is passed straight to onRequestPermissionsResult with request code 142 and is
        // expected to start the picker.
        activity.onRequestPermissionsResult(142, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivity();

        // The result names contact 7, the _id of the single row that Contacts returns.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));

        // the first number, a leading 0 dropped, fills the field and so opens the chat; the second is only shown
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Only one chat opens: 098765 43210 became the ten digits 9876543210 once the space and
        // the leading 0 were dropped.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second number, +91 11122 23334, loses its spaces and the +91 to show as 1112223334.
        assertEquals("1112223334", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a contact with this one number: the screen pauses for the picker and resumes after. */
    private WhatsDirect pick(String number) {
        // Each call creates a fresh provider with only the given number, so every pick returns
        // just that one.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts").get().numbers = new String[]{number};
        ActivityController<WhatsDirect> screen = open();
        // Looper time before the grant and after the resume lets delayed work from setup and from
        // the result run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        screen.get().onRequestPermissionsResult(142, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(screen.get()).getNextStartedActivity();
        // The result arrives while the screen is paused, as it would when coming back from the
        // picker. The number must still be in the field after resume.
        screen.pause();
        shadowOf(screen.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return screen.get();
    }

    @Test
    public void pickedNumberOutlivesTheReturnAndLosesItsDashes() {
        // 2345 6789 loses its space and stays in the field after the return.
        assertEquals("23456789", ((EditText) pick("2345 6789").findViewById(R.id.edit_text)).getText().toString());
        // 98765-43210 loses its dash, leaving ten digits that open the chat with +91.
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=",
                shadowOf(pick("98765-43210")).getNextStartedActivity().getDataString());
    }
}
