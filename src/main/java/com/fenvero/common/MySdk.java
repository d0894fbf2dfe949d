/*
 * Holds process-wide SDK state in one lazily created instance: the Application, a BaseConfig and a
 * static root string, the last two set through init. initOaid asks UMConfigure for an OAID, stores
 * a non-empty result into the config and passes it on to the caller's listener. On an empty result
 * it reschedules itself through postDelayed. The post and remove methods all forward to
 * HandlerActionHelper, passing this instance, so retries queued here can be cancelled through
 * removeCallbacks.
 */
package com.fenvero.common;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.fenvero.common.action.HandlerAction;
import com.fenvero.common.bean.BaseConfig;
import com.fenvero.common.utils.StringUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import handler.HandlerActionHelper;

public class MySdk implements HandlerAction {

    public static final String TAG = "MySdk";
    private static volatile MySdk mInstance;

    private Application mApplication;
    private BaseConfig mBaseConfig;

    private MySdk() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip
     * synchronization once the instance exists, and the second check inside the lock stops two
     * racing threads from each creating an instance.
     */
    public static MySdk getInstance() {
        if (mInstance == null) {
            synchronized (MySdk.class) {
                if (mInstance == null) {
                    mInstance = new MySdk();
                }
            }
        }
        return mInstance;
    }


    public static String root;

    public static String getRoot() {
        return root;
    }

    public static void setRoot(String roots) {
        root = roots;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application mApplication) {
        this.mApplication = mApplication;
    }

    /**
     * Fails with a checked exception instead of returning null when neither init nor setBaseConfig
     * has run yet, so every caller has to catch it.
     */
    public BaseConfig getBaseConfig() throws Exception {
        if (null == mBaseConfig) {
            throw new Exception("config is null");
        } else {
            return mBaseConfig;
        }
    }

    public void setBaseConfig(BaseConfig mBaseConfig) {
        this.mBaseConfig = mBaseConfig;
    }

    public void init(String roots, BaseConfig config) {
        setRoot(roots);
        setBaseConfig(config);
    }

    /**
     * Retry budget: the counter is never reset, so across all initOaid calls at most 3 empty
     * results trigger a retry; for example, empty results seen at counts 0, 1 and 2 retry, and the
     * fourth empty result stops.
     */
    private final int mMaxOAID = 3;
    int mCurrentMaxOAID = 0;

    public void initOaid(Application application, OnGetOaidListener listener) {
        mApplication = application;
        UMConfigure.getOaid(application, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Log.d(TAG, "getUMOaid::" + oaid);
                if (!StringUtil.isEmpty(oaid)) {
                    try {
                        // A missing config is only logged here; the listener below is still
                        // notified with the OAID.
                        getBaseConfig().setOaid(oaid);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage().toString());
                    }
                    if (null != listener)
                        listener.onGetOaid(oaid);
                } else {
                    Log.d(TAG, "mCurrentMaxOAID == " + mCurrentMaxOAID);
                    // retry a limited number of times when no OAID was returned
                    if (mCurrentMaxOAID < mMaxOAID) {
                        mCurrentMaxOAID++;
                        // Re-runs the whole lookup 5000 ms later, so with the full budget an
                        // OAID-less device sees four lookups spread over about 15 seconds.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initOaid(application, listener);
                            }
                        }, 5000);
                    }
                }
            }
        });
    }

    @Override
    public Handler getHandler() {
        return HandlerActionHelper.getHandler(this);
    }

    @Override
    public boolean post(Runnable runnable) {
        return HandlerActionHelper.post(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerActionHelper.postAtTime(this, runnable, uptimeMillis);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerActionHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        HandlerActionHelper.removeCallbacksAndMessages(this);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerActionHelper.removeCallbacks(this, runnable);
    }
}
