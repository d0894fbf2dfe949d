// Stand-in for the Umeng share SDK (a sign-in/share service, not rebuilt): the WeChat callback
// screen; with no WeChat sign-in here there is nothing to hand back, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
