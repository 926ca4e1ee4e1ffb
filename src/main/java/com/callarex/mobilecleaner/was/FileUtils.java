package com.callarex.mobilecleaner.was;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils {
    /**
     * The result of delete is ignored, and the downloads lists are rebuilt either way.
     */
    public static void deleteFile(File file) {
        file.delete();
        StatusFileManager.loadDownloads();
    }

    public static void copyFile(File file) throws IOException {
        // The copy keeps the source name in the downloader folder, and an existing file of that
        // name is overwritten.
        File file2 = new File(Environment.getExternalStorageDirectory().toString() + StatusFileManager.getFolderName(), file.getName());
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        if (!file2.exists()) {
            file2.createNewFile();
        }
        FileChannel channel = null;
        FileChannel channel2 = null;

        try {
            channel = new FileInputStream(file).getChannel();
            channel2 = new FileOutputStream(file2).getChannel();
            channel2.transferFrom(channel, 0L, channel.size());
        } finally {
            if (channel != null) {
                channel.close();
            }
            if (channel2 != null) {
                channel2.close();
            }
        }

        StatusFileManager.loadDownloads();
    }
}
