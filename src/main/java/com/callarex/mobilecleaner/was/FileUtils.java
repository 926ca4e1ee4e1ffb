/*
 * Copies files into the download folder and deletes files, then rescans that folder through
 * StatusFileManager.loadDownloads so the cached download lists match the disk.
 */
package com.callarex.mobilecleaner.was;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils {
    /**
     * The boolean result of delete is ignored, so the download lists are reloaded whether or not
     * the file was removed.
     */
    public static void deleteFile(File file) {
        file.delete();
        StatusFileManager.loadDownloads();
    }

    public static void copyFile(File source) throws IOException {
        // The target keeps the source's name under the folder getFolderName returns. An existing
        // file of that name is truncated and overwritten from offset 0.
        File target = new File(Environment.getExternalStorageDirectory().toString() + StatusFileManager.getFolderName(), source.getName());
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }
        FileChannel sourceChannel = null;
        FileChannel targetChannel = null;

        try {
            sourceChannel = new FileInputStream(source).getChannel();
            targetChannel = new FileOutputStream(target).getChannel();
            targetChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
        } finally {
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (targetChannel != null) {
                targetChannel.close();
            }
        }

        StatusFileManager.loadDownloads();
    }
}
