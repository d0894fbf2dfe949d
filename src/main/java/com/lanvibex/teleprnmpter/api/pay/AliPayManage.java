/*
 * payVip builds a JSON body from the price fields, sends it through RetrofitHelper and, when the
 * server returns status "0" with order info, runs the SDK's payV2 on a new thread. The SDK's
 * status is handed back through a main-looper handler to onPayResult, which shows a toast and
 * notifies the listener or the EventBus. The single instance keeps whichever Context was passed
 * last, and both the Activity cast and the VIP refresh use that context.
 */
package com.lanvibex.teleprnmpter.api.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanvibex.teleprnmpter.base.BaseActivity;
import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.ext.RxExtKt;
import com.lanvibex.teleprnmpter.http.RetrofitHelper;
import com.lanvibex.teleprnmpter.http.WeakHandler;
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest;
import com.lanvibex.teleprnmpter.mvp.model.bean.AliPayRsp;
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo;
import com.lanvibex.teleprnmpter.utils.Utils;
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Singleton that creates an Alipay order on the server and then pays it through the Alipay SDK.
 * A paid order ("9000") is announced like a WeChat payment: the VIP info is refreshed and "0" is
 * posted on the EventBus.
 */
public class AliPayManage {

    /**
     * Created on the first instance() call, and later calls return it and ignore their context
     * argument.
     */
    private static AliPayManage mSelf = null;
    /**
     * Replaced at the start of each payVip; onPayResult reads whatever value is current when the
     * SDK answers.
     */
    private Context mContext;

    // The SDK answers on a worker thread; its result is shown on the main thread
    private final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());

    private AliPayManage(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Synchronized so two threads calling it first cannot build two instances.
     */
    public synchronized static AliPayManage instance(Context context) {
        if (mSelf == null) {
            mSelf = new AliPayManage(context);
        }
        return mSelf;
    }

    public void payVip(String productName, String payType, final double lastFee, double originPrice, final int type, Context mContext, final onPayListener callback) {
        this.mContext = mContext;
        HashMap<String,String> par = new HashMap<>();
        par.put("type",payType);
        par.put("fee", Utils.setFormat("#.##","" + lastFee));
        par.put("originPrice", Utils.setFormat("#.##","" + originPrice));
        par.put("neednotifyadd","1");
        par.put("productName",productName);
        String jsonString = BizBaseRequest.getRootStr("AliSubscribeOrder",par);
        RequestBody body =RequestBody.create(MediaType.parse("application/json"),jsonString);
        // The last two lambdas handle the answer and the error, and returning null satisfies the
        // Unit return of a Kotlin function type called from Java.
        RxExtKt.s(RetrofitHelper.INSTANCE.getService().payAliVip(TimeUtil.getCurrentTimeLable(),body),null,false, (Function1<AliPayRsp, Unit>) d -> {
            if (callback != null) callback.onSuccess();
            // An answer is usable only with status "0" and non-empty order info; otherwise the
            // server's descinfo is shown, or a generic text when it is empty.
            if (!"0".equals(d.getStatus()) || TextUtils.isEmpty(d.getOrderInfo())) {
                if (callback != null) callback.onFail();
                ExtKt.showMsgToast(TextUtils.isEmpty(d.getDescinfo()) ? "获取数据失败" : d.getDescinfo());
                return null;
            }
            // The cast needs the latest context to be an Activity, because PayTask is built from
            // one to show its payment screen.
            final Activity activity = (Activity) this.mContext;
            // payV2 blocks until the user finishes paying, so it runs on its own thread.
            new Thread(() -> {
                Map<String, String> result = new PayTask(activity).payV2(d.getOrderInfo(), true);
                // A null result map gives a null status, which onPayResult treats as failure.
                String status = result == null ? null : result.get("resultStatus");
                mHandler.post(() -> onPayResult(status, callback));
            }).start();
            return null;
        },(Function1<AliPayRsp, Unit>) m->{
            if (callback != null) callback.onFail();
            ExtKt.showMsgToast("获取数据失败");
            return null;
        });
    }

    // "9000" is paid; "6001" is the user leaving the payment; anything else failed
    private void onPayResult(String status, onPayListener callback) {
        // On this branch the listener gets no further call; onFail is reached only on the other
        // branch.
        if ("9000".equals(status)) {
            ExtKt.showMsgToast("支付成功");
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).refreshVipMine("", (Function0<Unit>) () -> {
                    // A new LoginUserInfo is posted once refreshVipMine calls back, and only when
                    // the context is a BaseActivity.
                    EventBus.getDefault().post(new LoginUserInfo());
                    return null;
                });
            }
            // Posted at once, without waiting for the refresh above.
            EventBus.getDefault().post("0");
        } else {
            if (callback != null) callback.onFail();
            ExtKt.showMsgToast("6001".equals(status) ? "取消支付" : "支付失败");
        }
    }

    /**
     * onSuccess fires as soon as the server answers, before the payment result is known, so onFail
     * can still follow it for the same payment.
     */
    public interface onPayListener {
        void onSuccess();

        void onFail();
    }
}
