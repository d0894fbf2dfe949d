/*
 * Shows the result of a WeChat pay request. initView binds the result views, creates the IWXAPI
 * and hands it the launching intent. onNewIntent passes later intents through the same api. The
 * SDK then calls onResp, which updates the title, shows a toast, posts EventBus events and closes
 * the screen on success or cancel. api and titleTextView are set in initView, and onNewIntent and
 * onResp read them.
 */
package com.qj.tcq.wxapi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvibex.teleprnmpter.base.BaseActivity;
import com.lanvibex.teleprnmpter.databinding.ActivityWxpayResultBinding;
import com.lanvibex.teleprnmpter.ext.ExtKt;
import com.lanvibex.teleprnmpter.mvp.model.bean.LoginUserInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
    private TextView titleTextView;
    private ActivityWxpayResultBinding mBinding;

    @NonNull
    @Override
    protected View createContentView() {
        // initView reads mBinding, so it relies on this having run first.
        mBinding = ActivityWxpayResultBinding.inflate(getLayoutInflater());

        return mBinding.getRoot();
    }

    @Override
    public void start() {
    }

    @Override
    public void initView() {
        titleTextView = mBinding.wxpayResultTitle;
        mBinding.wxpayResultOk.setOnClickListener(v -> finish());
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The SDK parses the intent and calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        Log.d(TAG, "onPayFinish, resp.getType() = " + resp.getType());

        // Responses other than pay results are logged above and otherwise ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The raw code is shown first. For any code other than success or cancel, this text
            // stays and the screen stays open until the OK button is pressed.
            titleTextView.setText(String.format("微信支付结果：%s", String.valueOf(resp.errCode)));


            int errCode = resp.errCode;
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                titleTextView.setText("支付成功");
                ExtKt.showMsgToast("支付成功");
                // The callback must return null because it is typed as Function0 of Unit.
                refreshVipMine("", (Function0<Unit>) () -> {
                    EventBus.getDefault().post(new LoginUserInfo());
                    return null;
                });
                // The "0" event is posted at once, without waiting for the refresh callback to
                // run.
                EventBus.getDefault().post("0");
                finish();
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ExtKt.showMsgToast("取消支付");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersion bar is set up again on each resume.
        ImmersionBar.with(this).init();
    }
}
