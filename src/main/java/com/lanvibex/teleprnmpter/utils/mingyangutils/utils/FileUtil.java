/*
 * Saves and loads whole text files as UTF-8, logging I/O errors instead of throwing them, and
 * checks whether a path exists.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Writes content as UTF-8, creating the missing folders above the file.
     */
    public static void saveStringToFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        // If the folders cannot be made, opening the stream fails with an IOException that is
        // logged like any other write error.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, so content replaces it rather than being
        // appended.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "save error: " + e.getMessage());
        }
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Returns the whole file as UTF-8 text, or "" when it cannot be read.
     */
    public static String readStringFromFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file's length. The loop keeps reading because a single
            // read may return fewer bytes, and end of stream stops it early so only the bytes read
            // are decoded.
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "read error: " + e.getMessage());
        }
        return "";
    }
}
