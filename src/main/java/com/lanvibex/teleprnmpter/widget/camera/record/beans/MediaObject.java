package com.lanvibex.teleprnmpter.widget.camera.record.beans;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

/**
 * 录制的视频片段.
 * Holds the parts of one recording session in recording order and merges them into one mp4.
 */
public class MediaObject {
    private static final String TAG = "MediaObject";

    private final LinkedList<MediaPart> mediaParts = new LinkedList<>();

    /**
     * Adds a part recorded to path. A path already in the list gives back that part, because a
     * new take at the same path overwrites the file.
     */
    public MediaPart buildMediaPart(String path) {
        for (MediaPart part : mediaParts) {
            if (part.mediaPath.equals(path)) {
                return part;
            }
        }
        MediaPart part = new MediaPart(path);
        mediaParts.add(part);
        return part;
    }

    public LinkedList<MediaPart> getMedaParts() {
        return mediaParts;
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        if (part == null) {
            return;
        }
        mediaParts.remove(part);
        if (deleteFile) {
            new File(part.mediaPath).delete();
        }
    }

    /**
     * Joins the recorded parts, in order, into one mp4 beside the first one and returns its path.
     * A single part is returned as it is. It blocks until ffmpeg is done, and gives null when no
     * part file exists or the merge fails.
     */
    public String mergeVideo() {
        List<MediaPart> parts = new ArrayList<>();
        for (MediaPart part : mediaParts) {
            if (new File(part.mediaPath).isFile()) {
                parts.add(part);
            }
        }
        if (parts.isEmpty()) {
            return null;
        }
        if (parts.size() == 1) {
            return parts.get(0).mediaPath;
        }
        File dir = new File(parts.get(0).mediaPath).getAbsoluteFile().getParentFile();
        String name = "merge_" + System.currentTimeMillis();
        File list = new File(dir, name + ".txt");
        File output = new File(dir, name + ".mp4");
        try (Writer writer = new FileWriter(list)) {
            for (MediaPart part : parts) {
                String path = new File(part.mediaPath).getAbsolutePath();
                writer.write("file '" + path.replace("'", "'\\''") + "'\n");
            }
        } catch (IOException e) {
            Log.e(TAG, "merge list " + list, e);
            return null;
        }
        final boolean[] success = {false};
        final CountDownLatch done = new CountDownLatch(1);
        String cmd = "-f concat -safe 0 -i \"" + list.getPath() + "\" -c copy \"" + output.getPath() + "\"";
        EpEditor.execCmd(cmd, 0, new OnEditorListener() {
            @Override
            public void onSuccess() {
                success[0] = true;
                done.countDown();
            }

            @Override
            public void onFailure() {
                done.countDown();
            }

            @Override
            public void onProgress(float progress) {
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        list.delete();
        return success[0] && output.isFile() ? output.getPath() : null;
    }

    /** 一段录制的视频 */
    public static class MediaPart {
        /** 片段文件路径 */
        public final String mediaPath;

        public MediaPart(String mediaPath) {
            this.mediaPath = mediaPath;
        }
    }
}
