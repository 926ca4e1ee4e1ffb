/*
 * Opens the launcher activity, then each activity the app starts in turn, and prints the visible
 * texts, buttons and animations of each. Every opened screen pushes the end of the run 8 s further
 * out. Intents with no component are only reported, because they leave the app.
 */
package com.callarex.mobilecleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (the manifest's MAIN/LAUNCHER activity, under Robolectric),
 * runs the clock until no new screen opens for a while, and prints each screen that opens with
 * its visible texts. Left out of the normal test run; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private static final long QUIET_MILLIS = 8000;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        long quietUntil = 0;
        // Ends once no started intent is waiting and quietUntil has passed; quietUntil starts at
        // 0, so with no launch intent the loop never runs.
        while (intent != null || System.currentTimeMillis() < quietUntil) {
            if (intent != null) {
                open(intent);
                quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
            }
            // Runs queued main-looper work so that posted actions can start their next activity;
            // the 50 ms sleep lets wall time move toward quietUntil.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // Takes the oldest activity start that Robolectric recorded, or null when none is
            // left.
            intent = shadowOf((Application) context).getNextStartedActivity();
        }
    }

    private static void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("== leaves the app: " + intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        // asSubclass throws if the target class is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen " + name + (activity.isFinishing() ? " (finished at once)" : ""));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so its children are not walked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so they are caught here and tagged; empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "   [button] " : "   ") + ((TextView) view).getText());
        } else if (view instanceof LottieAnimationView) {
            System.out.println("   [animation]");
        } else if (view instanceof ImageView && view.isClickable() && view.getContentDescription() != null) {
            System.out.println("   [button] " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
