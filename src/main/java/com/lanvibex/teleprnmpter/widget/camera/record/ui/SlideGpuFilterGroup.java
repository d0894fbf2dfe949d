package com.lanvibex.teleprnmpter.widget.camera.record.ui;

import com.lanvibex.teleprnmpter.widget.camera.record.other.MagicFilterType;

/**
 * 滑动切换滤镜. Only its listener is used: CameraView takes one, and no GPU filter is drawn.
 */
public final class SlideGpuFilterGroup {

    private SlideGpuFilterGroup() {
    }

    public interface OnFilterChangeListener {
        void onFilterChange(MagicFilterType type);
    }
}
