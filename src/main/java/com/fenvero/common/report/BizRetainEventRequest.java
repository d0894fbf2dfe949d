/*
 * Sends one event report as a JSON POST to the configured adUrl on the shared thread pool. The
 * body holds cmd, appid, a base object of device fields from BaseConfig, a vendor object with
 * trackid, and an event object. requestUnifyEvent returns at once, and the listener is called
 * later from a pool thread with either the raw response or a failure message derived from the
 * response status or exception.
 */
package com.fenvero.common.report;

import android.util.Log;

import com.fenvero.common.MySdk;
import com.fenvero.common.manager.ThreadPoolManager;
import com.fenvero.common.utils.StringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class BizRetainEventRequest {

    private static final String TAG = "BizRetainEventRequest";

    public BizRetainEventRequest() {

    }

    //获取基础信息
    public JSONObject getBase() {
        // If the config is null, the exception is caught and logged and this object is returned
        // empty. Callers always get an object back and never an exception.
        JSONObject paramsBase = new JSONObject();
        try {
            // 判空处理
            if (MySdk.getInstance().getBaseConfig() == null) {
                Log.e(TAG, "MySdk is not init");
                throw new Exception("MySdk is not init");
            }
            // Logs the checkEmpty result. Outside debug mode this is an empty string.
            Log.e(TAG, MySdk.getInstance().getBaseConfig().checkEmpty());
            paramsBase.put("sha1", MySdk.getInstance().getBaseConfig().getSha1());
            paramsBase.put("df", MySdk.getInstance().getBaseConfig().getDf());
            paramsBase.put("userid", MySdk.getInstance().getBaseConfig().getUserid());
            paramsBase.put("sid", MySdk.getInstance().getBaseConfig().getSid());
            paramsBase.put("deviceid", MySdk.getInstance().getBaseConfig().getDeviceid());
            paramsBase.put("osid", MySdk.getInstance().getBaseConfig().getOsid());
            paramsBase.put("lg", MySdk.getInstance().getBaseConfig().getLg());
            paramsBase.put("version", MySdk.getInstance().getBaseConfig().getVersion());
            paramsBase.put("ua", MySdk.getInstance().getBaseConfig().getUa());
            // "model" is filled with the ua value, and "ap" is fixed to "wifi" rather than taken
            // from the config.
            paramsBase.put("model", MySdk.getInstance().getBaseConfig().getUa());
            paramsBase.put("ap", "wifi");
            paramsBase.put("appid", MySdk.getInstance().getBaseConfig().getAppid());
            paramsBase.put("uag", MySdk.getInstance().getBaseConfig().getUag());
            paramsBase.put("imei", MySdk.getInstance().getBaseConfig().getImei());
            // These getters may read SPUtils and compute MD5 hashes on first use.
            paramsBase.put("oaid", MySdk.getInstance().getBaseConfig().getOaid());
            paramsBase.put("oaidmd5", MySdk.getInstance().getBaseConfig().getOaidmd5());
            paramsBase.put("androidid", MySdk.getInstance().getBaseConfig().getAndroidid());
            paramsBase.put("androididmd5", MySdk.getInstance().getBaseConfig().getAndroididmd5());
            paramsBase.put("ip", MySdk.getInstance().getBaseConfig().getIp());
            paramsBase.put("idfa", MySdk.getInstance().getBaseConfig().getIdfa());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return paramsBase;
    }

    // 通用上送
    public void requestUnifyEvent(RetainManager2.EventType eventType, String value, BizRetainEventListener callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null config or a bad adUrl throws here, and the catch below reports it
                    // through onFailed. The callback is called without a null check, so it must be
                    // non-null; RetainManager2 always passes its own wrapper.
                    String adUrl = MySdk.getInstance().getBaseConfig().getAdUrl();
                    URL url = new URL(adUrl);

                    JSONObject requestParmas = new JSONObject();
                    JSONObject base;
                    JSONObject vendor = new JSONObject();
                    JSONObject event = new JSONObject();

                    requestParmas.put("cmd", "eventCall");
                    requestParmas.put("appid", MySdk.getInstance().getBaseConfig().getAppid());

                    base = getBase();

                    vendor.put("trackid", MySdk.getInstance().getBaseConfig().getTrackId());
                    // type: 0 激活, 1 注册, 2 付费, 3 次留, 4 交易订单号
                    event.put("type", eventType.getType());

                    // The value is added only when it is non-empty. For example, ACTIVE passes
                    // null, so its event contains only "type":"0".
                    if (StringUtil.isNotEmpty(value)) {
                        event.put("value", value);
                    }

                    // 付费或交易订单事件附带订单号和商品id
                    if (eventType == RetainManager2.EventType.PAY || eventType == RetainManager2.EventType.PAY_ORDER) {
                        // These are read from the shared config when the report is sent, so they
                        // must already be stored there. requestPayOrder stores them before calling
                        // this method.
                        event.put("out_trade_no", MySdk.getInstance().getBaseConfig().getOut_trade_no());
                        event.put("product_id", MySdk.getInstance().getBaseConfig().getProduct_id());
                    }

                    requestParmas.put("base", base);
                    requestParmas.put("vendor", vendor);
                    requestParmas.put("event", event);

                    Log.d(TAG, adUrl);
                    Log.d(TAG, requestParmas.toString());

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Only the connect timeout is set here (20 s), so reads use the connection's
                    // default.
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    String body = requestParmas.toString();
                    DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                    // The body is encoded as UTF-8 to match the Content-Type header.
                    outputStream.write(body.getBytes("utf8"));
                    outputStream.flush();
                    outputStream.close();

                    // An HTTP error status makes this call throw, so the failure reaches onFailed
                    // with the exception message.
                    InputStream inputStream = connection.getInputStream();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    String result = "";
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without separators, which is enough for parsing the
                        // JSON below.
                        result += line;
                    }
                    reader.close();
                    connection.disconnect();
                    Log.d(TAG, result);

                    // The status is compared as a string. "0" passes the raw body to onSuccess,
                    // "100027" gives a fixed message, and any other status passes descinfo. A
                    // missing key throws a JSONException, which also ends in onFailed.
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        // 子事件上传错误结果返回
                        String descinfo = jsonObject.getString("descinfo");
                        callback.onFailed(descinfo);
                    }
                } catch (Exception e) {
                    // 通用错误
                    callback.onFailed(e.getMessage());
                }
            }
        });
    }

    public interface BizRetainEventListener {
        // 事件关联回调
        void onSuccess(String msg);

        // 事件关联失败回调
        void onFailed(String msg);
    }
}
