/*
 * Robolectric unit tests of the shared helpers: the click guard's timing, that freeUpStorage
 * prints nothing to System.err, and the output of the byte-size formatters.
 */
package com.callarex.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LibsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clickGuardDropsTapsWithinHalfASecondUnderBothNames() {
        // Moves the clock 10 s forward so that the first tap counts as not fast, whatever the
        // guard last recorded.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(ClickGuard.isFastClick());
        // Both names share one timestamp, so the tap right after counts as a repeat.
        assertTrue(ClickGuard.isDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(499));
        assertTrue(ClickGuard.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // 500 ms after the last accepted tap no longer counts as fast, and the rejected tap at 499
        // ms did not restart the window.
        assertFalse(ClickGuard.isDoubleClick());
    }

    @Test
    public void freeUpStorageCallsTwoArgumentFreeStorageWithoutError() {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err));
        try {
            DeviceUtils.freeUpStorage(context);
        } finally {
            System.setErr(old);
        }
        // Any stack trace the call prints lands in err and fails this check.
        assertEquals("", err.toString());
    }

    @Test
    public void sizesUse1024StepsWithTwoDecimalsBelowAHundred() {
        assertEquals("512 B", FileSizeFormatter.format(context, 512));
        assertEquals("1.50 KB", FormatUtils.formatSize(context, 1536));
        // Values of 100 or more drop the decimals, giving 150 MB rather than 150.00 MB.
        assertEquals("150 MB", FileSizeUtils.formatFileSize(context, 150L * 1024 * 1024));
        FileSizeUtils.FormattedSize size = FileSizeUtils.formatFileSize(context.getResources(), 3L << 30, 8);
        assertEquals("3.00", size.value);
        assertEquals("GB", size.unit);
    }
}
