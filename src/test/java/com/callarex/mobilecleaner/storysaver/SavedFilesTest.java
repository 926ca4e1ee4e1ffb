/*
 * Robolectric tests for the SavedFiles screen, which lists files from the story-saver image and
 * video folders under external storage. Each test writes an empty file, opens the screen and takes
 * the RecyclerView that is the root view of the matching tab fragment. The image test follows a
 * row click into ImageViewerr and its share chooser. The video test deletes the file and waits for
 * the list to empty.
 */
package com.callarex.mobilecleaner.storysaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.storysaver.adapters.FileViewerFragment;
import com.callarex.mobilecleaner.storysaver.adapters.SavedFilesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {

    @Test
    public void imagesTabListsADownloadedImageThatTheViewerShares() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "MobileCleanStorySaverImages/Image-1.jpg");
        image.getParentFile().mkdirs();
        // An empty file is enough, because the listing depends on the file being present, not on
        // its content.
        new FileOutputStream(image).close();

        SavedFiles savedFiles = Robolectric.setupActivity(SavedFiles.class);
        // Idling lets the fragments finish loading their lists before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment fragment : savedFiles.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SavedFilesFragment) {
                // The fragment's root view must itself be the RecyclerView, or this cast fails.
                list = (RecyclerView) fragment.getView();
            }
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent open = shadowOf(savedFiles).getNextStartedActivity();
        assertEquals(ImageViewerr.class.getName(), open.getComponent().getClassName());
        // The viewer receives the absolute file path in the "saved" extra.
        assertEquals(image.getPath(), open.getStringExtra("saved"));

        ImageViewerr viewer = Robolectric.buildActivity(ImageViewerr.class, open).setup().get();
        // FileProvider keeps the roots of an earlier test's storage folder in a static cache
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        viewer.findViewById(R.id.shareimage).performClick();
        // The started activity is a chooser, and the real share intent is carried in its
        // EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Both the data and EXTRA_STREAM must be content URIs, not file URIs.
        assertEquals("content", share.getData().getScheme());
        assertEquals("image/jpeg", share.getType());
        assertEquals("content", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
    }

    @Test
    public void videosTabDropsAVideoDeletedOutsideTheApp() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "MobileCleanStorySaverVideos/Video-1.mp4");
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();

        SavedFiles savedFiles = Robolectric.setupActivity(SavedFiles.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment fragment : savedFiles.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileViewerFragment) {
                list = (RecyclerView) fragment.getView();
            }
        }
        // getChildCount counts laid-out rows, so this checks what is on screen, not only the
        // adapter.
        assertEquals(1, list.getChildCount());
        video.delete();
        // Advances the looper 20 ms per round, up to 500 rounds, so delayed or repeating work
        // posted by the screen gets to run after the deletion.
        for (int i = 0; i < 500 && list.getChildCount() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(0, list.getChildCount());
    }
}
