/*
 * Lists recorded clips by their duration text, empty when null; registering ivVideoDel in init is
 * what routes that icon's taps to the host's child-click listener.
 */
package com.lanvibex.teleprnmpter.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.mvp.model.bean.CameraVideoData

/**
 * 拍摄完成面板中的片段列表：时长，删除按钮交给 setOnItemChildClickListener。
 */
class CameraVideoAdapter : BaseQuickAdapter<CameraVideoData, BaseViewHolder>(R.layout.item_camera_video) {
    init {
        addChildClickViewIds(R.id.ivVideoDel)
    }

    override fun convert(holder: BaseViewHolder, item: CameraVideoData) {
        holder.setText(R.id.tvVideoTime, item.duration ?: "")
    }
}
