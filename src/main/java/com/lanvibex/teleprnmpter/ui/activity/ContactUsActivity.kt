/*
 * Shows a titled contact list filled from CommonDataUtil.contactUsData and acts on a row tap by
 * its position. The first row asks for call permission and then calls dialPhoneNumber, whose
 * lambda copies that row's value text. The third row copies its value text at once, and taps on
 * any other row do nothing.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.ContactUsAdapter
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityContactUsBinding
import com.lanvibex.teleprnmpter.ext.copy
import com.lanvibex.teleprnmpter.ext.dialPhoneNumber
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.PermissionHelper
import com.lanvibex.teleprnmpter.widget.RecyclerViewItemDecoration

/**
 * @Desc: 联系我们
 */

class ContactUsActivity : BaseTitleBarActivity() {
    private lateinit var binding: ActivityContactUsBinding
    private val mContactUsAdapter by lazy {
        ContactUsAdapter()
    }

    /**
     * Row actions are bound to adapter positions, not to row content, so reordering contactUsData
     * changes which row dials and which row copies.
     */
    private fun initListener() {
        mContactUsAdapter.setOnItemClickListener { _, view, position ->
            if (position == 0) {
                // Only onGranted is supplied, so this code takes no action of its own when the
                // permission is refused.
                PermissionHelper.requestPermissionsWithDescriptions(
                    this,
                    listOf(
                        PermissionHelper.PermissionInfo(
                            Manifest.permission.CALL_PHONE,
                            "电话权限：用于拨打客服热线。"
                        )
                    ),
                    onGranted = {
                        dialPhoneNumber("0551-00000000") {
                            // findViewById runs on the tapped row's view, so it reads that row's
                            // own tvValue rather than a shared view.
                            view.findViewById<TextView>(R.id.tvValue).copy {
                                loge("复制成功")
                            }
                        }
                    })
            } else if (position == 2) {
                view.findViewById<TextView>(R.id.tvValue).copy {
                    loge("复制成功")
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle("联系我们")
        binding.rvList.addItemDecoration(RecyclerViewItemDecoration())
        binding.rvList.adapter = mContactUsAdapter
        binding.rvList.layoutManager = LinearLayoutManager(this)
        // Rows are added in list order, so positions 0 and 2 in the listener refer to the first
        // and third entries of contactUsData.
        CommonDataUtil.contactUsData.forEach {
            mContactUsAdapter.addData(it)
        }
        initListener()
    }

    override fun getContentView(): View {
        // initView reads binding, so this inflation has to run first; reading the lateinit
        // property before it is set throws.
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        return binding.root
    }
}
