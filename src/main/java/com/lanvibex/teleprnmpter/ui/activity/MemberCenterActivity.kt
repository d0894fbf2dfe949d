/*
 * Shows the membership purchase screen: a grid of member tools, a grid of priced products,
 * agreement links and a pay button. start calls requestVipInfo, whose response sets up both lists
 * and dialogs through init and loads the products. It then copies the adapter's selected item into
 * productName and promotionPrice and fetches a coupon. The pay button needs a login and the
 * agreement switch to be selected, then opens a pay-type dialog that hands productName and
 * promotionPrice to the WX or Ali pay manager. A "0" string posted on the EventBus shows a success
 * dialog whose button closes the screen, and scrolling fades the title bar in.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.MemberCenterPriceAdapter
import com.lanvibex.teleprnmpter.adapter.MemberToolAdapter
import com.lanvibex.teleprnmpter.api.pay.AliPayManage
import com.lanvibex.teleprnmpter.api.pay.WXPayManage
import com.lanvibex.teleprnmpter.base.BaseActivity
import com.lanvibex.teleprnmpter.databinding.ActivityMemberCenterBinding
import com.lanvibex.teleprnmpter.ext.immersionBarInitA
import com.lanvibex.teleprnmpter.ext.s
import com.lanvibex.teleprnmpter.ext.titleBarPaddingTopA
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.mvp.model.bean.CouponInfo
import com.lanvibex.teleprnmpter.utils.CommonDataUtil
import com.lanvibex.teleprnmpter.utils.CommonUtil
import com.lanvibex.teleprnmpter.utils.GlideEngine
import com.lanvibex.teleprnmpter.utils.LoginUtil
import com.lanvibex.teleprnmpter.utils.TextViewUtils
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.lanvibex.teleprnmpter.widget.GridSpacingItemDecoration
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员中心
 */
class MemberCenterActivity : BaseActivity() {

    private val mMemberToolAdapter: MemberToolAdapter by lazy { MemberToolAdapter(R.layout.item_member_tools) }
    private val mMemberCenterPriceAdapter: MemberCenterPriceAdapter by lazy { MemberCenterPriceAdapter(R.layout.item_pay_vip_price) }

    lateinit var binding: ActivityMemberCenterBinding

    private var productName = ""
    private var promotionPrice = "0"
    private var mCustomDialog: CustomDialog? = null

    /**
     * Set by the first onBack call, so every later call finishes the screen.
     */
    private var mShowCoupon = false

    /**
     * Scroll distance over which the title bar goes from transparent to a fully opaque
     * targetColor.
     */
    private val maxScrollDistance = 300.0f // 最大滚动距离（像素）
    private val targetColor = Color.parseColor("#211A2F") // 目标颜色

    override fun createContentView(): View {
        binding = ActivityMemberCenterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        immersionBarInitA()
        initListener()
    }

    override fun initData() {}

    override fun start() {
        requestVipInfo()
    }

    /**
     * Sends a CouponInfo request with empty params and keeps only the first coupon in mCoupo; this
     * callback is where the loading shown by requestVipInfo is hidden.
     */
    private fun getReqCouponInfo() {

        val params: MutableMap<String, Any?> = HashMap()
        val req: String = BizBaseRequest.getRootStr("CouponInfo", params)

        val requestBody: RequestBody =
            req.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.service
            .getCouponInfo(TimeUtil.getCurrentTimeLable(), requestBody)
            .s(this, false, {

                hideLoading()
                val couponData: CouponInfo = it
                if (!couponData.coupo.isNullOrEmpty()) {
                    mCoupo = couponData.coupo[0]
                }

            })

    }

    private fun initListener() {

        titleBarPaddingTopA(binding.titleBar)
        titleBarPaddingTopA(binding.appBarLayout)
        
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Tapping a product moves the selection and copies its id and price, with null becoming
        // empty and "0". It then redraws the list so the highlight moves.
        mMemberCenterPriceAdapter.setOnItemClickListener { adapter, view, position ->
            mMemberCenterPriceAdapter.selectIndex = position
            productName = mMemberCenterPriceAdapter.getItem(position).productId ?: ""
            promotionPrice = mMemberCenterPriceAdapter.getItem(position).promotionPrice ?: "0"
            mMemberCenterPriceAdapter.notifyDataSetChanged()

        }

        // The switch only toggles its selected state; btSubmit reads that state as consent to the
        // agreements.
        binding.rbSwitch.setOnClickListener {
            binding.rbSwitch.isSelected = !binding.rbSwitch.isSelected
        }

        binding.btSubmit.setOnClickListener {
            // pay is reached only when the user is logged in and the switch is selected; otherwise
            // a prompt asks the user to accept the agreements first.
            LoginUtil.checkLogin(this, onLogin = {
                if (binding.rbSwitch.isSelected) {
                    pay()
                } else {
                    showDefaultMsg("请先阅读并同意相关协议")
                }
            })
        }
        // Recomputes the fade on each scroll. The bar below the title appears once alpha passes
        // 0.3, that is beyond about 90 px, and the title bar colour follows alpha.
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            val scrollY = binding.scrollView.scrollY
            // 计算渐变进度
            val alpha = calculateAlpha(scrollY)

            // 应用渐变颜色
            binding.appBarLayout.visibility = if (alpha > 0.3) View.VISIBLE else View.GONE

            binding.titleBar.setBackgroundColor(getColorWithAlpha(targetColor, alpha))
        }
    }

    private fun calculateAlpha(scrollY: Int): Float {
        // Linear from 0 at the top to 1 at maxScrollDistance, then held at 1; for example scrollY
        // 150 gives 150 / 300 = 0.5.
        return if (scrollY < maxScrollDistance) {
            // 滚动中：根据滚动距离计算透明度
            scrollY / maxScrollDistance
        } else {
            // 滚动结束：保持最终颜色
            1.0f
        }
    }

    private fun getColorWithAlpha(color: Int, alpha: Float): Int {
        // Keeps the colour's RGB and replaces its alpha; alpha 0.5 becomes 127 because 127.5 is
        // truncated by toInt.
        val alphaInt = (alpha * 255).toInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alphaInt, red, green, blue)
    }

    private fun requestVipInfo() {

        // Loading is shown here and hidden in the coupon callback.
        showLoading()
        val params: MutableMap<String, Any?> = HashMap()
        val req: String = BizBaseRequest.getRootStr("QueryProductInfo", params)

        val requestBody: RequestBody =
            req.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.service
            .getChargeInfo(TimeUtil.getCurrentTimeLable(), requestBody)
            .s(this, false, {
                // Lists and dialogs are set up on every response, before the status is checked.
                init()
                if (it.status == "0") {
                    val priceData = it.product
                    if (priceData != null) {

                        // Products are appended, then the item at the adapter's selectIndex
                        // supplies the default productName and promotionPrice.
                        mMemberCenterPriceAdapter.addData(priceData)

                        if (!mMemberCenterPriceAdapter.data.isNullOrEmpty()) {
                            productName =
                                mMemberCenterPriceAdapter.getItem(mMemberCenterPriceAdapter.selectIndex).productId
                                    ?: ""
                            promotionPrice =
                                mMemberCenterPriceAdapter.getItem(mMemberCenterPriceAdapter.selectIndex).promotionPrice
                                    ?: "0"
                        }
                    }

                    // The coupon request is chained only after a status "0" response.
                    getReqCouponInfo()
                }
            })


    }

    private fun init() {

        // Nested scrolling is off so the grid moves with the outer scroll view instead of
        // scrolling on its own.
        binding.rvList.isNestedScrollingEnabled = false
        binding.rvList.adapter = mMemberToolAdapter
        binding.rvList.layoutManager = GridLayoutManager(this, 4)
        // Only the keys of memberTool are added as tool items.
        CommonDataUtil.memberTool.forEach {
            mMemberToolAdapter.addData(it.key)
        }

        val priceRv: RecyclerView = binding.rvSaveMoney
        // Three-column product grid whose spacing is 25 dp converted to pixels.
        priceRv.addItemDecoration(GridSpacingItemDecoration(3, CommonUtil.dp2px(25F), false))
        priceRv.adapter = mMemberCenterPriceAdapter
        priceRv.layoutManager = GridLayoutManager(this, 3)
        initVipInfo()

        val agreement = binding.tvAgreement
        // The agreement text has two clickable parts: one shows the rights dialog built in
        // initVipInfo, the other a message dialog made from string resources.
        TextViewUtils.setDynamicClickableText(
            agreement, TextViewUtils.textContent,
            listOf(
                TextViewUtils.ClickableText("点击查看") { mCustomDialog?.show() },
                TextViewUtils.ClickableText("《消费者权益保护法》") {
                    MessageDialog.show(
                        R.string.str_vip_des_title,
                        R.string.str_vip_des,
                        R.string.str_vip_des_sure
                    )
                }
            )
        )

        val vipAgreement = binding.tvVipAgreement
        TextViewUtils.setClickableText(
            vipAgreement, TextViewUtils.vipContent,

            "《会员协议》",
            "#246BFD"
        ) {
            // Opens the member agreement in the web view screen.
            startWebViewActivity(
                "会员协议",
                "https://agreement.example/newapp/default/#/pages/agreement/agreement?app=AI提词器&c=示例企业&type=xz&abb=示例"
            )
        }
    }

    /**
     * First coupon from getReqCouponInfo; onBack offers the coupon dialog only when this is set.
     */
    private var mCoupo: CouponInfo.CoupoBean? = null

    private fun initVipInfo() {


        // Built here and shown only when the first link in the agreement text is tapped. Its image
        // is the equityPicUrl stored by MainActivity.refreshKey, or a fixed default image when
        // that value is empty.
        mCustomDialog = CustomDialog.build(object : OnBindView<CustomDialog?>(R.layout.dialog_vip_per) {
            override fun onBind(dialog: CustomDialog?, view: View?) {
                val ivPic = view?.findViewById<ImageView>(R.id.ivPic)

                if (ivPic != null) {
                    GlideEngine.createGlideEngine().loadImage(
                        this@MemberCenterActivity,
                        (if (mmkv.decodeString("equityPicUrl").isNullOrEmpty()) "https://cdn.example/images/powers/aitcq_vip_power.png" else mmkv.decodeString(
                            "equityPicUrl"
                        )) ?: "", ivPic
                    )
                }

                view?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
                    dialog?.dismiss()
                }
            }
        })
    }

    fun pay(){
        // Bottom pay-type sheet. Each payment option shows loading, starts its pay call and closes
        // the sheet, while the close and submit buttons only dismiss it.
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.dialog_pay_type) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v != null) {
                    v.findViewById<View>(R.id.ivClose).setOnClickListener { dialog?.dismiss() }
                    v.findViewById<View>(R.id.btSubmit).setOnClickListener { dialog?.dismiss() }
                    v.findViewById<View>(R.id.tvWX).setOnClickListener {
                        showLoading()
                        wxPay()
                        dialog?.dismiss()
                    }
                    v.findViewById<View>(R.id.tvAli).setOnClickListener {
                        showLoading()
                        aliPay()
                        dialog?.dismiss()
                    }
                }
            }

        }, CustomDialog.ALIGN.BOTTOM)
    }

    private fun onBack() {


        // The first call finishes at once unless the user is logged in, not a VIP and holding a
        // coupon, in which case the coupon dialog is shown; any later call finishes.
        if (mShowCoupon) {
            finish()
        } else {
            mShowCoupon = true
            if (!UserInfoManager.getInstance().isLogin) {
                finish()
                return
            }
            if (CommonSetting.instance().isVip) {
                finish()
                return
            }
            if (mCoupo == null) {
                finish()
                return
            }
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_show_coupon) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                }
            })
        }
    }

    private fun showPayDialog() {

        // Shown on this screen: the pay result arrives while WXPayEntryActivity is the top one
        CustomDialog.build(object : OnBindView<CustomDialog>(R.layout.dialog_pay_rsp) {
            // The dialog cannot be cancelled, so its button is the only way out, and that button
            // also closes this screen.
            override fun onBind(dialog: CustomDialog, v: View) {

                val info = v.findViewById<TextView>(R.id.wxpay_result_title)
                info.text = "支付成功"
                v.findViewById<View>(R.id.wxpay_result_ok).setOnClickListener {
                    dialog.dismiss()
                    finish()
                }
            }
        }).setCancelable(false).setFullScreen(true).show(this)
    }

    private fun wxPay() {

        // Both amount arguments are the promotion price; both callbacks only hide the loading, and
        // the success dialog comes from paySuccess.
        WXPayManage.instance(this).payVip(
            productName,
            "1",
            promotionPrice.toDouble(),
            promotionPrice.toDouble(),
            1,
            this,
            object : WXPayManage.onPayListener {
                override fun onFail() {
                    hideLoading()
                }

                override fun onSuccess() {
                    hideLoading()
                }
            })
    }


    private fun aliPay() {

        // Passes the same arguments as wxPay and uses the same listener behaviour, but goes
        // through the Ali pay manager.
        AliPayManage.instance(this).payVip(
            productName,
            "1",
            promotionPrice.toDouble(),
            promotionPrice.toDouble(),
            1,
            this,
            object : AliPayManage.onPayListener {
                override fun onFail() {
                    hideLoading()
                }

                override fun onSuccess() {
                    hideLoading()
                }
            })
    }

    /**
     * Receives any String posted on the EventBus; only "0" opens the success dialog, and other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(code: String) {

        if (code == "0") {
            showPayDialog()
        }
    }
}

//会员中心
fun Activity.startMemberCenterActivity() {
	// Starts the member centre from any activity with no extras.
	startActivity(Intent(this, MemberCenterActivity::class.java))
}
