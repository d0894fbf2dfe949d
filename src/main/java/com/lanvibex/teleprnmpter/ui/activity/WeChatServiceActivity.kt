/*
 * Contact support screen that shows a QR code image fetched from the server and lets the user save
 * or share it. initView starts the QR request and then wires listeners. The save and WeChat
 * buttons both render the qrIv view into a bitmap, so they capture whatever that view draws at
 * click time. Saving runs inline between showing and hiding a loading dialog. Sharing runs inside
 * a TaskManager task and sends the image to WeChat through the share SDK. The contact label is
 * shown only for app channels listed in MainActivity.customerServiceChannelList.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.view.isGone
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityWechatServiceBinding
import com.lanvibex.teleprnmpter.ext.s
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.utils.FileSelectUtils
import com.lanvibex.teleprnmpter.utils.GlideEngine
import com.lanvibex.teleprnmpter.utils.LoginUtil
import com.lanvibex.teleprnmpter.utils.TaskManager
import com.lanvibex.teleprnmpter.utils.Utils
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class WeChatServiceActivity : BaseTitleBarActivity() {
    lateinit var binding: ActivityWechatServiceBinding
    override fun initData() {
        super.initData()
    }

    private fun initListener() {

        binding.mContactTv.setOnClickListener {
            LoginUtil.loginKF(this, 0, true)
        }
        // A null channel list counts as not containing the channel, so the label is hidden. It is
        // also hidden when the current channel is absent from the list.
        binding.mContactTv.isGone = !(MainActivity.customerServiceChannelList?.contains(Utils.getAppChannel()) ?: false)
        binding.saveTv.setOnClickListener {
            showLoading("保存中...")
            binding.qrIv.viewToBitmap()?.let {
                FileSelectUtils.savePhotoToAlbum(it, this)
            }
            // Runs right after the save call returns, so the loading dialog spans only the
            // synchronous render and save.
            hideLoading()
        }
        binding.wxTv.setOnClickListener {
            showLoading("分享中...")
            // The first lambda does the render and share. The trailing lambda hides the loading
            // dialog shown just above.
            TaskManager.startTask({
                binding.qrIv.viewToBitmap()?.let {
                    weChatShare(it)
                }
            }) {
                hideLoading()
            }
        }

    }

    private fun requestQr() {
        val map = HashMap<String, String>()
        // The remark is a fixed prefix plus the user id. Without user info, only the prefix is
        // sent.
        map.put("remarkState", "AI提词器_安卓_${UserInfoManager.getInstance().getUserInfo()?.userid ?: ""}")
        // Wraps the action name and parameter map into the request string, which is then sent with
        // an application/json media type.
        val rootStrByMap = BizBaseRequest.getRootStr("CreateQyQrCode", map)
        val body = rootStrByMap.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.getService().getWeChatCode(TimeUtil.getCurrentTimeLable(), body).s(this, true) {
            it.initExpireTime()
            // A missing qr_code passes an empty string to the image loader.
            GlideEngine.createGlideEngine().loadImage(this, it.data?.qr_code ?: "", binding.qrIv)
        }
    }

    /**
     * 将view转为bitmap
     */
    fun View.viewToBitmap(): Bitmap? {
        // UNSPECIFIED specs on both axes let the view take its own desired size regardless of the
        // parent's constraints.
        this.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)) //1.先测量view
        val width = this.measuredWidth //2.当view调用onMeasure之后，可以通过getMeasuredWidth()方法来获取宽和高
        val height = this.measuredHeight
        this.layout(0, 0, width, height) //3.调用view的layout方法。需要传递四个参数，分别是该view的左、上、右、下的坐标。也就是说view会显示在（0， 0）到（w， h）这个区域内。
        // Bitmap.createBitmap rejects a zero width or height, so the view must measure to a
        // nonzero size. ARGB_8888 uses 4 bytes per pixel, so a 300x300 view takes 360,000 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) //4.对bitmap和当前view进行绑定。
        val canvas = Canvas(bitmap)
        this.draw(canvas)
        return bitmap
    }


    /**
     * Wraps the bitmap in a UMImage and shares it to the WEIXIN platform. None of the listener
     * callbacks act on the share outcome.
     */
    fun weChatShare(bmp: Bitmap) {
        val localImage = UMImage(this, bmp)
        ShareAction(this)
            .setPlatform(SHARE_MEDIA.WEIXIN)  //传入平台
            .withMedia(localImage)
            .setCallback(object : UMShareListener {
                override fun onStart(shareMedia: SHARE_MEDIA) {
                }

                override fun onResult(shareMedia: SHARE_MEDIA) {
                }

                override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
                }

                override fun onCancel(shareMedia: SHARE_MEDIA) {//分享面板关闭
                }
            })
            .share()
    }

    override fun initView() {
        super.initView()
        setTitle("联系客服")
        requestQr()
        initListener()
    }


    override fun getContentView(): View {

        // This must run before initView, because initView and the listeners read binding.
        binding = ActivityWechatServiceBinding.inflate(layoutInflater)
        return binding.root
    }
}
