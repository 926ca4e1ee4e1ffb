package com.callarex.mobilecleaner.was;

import com.callarex.mobilecleaner.adds.IconAdds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide mutable state shared between screens. contactPicked limits a contact pick to
 * filling the number field once. clickCount counts the image viewer's saves; every fourth may show
 * an interstitial.
 */
public final class SharedStatusState {
    public static ArrayList<File> statusFiles;
    public static int videoSaveCount;
    public static int columnCount;
    public static int screenOpenCount;
    public static List<IconAdds.Data> statusIcons;
    public static List<IconAdds.Data> cachedIcons;
    public static List<IconAdds.Data> pendingIcons;
    public static List<IconAdds.Data> recentIcons;
    public static boolean contactPicked;
    public static int clickCount;

    static {
        statusFiles = new ArrayList<>();
        videoSaveCount = 0;
        // Both counts start at 1, never 0.
        columnCount = 1;
        screenOpenCount = 1;
        statusIcons = new ArrayList<>();
        cachedIcons = new ArrayList<>();
        pendingIcons = new ArrayList<>();
        recentIcons = new ArrayList<>();
        contactPicked = false;
        clickCount = 0;
    }
}
