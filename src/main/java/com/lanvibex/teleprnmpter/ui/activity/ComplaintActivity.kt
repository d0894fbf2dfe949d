/*
 * Collects complaint text, contact details and up to three gallery images, then sends them as one
 * "SendAdvice" JSON request. initView sets up the three-column image grid and wires the listeners.
 * The submit button checks both text fields, then calls uploadImagesSequentially, which walks the
 * images through uploadNext. The joined link string it produces is handed to submitInfo.
 * feedBackUrls holds the links across that upload chain and is cleared at the start of each run.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.Manifest
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanvibex.teleprnmpter.adapter.GridImageAdapter
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityComplaintBinding
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.s
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.utils.FileSelectUtils
import com.lanvibex.teleprnmpter.utils.GlideEngine
import com.lanvibex.teleprnmpter.utils.PermissionHelper
import com.lanvibex.teleprnmpter.utils.PictureSelectorUtils
import com.lanvibex.teleprnmpter.utils.mingyangutils.http.uploadfiile.UploadFileManager
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.lanvibex.teleprnmpter.widget.FullyGridLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.utils.DensityUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ComplaintActivity : BaseTitleBarActivity() {
    private lateinit var binding: ActivityComplaintBinding

    /**
     * This cap goes both to the adapter's select max and to the gallery picker, so the two limits
     * agree.
     */
    private val maxSelectNum: Int = 3

    /**
     * Backing list given to the adapter; the picker callback clears and refills the adapter's
     * data.
     */
    private val mData: ArrayList<LocalMedia> = arrayListOf()

    val mGridImageAdapter: GridImageAdapter by lazy {
        GridImageAdapter(this, mData)
    }

    /**
     * Links gathered in upload order, one per image; read only after the last upload finishes.
     */
    private val feedBackUrls = arrayListOf<String>()
    private fun initListener() {
        binding.btSubmit.setOnClickListener {
            val content = binding.etContent.text
            if (content.isNullOrEmpty()) {
                showDefaultMsg("请输入举报内容")
                return@setOnClickListener
            }
            val contact = binding.etTelContent.text
            if (contact.isNullOrEmpty()) {
                showDefaultMsg("请输入您的联系方式")
                return@setOnClickListener
            }
            // Runs only after both fields are non-empty; with no images, submitInfo receives an
            // empty string at once.
            uploadImagesSequentially(mGridImageAdapter.getData()) { links ->
                submitInfo(links)
            }
        }
        mGridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // Opens PictureSelector's preview at the tapped position over the adapter's
                // current list; the delete handler is empty and long-press download returns false.
                PictureSelector.create(this@ComplaintActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(object :
                        OnExternalPreviewEventListener {
                        override fun onPreviewDelete(position: Int) {
                        }

                        override fun onLongPressDownload(
                            context: Context?,
                            media: LocalMedia?
                        ): Boolean {
                            return false
                        }
                    })
                    .startActivityPreview(position, true, mGridImageAdapter.getData())
            }

            override fun openPicture() {
                PermissionHelper.requestPermissionsWithDescriptions(
                    this@ComplaintActivity,
                    listOf(
                        PermissionHelper.PermissionInfo(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            "读写权限：用于选择相册中的投诉照片上传。"
                        )
                    ),
                    {
                        // 全部授权成功：打开图片选择器
                        PictureSelectorUtils.openGallery(
                            this@ComplaintActivity,
                            maxSelectNum,
                            mGridImageAdapter.getData()
                        ) { list ->
                            val selectCount = list.size
                            // Example: with 2 old items and a new selection of 3 (equal to
                            // selectMax), positions 0..2 are reported removed and 3 inserted; with
                            // a selection of 2, only the 2 old positions are removed.
                            val oldSize = mGridImageAdapter.data.size
                            val maxReached =
                                selectCount == mGridImageAdapter.selectMax
                            mGridImageAdapter.notifyItemRangeRemoved(
                                0, if (maxReached) oldSize + 1 else oldSize
                            )
                            // Replacing the contents in place keeps the data in step with the
                            // remove and insert notifications around it.
                            mGridImageAdapter.data.clear()
                            mGridImageAdapter.data.addAll(list)
                            mGridImageAdapter.notifyItemRangeInserted(0, list.size)
                        }
                    },
                    {
                        showDefaultMsg("已禁止相关权限")
                    }
                )
            }
        })
    }

    /**
     * The field texts are read again here, and the title and type are fixed values. The result
     * string becomes "url", and the map is wrapped by BizBaseRequest.getRootStr before being
     * posted as a JSON body.
     */
    fun submitInfo(result: String) {


        showLoading("正在提交...")
        val data = HashMap<String, String>()
        data["advice"] = binding.etContent.text.toString()//内容
        data["contact"] = binding.etTelContent.text.toString()
        data["title"] = "意见反馈"//标题
        data["type"] = "举报"
        data["url"] = result
        val rootStr = BizBaseRequest.getRootStr("SendAdvice", data)
        val body: RequestBody =
            rootStr.toRequestBody("application/json".toMediaTypeOrNull())
        // A time label from TimeUtil is sent alongside the body.
        RetrofitHelper.service.requestCommplaint(TimeUtil.getCurrentTimeLable(), body)
            .s(this, false, {
                // A status of "0" counts as success; otherwise the server's descinfo is shown, or
                // a fallback if it is null, and loading is hidden in both cases.
                if (it.status == "0") {
                    showDefaultMsg("反馈已提交")
                } else {
                    showDefaultMsg(it.descinfo ?: "未知错误")
                }
                hideLoading()
            })
    }

    override fun initView() {
        super.initView()
        setTitle("我要投诉")
        binding.rvImg.apply {
            layoutManager = FullyGridLayoutManager(
                this@ComplaintActivity,
                3,
                GridLayoutManager.VERTICAL,
                false
            )
            // The cast requires the grid's animator to be a SimpleItemAnimator.
            itemAnimator?.apply {
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    DensityUtil.dip2px(this@ComplaintActivity, 8f),
                    false
                )
            )
            // Same cap of three as the gallery picker in openPicture.
            mGridImageAdapter.setSelectMax(maxSelectNum)
            adapter = mGridImageAdapter
        }
        initListener()
    }

    override fun getContentView(): View {
        // binding is assigned only here, and initView and every listener read it, so this must run
        // before them.
        binding = ActivityComplaintBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Example: ["a","b"] gives "a\r\nb", ["a"] gives "a" and an empty list gives "".
     */
    fun formatImageLinks(links: List<String>): String {
        return if (links.size > 1) {
            links.joinToString(separator = "\r\n")
        } else {
            links.joinToString(separator = "")
        }
    }

    fun uploadImagesSequentially(
        list: ArrayList<LocalMedia>?,
        onUploadSuccess: (String) -> Unit,


        ) {
        // A null or empty list skips the loading dialog and all uploads.
        if (list.isNullOrEmpty()) {
            onUploadSuccess("")
            return
        }
        feedBackUrls.clear()
        // 开始上传
        showLoading("正在上传图片...")
        uploadNext(list, this@ComplaintActivity, onUploadSuccess, 0)
    }

    private fun uploadNext(
        list: ArrayList<LocalMedia>,
        activity: ComplaintActivity,
        onUploadSuccess: (String) -> Unit,
        index: Int
    ) {
        // Base case. For three images this runs with index 0, 1 and 2 to upload, then index 3
        // hides loading and passes on the joined links.
        if (index >= list.size) {
            activity.hideLoading()
            onUploadSuccess(activity.formatImageLinks(activity.feedBackUrls))
            return
        }  // 上传完成

        var item = list[index]
        val uri = Uri.parse(item.availablePath)
        // When the URI cannot be resolved to a file, an empty path is passed to the upload.
        val realPath = FileSelectUtils.getFileFromUri(activity, uri)?.absolutePath ?: ""
        activity.loge("真实路径:${realPath}")
        val uploadFileManager = UploadFileManager.getInstance(activity)
        // Each file is sent with "png" as its type. The next image starts only from inside this
        // callback, so uploads never overlap and the links stay in list order.
        uploadFileManager.uploadFeedBackToOSS(
            activity, realPath, "png"
        ) {
            // The link is read from the shared CommonSetting feedBackUrl after each upload, not
            // from the callback's arguments.
            val feedBackUrl = CommonSetting.instance().feedBackUrl
            activity.feedBackUrls.add(feedBackUrl)
            uploadNext(list, activity, onUploadSuccess, index + 1) // 上传下一张
        }
    }
}
