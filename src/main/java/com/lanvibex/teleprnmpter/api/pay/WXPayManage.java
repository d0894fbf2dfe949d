/*
 * Starts a WeChat payment. A single shared instance posts an order request built from the price
 * and product fields. When that request succeeds, it fills a PayReq from the response and sends it
 * through the WeChat SDK API. Callers get the instance via instance(Context) before calling
 * payVip, and each payVip call overwrites the shared context, fee, type and request fields. On
 * failure the listener is told first, then a toast is shown through a weak handler.
 */
package com.lanvibex.teleprnmpter.api.pay;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.ext.RxExtKt;
import com.lanvibex.teleprnmpter.http.RetrofitHelper;
import com.lanvibex.teleprnmpter.http.WeakHandler;
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest;
import com.lanvibex.teleprnmpter.mvp.model.bean.WXPayRsp;
import com.lanvibex.teleprnmpter.utils.Utils;
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WXPayManage {

    String orderTag;
    String payType;

    /**
     * Created lazily by instance(); only the first caller's context reaches createWXAPI, and later
     * calls reuse that API object.
     */
    private static WXPayManage mSelf = null;
    private Context mContext;
    private int type = 0;
    private double mLastFee;
    private double originPrice;
    private IWXAPI api;

    // Shows the failure text carried in the message as a toast
    private final WeakHandler mHandlerPayResult = new WeakHandler(message -> {
            // A null or empty text falls back to "-", so the toast is never blank.
            ExtKt.showMsgToast(TextUtils.isEmpty((String) message.obj) ? "-" : (String) message.obj);
        return false;
    });

    private WXPayManage(Context mContext) {
        this.mContext = mContext;
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances; once mSelf exists the
     * context argument is ignored.
     */
    public synchronized static WXPayManage instance(Context context) {
        if (mSelf == null) {
            mSelf = new WXPayManage(context);
        }
        return mSelf;
    }

    /**
     * Replaced on every successful order reply and shared across calls.
     */
    private PayReq req;
    public void payVip(String productName, String payType, final double lastFee, double originPrice, final int type, Context mContext, final onPayListener callback) {
        this.mContext = mContext;
        this.type = type;
        this.mLastFee = lastFee;
        this.payType = payType;
        this.originPrice = originPrice;
        HashMap<String,String> par = new HashMap<>();
        par.put("type",payType);
        // Amounts are sent as strings formatted with the "#.##" pattern.
        par.put("fee", Utils.setFormat("#.##","" + lastFee));
        par.put("originPrice", Utils.setFormat("#.##","" + originPrice));
        par.put("neednotifyadd","1");
        par.put("productName",productName);
        // BizBaseRequest wraps the map under the "WXSubscribeOrder" action, and the result is
        // posted as a JSON body.
        String jsonString = BizBaseRequest.getRootStr("WXSubscribeOrder",par);
        RequestBody body =RequestBody.create(MediaType.parse("application/json"),jsonString);
        // The first lambda handles a successful reply and the second handles failure.
        RxExtKt.s(RetrofitHelper.INSTANCE.getService().payWXVip(TimeUtil.getCurrentTimeLable(),body),null,false, (Function1<WXPayRsp, Unit>) d -> {
            // onSuccess fires when the order reply arrives, before the WeChat client is launched,
            // so it does not mean the payment finished.
            if (callback != null) callback.onSuccess();
            req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId  = d.getPartnerid();
            req.prepayId = d.getPrepayid();
            req.nonceStr = d.getNoncestr();
            req.timeStamp = d.getTimestamp();
            req.packageValue  = d.getPackagevalue();
            req.sign = d.getSign();
            req.extData = "app data";
            Log.d("PAY_GET", "PayReq end");
            // The app id is registered before each sendReq.
            api.registerApp(req.appId);
            api.sendReq(req);

            return null;
        },(Function1<WXPayRsp, Unit>) m->{
            // The listener hears of the failure first, then a fixed text is posted so the handler
            // shows it as a toast.
            if (callback != null) callback.onFail();
            Message message = new Message();
            message.obj = "获取数据失败";
            mHandlerPayResult.sendMessage(message);
            return null;
        });
    }

    public interface onPayListener {
        void onSuccess();

        void onFail();
    }
}
