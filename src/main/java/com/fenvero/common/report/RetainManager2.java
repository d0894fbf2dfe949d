/*
 * Entry points for activation, registration, payment, retention and order reports. Each call
 * builds a new BizRetainEventRequest with a fixed EventType and passes its result on to the
 * caller's callback. The callback may be null, because the wrapper checks it before each call.
 * Results arrive later on a pool thread, not on the caller's thread.
 */
package com.fenvero.common.report;

import android.content.Context;
import android.util.Log;

import com.fenvero.common.MySdk;

public class RetainManager2 {
    private static final String TAG = "RetainManager2";

    public RetainManager2() {
    }

    private static volatile RetainManager2 mInstance = null;

    /**
     * Double-checked locking on the volatile field means this method creates at most one instance.
     * The constructor is public, so direct construction is still possible.
     */
    public static RetainManager2 getInstance() {
        if (mInstance == null) {
            synchronized (RetainManager2.class) {
                if (mInstance == null) {
                    mInstance = new RetainManager2();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each code is sent as the event's "type" string, and PAY and PAY_ORDER also make the request
     * attach the order fields.
     */
    public enum EventType {
        ACTIVE("0"),// 激活
        REGISTER("1"),// 注册
        PAY("2"),// 付费
        KEEP("3"),// 次留
        PAY_ORDER("4");// 交易订单号

        private String type;

        EventType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private void requestUnifyEvent(EventType eventType, String value, String key, BizRetainEventRequest.BizRetainEventListener callback) {
        BizRetainEventRequest bizRetainEventRequest = new BizRetainEventRequest();
        // This wrapper adds the null check on the caller's callback, because the request calls its
        // listener unconditionally.
        bizRetainEventRequest.requestUnifyEvent(eventType, value, new BizRetainEventRequest.BizRetainEventListener() {
            @Override
            public void onFailed(String msg) {
                // 事件关联失败回调
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
            @Override
            public void onSuccess(String origin) {
                // 事件关联回调
                if (callback != null) {
                    callback.onSuccess(origin);
                }
            }
        });
    }

    // 激活
    public void requestActive(Context context, BizRetainEventRequest.BizRetainEventListener callback) {
        requestUnifyEvent(EventType.ACTIVE, null, "", callback);
    }

    // 留存
    public void requestKeep(Context context, String key, BizRetainEventRequest.BizRetainEventListener callback) {
        requestUnifyEvent(EventType.KEEP, null, key, callback);
    }

    // 注册
    public void requestRegister(Context context, BizRetainEventRequest.BizRetainEventListener callback) {
        requestUnifyEvent(EventType.REGISTER, null, "", callback);
    }

    // 付费
    public void requestPay(Context context, BizRetainEventRequest.BizRetainEventListener callback) {
        try {
            // Fee comes from config and must be set first. If the config is missing, the error is
            // logged and passed to the callback.
            String PayFee = MySdk.getInstance().getBaseConfig().getFee();
            // A null fee leaves the event without a "value", because the request only adds
            // non-empty values.
            requestUnifyEvent(EventType.PAY, PayFee,"", callback);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
            if (callback != null) {
                callback.onFailed(e.getMessage());
            }
        }
    }
    // 交易订单号
    public void requestPayOrder(Context context, String value, String out_trade_no,String product_id,BizRetainEventRequest.BizRetainEventListener callback) {
        try {
            // The order fields are stored in the shared config because the request reads
            // out_trade_no and product_id from it at send time. Overwriting fee also changes what
            // a later requestPay reports. A failure here is only logged, and the event is still
            // sent below.
            MySdk.getInstance().getBaseConfig().setOut_trade_no(out_trade_no);
            MySdk.getInstance().getBaseConfig().setProduct_id(product_id);
            MySdk.getInstance().getBaseConfig().setFee(value);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
        requestUnifyEvent(EventType.PAY_ORDER, value,"", callback);
    }
}
