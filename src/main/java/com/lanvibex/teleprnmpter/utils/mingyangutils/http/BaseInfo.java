/*
 * Plain data holder for request metadata; every field is public. The token is read from SPUtils
 * under "access_token" when the object is built, with "" as the default.
 */
package com.lanvibex.teleprnmpter.utils.mingyangutils.http;

import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils;

public class BaseInfo {
    public String appid;
    public String ap;
    public String version;//: 版本号
    public String lg;//: 语言
    public String sign;//: 签名
    public String sha1;//: 签名使用的Sha1签名
    public String apiVersion;//: 接口版本号
    public String sid;//: sessionId
    public String token = (String) SPUtils.get("access_token", "");
    public String deviceid;
    public String userid;
    public String ua;
    //添加扣除积分标示
    public boolean deductGold = true;
    public String osid;
    public String df;

}
