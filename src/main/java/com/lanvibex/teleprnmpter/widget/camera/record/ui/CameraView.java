/*
 * Drives a camera preview on a TextureView and records video parts with MediaRecorder. The surface
 * callbacks open and close the camera: openCamera works out the display and record rotations,
 * applyParameters picks a preview size near targetRatio, and updateTransform scales the texture so
 * the preview fills the view. startRecord unlocks the camera and hands it to a MediaRecorder;
 * stopRecord stops it and locks the camera again so the preview goes on. A non-null mediaRecorder
 * marks a running recording, and switchCamera and requestRender leave the camera alone while it is
 * set.
 */
package com.lanvibex.teleprnmpter.widget.camera.record.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 录制预览控件.
 * Shows the device camera (android.hardware.Camera) centre-cropped to the view, and records one
 * part at a time with MediaRecorder to the path given by setSavePath. Camera ids follow the
 * device: 0 is the back camera and 1 the front one. The camera opens when the preview surface is
 * ready (or on startRecord) and is released when the surface goes away or on onDestroy.
 */
public class CameraView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "CameraView";
    /** Preview and video sizes are kept at 1080p or below. */
    private static final int MAX_AREA = 1920 * 1080;

    /**
     * Null while no camera is held; releaseCamera clears it and openCamera sets it only when the
     * open succeeds.
     */
    private Camera camera;
    private int cameraId = 0;
    private Camera.Size previewSize;
    /**
     * Degrees the preview is turned to look upright at the current screen rotation;
     * updateTransform reads it to swap the preview's width and height at 90 or 270.
     */
    private int displayOrientation;
    /**
     * The sensor's mounting angle, used as MediaRecorder's orientation hint; unlike
     * displayOrientation it does not depend on the screen rotation.
     */
    private int recordOrientation;
    /** Long side over short side of the wanted frame; the final crop is done after recording. */
    private float targetRatio = 16f / 9f;
    private int beautyLevel;
    private String savePath;
    /**
     * Set only after start succeeds and cleared first in stopRecord, so it serves as the
     * is-recording flag.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Kept apart from savePath so stopRecord deletes the file that was actually written, even if
     * setSavePath changed in between.
     */
    private String recordingPath;
    private SlideGpuFilterGroup.OnFilterChangeListener onFilterChangeListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own surface listener, so opening and releasing the camera follow the
        // texture's life.
        setSurfaceTextureListener(this);
    }

    public void setOnFilterChangeListener(SlideGpuFilterGroup.OnFilterChangeListener listener) {
        onFilterChangeListener = listener;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Turns between the back and the front camera; nothing happens while recording or on a device
     * with one camera.
     */
    public void switchCamera() {
        if (mediaRecorder != null || Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Only ids 0 and 1 are used; any other id turns to 0.
        cameraId = cameraId == 0 ? 1 : 0;
        // A camera that was closed stays closed; the new id is used when the surface next opens
        // it.
        boolean wasOpen = camera != null;
        releaseCamera();
        if (wasOpen) {
            openCamera();
        }
    }

    /**
     * The level is kept; this recorder draws no beauty filter.
     */
    public void changeBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public void setTargetAspectRatio(float width, float height) {
        float shortSide = Math.min(width, height);
        if (shortSide > 0) {
            // Orientation does not matter: 9 x 16 and 16 x 9 both give about 1.78. A zero or
            // negative side leaves the ratio as it was.
            targetRatio = Math.max(width, height) / shortSide;
        }
    }

    /**
     * Applies the target aspect ratio to the running preview (not while recording).
     */
    public void requestRender() {
        if (camera == null || mediaRecorder != null) {
            return;
        }
        try {
            // The preview is stopped around the change because the preview size is not changed
            // while it runs.
            camera.stopPreview();
            applyParameters();
            camera.startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "requestRender", e);
        }
    }

    /**
     * Touches would slide between GPU filters; with no filter drawn here they change nothing.
     */
    public void onTouch(MotionEvent event) {
    }

    /**
     * Focuses on a point given in the camera's landscape frame scaled to the screen (x across the
     * screen width, y across its height), then reports through the callback.
     */
    public void onFocus(Point point, Camera.AutoFocusCallback callback) {
        if (camera == null) {
            // With no camera the callback still gets a failure, so the caller gets an answer
            // either way.
            callback.onAutoFocus(false, null);
            return;
        }
        try {
            // Cancelling first ends any focus pass still running before the new area is set.
            camera.cancelAutoFocus();
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Maps the point onto the camera's -1000..1000 focus grid: on a 1080 px wide
                // screen, x = 540 gives 540 * 2000 / 1080 - 1000 = 0, the centre. Math.max(1, ...)
                // keeps a zero size from dividing by zero.
                int x = point.x * 2000 / Math.max(1, metrics.widthPixels) - 1000;
                int y = point.y * 2000 / Math.max(1, metrics.heightPixels) - 1000;
                // A 200-unit square around the point with each edge clamped, so a tap at x = -1000
                // gives an area from -1000 to -900 instead of one past the grid.
                Rect area = new Rect(clampArea(x - 100), clampArea(y - 100), clampArea(x + 100), clampArea(y + 100));
                params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            }
            List<String> modes = params.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // A single auto-focus pass replaces the continuous video mode set in
                // applyParameters, and stays until applyParameters runs again.
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(params);
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            Log.e(TAG, "focus", e);
            callback.onAutoFocus(false, camera);
        }
    }

    /**
     * Records to the path set by setSavePath, opening the camera first if needed.
     */
    public void startRecord() {
        if (mediaRecorder != null || savePath == null) {
            return;
        }
        openCamera();
        if (camera == null) {
            return;
        }
        // The same ratio and area rules as the preview apply; a device listing no separate video
        // sizes returns null here and the preview size is used.
        Camera.Size videoSize = chooseSize(camera.getParameters().getSupportedVideoSizes());
        if (videoSize == null) {
            videoSize = previewSize;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The camera is unlocked so MediaRecorder can take it, and the setters follow
            // MediaRecorder's order: sources, format, encoders, size and rates, then output file,
            // prepare and start.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (videoSize != null) {
                recorder.setVideoSize(videoSize.width, videoSize.height);
                // Four bits per pixel each second: 1920 x 1080 gives 8,294,400 bit/s, about 8.3
                // Mbit/s.
                recorder.setVideoEncodingBitRate(videoSize.width * videoSize.height * 4);
            }
            recorder.setVideoFrameRate(30);
            recorder.setOrientationHint(recordOrientation);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
            // Stored only after start succeeded, so a failed start leaves mediaRecorder null and
            // recording can be tried again.
            mediaRecorder = recorder;
            recordingPath = savePath;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecord " + savePath, e);
            recorder.release();
            // After a failed start the camera is locked again so the preview can keep using it.
            lockCamera();
        }
    }

    /**
     * Ends the running part; a part stopped before any frame was written is deleted.
     */
    public void stopRecord() {
        MediaRecorder recorder = mediaRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared before stop so a failing stop, or a repeated call, does not act on this recorder
        // again.
        mediaRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stopRecord " + recordingPath, e);
            // A part file that fails here is deleted, so MediaObject.mergeVideo, which skips
            // missing files, leaves it out.
            new File(recordingPath).delete();
        } finally {
            recorder.release();
        }
        // Locked again after the recorder is released, so the preview keeps running for the next
        // part.
        lockCamera();
    }

    public void onDestroy() {
        // Recording stops before the camera is released, because the running recorder holds the
        // camera.
        stopRecord();
        releaseCamera();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The camera may already be open, for example from startRecord before the texture existed;
        // then only the new texture is attached and the preview started.
        if (camera == null) {
            openCamera();
        } else {
            startPreview();
        }
        updateTransform();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopRecord();
        releaseCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void openCamera() {
        // An id beyond the device's count, such as 1 on a one-camera device, opens nothing.
        if (camera != null || cameraId >= Camera.getNumberOfCameras()) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int degrees = displayRotationDegrees();
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The front image is mirrored, so its angle is counted the other way: a sensor at
                // 270 on a screen at 0 gives (360 - 270) % 360 = 90, while a back sensor at 90 on
                // a screen turned 90 gives 0.
                displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
            } else {
                displayOrientation = (info.orientation - degrees + 360) % 360;
            }
            recordOrientation = info.orientation;
            camera.setDisplayOrientation(displayOrientation);
            applyParameters();
            startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId, e);
            // A partly opened camera is released, so camera is null again after any failure.
            releaseCamera();
        }
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = getSurfaceTexture();
            if (texture != null) {
                // With no texture yet none is attached; onSurfaceTextureAvailable calls
                // startPreview again once one exists.
                camera.setPreviewTexture(texture);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    private void applyParameters() {
        Camera.Parameters params = camera.getParameters();
        previewSize = chooseSize(params.getSupportedPreviewSizes());
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }
        List<String> modes = params.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(params);
        // Runs after each size choice so the crop matches the new preview size.
        updateTransform();
    }

    /**
     * The size nearest to the target ratio, the largest of those within MAX_AREA.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int area = size.width * size.height;
            // Sizes with no area or above 1080p are skipped; when none remain, null is returned.
            if (area <= 0 || area > MAX_AREA) {
                continue;
            }
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - targetRatio);
            // Ratios within 0.01 of the best count as equal, and then the larger area wins. With
            // target 1.78: 1280x720 is taken, then 1920x1080 (same ratio, larger) replaces it, and
            // 1440x1080 (1.33) is skipped.
            boolean closer = diff < bestDiff - 0.01f;
            boolean sameButLarger = !closer && diff <= bestDiff + 0.01f
                    && best != null && area > best.width * best.height;
            if (closer || sameButLarger) {
                best = size;
                // bestDiff only shrinks, so a run of near-equal sizes cannot creep away from the
                // target in 0.01 steps.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    /**
     * Scales the preview so that it fills the view without stretching; the edges are cut off.
     */
    private void updateTransform() {
        int width = getWidth();
        int height = getHeight();
        if (previewSize == null || width == 0 || height == 0) {
            return;
        }
        // At 90 or 270 degrees the preview is shown turned, so its width and height swap.
        boolean sideways = displayOrientation % 180 != 0;
        float contentWidth = sideways ? previewSize.height : previewSize.width;
        float contentHeight = sideways ? previewSize.width : previewSize.height;
        // The larger scale fills the view: a 1920x1080 preview turned upright is 1080x1920; in a
        // 1080x2340 view the scales are 1.0 and about 1.22, so 1.22 is used and about 236 px of
        // width is cut, half on each side.
        float scale = Math.max(width / contentWidth, height / contentHeight);
        Matrix matrix = new Matrix();
        // The TextureView stretches the frame to the view first, so the matrix undoes that stretch
        // and applies the fill scale around the centre; in the example above it scales x by about
        // 1.22 and y by 1.
        matrix.setScale(contentWidth * scale / width, contentHeight * scale / height, width / 2f, height / 2f);
        setTransform(matrix);
    }

    private int displayRotationDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private static int clampArea(int value) {
        // Focus areas must lie within -1000..1000 on both axes.
        return Math.max(-1000, Math.min(1000, value));
    }

    private void lockCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.lock();
        } catch (RuntimeException e) {
            Log.e(TAG, "lock camera", e);
        }
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "stopPreview", e);
        }
        // release runs even if stopPreview failed, and clearing the field lets openCamera open a
        // camera again.
        camera.release();
        camera = null;
    }
}
