/*
 * Shows the saved dialogue scripts in a list and lets each one be opened for camera recording,
 * deleted or shown in a floating window. The binding is inflated in getLayoutView and then used by
 * lazyLoad, which wires the add button and the list. The adapter is shared by the click handlers,
 * the overlay-permission result and onResume. onResume reloads every row from the database each
 * time the fragment shows. The tapped row's position is kept in mPosition so that the
 * overlay-permission result can find it again.
 */
package com.lanvibex.teleprnmpter.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.HomeAdapter
import com.lanvibex.teleprnmpter.base.BaseFragment
import com.lanvibex.teleprnmpter.databinding.FragmentHomeLayoutBinding
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ext.immersionBarInitF
import com.lanvibex.teleprnmpter.ext.showToast
import com.lanvibex.teleprnmpter.ui.activity.startCameraCommonActivity
import com.lanvibex.teleprnmpter.ui.activity.startDialogueLinesEditActivity
import com.lanvibex.teleprnmpter.ui.activity.startFloatingWindowActivity
import com.lanvibex.teleprnmpter.utils.DialogUtil
import com.lanvibex.teleprnmpter.utils.PermissionHelper
import com.lanvibex.teleprnmpter.widget.VerticalItemDecoration
import com.kongzue.dialogx.dialogs.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseFragment()  {

    lateinit var binding: FragmentHomeLayoutBinding

    companion object {
        fun getInstance() = HomeFragment()
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHomeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var pageNum = 0

    private val linearLayoutManager by lazy {
        LinearLayoutManager(activity)
    }

    override fun initView(view: View) {

    }

    /**
     * Reads binding, so getLayoutView must have run first. The list setup in initAdapter happens
     * here and not in initView.
     */
    override fun lazyLoad() {
        binding.ivAddBg.setOnClickListener {
            activity?.startDialogueLinesEditActivity()
        }
        initAdapter()

    }

    /**
     * Index of the item whose camera button was tapped; -1 means none, and the overlay-permission
     * result then opens nothing.
     */
    private var mPosition = -1

    /**
     * Before Android M, overlay permission is granted at install time, so it counts as granted.
     */
    private fun canDrawOverlaysCompat(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(requireContext()) else true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Overlay-permission request: open the camera for the selected item once overlays may be
        // drawn
        if (requestCode == PermissionHelper.REQUEST_OVERLAY_PERMISSION) {
            // Opens the camera only when both checks pass. The camera starts in the same mode as
            // the permission-granted path.
            if (canDrawOverlaysCompat() && mPosition>=0) {
                activity?.startCameraCommonActivity(false,mAdapter.getItem(mPosition).id)
            }
        }
    }
    private fun initAdapter() {
        binding.rvList.addItemDecoration(VerticalItemDecoration(15))
        binding.rvList.adapter = mAdapter
        binding.rvList.layoutManager = linearLayoutManager
        mAdapter.setEmptyView(R.layout.error_empty_view)
        // Dispatches on the id of the tapped child view. position is the row's adapter index at
        // the moment of the click.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.btCamera->{

                    // Kept so the overlay-permission result handler can find the same item after
                    // returning.
                    mPosition = position
                    // Asks for microphone and camera access together and shows a description for
                    // each. The first lambda runs once the permissions are granted, and the second
                    // runs if they are refused.
                    PermissionHelper.requestPermissionsWithDescriptions(
                        requireContext(),
                        listOf(
                            PermissionHelper.PermissionInfo(
                                Manifest.permission.RECORD_AUDIO,
                                "录音权限：用于拍摄提词功能录制音频。"
                            ),
                            PermissionHelper.PermissionInfo(
                                Manifest.permission.CAMERA,
                                "相机权限：用于拍摄提词功能录制视频的画面。"
                            )

                        ),
                        {
                            // Stores 0 under the key "Countdown" before the camera screen opens.
                            mmkv.encode("Countdown", 0)
                            activity?.startCameraCommonActivity(false,mAdapter.getItem(position).id)

                        },
                        {
                            showDefaultMsg("已禁止相关权限")
                        }

                    )

                }
                R.id.btDelete->{
                    // Returning false from the OK callback lets DialogX close the dialog after the
                    // delete.
                    DialogUtil.showDialog("提示", "确认删除所选台词？", "删除", "取消").setOkButton { _, _ ->
                        val id = mAdapter.getItem(position).id
                        showLoading()
                        lifecycleScope.launch {
                            // The database delete runs on the IO dispatcher inside lifecycleScope,
                            // so it is cancelled if the fragment's lifecycle is destroyed.
                            withContext(Dispatchers.IO) {
                                DialogDatabaseHelper.getInstance().deleteDialog(id)

                            }
                        }
                        hideLoading()

                        // The row is removed from the adapter right away, without waiting for the
                        // launched coroutine.
                        mAdapter.removeAt(position)
                        showToast("删除成功")
                        false
                    }

                }

                // Opens the floating window with the row's id and makes no permission request
                // first.
                R.id.btFloat->{
                    activity?.startFloatingWindowActivity(mAdapter.getItem(position).id)
                }
            }

        }
        binding.ivRiskTip.setOnClickListener {
            MessageDialog.show(R.string.str_home_top_tip, R.string.str_home_tip, R.string.str_vip_des_sure)
        }

    }

    /**
     * Built on first access with the item_draft row layout. initAdapter, the overlay-permission
     * result and onResume all use this one instance.
     */
    internal val mAdapter: HomeAdapter by lazy { HomeAdapter(R.layout.item_draft) }

    /**
     * 每次显示时重新加载台词列表
     */
    override fun onResume() {
        super.onResume()
        immersionBarInitF()
        // Reloads on every resume, so changes made in other screens show up when the user returns.
        // A null result leaves the current list unchanged.
        lifecycleScope.launch {
            val allDialogs = withContext(Dispatchers.IO) {
                DialogDatabaseHelper.getInstance().getAllDialogsCreatedAt()
            }

            hideLoading()

            allDialogs?.let {

                mAdapter.setList(it)
            }
        }

    }

    /**
     * The message hooks have empty bodies, so calls such as showDefaultMsg in the denial callback
     * display nothing.
     */
    override fun showMsg(msg: String) {

    }

    override fun showDefaultMsg(msg: String) {

    }

    override fun showError(errorMsg: String) {}
}
