/*
 * Keeps static lists of status and download files, scanned from two fixed folders under the
 * external storage root, and hands out those live lists through getters. Each load method clears
 * its lists and creates the folder if it is missing. It then sorts entries by name suffix: ".jpg"
 * goes to the image list, ".gif" or ".mp4" to the video list, and anything else is skipped.
 * loadAllStatuses also publishes its list as SharedStatusState.statusFiles.
 */
package com.callarex.mobilecleaner.was;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public final class StatusFileManager {
    /**
     * The lists are cleared rather than replaced on reload, so a reference obtained from a getter
     * sees every later reload in place.
     */
    private static ArrayList<File> statusImages;
    private static ArrayList<File> statusVideos;
    private static ArrayList<File> downloadImages;
    private static ArrayList<File> downloadVideos;
    private static ArrayList<File> allStatuses;
    private static ArrayList<File> allFiles;
    private static String listMode;

    public static void loadStatuses() {
        statusImages.clear();
        statusVideos.clear();
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // listFiles gives null when the folder is unreadable or is not a directory. The lists then
        // stay empty after the clear.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File entry : files) {
                if (entry.getName().endsWith(".jpg")) {
                    // contains compares Files by path and scans the list once per entry.
                    if (!statusImages.contains(entry)) {
                        statusImages.add(entry);
                    }
                } else if ((entry.getName().endsWith(".gif") || entry.getName().endsWith(".mp4")) && !statusVideos.contains(entry)) {
                    statusVideos.add(entry);
                }
            }
        }
    }

    public static void loadAllStatuses() {
        allStatuses.clear();
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File[] files = folder.listFiles();
        if (files != null) {
            for (File entry : files) {
                if (entry.getName().endsWith(".jpg") || entry.getName().endsWith(".gif") || entry.getName().endsWith(".mp4")) {
                    if (!allStatuses.contains(entry)) {
                        allStatuses.add(entry);
                    }
                }
            }
            // Assigned only when the listing succeeded. Because it is the same object as
            // allStatuses, the next clear also empties SharedStatusState.statusFiles.
            SharedStatusState.statusFiles = allStatuses;
        }
    }

    public static void loadDownloads() {
        downloadImages.clear();
        downloadVideos.clear();
        // This is the same path getFolderName returns, so files written by FileUtils.copyFile are
        // picked up here.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/MobileCleanerStatusDownloader");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File[] files = folder.listFiles();
        if (files != null) {
            for (File entry : files) {
                if (entry.getName().endsWith(".jpg")) {
                    if (!downloadImages.contains(entry)) {
                        downloadImages.add(entry);
                    }
                } else if ((entry.getName().endsWith(".gif") || entry.getName().endsWith(".mp4")) && !downloadVideos.contains(entry)) {
                    downloadVideos.add(entry);
                }
            }
        }
    }

    public static ArrayList<File> getDownloadImages() {
        return downloadImages;
    }

    public static ArrayList<File> getDownloadVideos() {
        return downloadVideos;
    }

    public static ArrayList<File> getStatusImages() {
        return statusImages;
    }

    public static ArrayList<File> getStatusVideos() {
        return statusVideos;
    }

    public static ArrayList<File> getAllStatuses() {
        return allStatuses;
    }

    public static String getListMode() {
        return listMode;
    }

    /**
     * Stored as given, with no check. It is null until first set.
     */
    public static void setListMode(String mode) {
        listMode = mode;
    }

    public static String getFolderName() {
        return "/MobileCleanerStatusDownloader";
    }

    static {
        statusImages = new ArrayList<>();
        statusVideos = new ArrayList<>();
        downloadImages = new ArrayList<>();
        downloadVideos = new ArrayList<>();
        allStatuses = new ArrayList<>();
        allFiles = new ArrayList<>();
    }
}
