/*
 * Checks that StatusSaver lists the media files of the WhatsApp statuses folder and shows a grid
 * of promoted apps served by a local stub server, minus apps already installed. The test creates
 * the files, installs one package and starts the server, then polls until the grid has an adapter
 * before counting rows.
 */
package com.callarex.mobilecleaner.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callarex.mobilecleaner.R;
import com.callarex.mobilecleaner.was.StatusFileManager;
import com.callarex.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    @Test
    public void listsStatusesAndPromotesAppsNotInstalled() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        new File(statuses, "a.jpg").createNewFile();
        new File(statuses, "b.mp4").createNewFile();
        new File(statuses, "notes.txt").createNewFile();
        // The status list is static, so entries left from an earlier run are cleared to keep the
        // count to this folder.
        StatusFileManager.getStatusImages().clear();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.beta";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        StubServer server = StubServer.start(new File("stubs/data"));
        try {
            StatusSaver activity = Robolectric.buildActivity(StatusSaver.class).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recycleadd);
            // The app list arrives from the server after setup; up to 200 rounds of 20 ms wait for
            // the grid's adapter.
            for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Two of the three files are listed: the jpg and the mp4, not notes.txt.
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclehori)).getAdapter().getItemCount());

            // beta is installed; the first load rotates [alpha, gamma] by 1 and stores the counter
            assertEquals(2, grid.getAdapter().getItemCount());
            assertEquals("Gamma Maps", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText());
            assertEquals("Alpha Notes", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText());
            assertEquals("1", activity.getSharedPreferences("contactsapps", Context.MODE_PRIVATE).getString("nameapps", null));
        } finally {
            // Stopping in finally releases the server even when an assertion fails.
            server.stop();
        }
    }
}
