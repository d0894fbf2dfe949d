/*
 * Holds the request parameters as plain strings behind getters and setters. The oaid and androidid
 * setters also persist non-empty values through SPUtils, and their getters reload from SPUtils on
 * first read while the field is null. Their MD5 fields are computed from those getters on demand
 * and cached. checkEmpty lists the missing fields, but only when debug mode is on.
 */
package com.fenvero.common.bean;

import com.fenvero.common.utils.MD5Util;
import com.lanvibex.teleprnmpter.ui.personal.utils.SPUtils;
import com.fenvero.common.utils.StringUtil;

public class BaseConfig {

    /**
     * Controls whether checkEmpty reports anything; the constructor starts it as false.
     */
    private boolean isDebug;
    private String sha1;
    private String df;
    private String userid;
    private String sid;
    private String deviceid;
    private String osid;
    private String lg;
    private String version;
    private String ua;
    private String ap;
    private String appid;
    private String uag;
    private String imei;
    private String oaid;
    /**
     * Cached hash that is computed on first read. setOaid does not reset it, so once it is
     * non-empty it keeps its old value until setOaidmd5 overwrites it.
     */
    private String oaidmd5;
    private String androidid;
    /**
     * Same caching rule as oaidmd5: setAndroidid leaves this hash unchanged.
     */
    private String androididmd5;
    private String ip;
    private String idfa;
    private String out_trade_no;
    private String product_id;
    private String fee;
    private String trackId;

    private String adUrl;

    public BaseConfig() {
        isDebug = false;
    }

    /**
     * Returns "" when debug is off, so an empty result does not mean every field is set. Otherwise
     * it appends "<name>为空;" for each empty field in a fixed order; for example, if only sid and
     * lg are empty the result is "sid为空;lg为空;". It does not check imei, ip, idfa, out_trade_no,
     * product_id, fee or adUrl.
     */
    public String checkEmpty() {
        if (!isDebug) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtil.isEmpty(sha1)) {
            stringBuilder.append("sha1为空;");
        }
        if (StringUtil.isEmpty(df)) {
            stringBuilder.append("df为空;");
        }
        if (StringUtil.isEmpty(userid)) {
            stringBuilder.append("userid为空;");
        }
        if (StringUtil.isEmpty(sid)) {
            stringBuilder.append("sid为空;");
        }
        if (StringUtil.isEmpty(deviceid)) {
            stringBuilder.append("deviceid为空;");
        }
        if (StringUtil.isEmpty(osid)) {
            stringBuilder.append("osid为空;");
        }

        if (StringUtil.isEmpty(lg)) {
            stringBuilder.append("lg为空;");
        }

        if (StringUtil.isEmpty(version)) {
            stringBuilder.append("version为空;");
        }

        if (StringUtil.isEmpty(ua)) {
            stringBuilder.append("ua为空;");
        }

        if (StringUtil.isEmpty(ap)) {
            stringBuilder.append("ap为空;");
        }

        if (StringUtil.isEmpty(appid)) {
            stringBuilder.append("appid为空;");
        }

        if (StringUtil.isEmpty(uag)) {
            stringBuilder.append("uag为空;");
        }

        // These checks call the getters rather than reading the fields. As a side effect they may
        // load oaid and androidid from SPUtils and compute and cache their hashes.
        if (StringUtil.isEmpty(getOaid())) {
            stringBuilder.append("oaid为空;");
        }

        if (StringUtil.isEmpty(getOaidmd5())) {
            stringBuilder.append("oaidmd5为空;");
        }

        if (StringUtil.isEmpty(getAndroidid())) {
            stringBuilder.append("androidid为空;");
        }

        if (StringUtil.isEmpty(getAndroididmd5())) {
            stringBuilder.append("androididmd5为空;");
        }

        if (StringUtil.isEmpty(trackId)) {
            stringBuilder.append("trackId为空;");
        }
        return stringBuilder.toString();
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAndroidid() {
        // Only null triggers a reload. If SPUtils returns "", that empty string is cached and
        // SPUtils is not read again until a setter assigns null.
        if (androidid == null) {
            androidid = (String) SPUtils.get("KEY_ANDROID", "");
        }
        return androidid;
    }

    public String getAndroididmd5() {
        // Tested with isEmpty rather than null, so the hash is computed again on every call while
        // it stays empty.
        if (StringUtil.isEmpty(androididmd5)) {
            androididmd5 = MD5Util.md5(getAndroidid());
        }
        return androididmd5;
    }

    public String getAp() {
        return ap;
    }

    public String getAppid() {
        return appid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDf() {
        return df;
    }

    public String getFee() {
        return fee;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getLg() {
        return lg;
    }

    public String getOaid() {
        if (oaid == null) {
            oaid = (String) SPUtils.get("KEY_OAID", "");
        }
        return oaid;
    }

    public String getOaidmd5() {
        if (StringUtil.isEmpty(oaidmd5)) {
            oaidmd5 = MD5Util.md5(getOaid());
        }
        return oaidmd5;
    }

    public String getOsid() {
        return osid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSha1() {
        return sha1;
    }

    public String getSid() {
        return sid;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getUa() {
        return ua;
    }

    public String getUag() {
        return uag;
    }

    public String getUserid() {
        return userid;
    }

    public String getVersion() {
        return version;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAndroidid(String androidid) {
        // Empty values are not persisted but still replace the field. Passing null clears the
        // field, so the next getAndroidid call reads back the last persisted value.
        if (StringUtil.isNotEmpty(androidid)) {
            SPUtils.put("KEY_ANDROID", androidid);
        }
        this.androidid = androidid;
    }

    public void setAndroididmd5(String androididmd5) {
        this.androididmd5 = androididmd5;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLg(String lg) {
        this.lg = lg;
    }

    public void setOaid(String oaid) {
        // Same rule as setAndroidid: only non-empty values go to SPUtils, and null makes getOaid
        // reload the stored value.
        if (StringUtil.isNotEmpty(oaid)) {
            SPUtils.put("KEY_OAID", oaid);
        }
        this.oaid = oaid;
    }

    public void setOaidmd5(String oaidmd5) {
        this.oaidmd5 = oaidmd5;
    }

    public void setOsid(String osid) {
        this.osid = osid;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUag(String uag) {
        this.uag = uag;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
