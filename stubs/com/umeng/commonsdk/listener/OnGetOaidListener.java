// Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): receives the OAID.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
