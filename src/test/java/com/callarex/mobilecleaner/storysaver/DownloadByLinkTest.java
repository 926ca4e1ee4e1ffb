/*
 * Robolectric tests for downloading from post links, against a local StubServer that serves files
 * from a folder. Links are entered on the Pastelink screen or copied to the clipboard, where the
 * Serviceenew and Servicee services react to them. Each accepted link should queue DownloadManager
 * requests whose file names come from the PrefManager counter. That counter is shared by images
 * and videos and rises once per queued file. Fetching runs off the main thread, so tests poll:
 * they sleep 10 ms and idle the main looper, for at most 500 rounds (about five seconds).
 */
package com.callarex.mobilecleaner.storysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.callarex.mobilecleaner.R;
import com.callarex.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadByLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started before every test and stopped after it, so each test gets the same stub replies.
     */
    private StubServer server;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The stub maps request paths to files under the given folder, as the private-post test
        // shows with p/Private005/__a=1.
        server = StubServer.start(new File("stubs/data"));
        // offline for the ad gate, so Pastelink downloads without the interstitial wait
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sidecarLinkQueuesEachChildNamedFromTheCounter() throws Exception {
        // The counter starts at 5. The post's two children should take 5 and 6, leaving 7.
        new PrefManager(app).setFileName(5);
        Pastelink activity = Robolectric.setupActivity(Pastelink.class);
        ((EditText) activity.findViewById(R.id.editText)).setText("https://www.instagram.com/p/CPxSide003/?utm_source=ig_web_copy_link");
        activity.findViewById(R.id.download).performClick();
        // The click is expected to open SavedFiles at once while the requests are queued in the
        // background.
        assertEquals(SavedFiles.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Two requests, one per child of the sidecar post, in post order: the image first, then
        // the video.
        ShadowDownloadManager downloads = awaitDownloads(2);
        // Images and videos land in separate folders under external storage but draw on one
        // counter, so Image-5 is followed by Video-6.
        assertDownload(downloads.getRequest(0), "https://scontent.cdninstagram.com/v/t51.2885-15/e35/191600001_n.jpg", "MobileCleanStorySaverImages/Image-5.jpg");
        assertDownload(downloads.getRequest(1), "https://scontent.cdninstagram.com/v/t50.2886-16/191600002_n.mp4", "MobileCleanStorySaverVideos/Video-6.mp4");
        // 5 plus two queued files gives 7.
        assertEquals(7, new PrefManager(app).getFileName());
    }

    @Test
    public void emptyOrForeignLinkOnlyShowsItsToast() {
        Pastelink activity = Robolectric.setupActivity(Pastelink.class);
        // The first click is made with an empty field.
        activity.findViewById(R.id.download).performClick();
        assertEquals("Please Paste or Enter the Url", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editText)).setText("https://example.com/p/CPxSide003/?utm_source=x");
        activity.findViewById(R.id.download).performClick();
        // A link on another host gets a different toast. Neither click may open SavedFiles.
        assertEquals("Please Paste the Correct url to Download", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void postLinkWithoutMarkerKeepsTheFieldAndOnlyShowsItsToast() {
        Pastelink activity = Robolectric.setupActivity(Pastelink.class);
        EditText field = activity.findViewById(R.id.editText);
        // This link carries no query part such as utm_source or igshid, so the screen is expected
        // to refuse it.
        field.setText("https://www.instagram.com/p/CPxImage001/");
        activity.findViewById(R.id.download).performClick();
        assertEquals("Please Paste the Correct url to Download", ShadowToast.getTextOfLatestToast());
        // The refusal must not clear or rewrite the field.
        assertEquals("https://www.instagram.com/p/CPxImage001/", field.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void replyWithoutPostDataQueuesNothing() throws Exception {
        // a private post: the server answers 200 with no graphql data
        File data = tmp.getRoot();
        new File(data, "p/Private005").mkdirs();
        // The stub serves this file as the reply for the post's __a=1 request.
        Files.write(new File(data, "p/Private005/__a=1").toPath(), "{}".getBytes());
        // A second stub serves the temp folder, so only this test sees the empty reply.
        StubServer privateServer = StubServer.start(data);
        Pastelink activity = Robolectric.setupActivity(Pastelink.class);
        ((EditText) activity.findViewById(R.id.editText)).setText("https://www.instagram.com/p/Private005/?utm_source=ig_web_copy_link");
        activity.findViewById(R.id.download).performClick();
        // The clipboard service is created without a start command, unlike the other clipboard
        // tests.
        Serviceenew service = Robolectric.buildService(Serviceenew.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/Private005/?igshid=1a2b3c"));
        // until the service's reply is in, and half a second for the screen's
        for (int i = 0; i < 500 && (service.downloading || i < 50); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The private stub is stopped before the asserts, since nothing else shuts it down.
        privateServer.stop();
        // Both the screen's request and the service's request must end with downloading cleared
        // and no DownloadManager request.
        assertFalse(service.downloading);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void clipboardServiceQueuesACopiedVideoLinkEvenAfterAFailedFetch() throws Exception {
        // The counter starts at 3. The 404 must not use a number, so the video becomes Video-3 and
        // the counter 4.
        new PrefManager(app).setFileName(3);
        // startCommand(0, 1) passes no flags and start id 1.
        Serviceenew service = Robolectric.buildService(Serviceenew.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // no such post: the stub server answers 404
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/Gone404/?igshid=1a2b3c"));
        // Waits until the 404 fetch has cleared downloading, so the next link reaches a service
        // that has already failed once.
        for (int i = 0; i < 500 && service.downloading; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CPxVideo002/?igshid=1a2b3c"));

        ShadowDownloadManager downloads = awaitDownloads(1);
        // Only the video is queued, taking the number 3 that the failed fetch left unused.
        assertDownload(downloads.getRequest(0), "https://scontent.cdninstagram.com/v/t50.2886-16/191876543_n.mp4", "MobileCleanStorySaverVideos/Video-3.mp4");
        assertEquals(4, new PrefManager(app).getFileName());
    }

    @Test
    public void stoppedClipboardServiceSendsNoRequest() {
        // The service is started twice, with start ids 1 and 2, then destroyed once. It must stop
        // listening anyway.
        ServiceController<Serviceenew> service = Robolectric.buildService(Serviceenew.class).create().startCommand(0, 1).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CPxVideo002/?igshid=1a2b3c"));
        // downloading stays false, so the clip set after destroy started no fetch.
        assertFalse(service.get().downloading);
    }

    @Test
    public void plainLinkLeavesTheClipboardServiceListening() throws Exception {
        Robolectric.buildService(Serviceenew.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A link without a query part is expected to be ignored, while the service keeps listening
        // for the next clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CPxImage001/"));
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CPxImage001/?igshid=1a2b3c"));
        // Exactly one request is required, so the first link queued nothing and the second was
        // still handled.
        awaitDownloads(1);
    }

    @Test
    public void stoppedPasteServiceOpensNothing() {
        // Servicee reacts to clips by opening a screen. After destroy, nothing may be started from
        // the application context.
        ServiceController<Servicee> service = Robolectric.buildService(Servicee.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CPxImage001/?igshid=1a2b3c"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Polls until at least count requests exist, idling the main looper so posted callbacks run.
     * It then asserts the exact count, so any extra requests already queued by that point also
     * fail the test.
     */
    private ShadowDownloadManager awaitDownloads(int count) throws InterruptedException {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int i = 0; i < 500 && downloads.getRequestCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, downloads.getRequestCount());
        return downloads;
    }

    /**
     * Checks the request's source URI and its destination, a file URI under external storage built
     * from the relative path.
     */
    private static void assertDownload(DownloadManager.Request request, String url, String path) {
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path)), shadowOf(request).getDestination());
    }
}
