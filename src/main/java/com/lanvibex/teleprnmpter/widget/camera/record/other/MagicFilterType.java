package com.lanvibex.teleprnmpter.widget.camera.record.other;

/**
 * 预览滤镜类型. The recorder here draws no GPU filter, so the preview always shows NONE.
 */
public enum MagicFilterType {
    NONE
}
