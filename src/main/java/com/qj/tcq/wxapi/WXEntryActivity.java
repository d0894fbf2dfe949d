/*
 * An empty subclass whose behaviour comes entirely from WXCallbackActivity.
 */
package com.qj.tcq.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
