/*
 * Robolectric tests for the status screens. Two images are placed in a statuses folder under
 * external storage, and storage permissions are granted. The tests then move through StatusSaver,
 * RecentStoreis, SavedStories, ImageViewerAct and VideoViewerActivity, reading the lists through
 * MediaListHolder's static RecyclerView fields. Saving should copy into the download folder,
 * deleting should remove the copy, and every share should hand out a content URI. Static state in
 * StatusFileManager, MediaListHolder and SharedStatusState carries from screen to screen and from
 * test to test, which is why setUp and some tests reset parts of it.
 */
package com.callarex.mobilecleaner.was;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.activity.StatusSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {
    /**
     * The source folder that the screens list.
     */
    private File statuses;
    /**
     * The folder that saves copy into and deletes remove from.
     */
    private File downloads;

    @Before
    public void setUp() throws Exception {
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        downloads = new File(Environment.getExternalStorageDirectory(), "MobileCleanerStatusDownloader");
        statuses.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // Each file holds its own name as content, so the two files are non-empty and differ.
            try (FileOutputStream out = new FileOutputStream(new File(statuses, name))) {
                out.write(name.getBytes());
            }
        }
        // The static image list outlives a test, so it is cleared to keep only this test's files
        // visible.
        StatusFileManager.getStatusImages().clear();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any screen starts, so no screen stops to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // offline: no ads and no promoted-apps request
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Takes the activity that `from` started and checks its class. It builds that activity through
     * setup with the same intent, then idles so posted work runs before the caller asserts.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The first row's button: labelled Save on the recent list and Delete on the saved list.
     */
    private static Button saveOrDelete(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.saveORdelete);
    }

    @Test
    public void recentSaveCopiesAndSavedDeleteRemoves() {
        StatusSaver home = Robolectric.buildActivity(StatusSaver.class).setup().get();
        home.findViewById(R.id.recentstories).performClick();
        next(home, RecentStoreis.class);
        // The list field is set once RecentStoreis has been built. a.jpg and b.jpg give two items.
        assertEquals(2, MediaListHolder.recentImageList.getAdapter().getItemCount());
        assertEquals("Save", saveOrDelete(MediaListHolder.recentImageList).getText());
        saveOrDelete(MediaListHolder.recentImageList).performClick();
        // One save puts one copy in the download folder.
        assertEquals(1, downloads.list().length);

        home.findViewById(R.id.savedStories).performClick();
        next(home, SavedStories.class);
        assertEquals(1, MediaListHolder.imageList.getAdapter().getItemCount());
        assertEquals("Delete", saveOrDelete(MediaListHolder.imageList).getText());
        saveOrDelete(MediaListHolder.imageList).performClick();
        // The delete removes the copy but not the folder: list() returns an empty array here,
        // where a missing folder would give null.
        assertEquals(0, downloads.list().length);
    }

    @Test
    public void recentSaveAfterVisitingSavedStillCopies() {
        ActivityController<RecentStoreis> recent = Robolectric.buildActivity(RecentStoreis.class).setup();
        saveOrDelete(MediaListHolder.recentImageList).performClick();
        // SavedStories goes through its whole lifecycle before the recent screen is brought back
        // with restart and resume.
        Robolectric.buildActivity(SavedStories.class).setup().pause().stop().destroy();
        recent.restart().resume();
        saveOrDelete(MediaListHolder.recentImageList).performClick();
        // Two saves of the same row leave exactly one file.
        assertEquals(1, downloads.list().length);
    }

    @Test
    public void cardShareHandsAReadableContentUri() {
        Robolectric.buildActivity(RecentStoreis.class).setup();
        // Cleared here too, so FileProvider resolves its roots against this test's storage folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        MediaListHolder.recentImageList.getChildAt(0).findViewById(R.id.sharefilebutton).performClick();
        // The card's chooser is started from the application context, so it is read from the
        // application shadow, not from an activity.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // The mask tests only the read-grant bit, whatever other flags are set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void imageViewerSavesThenDeletesTheCopy() {
        StatusSaver home = Robolectric.buildActivity(StatusSaver.class).setup().get();
        RecyclerView row = home.findViewById(R.id.recyclehori);
        // Tapping the first item in the home screen's horizontal row opens ImageViewerAct on that
        // status.
        row.getChildAt(0).performClick();
        ImageViewerAct viewer = next(home, ImageViewerAct.class);
        // viewer.path is the file on show, and the saved copy must keep its name.
        String name = new File(viewer.path).getName();
        // FileProvider keeps the storage root of an earlier test; each test has its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        viewer.findViewById(R.id.sahareimage).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", share.getData().getScheme());
        viewer.findViewById(R.id.savee).performClick();
        // The copy has the same file name, and it is the only file in the download folder.
        assertArrayEquals(new String[]{name}, downloads.list());
        // SharedStatusState.clickCount is static and must read 1 after this one save.
        assertEquals(1, SharedStatusState.clickCount);

        Intent open = new Intent().putExtra("path", new File(downloads, name).getPath());
        ImageViewerAct copy = Robolectric.buildActivity(ImageViewerAct.class, open).setup().get();
        // Half a second of looper time lets delayed work on the new screen run before its label is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Delete", ((TextView) copy.findViewById(R.id.changetext)).getText());
        copy.findViewById(R.id.savee).performClick();
        // Deleting the copy empties the folder and must then open SavedStories, which next checks.
        assertEquals(0, downloads.list().length);
        next(copy, SavedStories.class);
    }

    @Test
    public void videoViewerPlaysTheFirstVideo() throws Exception {
        File video = new File(statuses, "c.mp4");
        video.createNewFile();
        // loadStatuses rescans the folder to pick up the new empty c.mp4. setListMode("recent")
        // selects the list the viewer reads at position 0.
        StatusFileManager.loadStatuses();
        StatusFileManager.setListMode("recent");
        Intent open = new Intent().putExtra("path", video.getPath()).putExtra("position", 0);
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, open).setup().get();
        assertEquals(video.getPath(), shadowOf((VideoView) viewer.findViewById(R.id.videoView)).getVideoPath());
        // The test requires only that the latest toast is not "Error".
        assertFalse("Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void viewerSharesHandTheShownFileAsAContentStream() throws Exception {
        new File(statuses, "c.mp4").createNewFile();
        new File(statuses, "d.mp4").createNewFile();
        StatusFileManager.loadStatuses();
        StatusFileManager.setListMode("recent");
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Intent open = new Intent().putExtra("path", new File(statuses, "a.jpg").getPath());
        ImageViewerAct image = Robolectric.buildActivity(ImageViewerAct.class, open).setup().get();
        image.findViewById(R.id.restatus).performClick();
        image.findViewById(R.id.sahareimage).performClick();
        // The restatus and share buttons each start a chooser, so two are read in click order.
        // Each must carry a.jpg as image/jpeg.
        for (int i = 0; i < 2; i++) assertStream(image, "a.jpg", "image/jpeg");

        // the second video, reached by next, is the one every share hands on
        open = new Intent().putExtra("path", StatusFileManager.getStatusVideos().get(0).getPath());
        VideoViewerActivity video = Robolectric.buildActivity(VideoViewerActivity.class, open).setup().get();
        // mNextButton is a private field of the platform MediaController, reached by reflection.
        // Clicking it moves the viewer to the next video.
        ReflectionHelpers.<android.view.View>getField(video.mediaController, "mNextButton").performClick();
        video.findViewById(R.id.restatus).performClick();
        video.findViewById(R.id.sahareimage).performClick();
        shadowOf(video).clickMenuItem(R.id.action_stories);
        shadowOf(video).clickMenuItem(R.id.action_share);
        for (int i = 0; i < 4; i++) assertStream(video, StatusFileManager.getStatusVideos().get(1).getName(), "video/*");
    }

    /**
     * Reads the next started chooser's inner intent and checks its stream's scheme, its last path
     * segment against the file name, and its MIME type.
     */
    private static void assertStream(Activity from, String name, String type) {
        Intent share = shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(name, stream.getLastPathSegment());
        assertEquals(type, share.getType());
    }
}
